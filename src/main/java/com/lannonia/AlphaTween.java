/*
 * Tweens an element's rotation between two FloatHolder values. Once setEndValue supplies an
 * override, the start is no longer applied and the override replaces the tween: it is set only
 * when progress is exactly 1, or at the end.
 */
package com.lannonia;

class AlphaTween extends TransitionAction {
    FloatHolder endRotation;
    FloatHolder startRotation, valueRotation;

    @Override
    void setStartEndValues(Object start, Object end) {
        startRotation = (FloatHolder) start;
        endRotation = (FloatHolder) end;
    }

    @Override
    void applyStart(UiElement obj) {
        if (valueRotation == null)
            obj.setRotation(startRotation.value);
    }

    @Override
    void setEndValue(Object item) {
        valueRotation = (FloatHolder) item;
    }

    @Override
    void applyEnd(UiElement obj) {
        if (valueRotation != null)
            obj.setRotation(valueRotation.value);
        else obj.setRotation(startRotation.value);
    }

    @Override
    void applyProgress(UiElement obj, float progress) {
        // Linear blend: start 10, end 30 and progress 0.25 give 15.
        if (valueRotation == null)
            obj.setRotation(startRotation.value + (endRotation.value - startRotation.value) * progress);
        else if (progress == 1)
            obj.setRotation(valueRotation.value);
    }
}
