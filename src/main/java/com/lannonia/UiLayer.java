package com.lannonia;

/**
 * Declares a load and dispose pair for UI layers.
 */
public interface UiLayer {

    void load();

    void dispose();
}
