/*
 * Measures from the second node's start to the first node's end, for the position shift in
 * ScaledDiffRule.
 */
package com.lannonia;

class RightEdgeRule extends ScaledDiffRule {
    //控制点相对于Rect起点的偏移
    @Override
    public float measure(Node layout1, Node layout2) {return (layout1.getEnd() - layout2.getStart());}
}
