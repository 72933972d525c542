/*
 * Tweens an element's packed RGB color by interpolating each channel between a start and an end
 * color. An override color set through setEndValue replaces the tween and is applied only at the
 * end.
 */
package com.lannonia;

class ColorTween extends TransitionAction {
    short[] endRgb = new short[3];
    short[] startRgb = new short[3];
    /**
     * Null until setEndValue first runs, then allocated once and reused. While it is non-null, no
     * interpolation happens.
     */
    short[] overrideRgb = null;
    short[] tempRgb = new short[3];

    @Override
    void setStartEndValues(Object start, Object end) {
        unpackRgb(startRgb, ((ColorSource) start).color);
        unpackRgb(endRgb, ((ColorSource) end).color);
    }

    @Override
    void applyStart(UiElement obj) {
        if (overrideRgb == null)
            obj.setColor(LayoutUtils.packRgb(startRgb));
    }

    @Override
    void setEndValue(Object item) {
        if (overrideRgb == null)
            overrideRgb = new short[3];
        ColorSource providedColor = (ColorSource) item;
        unpackRgb(overrideRgb, providedColor.color);
    }

    /**
     * Splits 0xRRGGBB into channels, so 0x3366CC gives 51, 102 and 204; bits above the low 24 are
     * dropped.
     */
    void unpackRgb(short[] item, int param) {
        item[0] = (short) ((0xFF0000 & param) >> 16);
        item[1] = (short) ((0x00FF00 & param) >> 8);
        item[2] = (short) ((0x0000FF & param) >> 0);
    }

    @Override
    void applyEnd(UiElement obj) {
        if (overrideRgb != null)
            applyRgb(obj, overrideRgb);
        else
            obj.setColor(LayoutUtils.packRgb(startRgb));
    }

    void applyRgb(UiElement obj, short[] item) {
        int red = item[0] << 16;
        int green = item[1] << 8;
        int blue = item[2];
        int packedColor = red | green | blue;
        obj.setColor(packedColor);
    }

    @Override
    void applyProgress(UiElement obj, float progress) {
        if (overrideRgb == null) {
            // Each channel truncates the start plus the scaled difference, so 0 to 255 at progress
            // 0.5 gives 127. Results go through tempRgb so nothing is allocated per frame.
            tempRgb[0] = (short) (startRgb[0] + (endRgb[0] - startRgb[0]) * progress);
            tempRgb[1] = (short) (startRgb[1] + (endRgb[1] - startRgb[1]) * progress);
            tempRgb[2] = (short) (startRgb[2] + (endRgb[2] - startRgb[2]) * progress);
            applyRgb(obj, tempRgb);
        } else if (progress == 1)
            applyRgb(obj, overrideRgb);
    }
}
