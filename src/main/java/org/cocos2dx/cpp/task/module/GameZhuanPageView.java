/*
 * A vertical page that inflates ji_task_page_view into itself and stacks a header module, a hot
 * banner carousel and an ad frame inside its inner container. The scroll view is given the
 * carousel's gesture detector, so horizontal flings made inside the scroll view still reach the
 * carousel. A native ad is shown into the ad frame using the task manager's pending count.
 */
package org.cocos2dx.cpp.task.module;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idle.lucky.cat.tycoon.R;
import com.ji.rewardsdk.taskmodule.view.jimodule.JiHeaderModule;

import unnamed.AdManager;

public class GameZhuanPageView extends LinearLayout {
    private Context context;
    private JScrollView scrollView;
    private JiHeaderModule headerModule;
    private JiHotBannerModule hotBannerModule;
    private FrameLayout adContainer;
    protected LinearLayout container;

    public GameZhuanPageView(@NonNull Context context) {
        this(context, null);
    }

    private void initView() {
        View.inflate(context, R.layout.ji_task_page_view, this);
        scrollView = findViewById(R.id.scroll_task);
        container = findViewById(R.id.ji_container);

        setupModules();
    }

    /**
     * Appends to the container, so each further call adds another header, carousel and ad frame
     * under the first set.
     */
    public void setupModules() {
        headerModule = new JiHeaderModule(getContext());
        hotBannerModule = new JiHotBannerModule(getContext());

        // Inflating with a null root ignores the layout_ attributes on the ad layout's root; the
        // container then applies default params in addView.
        adContainer = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad, null, false);
        container.addView(headerModule);
        container.addView(hotBannerModule);
        container.addView(adContainer);
        // 滚动视图把触摸事件同时交给轮播图的手势检测器
        scrollView.setGestureDetector(hotBannerModule.flipper.gestureDetector);
        // The cast requires that the page was built with an Activity context; any other Context
        // throws ClassCastException here.
        AdManager.nativeAds().showNativeAd(AdManager.getTaskManager().getPendingCount(), (Activity) context, adContainer, null);
    }

    public GameZhuanPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GameZhuanPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
