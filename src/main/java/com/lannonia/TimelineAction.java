/*
 * Holds one timeline keyframe read from a stream: its action type, time, target id and label, plus
 * either a single value or a tween with start and end values. readFrom reads the fixed header,
 * then uses seek with startPos and a block index to reach the tween settings and the values.
 * createValue chooses the value reader from the action type.
 */
package com.lannonia;

import com.calrivio.tween.Easing;
import com.calrivio.tween.EaseType;

class TimelineAction {
  TrackActionType actionType;

  float time;

  int targetId;

  String label;

  float duration;

  /**
   * Equals time plus duration for a tweened action and time otherwise.
   */
  float endTime;

  TweenInfo tweenConfig;

  /**
   * Set only when there is no tween; a tweened action keeps its values in tweenConfig.
   */
  Object value;

  void readFrom(DataReader stream, int startPos) {
    // The byte indexes TrackActionType.values(), so the enum order must match the stored order.
    actionType = TrackActionType.values()[stream.readByte()];
    time = stream.readFloat();
    targetId = stream.readShort();
    label = stream.readString();
    var canTween = stream.readBool();
    if (canTween) {
      // Block 1 holds the tween settings, block 2 the start value or the single value, and block 3
      // the end value.
      stream.seek(startPos, 1);
      tweenConfig = new TweenInfo();
      duration = stream.readFloat();
      // One ease index selects both the EaseType and the Easing.EASES entry, so both tables must
      // share the same order.
      var easeIndex = stream.readByte();
      tweenConfig.easeType = EaseType.values()[easeIndex];
      tweenConfig.repeatCount = stream.readInt();
      tweenConfig.yoyo = stream.readBool();
      tweenConfig.label = stream.readString();
      tweenConfig.tweener = Easing.EASES[easeIndex];
      // A tween at time 1.5 with a duration of 0.5 ends at 2.0.
      endTime = time + duration;
      stream.seek(startPos, 2);
      tweenConfig.startValue = createValue(actionType, stream);
      stream.seek(startPos, 3);
      tweenConfig.endValue = createValue(actionType, stream);
    } else {
      endTime = time;
      stream.seek(startPos, 2);
      value = createValue(actionType, stream);
    }
  }

  /**
   * Builds a new value object that reads its own fields from the stream; Icon and Text both use
   * IconData, and a type without a case returns null.
   */
  static Object createValue(TrackActionType actionType, DataReader stream) {
    switch (actionType) {
      case Alpha:
        return new ScaleHolder(stream);
      case Animation:
        return new ContextInitializer(stream);
      case Color:
        return new ColorSource(stream);
      case ColorFilter:
        return new ReservedHeader(stream);
      case Icon:
        return new IconData(stream);
      case Pivot:
        return new ReadSkipper(stream);
      case Rotation:
        return new FloatHolder(stream);
      case Scale:
        return new SizeReader(stream);
      case Shake:
        return new Point2D(stream);
      case Size:
        return new AxisFlags(stream);
      case Skew:
        return new Vec2(stream);
      case Sound:
        return new HeaderReader(stream);
      case Text:
        return new IconData(stream);
      case Transition:
        return new TransitionValue(stream);
      case Visible:
        return new VisibleValue(stream);
      case XY:
        return new PositionValue(stream);
    }
    return null;
  }
}
