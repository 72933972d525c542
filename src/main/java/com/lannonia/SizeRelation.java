/*
 * Base for rules that resize positionNode from related nodes, optionally scaled by ratio.
 */
package com.lannonia;

abstract class SizeRelation {
    public boolean scaleWithRatio;

    abstract void apply(Node parent, Node positionNode, Node thisNode, Node otherNode);
}
