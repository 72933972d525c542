package com.lannonia;

/** Vertical alignment; UI packages store the ordinal. */
public enum VertAlignType {
    /**
     * Keep this order: stored ordinals 0, 1 and 2 mean Top, Middle and Bottom.
     */
    Top, Middle, Bottom
}
