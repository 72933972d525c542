package com.lannonia;

/**
 * The frames of a movie clip item. Each frame shows a sprite at a rectangle of the clip for delay
 * seconds; a looping clip waits repeatDelay seconds before starting again.
 */
class Frames {
    static class Frame {
        SpriteRegion region;
        float x, y, width, height;
        float delay;
    }

    Frame[] frames;
    boolean repeat;
    float repeatDelay;
}
