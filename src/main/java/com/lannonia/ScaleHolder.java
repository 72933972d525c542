/*
 * Holds one scale factor, read as a float from data.
 */
package com.lannonia;

class ScaleHolder {
    float scale = 1.0f;

    ScaleHolder(DataReader data) {
        scale = data.readFloat();
    }
}
