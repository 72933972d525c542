package com.lannonia;

/**
 * Sets the text of a child found by path: a text's text, a button's or label's title.
 */
public class TextBinder {
    /** Does nothing when the path finds no child. */
    public static void setText(String text, UiElement root, String... path) {
        UiElement child = root.getChildByPath(path);
        if (child != null) {
            // The text is always set through setTitle, whatever the child's kind.
            child.setTitle(text);
        }
    }
}
