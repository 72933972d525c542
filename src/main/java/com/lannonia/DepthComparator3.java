/*
 * Gives node1's getValue minus node2's getValue.
 */
package com.lannonia;

class DepthComparator3 extends DampedConstraint {
    @Override
    public float computeValue(Node node1, Node node2) {
        return node1.getValue() - node2.getValue();
    }
}
