/*
 * Callbacks for a touch point; tryPress's result decides whether a press is taken.
 */
package com.lannonia;

/**
 * 触摸事件的回调
 */
public interface TouchListener {
    void onDown(TouchPoint o);

    void onUp(TouchPoint o);

    void onDragged(TouchPoint o);

    boolean tryPress(TouchPoint o);
}
