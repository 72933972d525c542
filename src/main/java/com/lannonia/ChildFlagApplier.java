package com.lannonia;

/**
 * Sets visibility per state. Only states listed in v.indexes are visible, and every other state is
 * hidden.
 */
class ChildFlagApplier extends Transition {
    boolean[] flags;
    ChildFlagApplier(ButtonData v, ViewComponent child) {
        super(v);
        flags = new boolean[count];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }
        if (v.entries != null) {
            for (int i = 0; i < v.indexes.length; i++) {
                int targetIndex = v.indexes[i];
                // -1 and indexes at or beyond count are skipped.
                if (targetIndex < flags.length && targetIndex != -1) {
                    flags[targetIndex] = true;
                }
            }
        }
    }

    @Override
    void applyFrame(ViewComponent ui, ViewComponent child, int i, boolean instant) {
        // i must be below count.
        ui.setVisible(flags[i]);
    }
}
