/*
 * Adds otherNode's size minus thisNode's size to positionNode, scaled by parent.size /
 * thisNode.size when scaleWithRatio is set.
 */
package com.lannonia;

class SizeChangeRelation extends SizeRelation {
    @Override
    public void apply(Node parent, Node positionNode, Node thisNode, Node otherNode) {
        float delta = otherNode.size - thisNode.size;
        if (scaleWithRatio) {
            delta = (float) (parent.size * delta / thisNode.size);
        }
        float maxSize = positionNode.maxSize;
        // A positive maxSize caps the result: size 90 plus delta 20 under a max of 100 yields 100.
        if (maxSize > 0 && positionNode.size + delta > maxSize) {
            positionNode.size = maxSize;
        } else
            positionNode.size += delta;
    }
}
