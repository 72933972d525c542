package com.lannonia;

/**
 * Holds a visibility flag; the constructor always overwrites the true default with the boolean
 * read.
 */
class VisibleValue {
    boolean value = true;

    VisibleValue(DataReader u){
        value = u.readBoolean();
    }
}
