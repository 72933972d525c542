package com.lannonia;

/**
 * Keyframe value that plays another transition of the target: its name and how many times
 * (0 plays it with no repeat count).
 */
class TransitionValue {
    String name;
    int times;

    /**
     * Reads the name first, then the count, in the order the package data holds them.
     */
    TransitionValue(DataReader reader) {
        name = reader.readString();
        times = reader.readInt();
    }
}
