/*
 * Transition action that drives a UI element's pivot from the scaleX and scaleY of SizeReader
 * values. With no override it moves linearly from start to end as progress rises. An override set
 * through setEndValue replaces that: the pivot jumps to it only at progress 1 and in applyEnd.
 */
package com.lannonia;

class PointAnimation extends TransitionAction {
    SizeReader override;
    SizeReader start;
    SizeReader end;

    @Override
    void setStartEndValues(Object startValue, Object endValue) {
        start = (SizeReader) startValue;
        end = (SizeReader) endValue;
    }

    @Override
    void setEndValue(Object endValue) {
        override = (SizeReader) endValue;
    }

    @Override
    void applyStart(UiElement component) {
        if (override == null) component.setPivot(start.scaleX, start.scaleY);
    }

    @Override
    void applyEnd(UiElement component) {
        if (override != null) {
            component.setPivot(override.scaleX, override.scaleY);
        } else {
            component.setPivot(start.scaleX, start.scaleY);
        }
    }

    @Override
    void applyProgress(UiElement component, float progress) {
        if (override == null) {
            // Example: start 0, end 1 and progress 0.25 put the pivot at 0.25.
            component.setPivot(start.scaleX + (end.scaleX - start.scaleX) * progress, start.scaleY
                    + (end.scaleY - start.scaleY) * progress);
        } else {
            if (progress == 1) {
                component.setPivot(override.scaleX, override.scaleY);
            }
        }
    }
}
