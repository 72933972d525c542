/*
 * Reads, in order, an X flag, a Y flag, then the X and Y floats.
 */
package com.lannonia;

class PositionValue {
    boolean useX = true;
    boolean useY = true;
    float x = 0;
    float y = 0;

    PositionValue(DataReader u){
        useX = u.readBoolean();
        useY = u.readBoolean();
        x = u.readFloat();
        y = u.readFloat();
    }

}
