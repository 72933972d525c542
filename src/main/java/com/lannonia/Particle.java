/*
 * Simulates one particle. reset draws its starting state from a ParticleEmitter with random
 * variance, and update advances it by dt until its life runs out. reset sets the rates for tint,
 * alpha, rotation and radius as (end - start) / life, so each value moves steadily toward its end
 * value over the particle's life. The emitter chooses the kind of motion: linearMotion when a
 * pointRenderer is set, and angularMotion, driven by angle and radius, otherwise. copyFrom copies
 * everything into an existing instance and allocates the motion holders only when they are needed.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

class Particle {
    /**
     * velocityX and velocityY hold a displacement: update adds speed times dt to them in linear
     * mode and recomputes them from angle and radius in angular mode.
     */
    public float velocityX;
    public float velocityY;
    public float originX;

    public float originY;
    public float alpha;
    public float alphaSpeed;
    public float rotation;

    public float rotationSpeed;
    public Color tint = new Color();
    public Color tintSpeed = new Color();
    public float       remainingLife;
    public FloatBounds  linearMotion;

    public Margin  angularMotion;

    Particle copyFrom(Particle other) {
        velocityX = other.velocityX;
        velocityY = other.velocityY;
        originX = other.originX;
        originY = other.originY;
        alpha = other.alpha;
        alphaSpeed = other.alphaSpeed;
        rotation = other.rotation;
        rotationSpeed = other.rotationSpeed;
        remainingLife = other.remainingLife;
        tint.r = other.tint.r;
        tint.g = other.tint.g;
        tint.b= other.tint.b;
        tint.a = other.tint.a;
        tintSpeed.r = other.tintSpeed.r;
        tintSpeed.g = other.tintSpeed.g;
        tintSpeed.b= other.tintSpeed.b;
        tintSpeed.a = other.tintSpeed.a;
        // A motion holder this particle already has is kept when other has none, so copying from a
        // particle without one leaves the old values in place.
        if (other.linearMotion != null) {
            if (linearMotion==null) linearMotion = new FloatBounds();
            linearMotion.speedX=other.linearMotion.speedX;
            linearMotion.speedY=other.linearMotion.speedY;
            linearMotion.radialAccel=other.linearMotion.radialAccel;
            linearMotion.tangentialAccel=other.linearMotion.tangentialAccel;
        }
        if (other.angularMotion != null) {
            if (angularMotion==null) angularMotion = new Margin();
            angularMotion.angle=other.angularMotion.angle;
            angularMotion.angleSpeed=other.angularMotion.angleSpeed;
            angularMotion.radius=other.angularMotion.radius;
            angularMotion.radiusSpeed=other.angularMotion.radiusSpeed;
        }
        return this;
    }

    public void update(float dt, ParticleEmitter emitter) {
        // Once life drops to 0 or below it is clamped to 0 and nothing else changes.
        remainingLife -= dt;
        if (remainingLife > 0) {
            float wy;
            float wx;
            if (linearMotion != null) {
                float f;
                // The unit vector of the current displacement gives the direction for radial and
                // tangential acceleration; at zero displacement both are dropped and only gravity
                // applies.
                float lenSq = velocityX * velocityX + velocityY * velocityY;
                if (lenSq > 0) {
                     f = (float) (1.0 / Math.sqrt(lenSq));
                     wx = velocityX * f;
                     wy = velocityY * f;
                } else {
                    wx = wy = 0;
                }
                // radial acceleration along the direction, tangential across it, plus gravity
                float ax = wx * linearMotion.radialAccel + -wy * linearMotion.tangentialAccel + emitter.pointRenderer.gravityX;
                float ay = wy * linearMotion.radialAccel + wx * linearMotion.tangentialAccel + emitter.pointRenderer.gravityY;
                linearMotion.speedX+=ax*dt;
                linearMotion.speedY+=ay*dt;
                // Emitter scale multiplies only the displacement, not the stored speed.
                velocityX += linearMotion.speedX * dt * emitter.scale;
                velocityY += linearMotion.speedY * dt * emitter.scale;
            }
            if (angularMotion != null) {
                angularMotion.angle+=angularMotion.angleSpeed*dt;
                angularMotion.radius+=angularMotion.radiusSpeed*dt;
                // Angular mode recomputes the displacement from scratch each step, and scale
                // applies only to its y part.
                velocityX = (float) (-Math.cos(angularMotion.angle) * angularMotion.radius);
                velocityY = (float) (-Math.sin(angularMotion.angle) * angularMotion.radius * emitter.scale);
            }
            tint.add(tintSpeed.r * dt, tintSpeed.g * dt, tintSpeed.b * dt, tintSpeed.a * dt);
            // Alpha is held at 0 or above, while the tint channels are not clamped.
            alpha = Math.max(0, alpha + alphaSpeed * dt);
            rotation += rotationSpeed * dt;
        } else {
            remainingLife = 0;
        }
    }

    /**
     * Returns a uniform value in [-variance, variance) because nextFloat is in [0, 1), so variance
     * 2 gives a value in [-2, 2); zero skips the random call.
     */
    public static float applyVariance(float variance) {
        if (variance == 0)
            return 0;
        return variance * (MathUtils.random.nextFloat() * 2.0F + -1.0F);
    }

    public void reset(ParticleEmitter emitter, float x, float y) {
        float a1;
        // Life is frameCount plus variance drawn from frameAngle, clamped at 0. a1 is its inverse,
        // so the rate fields below become (end - start) / life. Example: life 2 with a red channel
        // going from 0.2 to 1.0 gives a red rate of 0.4 per unit of dt.
        remainingLife = emitter.frameCount + applyVariance(emitter.frameAngle);
        if (remainingLife < 0) {
            remainingLife = 0;
            a1 = 0;
        } else{
            a1= 1 / remainingLife; }
        velocityX = applyVariance(emitter.offset.x);
        velocityY = applyVariance(emitter.offset.y);
        tint.set(emitter.startColor.r + applyVariance(emitter.endColor.r),
                emitter.startColor.g + applyVariance(emitter.endColor.g), emitter.startColor.b + applyVariance(emitter.endColor.b),
                emitter.startColor.a + applyVariance(emitter.endColor.a));
        tintSpeed.set(emitter.midColor.r + applyVariance(emitter.finalColor.r),
                emitter.midColor.g + applyVariance(emitter.finalColor.g), emitter.midColor.b + applyVariance(emitter.finalColor.b),
                emitter.midColor.a + applyVariance(emitter.finalColor.a));
        tintSpeed.r = (tintSpeed.r-tint.r)*a1;
        tintSpeed.g = (tintSpeed.g-tint.g)*a1;
        tintSpeed.b = (tintSpeed.b-tint.b)*a1;
        tintSpeed.a = (tintSpeed.a-tint.a)*a1;
        this.alpha = Math.max(0, emitter.alpha + applyVariance(emitter.alphaVariance));
        // An alphaEnd of -1 keeps alpha constant; otherwise the rate moves alpha toward the drawn
        // end alpha over the life.
        if (emitter.alphaEnd==-1) {
            alphaSpeed = 0;
        } else {
            alphaSpeed = Math.max(0, emitter.alphaEnd + applyVariance(emitter.alphaEndVariance));
            this.alphaSpeed = (this.alphaSpeed-this.alpha)*a1;
        }
        rotation= emitter.rotationStart + applyVariance(emitter.rotationStartVariance);
        rotationSpeed = emitter.rotationEnd + applyVariance(emitter.rotationEndVariance);
        rotationSpeed=(rotationSpeed-rotation)*a1;
        this.originX = x;
        this.originY = y;
        // The emission angle in radians comes from emitter.rotation plus variance drawn from
        // emitter.life; it sets the speed direction in linear mode and the starting angle in
        // angular mode.
        var val= (float) Math.toRadians(emitter.rotation + applyVariance(emitter.life));
        if (emitter.pointRenderer != null) {
            if (linearMotion==null) linearMotion=new FloatBounds();
            float cos = (float) Math.cos(val);
            float sin = (float) Math.sin(val);
            var g=emitter.pointRenderer.speed+ applyVariance(emitter.pointRenderer.speedVariance);
            linearMotion.speedX=cos*g;
            linearMotion.speedY=sin*g;

            linearMotion.radialAccel=emitter.pointRenderer.radialAccel+ applyVariance(emitter.pointRenderer.radialAccelVariance);
            linearMotion.tangentialAccel=emitter.pointRenderer.tangentialAccel+ applyVariance(emitter.pointRenderer.tangentialAccelVariance);
            // With rotationIsDirection, rotation is replaced by the emission angle in degrees,
            // discarding the value drawn above, while rotationSpeed keeps the rate already
            // computed.
            if (emitter.pointRenderer.rotationIsDirection) {
                rotation = (float) Math.toDegrees(val);
            }
        } else {
            if (angularMotion==null) angularMotion=new Margin();
            angularMotion.radius=emitter.lineRenderer.startRadius + applyVariance(emitter.lineRenderer.startRadiusVariance);
            // An endRadius of -1 keeps the radius fixed.
            if (emitter.lineRenderer.endRadius == -1) {
                angularMotion.radiusSpeed = 0;
            } else {
                angularMotion.radiusSpeed = emitter.lineRenderer.endRadius + applyVariance(emitter.lineRenderer.endRadiusVariance);
                angularMotion.radiusSpeed = (angularMotion.radiusSpeed-angularMotion.radius)*a1;
            }
            angularMotion.angle=val;
            angularMotion.angleSpeed=(float) Math.toRadians(emitter.lineRenderer.rotateSpeed + applyVariance(emitter.lineRenderer.rotateSpeedVariance));
        }
    }
}
