package com.lannonia;

import com.calrivio.tween.EaseType;

/**
 * One gear of a child: for each page of one of its parent's controllers (startIndex, with count
 * pages) a value to apply. The record holds the gear type byte, the controller index, the pages
 * that have values (by name, resolved to frameIndexes once the controllers are known) with their
 * values (none for Display, whose listed pages show the child), an optional default value and an
 * optional tween.
 */
class ButtonData {
    /**
     * The order matches the gear type byte, and reordering misreads stored data.
     */
    enum Type {
        Display, XY, Size, Look, Color, Animation, Text, Icon
    }

    static class PointValue {
        float x, y;
    }

    static class State {
        float alpha = 1;
        float rotation;
        boolean grayed;
        boolean gearsEnabled = true;
    }

    static class TextValue {
        String text;
    }

    static class TweenInfo {
        EaseType easeType;
        float duration;
        float delay;
    }

    Type type;
    int startIndex;
    int count;
    String[] labels;
    int[] frameIndexes;
    Object[] entries;
    Object defaultValue;
    TweenInfo tweenInfo;

    void read(DataReader reader, int unused) {
        // A byte outside the enum throws ArrayIndexOutOfBoundsException.
        type = Type.values()[reader.readByte()];
        startIndex = reader.readShort();
        int n = reader.readShort();
        labels = new String[n];
        // frameIndexes stay 0 until the labels are resolved against the controllers.
        frameIndexes = new int[n];
        entries = new Object[n];
        for (int i = 0; i < n; i++) {
            labels[i] = reader.readString();
            // Display reads only a label, so its entries stay null. Each read must match the
            // record's order.
            if (type != Type.Display) entries[i] = readValue(reader);
        }
        // Flags come before the optional default and tween; skipping any read shifts every later
        // field.
        if (reader.readBool()) defaultValue = readValue(reader);
        if (reader.readBool()) {
            tweenInfo = new TweenInfo();
            tweenInfo.easeType = EaseType.values()[reader.readByte()];
            tweenInfo.duration = reader.readFloat();
            tweenInfo.delay = reader.readFloat();
        }
    }

    private Object readValue(DataReader reader) {
        switch (type) {
            case XY:
            case Size: {
                PointValue v = new PointValue();
                // The values are stored as ints and held as floats.
                v.x = reader.readInt();
                v.y = reader.readInt();
                return v;
            }
            case Look: {
                State s = new State();
                // The record order is alpha, rotation, grayed, gearsEnabled.
                s.alpha = reader.readFloat();
                s.rotation = reader.readFloat();
                s.grayed = reader.readBool();
                s.gearsEnabled = reader.readBool();
                return s;
            }
            case Color:
                return reader.readColor();
            case Animation:
                return reader.readInt();
            // Text and Icon read a string here, and so does a flagged default value of Display.
            default: {
                TextValue t = new TextValue();
                t.text = reader.readString();
                return t;
            }
        }
    }
}
