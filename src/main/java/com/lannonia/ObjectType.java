package com.lannonia;

/**
 * Kinds of package objects; UI packages store the ordinal, in this order.
 */
public enum ObjectType {
    /**
     * PackageWriter writes these ordinals too, so both sides rely on this order.
     */
    Image, MovieClip, Swf, Graph, Loader, Group, Text, RichText, InputText, Component, List, Label, Button, ComboBox,
    ProgressBar, Slider, ScrollBar, Tree, Loader3D
}
