/*
 * Reads one float from the reader on construction and keeps it.
 */
package com.lannonia;

class FloatHolder {
   float value = 0;

   FloatHolder(DataReader data) {
      value = data.readFloat();
   }
}
