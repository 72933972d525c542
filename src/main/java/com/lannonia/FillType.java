package com.lannonia;

/** How a loader fits its content; UI packages store the ordinal. */
public enum FillType {
    /**
     * New values go at the end, so stored ordinals keep their meaning.
     */
    None, Scale, ScaleMatchHeight, ScaleMatchWidth, ScaleFree, ScaleNoBorder
}
