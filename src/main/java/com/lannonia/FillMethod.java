package com.lannonia;

/** Image fill methods; UI packages store the ordinal. */
public enum FillMethod {
    /**
     * New values go at the end, so stored ordinals keep their meaning.
     */
    None, Horizontal, Vertical, Radial90, Radial180, Radial360
}
