package com.lannonia;

/** Horizontal alignment; UI packages store the ordinal. */
public enum AlignType {
    /**
     * The ordinal is stored, so new values go at the end and existing ones never move.
     */
    Left, Center, Right
}
