/*
 * Returns the first node's center minus the second node's extent.
 */
package com.lannonia;

class MixedDifference extends AbstractComparator {
    @Override
    public float compare(Node max, Node min) {
        return max.center() - min.extent();
    }
}
