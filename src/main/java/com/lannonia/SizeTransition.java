package com.lannonia;

/**
 * Sets the size per state. States without a value keep the default size, or the child's size
 * when no default is given.
 */
class SizeTransition extends Transition {
    float[][] sizes;

    SizeTransition(ButtonData v, UiElement child) {
        super(v);
        sizes = new float[count][];
        // The child's size is taken once here; later resizes of the child are not reflected.
        float[] base = {child.getWidth(), child.getHeight()};
        if (v.defaultValue != null) {
            ButtonData.PointValue d = (ButtonData.PointValue) v.defaultValue;
            base = new float[]{d.x, d.y};
        }
        for (int i = 0; i < sizes.length; i++) {
            // All states share the same base array, so it must never be changed in place.
            sizes[i] = base;
        }
        for (int i = 0; i < v.frameIndexes.length; i++) {
            int targetIndex = v.frameIndexes[i];
            // Index -1 marks a value without a state; indexes at or past count are ignored.
            if (targetIndex < sizes.length && targetIndex != -1) {
                ButtonData.PointValue p = (ButtonData.PointValue) v.entries[i];
                sizes[targetIndex] = new float[]{p.x, p.y};
            }
        }
    }

    @Override
    void applyFrame(UiElement ui, UiElement child, int i, boolean instant) {
        // i must be below count; the size goes to ui, not child.
        ui.setSize(sizes[i][0], sizes[i][1]);
    }
}
