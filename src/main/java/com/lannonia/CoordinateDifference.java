/*
 * Compares two nodes by start position, first start minus second.
 */
package com.lannonia;

class CoordinateDifference extends AbstractComparator {
    @Override
    public float compare(Node a, Node b) {
        return a.getStart() - b.getStart();
    }
}
