/*
 * Builds a per-frame visibility table from a ButtonData and, on each frame, shows or hides the
 * element according to that table; the table has one slot per frame of the transition's count, and
 * only frames listed in frameIndexes are true.
 */
package com.lannonia;

class ChildFlagApplier extends Transition {
    boolean[] flags;
    ChildFlagApplier(ButtonData v, UiElement child) {
        super(v);
        flags = new boolean[count];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }
        if (v.entries != null) {
            for (int i = 0; i < v.frameIndexes.length; i++) {
                int targetIndex = v.frameIndexes[i];
                // An index of -1 marks an entry with no frame, and indexes at or beyond count are
                // ignored.
                if (targetIndex < flags.length && targetIndex != -1) {
                    flags[targetIndex] = true;
                }
            }
        }
    }

    @Override
    void applyFrame(UiElement ui, UiElement child, int i, boolean instant) {
        ui.setVisible(flags[i]);
    }
}
