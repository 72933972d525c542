package com.lannonia;

/** Scroll directions; UI packages store the ordinal. */
public enum ScrollType {
    /**
     * Stored ordinals index these constants, so they must not be reordered or inserted.
     */
    Horizontal, Vertical, Both
}
