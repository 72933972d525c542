package com.lannonia;

/**
 * Reads one string so the stream stays aligned.
 */
class IconData {
  IconData(DataReader stream) {
    // The icon value is read but not kept.
    stream.readString();
  }
}
