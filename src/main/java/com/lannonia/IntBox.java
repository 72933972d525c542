/*
 * Mutable holder for four integer edges: right, top, bottom and left.
 */
package com.lannonia;

class IntBox {
    public int right;
    public int top;
    public int bottom;
    public int left;
}
