/*
 * A banner carousel block that inflates ji_hot_banner and finds the JViewFlipper and the indicator
 * row in it. It builds one indicator dot per flipper child and shows the first dot as active. The
 * module registers itself as the flipper's FlipListener, so each showNext or showPrevious leads to
 * updateIndicators, which lights only the dot whose index equals the displayed child. The
 * flipper's pages come from the layout, so the number of dots is fixed when the module is
 * constructed.
 */
package org.cocos2dx.cpp.task.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.idle.lucky.cat.tycoon.R;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class JiHotBannerModule extends LinearLayout implements JViewFlipper.FlipListener {
    private Context context;
    public JViewFlipper flipper;
    LinearLayout indicatorLayout;
    List<HotBannerIndicatorView> indicators;

    public JiHotBannerModule(Context context) {
        this(context, null);
    }

    private void createIndicators() {
        indicators = new ArrayList<>();
        // The child count is read once, so a page added to the flipper later gets no dot.
        for (int i = 0, count = flipper.getChildCount(); i < count; i++) {
            HotBannerIndicatorView indicator = new HotBannerIndicatorView(context);
            if (i == 0) {
                indicator.showActive();
            }
            indicators.add(indicator);
            indicatorLayout.addView(indicator);
        }
    }

    private void initView() {
        View.inflate(context, R.layout.ji_hot_banner, this);
        flipper = findViewById(R.id.ji_viewflipper);
        indicatorLayout = findViewById(R.id.ll_indicator);
        // Registered before the dots exist; a flip in between would find an empty row and change
        // nothing.
        flipper.setOnFlipListener(this);
        createIndicators();
    }

    private void updateIndicators(JViewFlipper flipper) {
        int current = flipper.getDisplayedChild();
        // Walks the row's children rather than the list, so the row must hold only indicator views
        // or the cast throws. For example, with current 2 of four dots, dot 2 turns active and
        // dots 0, 1 and 3 turn inactive.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            HotBannerIndicatorView indicator = (HotBannerIndicatorView) indicatorLayout.getChildAt(i);
            if (i == current) {
                indicator.showActive();
            } else {
                indicator.showInactive();
            }
        }
    }

    /**
     * The framework calls this only when the module itself is inflated from XML, not when it is
     * built with new.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        flipper.startFlipping();
    }

    public JiHotBannerModule(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public JiHotBannerModule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void onFlipPrevious(JViewFlipper flipper) {
        // The flipper has already moved when this runs, so the logged index is the new page.
        LogUtils.d("JViewFlipper", "showPrevious:" + flipper.getDisplayedChild());
        updateIndicators(flipper);

    }

    @Override
    public void onFlipNext(JViewFlipper flipper) {
        LogUtils.d("JViewFlipper", "onShowNext:" + flipper.getDisplayedChild());
        updateIndicators(flipper);
    }
}
