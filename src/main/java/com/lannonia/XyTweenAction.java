/*
 * Timeline action that interpolates the target's scale linearly between two Vec2 values. When an
 * override value is set, it skips the interpolation and jumps to that value at the end.
 */
package com.lannonia;

class XyTweenAction extends TransitionAction {
  Vec2 startValue;

  Vec2 endValue;

  Vec2 overrideValue;

  @Override
  void setStartEndValues(Object start, Object end) {
    startValue = (Vec2) start;
    endValue = (Vec2) end;
  }

  @Override
  void applyStart(UiElement target) {
    if (overrideValue == null) {
      target.setScale(startValue.offsetX, startValue.offsetY);
    }
  }

  @Override
  void setEndValue(Object value) {
    // When set, this value takes precedence over the start and end values in all three apply
    // methods.
    overrideValue = (Vec2) value;
  }

  @Override
  void applyEnd(UiElement target) {
    if (overrideValue != null) {
      target.setScale(overrideValue.offsetX, overrideValue.offsetY);
    } else {
      target.setScale(startValue.offsetX, startValue.offsetY);
    }
  }

  @Override
  void applyProgress(UiElement target, float progress) {
    if (overrideValue == null) {
      // For example, a start of 1 and an end of 2 at progress 0.25 give a scale of 1.25.
      float x = startValue.offsetX + (endValue.offsetX - startValue.offsetX) * progress;
      float y = startValue.offsetY + (endValue.offsetY - startValue.offsetY) * progress;
      target.setScale(x, y);
    } else {
      // With an override, only a progress of exactly 1 changes the scale.
      if (progress == 1) {
        target.setScale(overrideValue.offsetX, overrideValue.offsetY);
      }
    }
  }
}
