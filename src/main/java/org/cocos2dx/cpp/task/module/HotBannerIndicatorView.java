/*
 * A single carousel indicator dot. It inflates ji_hot_banner_indicator, sets wrap-content params
 * with a 5 dp left margin to space it from the previous dot, and starts inactive. showActive and
 * showInactive switch the background between drawables an and ao.
 */
package org.cocos2dx.cpp.task.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.idle.lucky.cat.tycoon.R;
import com.calrero.fwk.utils.MidpDisplayUtils;

public class HotBannerIndicatorView extends LinearLayout {

    public HotBannerIndicatorView(Context context) {
        this(context, null);
    }

    public void showActive() {
        setBackgroundResource(R.drawable.an);
    }

    public void showInactive() {
        setBackgroundResource(R.drawable.ao);
    }

    public HotBannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.ji_hot_banner_indicator, this);
        // JiHotBannerModule adds the dot with addView(view), which keeps these params, so the
        // margin holds in the indicator row.
        LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.leftMargin = MidpDisplayUtils.dpToPx(5.0f);
        setLayoutParams(lParams);
        showInactive();
    }
}
