/*
 * Links an element into a tree with a parent, a child and an expanded flag.
 */
package com.lannonia;

class TreeNode {
    protected TreeNode parent = null;
    protected TreeNode child = null;
    protected boolean expanded = false;

    protected UiElement item = null;
}
