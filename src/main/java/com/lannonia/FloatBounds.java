package com.lannonia;

/**
 * Linear motion of a particle: its speed and its radial and tangential acceleration.
 */
class FloatBounds {
    float speedX;
    float speedY;
    float radialAccel;
    float tangentialAccel;
}
