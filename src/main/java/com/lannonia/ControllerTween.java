/*
 * Keeps one State (grayed, alpha, rotation and gears flag) per index, and applyFrame applies the
 * chosen one to the owner. Slots start from the transition default, or from a snapshot of the
 * owner when there is none, and then receive the listed entries. When tween info exists,
 * selectTween animates alpha and deselectTween animates rotation, both with the same duration,
 * delay and ease.
 */
package com.lannonia;

import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;

class ControllerTween extends Transition {
    ButtonData.State[] states = new ButtonData.State[count];
    Tween selectTween;
    Tween deselectTween;
    int currentIndex = -1;

    ControllerTween(ButtonData transition, UiElement owner) {
        super(transition);
        ButtonData.State defaultState = transition.defaultValue != null ? (ButtonData.State) transition.defaultValue : null;
        if (defaultState == null) {
            defaultState = new ButtonData.State();
            defaultState.grayed = owner.grayed;
            defaultState.alpha = owner.selfAlpha;
            defaultState.rotation = owner.getRotation();
            defaultState.gearsEnabled = owner.isGearActive();
        }

        // Every slot without an entry shares the one default State object.
        for (int i = 0; i < states.length; i++) {
            states[i] = defaultState;
        }
        if (transition.entries != null) {
            // entries and frameIndexes pair up by position. An index of -1, or one at or beyond
            // count, is skipped.
            for (int i = 0; i < transition.frameIndexes.length; i++) {
                int idx = transition.frameIndexes[i];
                if (idx < states.length && idx != -1) {
                    states[idx] = (ButtonData.State) transition.entries[i];
                }
            }
        }
        if (transition.tweenInfo != null) {
            ButtonData.TweenInfo tweenInfo = transition.tweenInfo;
            Tween selectTween = TweenFactory.valueToEased(tweenInfo.duration, 0, tweenInfo.easeType);
            selectTween.setDelay(tweenInfo.delay);
            this.selectTween = selectTween;
            Tween deselectTween = TweenFactory.rotateEased(tweenInfo.duration, 0, tweenInfo.easeType);
            deselectTween.setDelay(tweenInfo.delay);
            this.deselectTween = deselectTween;
        }
    }

    @Override
    void applyFrame(UiElement owner, UiElement target, int value, boolean transition) {
        int oldIndex = currentIndex;
        currentIndex = value;

        ButtonData.State state = states[value];
        if (state != null) {
            owner.setGearsEnabled(state.gearsEnabled);
            owner.setGrayed(state.grayed);

            // Tweens run only when a previous index exists and a transition is requested. The
            // first apply, while currentIndex is still -1, always sets the values at once.
            if (selectTween != null && oldIndex != -1 && transition) {
                selectTween.setEndValue(state.alpha);
                owner.addTween(selectTween);
            } else
                owner.setAlpha(state.alpha);

            if (deselectTween != null && oldIndex != -1 && transition) {
                deselectTween.setEndValue(state.rotation);
                owner.addTween(deselectTween);
            } else {
                // Setting the rotation directly also refreshes the parent transform; the tween
                // path does not call this here.
                owner.setRotation(state.rotation);
                owner.updateParentTransform();
            }
        }
    }
}
