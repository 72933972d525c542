/*
 * Tweens a target's width and height on the axes whose flags are set, leaving the other axes at
 * the target's current size. When setEndValue supplies currentSize, it replaces interpolation, and
 * the size is written only at progress 1 and in applyEnd.
 */
package com.lannonia;

class SizeAction extends TransitionAction {
    AxisFlags startSize;
    AxisFlags endSize;
    AxisFlags currentSize;

    @Override
    void setStartEndValues(Object start, Object end) {
        this.endSize = (AxisFlags) start;
        this.startSize = (AxisFlags) end;
    }

    @Override
    void applyStart(UiElement target) {
        // applyStart writes nothing when currentSize is set.
        if (currentSize == null) {
            if (endSize.hasX)
                target.setWidth(endSize.x);
            if (endSize.hasY)
                target.setHeight(endSize.y);
        }
    }

    @Override
    void setEndValue(Object value) {
        currentSize = (AxisFlags) value;
    }

    @Override
    void applyEnd(UiElement target) {
        float width = target.getWidth();
        float height = target.getHeight();
        // Axes missing from the chosen flags keep the width or height read from the target.
        if (currentSize != null) {
            if (currentSize.hasX)
                width = currentSize.x;
            if (currentSize.hasY)
                height = currentSize.y;
        } else {
            if (endSize.hasX)
                width = endSize.x;
            if (endSize.hasY)
                height = endSize.y;
        }
        target.setSize(width, height);
    }

    @Override
    void applyProgress(UiElement target, float progress) {
        float width = target.getWidth();
        float height = target.getHeight();
        // Example: endSize.x 100, startSize.x 200 and progress 0.25 give a width of 125.
        if (currentSize == null) {
            if (endSize.hasX)
                width = endSize.x + (startSize.x - endSize.x) * progress;
            if (endSize.hasY)
                height = endSize.y + (startSize.y - endSize.y) * progress;
            target.setSize(width, height);
        }
        else if (progress == 1.0f) {
            float f3;
            float f2;
            AxisFlags axisFlags = this.currentSize;
            if (axisFlags.hasX) {
                f2 = axisFlags.x;
            } else {
                f2 = width;
            }
            AxisFlags axisFlags2 = this.currentSize;
            if (axisFlags2.hasY) {
                f3 = axisFlags2.y;
            } else {
                f3 = height;
            }
            target.setSize(f2, f3);
        }
    }
}
