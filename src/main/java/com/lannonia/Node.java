package com.lannonia;

/**
 * Geometry for relations: a rectangle (x, y, width, height) taken from an element, and the one-axis
 * segment the side rules work on (position, size, an optional maxSize cap above 0, and a pivot
 * fraction that moves the position when pivotAsAnchor is set).
 */
class Node {
    float x, y, width, height;
    float position, size, maxSize, pivot;
    boolean pivotAsAnchor;

    /**
     * Takes only the rectangle; the segment fields keep their values.
     */
    void apply(UiElement e) {
        x = e.getX();
        y = e.getY();
        width = e.getWidth();
        height = e.getHeight();
    }

    /**
     * Copies every field, both the rectangle and the segment.
     */
    void set(Node n) {
        x = n.x;
        y = n.y;
        width = n.width;
        height = n.height;
        position = n.position;
        size = n.size;
        maxSize = n.maxSize;
        pivot = n.pivot;
        pivotAsAnchor = n.pivotAsAnchor;
    }

    float getStart() {
        return position;
    }

    float getEnd() {
        return position + size;
    }

    float extent() {
        return size;
    }

    float center() {
        // Example: position 10 and size 40 give 30.
        return position + size * 0.5f;
    }

    float getValue() {
        return position;
    }
}
