package com.lannonia;

class AxisFlags {
    boolean visible;
    boolean enabled;
    float offsetX;
    float offsetY;

    /**
     * Four values are read in a fixed order, two booleans then two floats; the defaults set first
     * are always replaced by the reads.
     */
    AxisFlags(DataReader reader) {
        this.visible = true;
        this.enabled = true;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.visible = reader.readBoolean();
        this.enabled = reader.readBoolean();
        this.offsetX = reader.readFloat();
        this.offsetY = reader.readFloat();
    }
}
