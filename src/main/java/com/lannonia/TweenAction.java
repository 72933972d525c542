/*
 * Transition action that hands a PointTween, built from a Point2D end value, to the component when
 * the transition completes. setEndValue must run first, because onFinish and applyProgress read
 * tween.
 */
package com.lannonia;

import com.calrivio.tween.PointTween;

class TweenAction extends TransitionAction {
    Point2D source;
    PointTween tween;

    @Override
    void setEndValue(Object endValue) {
        source = (Point2D) endValue;
        tween = new PointTween(source.posY, source.posX, source.posX);
    }

    @Override
    void applyEnd(UiElement component) {
    }

    @Override
    void setStartEndValues(Object startValue, Object endValue) {
    }

    @Override
    void applyStart(UiElement component) {
    }

    @Override
    void onFinish(UiElement c) {
        if (tween.duration != 0) {
            c.addTween(tween);
        }
    }

    @Override
    void applyProgress(UiElement component, float progress) {
        // At progress 1 a nonzero-duration tween is queued, and it is applied either way.
        if (progress == 1.0F) {
            if (tween.duration != 0) component.addTween(tween);
            component.applyTween(tween);
        }
    }
}
