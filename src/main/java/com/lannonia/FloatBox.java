/*
 * Holds four float edges of a box: left, top, right, bottom.
 */
package com.lannonia;

class FloatBox {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
