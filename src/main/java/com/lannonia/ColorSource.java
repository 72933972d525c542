/*
 * Holds one color read from a DataReader; the constructor always overwrites the 0xffffff
 * initializer.
 */
package com.lannonia;

class ColorSource {
    int color = 0xffffff;

    ColorSource(DataReader r) {
        this.color = r.readColor();
    }

}
