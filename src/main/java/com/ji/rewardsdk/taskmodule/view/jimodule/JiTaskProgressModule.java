/*
 * Shows daily progress in a TaskDailyLineProgress and sets it to the task manager's remaining
 * count when the view attaches and on each onRefresh. Box clicks are forwarded to the task
 * manager.
 */
package com.ji.rewardsdk.taskmodule.view.jimodule;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.taskmodule.bean.LevelTask;
import com.ji.rewardsdk.taskmodule.view.widget.TaskDailyLineProgress;

import unnamed.AdManager;
import unnamed.ProgressListener;

public class JiTaskProgressModule extends LinearLayout implements ProgressListener, TaskDailyLineProgress.OnDailyBoxClickListener {

    private TaskDailyLineProgress progressView;

    /**
     * Only constructors taking an AttributeSet exist, so the module is inflated from XML or built
     * with attrs passed in.
     */
    public JiTaskProgressModule(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JiTaskProgressModule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ji_daily_progress_container, this, true);
        progressView = findViewById(R.id.task_daily_progress);
        progressView.setOnClickDailyBoxListener(this);
    }

    public void refresh() {
        // post defers the update to the view's message queue, so it runs on the UI thread
        // whichever thread calls refresh.
        post(new Runnable() {
            @Override
            public void run() {
                if (progressView != null) {
                    progressView.setProgress(unnamed.AdManager.getTaskManager().getRemainingCount());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onBoxClick(LevelTask levelTask) {
        // A click on a box with no task is ignored. Otherwise the context must be an Activity for
        // the cast to succeed.
        if (levelTask == null) {
            return;
        }

        unnamed.AdManager.getTaskManager().handleTaskClick(levelTask, (Activity) getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }
}
