/*
 * Timeline action that sets the target's visibility from a VisibleValue, either at the end or when
 * progress reaches exactly 1.
 */
package com.lannonia;

class VisibleAction extends TransitionAction {
  VisibleValue visible;

  @Override
  void setStartEndValues(Object start, Object end) {}

  @Override
  void setEndValue(Object value) {
    visible = (VisibleValue) value;
  }

  @Override
  void applyStart(UiElement target) {}

  @Override
  void applyEnd(UiElement target) {
    // A missing value leaves the visibility unchanged.
    if (visible == null) return;
    target.setVisible(visible.value);
  }

  @Override
  void applyProgress(UiElement target, float progress) {
    if (progress == 1f && visible != null) {
      target.setVisible(visible.value);
    }
  }
}
