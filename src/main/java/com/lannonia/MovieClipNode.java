/*
 * Draws a particle effect as a UI element. loadFile builds a ParticleEmitter from a loaded config,
 * and onRotationChanged advances it from the node's world position. onRender turns each live
 * particle into a textured quad and draws all quads in one batch call with the emitter's blend
 * functions. transform.width divided by pivotX scales the quads.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonValue;

public class MovieClipNode extends UiElement {
    protected SpriteRegion frameData;
    ParticleEmitter emitter;
    /**
     * Scratch color shared by every instance and overwritten for each particle.
     */
    static Color tempColor = new Color();
    protected float[] vertices;
    private boolean useOwnPivot = false;
    /**
     * Cleared on the first active update, which refreshes the parent transform once before the
     * emitter first reads the world position.
     */
    private boolean needsInit = true;
    /**
     * When set from autoRemove, the node disposes itself once its emitter has finished.
     */
    private boolean loopOnEnd = false;

    public MovieClipNode() {
        scheduleUpdate();
    }

    @Override
    public void onDispose() {
        super.onDispose();
        emitter = null;
        vertices = null;
    }

    /**
     * Pivot and file settings apply only when extra properties exist. The file loads first, so the
     * configured size and pivot replace its texture's; changeId is bumped so they are picked up.
     */
    @Override
    void applyConfig(ObjectData objectData) {
        super.applyConfig(objectData);
        if (objectData.extraProps != null) {
            loadFile(objectData.extraProps.fileName);
            if (objectData.pivot != null) {
                transform.width = (objectData.pivot.x);
                transform.height = (objectData.pivot.y);
            }
            if (objectData.packageItem != null) {
                pivotX = (objectData.packageItem.width);
                pivotY = (objectData.packageItem.height);
            }
            transform.changeId++;
            if (objectData.extraProps.autoRemove != null)
                loopOnEnd = objectData.extraProps.autoRemove;
        }
    }

    @Override
    public void writeJson(JsonValue json) {
        if (json != null) {
            JsonValue value = json.get("fileName");
            if (value != null) {
                loadFile(value.asString());
            }
        }
    }

    /**
     * Size and pivot both start at the region size, which gives a quad scale of 1. The buffer
     * holds 20 floats for each possible particle.
     */
    public void loadFile(String fileName) {
        ParticleEmitterConfig emitterConfig = screen.resourceRegistry.loadParticleSystem(fileName);
        emitter = new ParticleEmitter(emitterConfig);
        frameData = emitterConfig.textureRegion;
        pivotX = frameData.regionWidth;
        pivotY = frameData.regionHeight;
        transform.width = (pivotX);
        transform.height = (pivotY);
        vertices = new float[emitter.maxParticles * 20];
    }

    @Override
    public void onRotationChanged(float angle) {
        // The argument goes to the emitter as its time step, and the emit point is the world
        // translation. Nothing happens while the node is inactive or has no emitter.
        if (emitter != null) {
            if (isActive()) {
                if (needsInit) {
                    needsInit = false;
                    updateParentTransform();
                }
                emitter.update(angle, transform.worldMatrix.m02, transform.worldMatrix.m12);
                if (emitter.finished && loopOnEnd)
                    dispose();
            }
        }
    }

    public MovieClipNode(String fileName) {
        loadFile(fileName);
        setPositionWithSkew(0.5f, 0.5f, true);
        scheduleUpdate();
    }

    @Override
    public void onRender(ShaderBatch shader) {
        if (emitter == null) return;
        float[] widgetVertices = vertices;
        for (int i = 0; i < emitter.aliveCount; i++) {
            Particle p = emitter.particles[i];
            // Each quad has four vertices of five floats: x, y, color and texture coordinates
            int QUAD_VERTICES = 4;
            int vertexOffset = i * QUAD_VERTICES * 5;

            frameData.writeUv(widgetVertices, vertexOffset);

            tempColor.set(p.tint);
            tempColor.a *= alpha;

            // Packs the tint, with its alpha multiplied by the node's alpha, into the float form
            // used for vertex colors. All four vertices get the same value.
            float c = Float.intBitsToFloat(tempColor.toIntBits());

            widgetVertices[vertexOffset + 2] = c;
            widgetVertices[vertexOffset + 7] = c;
            widgetVertices[vertexOffset + 12] = c;
            widgetVertices[vertexOffset + 17] = c;
            AffineMatrix particleTransform = new AffineMatrix();
            float localWidth = frameData.regionWidth;
            float scaleX = transform.width / pivotX;

            // Builds the local transform from the particle's velocityX and velocityY, a pivot at
            // half the region width, a uniform scale of p.alpha over the region width, and the
            // rotation in radians. For example, p.alpha 32 on a 16-wide region gives scale 2.
            particleTransform.setTransform(p.velocityX, p.velocityY, false, localWidth * 0.5f, localWidth * 0.5f, p.alpha / localWidth, p.alpha / localWidth, (float) Math.toRadians(p.rotation));

            AffineMatrix world = transform.worldMatrix;
            float width = p.originX;
            float height = p.originY;
            // When useOwnPivot is set, the node's world translation replaces the particle's origin
            // as the quad offset.
            if (useOwnPivot) {
                width = world.m02;
                height = world.m12;
            }

            // Scales the world matrix's linear part by the size-to-pivot ratio. matrixM00 to
            // matrixM10 then hold the combined linear terms, and matrixM11 and matrixM12 hold the
            // translation.
            float m00 = world.m00 * scaleX;
            float m10 = world.m10 * scaleX;
            float m01 = world.m01 * scaleX;
            float m11 = world.m11 * scaleX;
            float matrixM00 = particleTransform.m00 * m00 + particleTransform.m10 * m01;
            float matrixM01 = particleTransform.m00 * m10 + particleTransform.m10 * m11;
            float matrixM02 = particleTransform.m01 * m00 + particleTransform.m11 * m01;
            float matrixM10 = particleTransform.m01 * m10 + particleTransform.m11 * m11;
            float matrixM11 = particleTransform.m02 * m00 + particleTransform.m12 * m01 + width;
            float matrixM12 = particleTransform.m02 * m10 + particleTransform.m12 * m11 + height;
            // All four corners use the region width for both sides, so each quad is square: (0,0),
            // (w,0), (w,w), (0,w).
            float q6 = 0.0f + localWidth;
            widgetVertices[vertexOffset + 0] = 0.0f * matrixM00 + 0.0f * matrixM02 + matrixM11;
            widgetVertices[vertexOffset + 1] = 0.0f * matrixM01 + 0.0f * matrixM10 + matrixM12;
            widgetVertices[vertexOffset + 5] = q6 * matrixM00 + 0.0f * matrixM02 + matrixM11;
            widgetVertices[vertexOffset + 6] = q6 * matrixM01 + 0.0f * matrixM10 + matrixM12;
            widgetVertices[vertexOffset + 10] = q6 * matrixM00 + q6 * matrixM02 + matrixM11;
            widgetVertices[vertexOffset + 11] = q6 * matrixM01 + q6 * matrixM10 + matrixM12;
            widgetVertices[vertexOffset + 15] = 0.0f * matrixM00 + q6 * matrixM02 + matrixM11;
            widgetVertices[vertexOffset + 16] = 0.0f * matrixM01 + q6 * matrixM10 + matrixM12;
            LayoutUtils.transformQuad(widgetVertices, vertexOffset, screen.renderer.projection);
        }
        // The batch draws aliveCount * 20 floats, so nothing past the live quads is submitted.
        if (emitter.aliveCount > 0) {
            shader.setRenderer(shader.currentBatch);
            shader.currentBatch.draw(frameData.texture, null, emitter.srcBlend, emitter.dstBlend, widgetVertices, emitter.aliveCount * 20);
        }
    }

    @Override
    public void setBlendMode(BlendMode blendMode) {
        // Ignored while there is no emitter. A later loadFile builds a new emitter that uses the
        // config's blend functions.
        if (emitter != null) {
            emitter.srcBlend = blendMode.source;
            emitter.dstBlend = blendMode.dest;
        }
    }
}
