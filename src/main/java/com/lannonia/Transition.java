package com.lannonia;

/**
 * Base for per-frame appliers, holding the start index and frame count from ButtonData; all three
 * hooks do nothing unless a subclass overrides them.
 */
class Transition {
    final int startIndex;
    final int count;

    Transition(ButtonData v) {
        startIndex = v.startIndex;
        count = v.count;
    }
    void applyTransform(ChildTween tw){

    }
    void applyFrame(UiElement ui, UiElement child, int i, boolean instant) {

    }
    void onEvent(Event event) {

    }
}
