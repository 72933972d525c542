package com.lannonia;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Particle settings read from a map. Any missing key keeps the current field value as its default.
 */
class ParticleEmitterConfig {

    int emitterType = 0;
    /**
     * The maximum number of particles.
     */
    int maxParticles = 150;
    /**
     * Sets the blending function for the source alpha. Default is
     * {@link GL_SRC_ALPHA}.
     */
    int blendFuncSource = 770;
    /**
     * Sets the blending function for the destination alpha. Default is
     * {@link GL_ONE}.
     */
    int blendFuncDestination = 1;
    /**
     * The life of the emitter
     */
    float duration = -1;
    /**
     * Start color of particles (red)
     */
    float startColorRed = 1;
    /**
     * Start color of particles (green)
     */
    float startColorGreen = 1;
    /**
     * Start color of particles (blue)
     */
    float startColorBlue = 1;
    /**
     * Start color of particles (alpha)
     */
    float startColorAlpha = 1;
    /**
     * Start color variance of particles (red)
     */
    float startColorVarianceRed = 0;
    /**
     * Start color variance of particles (green)
     */
    float startColorVarianceGreen = 0;
    /**
     * Start color variance of particles (blue)
     */
    float startColorVarianceBlue = 0;
    /**
     * Start color variance of particles (alpha)
     */
    float startColorVarianceAlpha = 0;
    /**
     * Finish color of particles (red)
     */
    float finishColorRed = 1;
    /**
     * Finish color of particles (green)
     */
    float finishColorGreen = 1;
    /**
     * Finish color of particles (blue)
     */
    float finishColorBlue = 1;
    /**
     * Finish color of particles (alpha)
     */
    float finishColorAlpha = 1;
    /**
     * Finish color variance of particles (red)
     */
    float finishColorVarianceRed = 0;
    /**
     * Finish color variance of particles (green)
     */
    float finishColorVarianceGreen = 0;
    /**
     * Finish color variance of particles (blue)
     */
    float finishColorVarianceBlue = 0;
    /**
     * Finish color variance of particles (alpha)
     */
    float finishColorVarianceAlpha = 0;
    /**
     * The size of the particle at the beginning of its life
     */
    float startParticleSize = 0;
    /**
     * The variance of the size of the particle at the beginning of its life
     */
    float startParticleSizeVariance = 0;
    /**
     * The size of the particle at the end of its life
     */
    float finishParticleSize = -1;
    /**
     * The variance of the size of the particle at the end of its life
     */
    float finishParticleSizeVariance = 0;
    /**
     * X-variance of source position of emitter.
     */
    float sourcePositionVarianceX = 0;
    /**
     * Y-variance of source position of emitter.
     */
    float sourcePositionVarianceY = 0;
    /**
     * Start angle of emitted particles
     */
    float rotationStart = 0;
    /**
     * Variance of start angle
     */
    float rotationStartVariance = 0;
    /**
     * End angle of emitted particles
     */
    float rotationEnd = 0;
    /**
     * Variance of end angle
     */
    float rotationEndVariance = 0;
    /**
     * Variance in the angle of the spreading particles
     */
    float angleVariance = 0;
    /**
     * Base emission angle, used together with angleVariance.
     */
    float angle = 0;
    /**
     * The gravity of the particle emitter on the x-axis
     */
    float gravityX = 0;
    /**
     * The gravity of the particle emitter on the y-axis
     */
    float gravityY = 0;
    /**
     * The speed of the particle
     */
    float speed = 0;
    /**
     * The speed variance of the particle
     */
    float speedVariance = 0;
    /**
     * The radial acceleration of the particle
     */
    float radialAcceleration = 0;
    /**
     * The variance of the radial accleration
     */
    float radialAccelVariance = 0;
    /**
     * The tangential acceleration of the particle
     */
    float tangentialAcceleration = 0;
    /**
     * The variance of the tangential acceleration
     */
    float tangentialAccelVariance = 0;
    /**
     * The minimum radius of particles
     */
    float minRadius = 0;
    /**
     * The variance of the minimum radius
     */
    float minRadiusVariance = 0;
    /**
     * The variance of the maximum radius
     */
    float maxRadiusVariance = 0;
    /**
     * The maximum radius of particles
     */
    float maxRadius = 0;
    /**
     * The rotation of the particles around the source point
     */
    float rotatePerSecond = 0;
    /**
     * The variance of the rotation of the particles around the source point
     */
    float rotatePerSecondVariance = 0;
    /**
     * y-axis coordinates are flipped
     */
    float yCoordFlipped = 1;
    /**
     * The lifespan of the particles
     */
    float particleLifespan = 2;
    /**
     * The lifespan variance of the particles
     */
    float particleLifespanVariance = 1;
    /**
     * The texture filename for the particles to use
     */
    String textureFileName = null;
    /**
     * The texture image data of particles
     */
    String textureImageData = null;
    /**
     * The texture region for the particles to use
     */
    SpriteRegion textureRegion = null;

    /**
     * Accepts a Float, which is truncated toward zero, or an Integer. Any other type, or a missing
     * key, yields the default.
     */
    int readInt(ObjectMap<String, Object> map, String name, int defaultVal) {
        if (map.containsKey(name)) {
            Object o = map.get(name);
            if (o instanceof Float) {
                return (int) (float) o;
            }
            if (o instanceof Integer) {
                return (int) o;
            }
        }
        return defaultVal;

    }

    /**
     * Unlike the int fields, each float field is cast straight to float, so a value stored as
     * Integer or Double throws ClassCastException.
     */
    public void load(ObjectMap<String, Object> map) {
        emitterType = readInt(map,"emitterType",emitterType);
        maxParticles = readInt(map,"maxParticles",maxParticles);
        blendFuncSource = readInt(map,"blendFuncSource",blendFuncSource);
        blendFuncDestination = readInt(map,"blendFuncDestination",blendFuncDestination);
        duration = (float) map.get("duration", duration);
        startColorRed = (float) map.get("startColorRed", startColorRed);
        startColorGreen = (float) map.get("startColorGreen", startColorGreen);
        startColorBlue = (float) map.get("startColorBlue", startColorBlue);
        startColorAlpha = (float) map.get("startColorAlpha", startColorAlpha);
        startColorVarianceRed = (float) map.get("startColorVarianceRed", startColorVarianceRed);
        startColorVarianceGreen = (float) map.get("startColorVarianceGreen", startColorVarianceGreen);
        startColorVarianceBlue = (float) map.get("startColorVarianceBlue", startColorVarianceBlue);
        startColorVarianceAlpha = (float) map.get("startColorVarianceAlpha", startColorVarianceAlpha);
        finishColorRed = (float) map.get("finishColorRed", finishColorRed);
        finishColorGreen = (float) map.get("finishColorGreen", finishColorGreen);
        finishColorBlue = (float) map.get("finishColorBlue", finishColorBlue);
        finishColorAlpha = (float) map.get("finishColorAlpha", finishColorAlpha);
        finishColorVarianceRed = (float) map.get("finishColorVarianceRed", finishColorVarianceRed);
        finishColorVarianceGreen = (float) map.get("finishColorVarianceGreen", finishColorVarianceGreen);
        finishColorVarianceBlue = (float) map.get("finishColorVarianceBlue", finishColorVarianceBlue);
        finishColorVarianceAlpha = (float) map.get("finishColorVarianceAlpha", finishColorVarianceAlpha);
        startParticleSize = (float) map.get("startParticleSize", startParticleSize);
        startParticleSizeVariance = (float) map.get("startParticleSizeVariance", startParticleSizeVariance);
        finishParticleSize = (float) map.get("finishParticleSize", finishParticleSize);
        finishParticleSizeVariance = (float) map.get("finishParticleSizeVariance", finishParticleSizeVariance);
        // These keys end in a lowercase x or y, unlike the field names.
        sourcePositionVarianceX = (float) map.get("sourcePositionVariancex", sourcePositionVarianceX);
        sourcePositionVarianceY = (float) map.get("sourcePositionVariancey", sourcePositionVarianceY);
        rotationStart = (float) map.get("rotationStart", rotationStart);
        rotationStartVariance = (float) map.get("rotationStartVariance", rotationStartVariance);
        rotationEnd = (float) map.get("rotationEnd", rotationEnd);
        rotationEndVariance = (float) map.get("rotationEndVariance", rotationEndVariance);
        angleVariance = (float) map.get("angleVariance", angleVariance);
        angle = (float) map.get("angle", angle);
        // The gravity keys also use lowercase x and y.
        gravityX = (float) map.get("gravityx", gravityX);
        gravityY = (float) map.get("gravityy", gravityY);
        speed = (float) map.get("speed", speed);
        speedVariance = (float) map.get("speedVariance", speedVariance);
        radialAcceleration = (float) map.get("radialAcceleration", radialAcceleration);
        radialAccelVariance = (float) map.get("radialAccelVariance", radialAccelVariance);
        tangentialAcceleration = (float) map.get("tangentialAcceleration", tangentialAcceleration);
        tangentialAccelVariance = (float) map.get("tangentialAccelVariance", tangentialAccelVariance);
        minRadius = (float) map.get("minRadius", minRadius);
        minRadiusVariance = (float) map.get("minRadiusVariance", minRadiusVariance);
        maxRadiusVariance = (float) map.get("maxRadiusVariance", maxRadiusVariance);
        maxRadius = (float) map.get("maxRadius", maxRadius);
        rotatePerSecond = (float) map.get("rotatePerSecond", rotatePerSecond);
        rotatePerSecondVariance = (float) map.get("rotatePerSecondVariance", rotatePerSecondVariance);
        yCoordFlipped = (float) map.get("yCoordFlipped", yCoordFlipped);
        particleLifespan = (float) map.get("particleLifespan", particleLifespan);
        particleLifespanVariance = (float) map.get("particleLifespanVariance", particleLifespanVariance);
        // A String key holding a value of another type throws ClassCastException.
        textureFileName = (String) map.get("textureFileName", textureFileName);
        textureImageData = (String) map.get("textureImageData", textureImageData);
    }
}
