package com.lannonia;

/**
 * Measures two nodes against each other; the sign of the result orders them.
 */
abstract class AbstractComparator {
    /**
     * Only the sign of the result orders the nodes; a NaN result has no sign.
     */
    public abstract float compare(Node a, Node b);
}
