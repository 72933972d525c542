/*
 * Measures the gap between two nodes' end positions, for the position shift in ScaledDiffRule.
 */
package com.lannonia;

class WidthDiffRule extends ScaledDiffRule {
    @Override
    public float measure(Node anchorLyt, Node targetLyt) {return anchorLyt.getEnd() - targetLyt.getEnd();}
}
