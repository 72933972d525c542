package com.lannonia;

/**
 * Holds plain edge insets in the four directions.
 */
class Margin {
   float left;
   float top;
   float right;
   float bottom;
}
