package com.lannonia;

/**
 * Settings of a radius-mode emitter: particles circle the origin, going from the start radius
 * (maxRadius) to the end radius (minRadius; -1 keeps the radius) while turning at rotateSpeed
 * degrees a second.
 */
class LineRenderer {
    float startRadius, startRadiusVariance;
    float endRadius, endRadiusVariance;
    float rotateSpeed, rotateSpeedVariance;

    LineRenderer(ParticleEmitterConfig config) {
        // Values are copied once; later changes to the config do not reach this object.
        startRadius = config.maxRadius;
        startRadiusVariance = config.maxRadiusVariance;
        endRadius = config.minRadius;
        endRadiusVariance = config.minRadiusVariance;
        rotateSpeed = config.rotatePerSecond;
        rotateSpeedVariance = config.rotatePerSecondVariance;
    }
}
