/*
 * Drives an element's alpha from ScaleHolder values. With a start and an end value it blends
 * linearly by progress. With only an end value it leaves the alpha alone until progress reaches 1
 * and then jumps.
 */
package com.lannonia;

class FloatTransition extends TransitionAction {
    ScaleHolder endValue;
    ScaleHolder start;
    ScaleHolder end;

    @Override
    void setStartEndValues(Object startValue, Object endValue) {
        start = (ScaleHolder) startValue;
        end = (ScaleHolder) endValue;
    }

    @Override
    void applyStart(UiElement owner) {
        if (endValue == null) {
            owner.setAlpha(start.scale);
        }
    }

    @Override
    void setEndValue(Object value) {
        endValue = (ScaleHolder) value;
    }

    @Override
    void applyEnd(UiElement owner) {
        if (endValue != null) {
            owner.setAlpha(endValue.scale);
        } else {
            owner.setAlpha(start.scale);
        }
    }

    @Override
    void applyProgress(UiElement owner, float t) {
        if (endValue == null) {
            // Linear blend: start 0.2, end 1.0 and t 0.5 give an alpha of 0.6.
            owner.setAlpha(start.scale + (end.scale - start.scale) * t);
        } else {
            if (t >= 1f) {
                owner.setAlpha(endValue.scale);
            }
        }
    }
}
