/*
 * Orders nodes by value difference: the result is negative when a's value is smaller and zero when
 * the values are equal.
 */
package com.lannonia;

class DiffComparator extends AbstractComparator {

    @Override
    public float compare(Node a, Node b) {
        return a.getValue() - b.getValue();
    }
}
