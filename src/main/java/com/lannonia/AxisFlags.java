/*
 * Holds two flags and two floats, read in that order from a DataReader when constructed.
 */
package com.lannonia;

class AxisFlags {
    boolean hasX;
    boolean hasY;
    float x;
    float y;

    AxisFlags(DataReader reader) {
        this.hasX = true;
        this.hasY = true;
        this.x = 0.0F;
        this.y = 0.0F;
        this.hasX = reader.readBoolean();
        this.hasY = reader.readBoolean();
        this.x = reader.readFloat();
        this.y = reader.readFloat();
    }
}
