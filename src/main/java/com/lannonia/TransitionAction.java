/*
 * Base for one timed step of a timeline. setup copies the label, timing and values from a
 * TimelineAction, taking start/end values when a tween config exists and a single end value
 * otherwise. Subclasses apply those values at start, during progress and at the end.
 */
package com.lannonia;

import com.calrivio.tween.EaseFunction;

abstract class TransitionAction {
    String name;
    float delay;
    double startTime = 0;
    double duration = 0;
    int playing = 0;

    EaseFunction easing = null;

    TransitionAction setup(TimelineAction action) {
        name = action.label;
        duration = action.duration;
        delay = action.endTime;
        startTime = action.time;
        TweenInfo tweenConfig = action.tweenConfig;
        if (tweenConfig != null) {
            easing = tweenConfig.tweener;
            setStartEndValues(tweenConfig.startValue, tweenConfig.endValue);
        } else {
            setEndValue(action.value);
        }
        return this;
    }

    abstract void setEndValue(Object value);

    abstract void setStartEndValues(Object start, Object end);

    abstract void applyStart(UiElement owner);

    abstract void applyProgress(UiElement owner, float t);

    void onFinish(UiElement owner) {
    }

    abstract void applyEnd(UiElement owner);

    void start(UiElement owner) {
        // playing is set before applyStart runs.
        playing = 1;
        applyStart(owner);
    }
}
