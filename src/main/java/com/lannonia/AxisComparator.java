/*
 * Orders nodes by the first's end minus the second's start.
 */
package com.lannonia;

class AxisComparator extends AbstractComparator {
   @Override
   public float compare(Node first, Node second) {
      return first.getEnd() - second.getStart();
   }
}
