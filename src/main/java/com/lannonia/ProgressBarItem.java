/*
 * Reads a progress bar's minimum and then its maximum as two ints.
 */
package com.lannonia;

class ProgressBarItem implements ObjectReader {
  @Override
  public void readFrom(DataReader stream, int startPos) {
    var objectType = ObjectType.ProgressBar;
    min = stream.readInt();
    max = stream.readInt();
  }

  int min;

  int max;
}
