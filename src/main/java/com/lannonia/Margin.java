package com.lannonia;

/**
 * Circular motion of a particle: its angle and radius and how fast each changes.
 */
class Margin {
   float angle;
   float angleSpeed;
   float radius;
   float radiusSpeed;
}
