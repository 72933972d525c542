package com.lannonia;

/**
 * Skips four floats so the stream stays aligned past this value.
 */
class ReservedHeader {
  ReservedHeader(DataReader dataReader) {
    // The four values are read and discarded.
    dataReader.readFloat();
    dataReader.readFloat();
    dataReader.readFloat();
    dataReader.readFloat();
  }
}
