package com.lannonia;

/** What a list does with content outside its bounds; UI packages store the ordinal. */
public enum OverflowType {
    /**
     * New values go at the end; PackageWriter writes these ordinals too.
     */
    Visible, Hidden, Scroll
}
