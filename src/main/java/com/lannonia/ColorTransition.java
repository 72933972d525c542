package com.lannonia;

/**
 * Sets the 0xRRGGBB colour per state. States without a value keep the default colour, or the
 * child's colour when no default is given.
 */
class ColorTransition extends Transition {
    int[] colors;

    ColorTransition(ButtonData v, UiElement child) {
        super(v);
        colors = new int[count];
        // The fallback colour is read from the child once, when the transition is built.
        int base = v.defaultValue != null ? (Integer) v.defaultValue : child.getColor();
        for (int i = 0; i < colors.length; i++) {
            colors[i] = base;
        }
        for (int i = 0; i < v.frameIndexes.length; i++) {
            int targetIndex = v.frameIndexes[i];
            // Frame index -1 and indexes at or past the state count are skipped, so those states
            // keep the base colour.
            if (targetIndex < colors.length && targetIndex != -1) {
                colors[targetIndex] = (Integer) v.entries[i];
            }
        }
    }

    @Override
    void applyFrame(UiElement ui, UiElement child, int i, boolean instant) {
        ui.setColor(colors[i]);
    }
}
