/*
 * Reads a button's settings from a DataReader in a fixed field order. It keeps text, icon, sound,
 * flags, click mode, sorting order and an optional max value, and reads past the values it does
 * not keep.
 */
package com.lannonia;

class ButtonItem implements ObjectReader {
  @Override
  public void readFrom(DataReader stream, int startPos) {
    var objectType = ObjectType.Button;
    text = stream.readString();
    stream.readString();
    icon = stream.readString();
    stream.readString();
    hasSound = stream.readBool();
    // The extra color is present only when the flag is set, so it must be read here to keep the
    // later fields aligned.
    if (hasSound) {
      stream.readColor();
    }
    clickMode = stream.readInt();
    sortingOrder = stream.readShort();
    var str = stream.readString();
    // A null or empty string leaves maxValue at 0, and a non-numeric one makes parseInt throw
    // NumberFormatException.
    if (str != null && !str.isEmpty()) {
      maxValue = Integer.parseInt(str);
    }
    sound = stream.readString();
    hasSelectedIcon = stream.readBool();
    if (hasSelectedIcon) {
      stream.readFloat();
    }
    selected = stream.readBool();
  }

  String text;

  String icon;

  boolean hasSound;

  int clickMode;

  int sortingOrder;

  int maxValue;

  String sound;

  boolean hasSelectedIcon;

  boolean selected;
}
