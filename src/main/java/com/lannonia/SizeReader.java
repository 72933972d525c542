/*
 * Reads scaleX then scaleY as floats at construction.
 */
package com.lannonia;

class SizeReader {

   float scaleX = 1;
   float scaleY = 1;

   SizeReader(DataReader data) {
      scaleX = data.readFloat();
      scaleY = data.readFloat();
   }

}
