/*
 * Builds the x and y positions for a rectangle filled as a radial sweep around its centre, as up
 * to four quadrant quads. Both public methods clamp progress, turn the unfilled fraction into an
 * angle measured from the top-centre point (cx, t), and pick one of eight ranges by which
 * half-side the sweep edge crosses. In that range they write the quadrants still touched by the
 * fill with setQuadVertices. They then use setVertex to move one or two corners of the partly
 * filled quadrant onto the sweep edge, and return how many leading quads are valid.
 */
package com.lannonia;

public class ArcGeometry {
    public ArcGeometry() {
    }

    // Each quad takes 20 floats: four vertices of 5 floats each, with x and y first.
    private static void setQuadVertices(float[] vertices, int off, int quadIndex, float left, float top, float right, float bottom) {
        // The offset is counted in floats, so quad n starts 20n floats past off; only the first
        // two floats of each vertex are written, and the other three keep whatever the array
        // already held.
        int offset = off + quadIndex * 20;
        // Corners go in the order (left, top), (right, top), (right, bottom), (left, bottom);
        // vertexIndex 0 to 3 in setVertex refers to this same order.
        vertices[offset + 0] = left;
        vertices[offset + 1] = top;
        vertices[offset + 5] = right;
        vertices[offset + 6] = top;
        vertices[offset + 10] = right;
        vertices[offset + 11] = bottom;
        vertices[offset + 15] = left;
        vertices[offset + 16] = bottom;
    }

    /**
     * Moves one corner of a quad that is already written; it must run after setQuadVertices for
     * that quad, or the later call would overwrite the change.
     */
    private static void setVertex(float[] vertices, int off, int quadIndex, int vertexIndex, float x, float y) {
        int offset = off + quadIndex * 20 + vertexIndex * 5;
        vertices[offset + 0] = x;
        vertices[offset + 1] = y;
    }

    // Fills the quadrant quads covering the swept part of the rectangle and returns how many quads were written.
    public static int buildArcClockwise(float[] vertices, int vertexOffset, double left, double top, double right, double bottom, double progress) {
        // Four quads, 80 floats from vertexOffset, are written whenever angle is at most π/2, so
        // the array needs that much room; later branches lower the count as whole quadrants drop
        // out.
        int quadCount = 4;
        double centerX = (left + right) * 0.5;
        double centerY = (top + bottom) * 0.5;
        double width = Math.abs(right - left);
        double height = Math.abs(bottom - top);
        double halfHeight = height * 0.5;
        double halfWidth = width * 0.5;
        // Clamping keeps angle within 0 to 2π, so exactly one of the eight ranges below matches.
        if (progress > 1.0) {
            progress = 1.0;
        } else if (progress < 0.0) {
            progress = 0.0;
        }

        // angle is the unfilled part of the turn: progress 1 gives 0, where the first branch moves
        // corner (cx, t) onto itself and all four quads stay whole.
        double angle = (1.0 - progress) * 2.0 * Math.PI;
        // phi1 is the angle between the centre-to-(cx, t) line and the centre-to-corner line, so
        // the sweep edge reaches a corner at phi1, π/2 + phi2, π + phi1 and 3π/2 + phi2, and a
        // side's midpoint at each multiple of π/2; for a square both are π/4.
        double phi1 = Math.atan2(width, height);
        double phi2 = Math.PI / 2.0 - phi1;
        float cx = (float)centerX;
        float cy = (float)centerY;
        float l = (float)left;
        float t = (float)top;
        float r = (float)right;
        float b = (float)bottom;

        float offset;
        // Example with left 0, top 0, right 100, bottom 100 and progress 0.9: angle is 36°, below
        // phi1 = 45°, so offset = 50 − tan(36°)·50 ≈ 13.7, and the top-left quad becomes (0,0),
        // (13.7,0), (50,50), (0,50).
        if (angle <= phi1) {
            offset = (float)(centerX - Math.tan(angle) * halfHeight);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setQuadVertices(vertices, vertexOffset, 1, cx, cy, r, b);
            setQuadVertices(vertices, vertexOffset, 2, l, cy, cx, b);
            setQuadVertices(vertices, vertexOffset, 3, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 3, 1, offset, t);
        } else if (angle > phi1 && angle <= Math.PI / 2.0) {
            offset = (float)(centerY - Math.tan(Math.PI / 2.0 - angle) * halfWidth);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setQuadVertices(vertices, vertexOffset, 1, cx, cy, r, b);
            setQuadVertices(vertices, vertexOffset, 2, l, cy, cx, b);
            setQuadVertices(vertices, vertexOffset, 3, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 3, 1, l, offset);
            setVertex(vertices, vertexOffset, 3, 0, l, offset);
        } else if (angle > Math.PI / 2.0 && angle <= Math.PI / 2.0 + phi2) {
            offset = (float)(centerY + Math.tan(angle - Math.PI / 2.0) * halfWidth);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setQuadVertices(vertices, vertexOffset, 1, cx, cy, r, b);
            setQuadVertices(vertices, vertexOffset, 2, l, cy, cx, b);
            setVertex(vertices, vertexOffset, 2, 0, l, offset);
            quadCount = 3;
        } else if (angle > Math.PI / 2.0 + phi2 && angle <= Math.PI) {
            offset = (float)(centerX - Math.tan(Math.PI - angle) * halfHeight);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setQuadVertices(vertices, vertexOffset, 1, cx, cy, r, b);
            setQuadVertices(vertices, vertexOffset, 2, l, cy, cx, b);
            setVertex(vertices, vertexOffset, 2, 0, offset, b);
            setVertex(vertices, vertexOffset, 2, 3, offset, b);
            quadCount = 3;
        } else if (angle > Math.PI && angle <= Math.PI + phi1) {
            offset = (float)(centerX + Math.tan(angle - Math.PI) * halfHeight);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setQuadVertices(vertices, vertexOffset, 1, cx, cy, r, b);
            setVertex(vertices, vertexOffset, 1, 3, offset, b);
            quadCount = 2;
        } else if (angle > Math.PI + phi1 && angle <= Math.PI + Math.PI / 2.0) {
            offset = (float)(centerY + Math.tan(3.0 * Math.PI / 2.0 - angle) * halfWidth);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setQuadVertices(vertices, vertexOffset, 1, cx, cy, r, b);
            setVertex(vertices, vertexOffset, 1, 3, r, offset);
            setVertex(vertices, vertexOffset, 1, 2, r, offset);
            quadCount = 2;
        } else if (angle > Math.PI + Math.PI / 2.0 && angle <= Math.PI + Math.PI / 2.0 + phi2) {
            offset = (float)(centerY - Math.tan(angle - 3.0 * Math.PI / 2.0) * halfWidth);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setVertex(vertices, vertexOffset, 0, 2, r, offset);
            quadCount = 1;
        } else if (angle > Math.PI + Math.PI / 2.0 + phi2 && angle <= 2.0 * Math.PI) {
            offset = (float)(centerX + Math.tan(2.0 * Math.PI - angle) * halfHeight);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setVertex(vertices, vertexOffset, 0, 2, offset, t);
            setVertex(vertices, vertexOffset, 0, 1, offset, t);
            quadCount = 1;
        }

        // Only the first quadCount quads hold this call's geometry; quads beyond that are left as
        // they were.
        return quadCount;
    }

    // Same as buildArcClockwise, sweeping in the opposite direction.
    public static int buildArcCounter(float[] vertices, int vertexOffset, double left, double top, double right, double bottom, double progress) {
        // Quads here are packed from index 0 as top-right, bottom-right, bottom-left, top-left; as
        // the unfilled angle grows the first quadrant is dropped and the rest shift down, whereas
        // buildArcClockwise drops them from the end.
        int quadCount = 4;
        double centerX = (left + right) * 0.5;
        double centerY = (top + bottom) * 0.5;
        double width = Math.abs(right - left);
        double height = Math.abs(bottom - top);
        double halfHeight = height * 0.5;
        double halfWidth = width * 0.5;
        if (progress > 1.0) {
            progress = 1.0;
        } else if (progress < 0.0) {
            progress = 0.0;
        }

        double angle = (1.0 - progress) * 2.0 * Math.PI;
        double phi1 = Math.atan2(width, height);
        double phi2 = Math.PI / 2.0 - phi1;
        float cx = (float)centerX;
        float cy = (float)centerY;
        float l = (float)left;
        float t = (float)top;
        float r = (float)right;
        float b = (float)bottom;

        float offset;
        if (angle <= phi1) {
            // The cut corner moves right of (cx, t) instead of left: for the 100 by 100 square at
            // progress 0.9, offset is 50 + 36.3 = 86.3 on the top-right quad.
            offset = (float)(centerX + Math.tan(angle) * halfHeight);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setQuadVertices(vertices, vertexOffset, 1, cx, cy, r, b);
            setQuadVertices(vertices, vertexOffset, 2, l, cy, cx, b);
            setQuadVertices(vertices, vertexOffset, 3, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 0, 0, offset, t);
        } else if (angle > phi1 && angle <= Math.PI / 2.0) {
            offset = (float)(centerY - Math.tan(Math.PI / 2.0 - angle) * halfWidth);
            setQuadVertices(vertices, vertexOffset, 0, cx, t, r, cy);
            setQuadVertices(vertices, vertexOffset, 1, cx, cy, r, b);
            setQuadVertices(vertices, vertexOffset, 2, l, cy, cx, b);
            setQuadVertices(vertices, vertexOffset, 3, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 0, 0, r, offset);
            setVertex(vertices, vertexOffset, 0, 1, r, offset);
        } else if (angle > Math.PI / 2.0 && angle <= Math.PI / 2.0 + phi2) {
            offset = (float)(centerY + Math.tan(angle - Math.PI / 2.0) * halfWidth);
            setQuadVertices(vertices, vertexOffset, 0, cx, cy, r, b);
            setQuadVertices(vertices, vertexOffset, 1, l, cy, cx, b);
            setQuadVertices(vertices, vertexOffset, 2, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 0, 1, r, offset);
            quadCount = 3;
        } else if (angle > Math.PI / 2.0 + phi2 && angle <= Math.PI) {
            offset = (float)(centerX + Math.tan(Math.PI - angle) * halfHeight);
            setQuadVertices(vertices, vertexOffset, 0, cx, cy, r, b);
            setQuadVertices(vertices, vertexOffset, 1, l, cy, cx, b);
            setQuadVertices(vertices, vertexOffset, 2, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 0, 1, offset, b);
            setVertex(vertices, vertexOffset, 0, 2, offset, b);
            quadCount = 3;
        } else if (angle > Math.PI && angle <= Math.PI + phi1) {
            offset = (float)(centerX - Math.tan(angle - Math.PI) * halfHeight);
            setQuadVertices(vertices, vertexOffset, 0, l, cy, cx, b);
            setQuadVertices(vertices, vertexOffset, 1, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 0, 2, offset, b);
            quadCount = 2;
        } else if (angle > Math.PI + phi1 && angle <= Math.PI + Math.PI / 2.0) {
            offset = (float)(centerY + Math.tan(3.0 * Math.PI / 2.0 - angle) * halfWidth);
            setQuadVertices(vertices, vertexOffset, 0, l, cy, cx, b);
            setQuadVertices(vertices, vertexOffset, 1, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 0, 2, l, offset);
            setVertex(vertices, vertexOffset, 0, 3, l, offset);
            quadCount = 2;
        } else if (angle > Math.PI + Math.PI / 2.0 && angle <= Math.PI + Math.PI / 2.0 + phi2) {
            offset = (float)(centerY - Math.tan(angle - 3.0 * Math.PI / 2.0) * halfWidth);
            setQuadVertices(vertices, vertexOffset, 0, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 0, 3, l, offset);
            quadCount = 1;
        } else if (angle > Math.PI + Math.PI / 2.0 + phi2 && angle <= 2.0 * Math.PI) {
            offset = (float)(centerX - Math.tan(2.0 * Math.PI - angle) * halfHeight);
            setQuadVertices(vertices, vertexOffset, 0, l, t, cx, cy);
            setVertex(vertices, vertexOffset, 0, 3, offset, t);
            setVertex(vertices, vertexOffset, 0, 0, offset, t);
            quadCount = 1;
        }

        return quadCount;
    }
}
