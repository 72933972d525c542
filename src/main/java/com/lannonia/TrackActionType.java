package com.lannonia;

/** Kinds of transition keyframes; UI packages store the ordinal. */
enum TrackActionType {
    /**
     * Add new kinds only at the end, because stored ordinals would otherwise point at other kinds.
     */
    XY, Size, Scale, Pivot, Alpha, Rotation, Color, Animation, Visible, Sound, Transition, Shake, ColorFilter, Skew, Text, Icon
}
