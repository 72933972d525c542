package com.lannonia;

/**
 * Center of the first node minus the extent of the second.
 */
class MixedDifference extends AbstractComparator {
    @Override
    public float difference(Node max, Node min) {
        return max.center() - min.extent();
    }
}
