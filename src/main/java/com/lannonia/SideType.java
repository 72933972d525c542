package com.lannonia;

/** Relation sides (this edge to the target edge); UI packages store the ordinal. */
enum SideType {
    /**
     * Stored ordinals map to these constants, so existing ones must not be reordered.
     */
    left_left, left_center, left_right, center_center, right_left, right_center, right_right,
    top_top, top_middle, top_bottom, middle_middle, bottom_top, bottom_middle, bottom_bottom,
    width_width, height_height,
    leftext_left, leftext_right, rightext_left, rightext_right, topext_top, topext_bottom, bottomext_top, bottomext_bottom,
    size
}
