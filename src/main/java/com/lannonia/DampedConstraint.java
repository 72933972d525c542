package com.lannonia;

class DampedConstraint extends SizeRelation {
    @Override
    public void apply(Node start1, Node p1, Node start2, Node p2) {
        float startDiff = computeValue(start2, start1);
        float endDiff = computeValue(p2, p1);

        // With scaleWithRatio the start difference is scaled by how much the second node grew.
        float change = endDiff - startDiff;
        if (scaleWithRatio) {
            change = endDiff - startDiff * p2.size / start2.size;
        }
        // A maxSize of 0 or less means no limit.
        if (p1.maxSize > 0 && p1.size + change > p1.maxSize) // If the calculated size exceeds the max size limit
        {
            change = p1.maxSize - p1.size; // Limit the change to reach the max size
            p1.size = p1.maxSize; // Set the size to the max size limit
        } else {
            p1.size += change;
        }

        // Pivot shifts the position by the same fraction of the applied change, so a pivot of 0.5
        // keeps the node centred.
        if (p1.pivotAsAnchor) p1.position += p1.pivot * change;
    }

    public float computeValue(Node start, Node end) {
        throw null;
    }
}
