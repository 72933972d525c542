package com.lannonia;

/**
 * Settings of a gravity-mode emitter: particles start at a speed along the emission angle and
 * accelerate by gravity and by radial and tangential acceleration.
 */
class PointRenderer {
    float gravityX, gravityY;
    float speed, speedVariance;
    float radialAccel, radialAccelVariance;
    float tangentialAccel, tangentialAccelVariance;
    boolean rotationIsDirection;

    PointRenderer(ParticleEmitterConfig config) {
        gravityX = config.gravityX;
        gravityY = config.gravityY;
        speed = config.speed;
        speedVariance = config.speedVariance;
        radialAccel = config.radialAcceleration;
        radialAccelVariance = config.radialAccelVariance;
        tangentialAccel = config.tangentialAcceleration;
        // Values are copied once, so later changes to config do not reach this object.
        tangentialAccelVariance = config.tangentialAccelVariance;
    }
}
