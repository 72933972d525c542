package com.ji.rewardsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Base text view of the reward SDK's labels.
 */
public class StrokeTextView extends AppCompatTextView {

    /**
     * Only the three-argument constructor is declared, so callers pass the default style attribute
     * themselves.
     */
    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
