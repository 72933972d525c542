package com.lannonia;

class PointSpec {
    boolean flagA = true;
    boolean flagB = true;
    float valueX = 0;
    float valueY = 0;

    /**
     * Reads two flags and then two floats, in that order. The field initializers are always
     * replaced.
     */
    PointSpec(DataReader u){
        flagA = u.readBoolean();
        flagB = u.readBoolean();
        valueX = u.readFloat();
        valueY = u.readFloat();
    }

}
