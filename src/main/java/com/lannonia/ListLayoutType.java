package com.lannonia;

/** List layouts; UI packages store the ordinal. */
public enum ListLayoutType {
    /**
     * New values go at the end; PackageWriter writes these ordinals too.
     */
    SingleColumn, SingleRow, FlowHorizontal, FlowVertical, Pagination
}
