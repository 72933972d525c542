/*
 * Batches textured quads into one mesh and draws them in as few GL calls as the texture, shader
 * and blend settings allow. attach must run first: it registers this object as the context's
 * current batch, takes the context's "texture" shader as the default and sizes the vertex and
 * index buffers from maxSprites. Between begin and end, each draw call appends vertex floats, and
 * any change of texture, shader or blend pair, or a full buffer, flushes the pending quads first.
 * flushCount and renderCount accumulate on every flush until reset zeroes them.
 */
package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Matrix4;

import java.nio.Buffer;

public class RenderClearStep implements ShaderBatch.Renderer {
    /**
     * Read only by attach, so a new value takes effect only if it is set before attach sizes the
     * mesh and arrays.
     */
    public int maxSprites = 2000;
    private Mesh mesh;
    private float[] vertices;
    private int blendSrc = 770;
    private int blendDst = 771;
    private ShaderHolder currentShader = null;
    private ShaderHolder defaultShader = null;
    private Texture texture = null;
    private int vertexCount = 0;
    ShaderBatch context;

    private int flushCount = 0;
    private int renderCount = 0;

    public void attach(ShaderBatch context) {
        context.currentBatch = this;
        this.context = context;
        defaultShader = this.context.getShader("texture");

        int maxVertices = this.maxSprites * 4;
        Mesh.VertexDataType vertexDataType = Gdx.gl30 != null ? Mesh.VertexDataType.VertexBufferObjectWithVAO : Mesh.VertexDataType.VertexArray;
        this.mesh = new Mesh(vertexDataType, false, maxVertices, this.maxSprites * 6, new VertexAttribute[]{new VertexAttribute(1, 2, "a_position"), new VertexAttribute(4, 4, "a_color"), new VertexAttribute(16, 2, "a_texCoord0")});
        // Each quad takes 20 floats: four vertices of 2 position, 1 packed colour and 2 texture
        // coordinate floats.
        this.vertices = new float[this.maxSprites * 20];
        int len = this.maxSprites * 6;
        short[] indices = new short[len];
        short j = 0;

        // The four vertices j..j+3 of each quad form two triangles, (j, j+1, j+2) and (j+2, j+3,
        // j); indices are shorts, so maxSprites * 4 must stay within the short range.
        for (int i = 0; i < len; j = (short) (j + 4)) {
            indices[i] = j;
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = (short) j;
            i += 6;
        }
        this.mesh.setIndices(indices);
    }


    @Override
    public int getDrawCalls() {
        return flushCount;
    }

    @Override
    public int getRenderCalls() {
        return renderCount;
    }

    public void begin() {
        this.vertexCount = 0;
        if (currentShader == null) {
            currentShader = defaultShader;
        }
        currentShader.shader.begin();
        currentShader.shader.setUniformi("u_texture", 0);

    }

    public void stop() {
        if (this.vertexCount > 0) {
            flush();
            currentShader.shader.end();
        }
        // The shader is ended only when quads were pending, but currentShader is cleared either
        // way, so the next begin starts again from the default shader.
        currentShader = null;
    }

    public void reset() {
        this.flushCount = 0;
        this.renderCount = 0;
    }

    public void dispose() {
        if (this.mesh != null) {
            this.mesh.dispose();
            this.mesh = null;
        }

        context = null;
        vertices = null;
    }

    public void flush() {
        if (this.vertexCount == 0) {
            return;
        }
        // This value is the index count, 6 per 20-float quad: 40 floats give 40 * 6 / 20 = 12
        // indices, and the same number is added to renderCount, used as the index limit and passed
        // to render as the count.
        int spritesInBatch = this.vertexCount * 6 / 20;
        ++this.flushCount;
        this.renderCount += spritesInBatch;
        this.texture.bind();
        Mesh mesh = this.mesh;
        mesh.setVertices(this.vertices, 0, this.vertexCount);
        ((Buffer) mesh.getIndicesBuffer()).position(0);
        ((Buffer) mesh.getIndicesBuffer()).limit(spritesInBatch);
        Gdx.gl.glEnable(3042);
        Gdx.gl.glBlendFuncSeparate(this.blendSrc, this.blendDst, this.blendSrc, this.blendDst);
        mesh.render(currentShader.shader, 4, 0, spritesInBatch);
        this.vertexCount = 0;
    }

    public void end() {
        if (this.vertexCount > 0) {
            flush();
        }

        if (currentShader != null) {
            currentShader.shader.end();
            currentShader = null;
        }

    }

    public void setShader(ShaderHolder shader) {
        if (this.currentShader == shader) {
            return;
        }
        if (this.vertexCount > 0) {
            flush();
        }

        if (this.currentShader != null) {
            this.currentShader.shader.end();
        }

        shader.shader.begin();
        shader.shader.setUniformi("u_texture", 0);
        currentShader = shader;
    }

    public void draw(Texture t, ShaderHolder shader, int blendSrc, int blendDst, float[] newVertices, int length) {
        if (shader == null) {
            shader = defaultShader;
        }
        // Pending quads are flushed before any state change so they are drawn with the texture,
        // shader and blend pair they were queued with.
        if (this.texture != t || this.currentShader != shader || this.blendSrc != blendSrc || this.blendDst != blendDst) {
            if (this.vertexCount > 0) {
                flush();
            }
            if (this.currentShader != shader) {
                setShader(shader);
            }
        }
        this.texture = t;
        this.blendSrc = blendSrc;
        this.blendDst = blendDst;
        this.currentShader = shader;
        final float[] vertices = this.vertices;
        int vertexCount = this.vertexCount;
        int verticesLength = vertices.length;
        int remainingVertices = verticesLength - vertexCount;
        if (remainingVertices == 0) {
            this.flush();
            vertexCount = 0;
            remainingVertices = verticesLength;
        }
        int copyCount = Math.min(remainingVertices, length);
        System.arraycopy(newVertices, 0, vertices, vertexCount, copyCount);
        this.vertexCount = vertexCount + copyCount;
        // copy the rest in buffer-sized chunks, flushing before each one
        int offset = 0;
        // For example, 50000 floats into an empty 40000-slot buffer: the first copy fills all
        // 40000, then one flush and a second copy of the remaining 10000 from offset 40000 leave
        // vertexCount at 10000.
        for (int left = length - copyCount; left > 0; left -= copyCount) {
            this.flush();
            offset += copyCount;
            copyCount = Math.min(verticesLength, left);
            System.arraycopy(newVertices, offset, vertices, 0, copyCount);
            this.vertexCount += copyCount;
        }
    }

    @Override
    public void setProjection(Matrix4 m) {

    }

    @Override
    public void render(UiElement el) {

    }
}
