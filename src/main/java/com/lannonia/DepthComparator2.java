/*
 * Orders nodes by getValue, returning e1's value minus e2's.
 */
package com.lannonia;

class DepthComparator2 extends AbstractComparator {
   @Override
   public float compare(Node e1, Node e2) {
      return e1.getValue()-e2.getValue();
   }
}
