/*
 * Compares two nodes by subtracting the second's end from the first's start.
 */
package com.lannonia;

class DistanceComparator extends AbstractComparator {

    @Override
    public float compare(Node v1, Node n2) {
        return v1.getStart() - n2.getEnd();
    }
}
