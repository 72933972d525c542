package com.lannonia;

/** Image flipping; UI packages store the ordinal. */
public enum FlipType {
    /**
     * New values go at the end, so stored ordinals keep their meaning.
     */
    None, Horizontal, Vertical, Both
}
