/*
 * Simulates a fixed pool of particles. The constructor copies settings from a
 * ParticleEmitterConfig and preallocates every Particle. Each update spawns particles at emitRate
 * while emitting, advances all live ones and packs the survivors into the front of the array.
 * nextSpawn counts the slots in use, aliveCount counts the particles that survived the last
 * update, and exactly one of pointRenderer and lineRenderer is created, chosen by emitterType.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

public class ParticleEmitter {
    public int emitterType;
    public int maxParticles;
    public int totalParticles;

    public int aliveCount=0;

    /**
     * These defaults give additive blending over source alpha; the constructor replaces both with
     * the config's blend functions.
     */
    public int srcBlend=GL20.GL_SRC_ALPHA;
    public int dstBlend=GL20.GL_ONE;
    public boolean finished=false;

    public float startParticleSize;
    public float startParticleSizeVariance;
    public float finishParticleSize;
    public float finishParticleSizeVariance;
    public float duration;

    public Color startColor;
    public Color endColor;
    public Color midColor;
    public Color finalColor;


    public Vector2 offset;
    public float scale = 1.0f;
    public float rotationStart;
    public float rotationStartVariance;
    public float rotationEnd;
    public float rotationEndVariance;
    public float rotation;
    /** Particle alpha at birth and at death (-1: unchanged), each with a variance. */
    public float alpha = 1, alphaVariance, alphaEnd = -1, alphaEndVariance;

    public float life;
    public float frameCount;
    public float frameAngle;
    public float emitRate;
    public int nextSpawn;
    public Particle[] particles;
    public PointRenderer pointRenderer = null;
    public LineRenderer lineRenderer = null;
    public boolean emitting = true;
    public float spawnAccum = 0.0f;
    public float elapsed = 0.0f;

    public ParticleEmitter(ParticleEmitterConfig config) {
        startColor = new Color();
        endColor = new Color();
        midColor = new Color();
        finalColor = new Color();
        offset = new Vector2();
         emitterType = config.emitterType;
        // Both counts equal the config's maximum, which also sizes the particles array.
        totalParticles=  maxParticles = config.maxParticles;

         srcBlend = config.blendFuncSource;
         dstBlend = config.blendFuncDestination;
         duration = config.duration;

        startColor.set(config.startColorRed, config.startColorGreen, config.startColorBlue, config.startColorAlpha);
        endColor.set(config.startColorVarianceRed, config.startColorVarianceGreen, config.startColorVarianceBlue, config.startColorVarianceAlpha);
        midColor.set(config.finishColorRed, config.finishColorGreen, config.finishColorBlue, config.finishColorAlpha);
        finalColor.set(config.finishColorVarianceRed, config.finishColorVarianceGreen, config.finishColorVarianceBlue, config.finishColorVarianceAlpha);

        startParticleSize = config.startParticleSize;
        startParticleSizeVariance = config.startParticleSizeVariance;
        finishParticleSize = config.finishParticleSize;
        finishParticleSizeVariance = config.finishParticleSizeVariance;

        offset.x = config.sourcePositionVarianceX;
        offset.y = config.sourcePositionVarianceY;
         rotationStart = config.rotationStart;
         rotationStartVariance = config.rotationStartVariance;
         rotationEnd = config.rotationEnd;
         rotationEndVariance = config.rotationEndVariance;
        // Several fields read config values under other names: life from angleVariance, rotation
        // from angle, frameCount from particleLifespan and frameAngle from its variance.
        life = config.angleVariance;
        rotation = config.angle;
         frameCount = config.particleLifespan;
        frameAngle  = config.particleLifespanVariance;
         // The rate fills the pool over one lifespan: 100 particles with lifespan 2 give 50, one
         // spawn every 0.02.
         emitRate = totalParticles / frameCount;
        if(emitterType == 0) {
            pointRenderer = new PointRenderer(config);
        } else {
            lineRenderer = new LineRenderer(config);
        }
         nextSpawn = 0;
         particles = new Particle[totalParticles];
        for(int i = 0; i < totalParticles; ++i) {
            particles[i] = new Particle();
        }

    }

    /**
     * Returns false and changes nothing when every slot is in use. Otherwise it resets the next
     * free slot at the emit point.
     */
    public boolean spawnParticle(float emitX, float emitY) {
        if(nextSpawn == totalParticles) {
            return false;
        } else {
            particles[nextSpawn].reset(this, emitX, emitY);
            ++nextSpawn;
            return true;
        }
    }

    /**
     * Stops emission and pins elapsed to duration. Live particles keep updating until they expire.
     */
    public void restart() {
        emitting = false;
        elapsed = duration;
        spawnAccum = 0.0f;
    }

    public void update(float delta, float emitX, float emitY) {
        // A zero emitRate never spawns, and nothing spawns once emission has stopped.
        if(emitting && emitRate != 0.0f) {
            float rate = 1.0f / emitRate;
            // Time accumulates only while free slots remain, so a full pool does not bank spawns
            // for later.
            if(nextSpawn < totalParticles) {
                spawnAccum += delta ;
            }
            // Each spawn consumes one interval. With rate 0.02, a delta of 0.05 spawns two
            // particles and carries 0.01 to the next update.
            for(; nextSpawn < totalParticles && spawnAccum > rate; spawnAccum -= rate) {
                spawnParticle(emitX, emitY);
            }
            elapsed += delta ;
            // A duration of -1 never stops emission. Otherwise emission stops once elapsed exceeds
            // the duration.
            if(duration != -1.0f && duration < elapsed) {
                restart();
            }

        }
        // Dead particles are replaced by the last live one, which is then updated at the same index
        aliveCount = 0;
        while (aliveCount < nextSpawn) {
            Particle p = particles[aliveCount];
            p.update(delta,this);
            if(p.remainingLife > 0.0F) {
                ++aliveCount;
                continue;
            }
            if(aliveCount != nextSpawn - 1) {
                particles[aliveCount].copyFrom(particles[nextSpawn - 1]);
            }
            --nextSpawn;
        }
        // finished becomes true only once emission has stopped and no live particle remains.
        if (nextSpawn == 0 && !emitting) {
            finished =true;
        }
    }
}
