/*
 * Resizes the target by the difference between two measurements that a subclass's measure
 * supplies, clamps growth at a positive maxSize and, when the pivot is an anchor, moves the target
 * by the pivot's share of the size change.
 */
package com.lannonia;

class Constraint extends SizeRelation {
    @Override
    public void apply(Node anchor, Node target, Node source, Node parent) {
        float r1 = measure(source, anchor);
        float r2 = measure(parent, target);
        float diff = r2 - r1;
        if (scaleWithRatio) {
            // With scaleWithRatio the source measurement is scaled to the parent: r1 10, r2 30,
            // parent 200 and source 100 give 30 - 20 = 10; a source size of 0 yields an infinite
            // or NaN float.
            diff = r2 - r1 * parent.size / source.size;
        }
        if (target.maxSize > 0) {
            // The clamp also shrinks diff, so the pivot shift below uses the applied change: size
            // 50, max 55 and diff 10 become diff 5 and size 55.
            if (target.size + diff > target.maxSize) {
                diff = target.maxSize - target.size;
                target.size = target.maxSize;
            } else {
                target.size += diff;
            }
        } else {
            target.size += diff;
        }
        if (target.pivotAsAnchor) {
            // Pivot 0.5 and diff 10 move the position by 5.
            target.position += target.pivot * diff;
        }
    }

    /**
     * Subclasses must override this; the base version throws a NullPointerException.
     */
    public float measure(Node anchorLyt, Node targetLyt) {throw null;}
}
