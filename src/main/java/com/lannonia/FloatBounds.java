package com.lannonia;

/**
 * A plain rectangle of float edges.
 */
class FloatBounds {
    float left;
    float top;
    float right;
    float bottom;
}
