/*
 * Draws a fading ribbon that follows the element's world position. Each update ages the stored
 * points by the elapsed time over the duration and drops expired ones, moving the remaining points
 * and their vertex positions and colors forward. It then appends the current position when it is
 * far enough from the last two points, building the new segment through buildStrip in projected
 * coordinates. onRender writes each point's color from its age, regenerates texture coordinates
 * whenever the point count changes, and draws size - 1 quads.
 */
package com.lannonia;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

public class TrailEffect extends UiElement {
    // every point after the first adds 4 vertices of 5 floats (x, y, color, u, v)
    private final float[] vertices;
    private final SpriteRegion region;
    private int capacity;
    private float[] ages;
    private Vector2[] points;
    private int size;
    private float width;
    private float minDistSq;
    private float decay;
    private int lastCount;
    private int srcBlend = com.badlogic.gdx.graphics.GL20.GL_SRC_ALPHA;
    private int dstBlend = com.badlogic.gdx.graphics.GL20.GL_ONE_MINUS_SRC_ALPHA;
    private float speed = 1.0f;

    public TrailEffect(String url, float duration, float minDist, float width) {
        PackageItem item = screen.resourceRegistry.getItemByUrl(url);
        this.screen = UiScreenManager.instance;
        this.region = item.atlas;
        // A minDist of -1 means a fifth of the width. The value is kept squared, so width 20 gives
        // minDist 4 and minDistSq 16.
        if (minDist == -1) {
            minDist = width / 5.0f;
        }
        this.minDistSq = minDist;
        minDistSq *= minDistSq;
        this.width = width;
        // Ages start at 1 and fall by dt * speed / duration, so at speed 1 a point lives for
        // duration seconds. Capacity allows one point per frame at 60 frames per second plus 2, so
        // duration 0.5 gives 32 points.
        this.decay = 1.0f / duration;
        capacity = (int) (duration * 60) + 2;
        size = 0;
        ages = new float[capacity];
        points = new Vector2[capacity];
        for (int i = 0; i < points.length; i++)
            points[i] = new Vector2();
        vertices = new float[capacity * 4 * 5];
        tweenGroup = screen.sceneTween;
        scheduleUpdate();
    }

    /**
     * Each point owns two edge vertices, offset by half the width along its normal: one on the
     * minus side and one on the plus side. Point 0 writes them as vertices 0 and 1. Point i writes
     * them twice, as vertices 3 and 2 closing quad i - 1 and as vertices 0 and 1 opening quad i,
     * so quad k spans floats 20k to 20k + 20.
     */
    void buildStrip(Vector2[] pts, float width, float[] out, int offset, int count, Matrix4 proj) {
        if ((offset + count) <= 1)
            return;
        float w2 = width * .5f;

        int end = offset + count;
        for (int i = offset; i < end; i++) {
            Vector2 p = pts[i];
            Vector2 n;
            // The first point's normal comes from the direction away from the next point, and only
            // its two vertices are projected, through transformEdge.
            if (i == 0) {
                n = p.cpy().sub(pts[i + 1]).nor().rotate90(1);
                n.scl(w2);
                out[0] = p.x - n.x;
                out[1] = p.y - n.y;
                out[5] = p.x + n.x;
                out[6] = p.y + n.y;
                LayoutUtils.transformEdge(out, 0, proj);
            } else if (i == end - 1) {
                //line end
                n = pts[i - 1].cpy().sub(p).nor().rotate90(1);
            } else {
                // A middle point picks its normal from the angle between the directions to its two
                // neighbours. Under 70 degrees it uses the bisector rotated by 90 degrees, under
                // 170 degrees the bisector itself, and otherwise the line from the previous point
                // to the next point rotated by 90 degrees.
                Vector2 pn = pts[i + 1];
                Vector2 pp = pts[i - 1];
                Vector2 a = pn.cpy().sub(p).nor();
                Vector2 b = pp.cpy().sub(p).nor();
                float angle = (float) Math.acos(a.dot(b));
                if (angle < Math.toRadians(70)) {
                    n = a.cpy().add(b).scl(0.5f).nor().rotate90(1);
                } else if (angle < Math.toRadians(170)) {
                    n = a.cpy().add(b).scl(0.5f).nor();
                } else {
                    n = pn.cpy().sub(pp).nor().rotate90(1);
                }
            }

            if (i == 0)
                continue;

            // offset2 + 10 is where vertex 2 of quad i - 1 starts. transformQuad projects the four
            // vertices from there, which covers that quad's end pair and the next quad's start
            // pair.
            n.scl(w2);
            int offset2 = (i - 1) * 5 * 4;
            out[5 * 3 + offset2] = out[5 * 4 + offset2] = p.x - n.x;
            out[5 * 3 + offset2 + 1] = out[5 * 4 + offset2 + 1] = p.y - n.y;
            out[5 * 2 + offset2] = out[5 * 5 + offset2] = p.x + n.x;
            out[5 * 2 + offset2 + 1] = out[5 * 5 + offset2 + 1] = p.y + n.y;

            LayoutUtils.transformQuad(out, offset2 + 5 * 2, proj);
        }
    }

    @Override
    public void onRotationChanged(float dt) {
        dt = dt * speed;

        dt *= decay;
        float[] vertices = this.vertices;
        int removeCount = 0;
        // age the points and compact the survivors to the front
        for (int i = 0; i < size; i++) {
            ages[i] -= dt;
            if (ages[i] <= 0)
                removeCount++;
            else {
                // idx is where the surviving point lands. With 5 points whose first 2 have
                // expired, points 2, 3 and 4 move to 0, 1 and 2, and size becomes 3.
                int idx = i - removeCount;

                // Only the position and color floats are copied; UVs are rebuilt in onRender
                // because size changes.
                if (removeCount > 0) {
                    ages[idx] = ages[i];
                    points[idx].set(points[i]);

                    // The new first point takes its edge pair from the start of quad i.
                    if (idx == 0) {
                        vertices[0 * 5 + 0] = vertices[0 * 5 + 5 * 4 * i + 0];
                        vertices[0 * 5 + 1] = vertices[0 * 5 + 5 * 4 * i + 1];
                        vertices[0 * 5 + 2] = vertices[0 * 5 + 5 * 4 * i + 2];

                        vertices[0 * 5 + 5] = vertices[0 * 5 + 5 * 4 * i + 5];
                        vertices[0 * 5 + 6] = vertices[0 * 5 + 5 * 4 * i + 6];
                        vertices[0 * 5 + 7] = vertices[0 * 5 + 5 * 4 * i + 7];
                    } else {
                        // Otherwise both copies of the surviving point's edge pair move: vertices
                        // 2 to 5 counted from quad i - 1 go to the same slots counted from quad
                        // idx - 1.
                        int offset = (idx - 1) * 5 * 4;
                        int offset2 = (i - 1) * 5 * 4;
                        vertices[5 * 2 + offset] = vertices[5 * 2 + offset2];
                        vertices[5 * 2 + 1 + offset] = vertices[5 * 2 + 1 + offset2];
                        vertices[5 * 2 + 2 + offset] = vertices[5 * 2 + 2 + offset2];

                        vertices[5 * 3 + offset] = vertices[5 * 3 + offset2];
                        vertices[5 * 3 + 1 + offset] = vertices[5 * 3 + 1 + offset2];
                        vertices[5 * 3 + 2 + offset] = vertices[5 * 3 + 2 + offset2];

                        vertices[5 * 4 + offset] = vertices[5 * 4 + offset2];
                        vertices[5 * 4 + 1 + offset] = vertices[5 * 4 + 1 + offset2];
                        vertices[5 * 4 + 2 + offset] = vertices[5 * 4 + 2 + offset2];

                        vertices[5 * 5 + offset] = vertices[5 * 5 + offset2];
                        vertices[5 * 5 + 1 + offset] = vertices[5 * 5 + 1 + offset2];
                        vertices[5 * 5 + 2 + offset] = vertices[5 * 5 + 2 + offset2];
                    }
                }
            }
        }
        size -= removeCount;

        AffineMatrix mat = transform.worldMatrix;
        float cx = mat.m02;
        float cy = mat.m12;

        boolean addNew = false;
        if (size < capacity) {
            if (size > 0) {
                // A new point must be at least minDist from the last point. Its squared distance
                // from the point before that must be at least 2 * minDistSq, which is about 1.41
                // times minDist.
                boolean a = points[size - 1].dst2(cx, cy) < minDistSq;
                boolean b = size == 1 ? false : points[size - 2].dst2(cx, cy) < (minDistSq * 2);
                addNew = !a && !b;
            } else
                addNew = true;
        }
        if (addNew) {
            points[size].set(cx, cy);
            ages[size] = 1;
            // The first point gets no geometry, and the second builds both ends using each other
            // for direction. Later points build only their own pair, leaving the previous point's
            // vertices as they were computed when it was the end.
            if (size > 0) {
                if (size > 1)
                    buildStrip(points, width, vertices, size, 1, screen.renderer.projection);
                else
                    buildStrip(points, width, vertices, 0, 2, screen.renderer.projection);
            }
            size++;
        }
    }

    @Override
    public void onRender(ShaderBatch helper) {
        if (size <= 1)
            return;

        float[] vertices = this.vertices;
        for (int i = 0; i < size; i++) {
            // Alpha follows the point's age and the element alpha. Age 0.5 with alpha 1 gives 127,
            // or 0x7F000000, which the mask turns into 0x7E000000 in the same way as for the
            // packed colors above.
            int n = (int) (255 * ages[i] * alpha);
            int alpha = (n << 24) & 0xFEFFFFFF;
            int rgb = cachedColor & 0x00FFFFFF;
            float color = Float.intBitsToFloat(alpha | rgb);
            if (i == 0) {
                vertices[2] = color;
                vertices[7] = color;
            } else {
                int offset = (i - 1) * 5 * 4;
                vertices[2 + offset + 2 * 5] = color;
                vertices[2 + offset + 3 * 5] = color;
                vertices[2 + offset + 4 * 5] = color;
                vertices[2 + offset + 5 * 5] = color;
            }
        }

        // texture coordinates only depend on the number of points
        if (lastCount != size) {
            lastCount = size;

            SpriteRegion region = this.region;
            // dx is the region's extent along the ribbon, which is the v range unless the region
            // is rotated. Point i gets the start plus dx * i / size, so a 0 to 1 range with 4
            // points gives 0, 0.25, 0.5 and 0.75.
            float dx = (region.rotated ? region.uEnd : region.vEnd) - (region.rotated ? region.uStart : region.vStart);
            float dp = dx / size;

            // Across the ribbon, the minus-side vertices take uStart and the plus side takes uEnd;
            // the rotated branch uses vEnd and vStart instead.
            if (region.rotated) {
                vertices[3] = region.uStart;
                vertices[4] = region.vEnd;
                vertices[5 + 3] = region.uStart;
                vertices[5 + 4] = region.vStart;
            } else {
                vertices[3] = region.uStart;
                vertices[4] = region.vStart;
                vertices[5 + 3] = region.uEnd;
                vertices[5 + 4] = region.vStart;
            }

            for (int i = 1; i < size; i++) {
                int offset = (i - 1) * 5 * 4;
                if (region.rotated) {
                    vertices[offset + 5 * 3 + 3] = region.uStart + (dp * i);
                    vertices[offset + 5 * 3 + 4] = region.vEnd;

                    vertices[offset + 5 * 4 + 3] = region.uStart + (dp * i);
                    vertices[offset + 5 * 4 + 4] = region.vEnd;

                    vertices[offset + 5 * 2 + 3] = region.uStart + (dp * i);
                    vertices[offset + 5 * 2 + 4] = region.vStart;

                    vertices[offset + 5 * 5 + 3] = region.uStart + (dp * i);
                    vertices[offset + 5 * 5 + 4] = region.vStart;
                } else {
                    vertices[offset + 5 * 3 + 3] = region.uStart;
                    vertices[offset + 5 * 3 + 4] = region.vStart + (dp * i);
                    vertices[offset + 5 * 4 + 4] = region.vStart + (dp * i);
                    vertices[offset + 5 * 4 + 3] = region.uStart;

                    vertices[offset + 5 * 2 + 3] = region.uEnd;
                    vertices[offset + 5 * 2 + 4] = region.vStart + (dp * i);
                    vertices[offset + 5 * 5 + 4] = region.vStart + (dp * i);
                    vertices[offset + 5 * 5 + 3] = region.uEnd;
                }
            }
        }
        helper.setRenderer(helper.currentBatch);
        // Draws 20 floats per quad, one quad between each pair of neighbouring points.
        helper.currentBatch.draw(region.texture, null, srcBlend, dstBlend, vertices, 5 * 4 * (size - 1));
    }

    @Override
    public void setBlendMode(BlendMode blendMode) {
        srcBlend = blendMode.source;
        dstBlend = blendMode.dest;
    }
}
