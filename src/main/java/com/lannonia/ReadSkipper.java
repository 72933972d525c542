/*
 * Consumes two booleans and two floats from the reader, keeping nothing.
 */
package com.lannonia;

class ReadSkipper {

   ReadSkipper(DataReader data) {
      data.readBoolean();
      data.readBoolean();
      data.readFloat();
      data.readFloat();
   }


}
