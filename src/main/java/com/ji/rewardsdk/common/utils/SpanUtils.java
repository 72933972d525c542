/*
 * Chainable builder of styled text: append records where the new text begins, and each style call
 * spans from there to the current end.
 */
package com.ji.rewardsdk.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text: each style call applies to the text appended just before it.
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start of the most recent append; before any append it is 0, so a style then spans nothing.
     */
    private int lastStart;

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // For example, after appending "ab" then "cd", lastStart is 2 and the colour covers 2–4,
        // only "cd".
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setFontSize(int px) {
        builder.setSpan(new AbsoluteSizeSpan(px), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence create() {
        // Returns the builder itself, so later appends also change the text already returned.
        return builder;
    }
}
