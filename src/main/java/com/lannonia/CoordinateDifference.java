package com.lannonia;

/**
 * Orders two nodes by their start coordinate; a negative result means a starts first.
 */
class CoordinateDifference extends NodeComparator {
    @Override
    public float difference(Node a, Node b) {
        return a.start() - b.start();
    }
}
