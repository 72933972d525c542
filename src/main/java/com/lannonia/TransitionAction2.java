/*
 * Timeline action that plays a named animation on the target's painter. It uses only the end
 * value, and its start hooks do nothing.
 */
package com.lannonia;

class TransitionAction2 extends TransitionAction {
  TransitionValue transition;

  @Override
  void setStartEndValues(Object start, Object end) {}

  @Override
  void setEndValue(Object value) {
    transition = (TransitionValue) value;
  }

  @Override
  void applyStart(UiElement target) {}

  @Override
  void applyEnd(UiElement target) {
    // Does nothing when there is no transition value or no painter.
    if (transition == null || target.painter == null) return;
    target.painter.playAnim(transition.name);
  }

  @Override
  void applyProgress(UiElement target, float progress) {
    // Only a progress of exactly 1 starts playback, so intermediate steps leave the painter alone.
    if (progress == 1 && transition != null) {
      var drawer = target.painter;
      if (drawer != null) {
        // A times of 0 plays the animation by name; any other count passes 0 and times to
        // playAnimFrom.
        if (transition.times == 0) {
          drawer.playAnim(transition.name);
        } else {
          drawer.playAnimFrom(transition.name, 0, transition.times);
        }
      }
    }
  }
}
