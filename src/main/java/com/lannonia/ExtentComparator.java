/*
 * Compares nodes by nodeA's end minus nodeB's start, so an end of 10 and a start of 4 give 6.
 */
package com.lannonia;

class ExtentComparator extends AbstractComparator {
  @Override
  public float compare(Node nodeA, Node nodeB) {
    return nodeA.getEnd() - nodeB.getStart();
  }
}
