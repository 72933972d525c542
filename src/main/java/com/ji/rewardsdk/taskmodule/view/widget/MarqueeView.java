package com.ji.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * One line of notices that scrolls by, one after another.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
    }

    public void setContent(List<String> notices) {
        // Eight spaces keep neighbouring notices apart on the one line.
        setText(TextUtils.join("        ", notices));
        // A marquee scrolls only while its view is selected.
        setSelected(true);
    }
}
