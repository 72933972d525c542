/*
 * Orders two nodes by the difference of their start values, which is negative when nodeA starts
 * earlier.
 */
package com.lannonia;

class DepthComparator extends AbstractComparator {
  @Override
  public float compare(Node nodeA, Node nodeB) {
    var depthA = nodeA.getStart();
    var depthB = nodeB.getStart();
    return depthA - depthB;
  }
}
