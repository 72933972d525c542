/*
 * Measures p1's end minus p2's start.
 */
package com.lannonia;

class OffsetConstraint extends Constraint {
    @Override
    public float measure(Node p1, Node p2) {
        return (p1.getEnd() - p2.getStart());
    }
}
