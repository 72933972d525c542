/*
 * Returns the first node's extent minus the second node's extent.
 */
package com.lannonia;

class WidthDifference extends DampedConstraint {
    @Override
    public float computeValue(Node min, Node max) {
        return min.extent() - max.extent();
    }
}
