package com.lannonia;

/**
 * Sets the text per state. States without a value keep the default text, or the child's text
 * when no default is given.
 */
class TextTransition extends Transition {
    String[] texts;

    TextTransition(ButtonData v, UiElement child) {
        super(v);
        texts = new String[count];
        // The fallback text is taken from the child once, at construction.
        String srcText = v.defaultValue != null ? ((ButtonData.TextValue) v.defaultValue).text : child.getText();
        for (int i = 0; i < texts.length; i++) {
            texts[i] = srcText;
        }
        for (int i = 0; i < v.frameIndexes.length; i++) {
            int targetIndex = v.frameIndexes[i];
            // Index -1 marks a value without a state; indexes at or past count are ignored.
            if (targetIndex < texts.length && targetIndex != -1) {
                texts[targetIndex] = ((ButtonData.TextValue) v.entries[i]).text;
            }
        }
    }

    @Override
    void applyFrame(UiElement ui, UiElement child, int i, boolean instant) {
        // i must be below count; the text is set on ui, not child.
        ui.setText(texts[i]);
    }
}
