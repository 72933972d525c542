package com.lannonia;

/**
 * Shifts the target node's start edge so its end offset follows the origin's.
 */
class DampedConstraintSolver extends SizeRelation {
    @Override
    public void apply(Node originNode, Node targetNode, Node startAnchor, Node endAnchor) {
        float originExtent = originNode.extent();
        float originD = startAnchor.getEnd() - originExtent;
        float targetD = endAnchor.getEnd() - targetNode.extent();
        float step = targetD - originD;
        // When scaling is on, the origin offset is scaled by the ratio of the anchor sizes
        // before the step is taken. For example, sizes 20 and 10 halve it.
        if (scaleWithRatio) {
            step = targetD - originD * endAnchor.size / startAnchor.size;
        }

        targetNode.size -= step;
        // With pivotAsAnchor set, the position moves by 1 minus pivot instead of by the size step.
        float stepD = targetNode.pivotAsAnchor ? 1.0f - targetNode.pivot : step;

        targetNode.position += stepD;
    }
}
