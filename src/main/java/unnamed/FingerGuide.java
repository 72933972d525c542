/*
 * Shows a finger animation on the main stage, which removes itself after the given seconds or
 * earlier when the player fires OnFingerGuideFinish with this guide's id. The second constructor
 * also loops a swipe between two points.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;
import com.lannonia.UiElement;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.PlayerEventType;

/**
 * A pointing finger that hints at a button, or swipes from one point to another, for a number of
 * seconds or until its guide is finished.
 */
public class FingerGuide extends UiElement {
    private final String id;
    private final Player player;

    public FingerGuide(String id, float seconds) {
        this.id = id;
        // The element's screen must be a MainStage when this is built, or the cast fails.
        this.player = ((MainStage) screen).player;
        addComponent("main/指引/手指动画-下");
        // This ends the guide after the given seconds even if the finish event never arrives.
        addTween(TweenFactory.removeAfter(seconds));
        // The listener is registered under this element so onDispose can remove it. A finish event
        // carrying another id is ignored.
        player.addListener(this, PlayerEventType.OnFingerGuideFinish, args -> {
            if (args != null && args.length > 0 && id.equals(args[0])) {
                dispose();
            }
        });
    }

    public FingerGuide(String id, float seconds, Vector2 from, Vector2 to) {
        this(id, seconds);
        setPosition(from.x, from.y);
        // Each loop moves to the target in 0.8 s, waits 0.4 s, then jumps straight back. A repeat
        // of -1 runs it until the element is removed.
        Tween swipe = TweenFactory.sequence(TweenFactory.moveTo(0.8f, to.x, to.y), TweenFactory.delay(0.4f),
                TweenFactory.moveTo(0, from.x, from.y));
        swipe.setRepeat(-1);
        addTween(swipe);
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        player.removeListeners(this);
    }
}
