/*
 * Steps TweenManager by hand with fixed deltas on a bare UiElement and checks the position after
 * each step. The eased move uses QuadIn, where progress is t squared: at half time it has covered
 * 0.25 of the distance, giving x 25 of 100 and y 10 of 40. The sequence shows that a child starts
 * only when the one before it has ended and that the runnable fires once. Finished tweens leave
 * e.tweens empty.
 */
package com.calrivio.tween;

import com.lannonia.UiElement;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TweenManagerTest {

    @Test
    public void tweenReachesItsEndAlongItsEasing() {
        UiElement e = new UiElement();
        TweenManager manager = new TweenManager();
        manager.add(TweenFactory.moveEased(1f, 100, 40, EaseType.QuadIn), e);

        manager.update(0.5f);
        assertEquals(25f, e.getX(), 1e-4f);
        assertEquals(10f, e.getY(), 1e-4f);

        manager.update(0.5f);
        assertEquals(100f, e.getX(), 1e-4f);
        assertEquals(40f, e.getY(), 1e-4f);
        assertTrue(e.tweens.isEmpty());
    }

    @Test
    public void sequenceRunsItsChildrenInOrder() {
        UiElement e = new UiElement();
        List<Float> calls = new ArrayList<>();
        TweenManager manager = new TweenManager();
        manager.add(TweenFactory.sequence(TweenFactory.moveX(1f, 0, 10),
                TweenFactory.runnable(() -> calls.add(e.getX())),
                TweenFactory.moveY(1f, 0, 20)), e);

        manager.update(0.5f);
        assertEquals(5f, e.getX(), 1e-4f);
        assertTrue(calls.isEmpty());

        // At t=1 moveX reaches 10 and the runnable records that x; y is still 0 afterwards, so the
        // leftover of this step does not advance moveY.
        manager.update(0.5f);
        assertEquals(List.of(10f), calls);
        assertEquals(0f, e.getY(), 1e-4f);

        manager.update(1f);
        assertEquals(20f, e.getY(), 1e-4f);
        assertEquals(1, calls.size());
        assertTrue(e.tweens.isEmpty());
    }
}
