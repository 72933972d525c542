/*
 * Builds a per-frame text table from a ButtonData and, on each frame, passes that frame's text to
 * the element through onTextChanged.
 */
package com.lannonia;

class TextChildApplier extends Transition {
    String[] texts;
    TextChildApplier(ButtonData v, UiElement child) {
        super(v);
        texts = new String[count];
        String srcText = child.getUrl();
        // Every frame starts with the default value's text if there is one, otherwise with the
        // child's URL; if both are null, unlisted frames stay null.
        if(v.defaultValue!=null){
            srcText = ((ButtonData.TextValue) v.defaultValue).text;
        }

        if (srcText != null) {
            for (int i = 0; i < texts.length; i++) {
                texts[i] = srcText;
            }
        }

        // entries[i] pairs with frameIndexes[i]; an index of -1 or one beyond count leaves that
        // frame at its default.
        if (v.entries != null) {
            for (int i = 0; i < v.frameIndexes.length; i++) {
                int targetIndex = v.frameIndexes[i];
                if (targetIndex < texts.length && targetIndex != -1) {
                    texts[targetIndex] = ((ButtonData.TextValue) v.entries[i]).text;
                }
            }
        }
    }

    @Override
    void applyFrame(UiElement ui, UiElement child, int i, boolean instant) {
        String text =  texts[i];
        ui.onTextChanged(text);
    }
}
