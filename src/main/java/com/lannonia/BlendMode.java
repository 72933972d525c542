/*
 * Pairs each blend mode with the GL source and destination factors a renderer passes to
 * glBlendFunc.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.GL20;

/**
 * Blend modes with their GL source and destination factors; UI packages store the ordinal.
 */
public enum BlendMode {
    /**
     * Standard alpha blending: colour = src·α + dst·(1−α).
     */
    Normal(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
    /**
     * The source replaces the destination outright, and so does Off.
     */
    None(GL20.GL_ONE, GL20.GL_ZERO),
    Add(GL20.GL_SRC_ALPHA, GL20.GL_ONE),
    Multiply(GL20.GL_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA),
    Screen(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_COLOR),
    Erase(GL20.GL_ZERO, GL20.GL_ONE_MINUS_SRC_ALPHA),
    Mask(GL20.GL_ZERO, GL20.GL_SRC_ALPHA),
    /**
     * Draws only where the destination is still transparent, so the source appears beneath it.
     */
    Below(GL20.GL_ONE_MINUS_DST_ALPHA, GL20.GL_DST_ALPHA),
    Off(GL20.GL_ONE, GL20.GL_ZERO);

    public final int source;
    public final int dest;

    BlendMode(int source, int dest) {
        this.source = source;
        this.dest = dest;
    }
}
