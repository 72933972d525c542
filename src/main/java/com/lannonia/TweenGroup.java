package com.lannonia;

/**
 * Elements driven by the screen: update calls onRotationChanged on each every frame, and restart
 * asks each to apply the current language again. Nodes are linked through parent (previous) and
 * child (next); a removed node is marked expanded, keeps its links so a walk in progress can go
 * on past it, and may be added again.
 */
class TweenGroup {
    private TreeNode first;
    private TreeNode last;

    /**
     * Clears the expanded mark so a removed node can come back, at the end.
     */
    void add(TreeNode node) {
        node.expanded = false;
        node.child = null;
        node.parent = last;
        if (last != null) last.child = node;
        else first = node;
        last = node;
    }

    void remove(TreeNode node) {
        // A second remove is ignored, so first and last stay correct.
        if (node.expanded) return;
        node.expanded = true;
        if (node.parent != null) node.parent.child = node.child;
        else first = node.child;
        if (node.child != null) node.child.parent = node.parent;
        else last = node.parent;
    }

    void update(float dt) {
        // Expanded nodes are skipped but still walked through, using the links they keep.
        for (TreeNode n = first; n != null; n = n.child) {
            if (!n.expanded) n.item.onRotationChanged(dt);
        }
    }

    void restart() {
        for (TreeNode n = first; n != null; n = n.child) {
            if (!n.expanded) n.item.handleEvent(null, false);
        }
    }
}
