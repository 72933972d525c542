package com.lannonia;

/** What a progress bar title shows; UI packages store the ordinal. */
public enum ProgressTitleType {
    /**
     * Stored ordinals index these constants, so they must not be reordered or inserted.
     */
    Percent, ValueAndMax, Value, Max
}
