/*
 * Shifts the target's position by the difference between two measurements from a subclass's
 * measure. When scaleWithRatio is set, the source measurement is first scaled by parent size over
 * source size.
 */
package com.lannonia;

class ScaledDiffRule extends SizeRelation {
    @Override
    public void apply(Node anchor, Node target, Node source, Node parent) {
        float r1 = measure(source, anchor);
        float r2 = measure(parent, target);
        if (scaleWithRatio) {
            target.position += r2 - r1 * parent.size / source.size;
        } else {
            target.position += r2 - r1;
        }
    }

    public float measure(Node anchorLyt, Node targetLyt) {throw null;}
}
