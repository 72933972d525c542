/*
 * Moves an element between per-frame positions. The constructor fills one x/y row per frame.
 * applyFrame jumps to a frame's row or retargets an eased tween toward it. applyTransform passes
 * every row through a ChildTween transform. currentIndex stays -1 until the first applyFrame.
 */
package com.lannonia;

import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;

import java.lang.reflect.Array;

/**
 * 位置变化
 */
class PositionTransition extends Transition {
    float[][] keyValues;
    int currentIndex = -1;
    Tween tween;

    PositionTransition(ButtonData playItem, UiElement owner) {
        super(playItem);

        keyValues = new float[count][2];


        float x = owner.getX();
        float y = owner.getY();

        // When present, playItem.defaultValue replaces the owner's position as the value every row
        // starts from.
        if (playItem.defaultValue != null) {
            x = ((ButtonData.PointValue) playItem.defaultValue).x;
            y = ((ButtonData.PointValue) playItem.defaultValue).y;
        }

        for (int i = 0; i < keyValues.length; i++) {
            keyValues[i][0] = x;
            keyValues[i][1] = y;
        }

        if (playItem.entries != null) {
            for (int i = 0; i < playItem.frameIndexes.length; i++) {
                int idx = playItem.frameIndexes[i];
                ButtonData.PointValue value = (ButtonData.PointValue) playItem.entries[i];
                // Frame indexes of -1 and indexes past the last row are skipped. With 3 rows and
                // frameIndexes {2, -1}, only row 2 takes entries[0], and the other rows keep the
                // default.
                if (idx < keyValues.length && idx != -1) {
                    keyValues[idx][0] = value.x;
                    keyValues[idx][1] = value.y;
                }
            }
        }
        if (playItem.tweenInfo != null) {
            Tween tween = TweenFactory.moveEased(playItem.tweenInfo.duration, 0f, 0f, playItem.tweenInfo.easeType);
            tween.setDelay(playItem.tweenInfo.delay);
            this.tween = tween;
        }
    }

    @Override
    void applyFrame(UiElement owner, UiElement root, int frame, boolean smooth) {
        int lastIndex = currentIndex;
        currentIndex = frame;
        if (keyValues[frame] != null) {
            // The first frame, a missing tween or smooth false jumps straight to the row; only
            // later smooth frames animate.
            if (tween == null || lastIndex == -1 || !smooth) {
                owner.setPosition(keyValues[frame][0], keyValues[frame][1]);
            } else {
                tween.setTarget(keyValues[frame][0], keyValues[frame][1]);
                owner.addTween(tween);
            }
        }
    }

    /**
     * Scratch nodes shared by every instance, reused for each row so a call allocates nothing.
     */
    static Node scratchFrom = new Node();
    static Node scratchTo = new Node();

    @Override
    void applyTransform(ChildTween ctx) {
        Node from = scratchFrom;
        from.set(ctx.value);

        Node to = scratchTo;
        to.set(ctx.value);
        for (int i = 0; i < keyValues.length; i++) {
            if (keyValues[i] != null) {
                from.x = keyValues[i][0];
                from.y = keyValues[i][1];

                to.x = keyValues[i][0];
                to.y = keyValues[i][1];
                ctx.transform(from, to);
                keyValues[i][0] = to.x;
                keyValues[i][1] = to.y;
            }
        }

        int i = currentIndex;
        if (i != -1 && keyValues[i] != null) {
            ctx.value.x = keyValues[i][0];
            ctx.value.y = keyValues[i][1];

            // A tweenId of 0 returns before changed is set, leaving the tween target untouched.
            if (tween == null || tween.tweenId == 0 ) {
                return;
            }

            ctx.changed = true;
            tween.setTarget(ctx.value.x, ctx.value.y);
        }
    }
}
