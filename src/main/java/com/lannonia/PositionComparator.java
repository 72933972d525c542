/*
 * Returns a's start minus b's start, which is positive when a starts after b.
 */
package com.lannonia;

class PositionComparator extends Constraint {
    @Override
    public float measure(Node a, Node b) {
        return a.getStart() - b.getStart();
    }
}
