/*
 * Reads and discards a leading string and float, only advancing the given reader.
 */
package com.lannonia;

class HeaderReader {
   HeaderReader(DataReader reader) {
      reader.readString();
      reader.readFloat();
   }
}
