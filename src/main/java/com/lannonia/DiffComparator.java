package com.lannonia;

/**
 * Orders nodes by value; the result is a - b.
 */
class DiffComparator extends AbstractComparator {

    @Override
    public float diff(Node a, Node b) {
        return a.value() - b.value();
    }
}
