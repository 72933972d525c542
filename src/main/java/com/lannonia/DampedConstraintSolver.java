package com.lannonia;

/**
 * Shifts the target node's start edge so its end offset follows the origin's.
 */
class DampedConstraintSolver extends SizeRelation {
    @Override
    public void apply(Node originNode, Node targetNode, Node startAnchor, Node endAnchor) {
        float originExtent = originNode.extent();
        float originD = startAnchor.end() - originExtent;
        float targetD = endAnchor.end() - targetNode.extent();
        float step = targetD - originD;
        // When scaling is on, the origin offset is scaled by the ratio of the anchor heights
        // before the step is taken. For example, heights 20 and 10 halve it.
        if (scaleWithRatio) {
            step = targetD - originD * endAnchor.height / startAnchor.height;
        }

        targetNode.height -= step;
        // With pivotAsAnchor set, y moves by 1 minus pivotY instead of by the height step.
        float stepD = targetNode.pivotAsAnchor ? 1.0f - targetNode.pivotY : step;

        targetNode.y += stepD;
    }
}
