package com.build.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.ads.Style;
import com.facebook.ads.MediaView;

/**
 * The layout an ad is shown in. A native ad's parts are the child views tagged "title", "body",
 * "call_to_action", "media", "icon" and "ad_choices"; a banner is put straight into it.
 */
public class CombinationAdLayout extends FrameLayout {
    public TextView titleView;
    public TextView bodyView;
    public TextView callToActionView;
    public MediaView mediaView;
    public MediaView iconView;
    public ViewGroup adChoicesContainer;
    /**
     * Only Facebook ads carry an AdChoices mark.
     */
    public boolean showAdChoices;

    public CombinationAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewWithTag searches this view and its descendants. A missing tag leaves the field
        // null, and a view of another type throws ClassCastException here.
        titleView = findViewWithTag("title");
        bodyView = findViewWithTag("body");
        callToActionView = findViewWithTag("call_to_action");
        mediaView = findViewWithTag("media");
        iconView = findViewWithTag("icon");
        adChoicesContainer = findViewWithTag("ad_choices");
    }

    public void setAdType(Style style) {
        // A null style counts as not Facebook.
        showAdChoices = style != null && style.isFbAd();
    }

    /**
     * Takes away the previous ad's AdChoices mark before a native ad is bound.
     */
    public void prepare() {
        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();
        }
    }

    public void reset() {
        setVisibility(VISIBLE);
    }

    public void updateLayout() {
        requestLayout();
    }

    /**
     * startCheck only shows the layout and never hides it.
     */
    public void startCheck() {
        show();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        // GONE also frees the space the layout took in its parent.
        setVisibility(GONE);
    }

    public void release() {
        // This removes the tagged part views too, but the fields still point at the removed views.
        removeAllViews();
    }
}
