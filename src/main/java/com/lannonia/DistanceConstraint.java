/*
 * Shrinks the source's size by how much its span to next's end exceeds namedObj's span to prev's
 * end.
 */
package com.lannonia;

class DistanceConstraint extends SizeRelation {
    @Override
    public void apply(Node namedObj, Node source, Node prev, Node next) {
        float a = prev.getEnd() - namedObj.getStart();
        float b = next.getEnd() - source.getStart();
        float c = b - a;
        // scaleWithRatio first scales a by next.size / prev.size, so a = 10 with sizes 20 and 40
        // becomes 20.
        if (scaleWithRatio)
            c = b - a * next.size / prev.size;
        source.size -= c;
        source.position += source.pivotAsAnchor ? 1.0f - source.pivot : c;
    }
}
