/*
 * Tracks one pointer's position, per-move deltas, click, drag and move counts, and gesture flags.
 * It also holds the element the pointer targets and a listener that is told when a press ends.
 */
package com.lannonia;

public class TouchPoint {
    public int groupId;
    int viewOrder;
    public UiElement target = null;
    public int clickCount = 0;
    public int dragCount = 0;
    public int moveCount = 0;

    public float x = 0.0f;
    public float y = 0.0f;
    public float deltaX = 0.0f;
    public float deltaY = 0.0f;

    public int pointId = 0;
    public boolean enabled = true;
    public boolean captured = true;
    public boolean pressed = false;
    public boolean moved = false;
    public boolean clicked = false;
    public boolean doubleClicked = false;
    public boolean longPressed = false;
    public boolean dragging = false;
    public boolean swiped = false;
    public boolean tracking = false;
    TouchListener listener = null;

    public TouchPoint() {
    }

    /**
     * Only a real change does anything. Disabling a pressed point clears pressed and then calls
     * listener.onDown, as release does.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (!this.enabled && pressed) {
                pressed = false;
                if (listener != null)
                    listener.onDown(this);
            }
        }
    }

    @Override
    public String toString() {
        return "pointId=" + pointId + ", x=" + x + ", y=" + y + ", deltaX=" + deltaX + ", deltaY=" + deltaY;
    }

    /**
     * Does nothing unless pressed, so repeated calls notify the listener at most once per press.
     */
    public void release() {
        if (pressed) {
            pressed = false;
            if (listener != null)
                listener.onDown(this);
        }
    }
}
