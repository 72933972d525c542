package com.lannonia;

/**
 * Despite its name this tween sets rotation; an override value replaces interpolation and is
 * applied only at the end.
 */
class AlphaTween extends TransitionAction {
    FloatHolder endAlpha;
    FloatHolder startAlpha, valueAlpha;

    @Override
    void setStartEndValues(Object start, Object end) {
        startAlpha = (FloatHolder) start;
        endAlpha = (FloatHolder) end;
    }

    @Override
    void applyStart(UiElement obj) {
        if (valueAlpha == null)
            obj.setRotation(startAlpha.value);
    }

    @Override
    void setEndValue(Object item) {
        valueAlpha = (FloatHolder) item;
    }

    @Override
    void applyEnd(UiElement obj) {
        if (valueAlpha != null)
            obj.setRotation(valueAlpha.value);
        else obj.setRotation(startAlpha.value);
    }

    @Override
    void applyProgress(UiElement obj, float progress) {
        // Linear blend, e.g. 0 to 90 at 0.5 gives 45.
        if (valueAlpha == null)
            obj.setRotation(startAlpha.value + (endAlpha.value - startAlpha.value) * progress);
        else if (progress == 1)
            obj.setRotation(valueAlpha.value);
    }
}
