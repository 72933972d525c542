package com.lannonia;

/**
 * Kinds of package items; UI packages store the ordinal, in this order.
 */
enum PackageItemType {
    /**
     * PackageWriter writes these ordinals too, so both sides rely on this order.
     */
    Image, MovieClip, Sound, Component, Atlas, Font, Swf, Misc, Unknown, Spine, DragonBones
}
