/*
 * Shows the interval tasks in a non-scrolling RecyclerView and keeps their countdowns current. The
 * task list is fetched from the task manager at build time and in refreshTasks, and the same list
 * drives both the adapter and the per-tick scan. While the window has focus, the module is
 * registered with TickManager. On each onTick it posts an update for every visible unfinished task
 * that has a reward interval: the update shows the remaining time on the standby button, or
 * reloads the whole list once the time reaches zero. Task clicks are tagged with the task id and
 * handed to the task manager.
 */
package com.ji.rewardsdk.taskmodule.view.jimodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.adapter.RecyclerViewHolder;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.statics.EventConfigs;
import com.ji.rewardsdk.taskmodule.adapter.TaskAdapter;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;

import java.util.List;

import unnamed.AdManager;
import unnamed.AdSlotConfig;
import unnamed.TickManager;

public class JiTaskListModule extends LinearLayout implements TaskAdapter.TaskClickListener, TickManager.TickListener {

    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TaskAdapter taskAdapter;
    /**
     * The list last handed to the adapter. onTick assumes its indices match adapter positions.
     */
    private List<IntervalTask> tasks;

    public JiTaskListModule(Context context) {
        this(context, null);
    }

    public JiTaskListModule(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public JiTaskListModule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ji_task_list, this, true);
        recyclerView = findViewById(R.id.rv_task);
        initRecyclerView();
    }

    private void initRecyclerView() {
        tasks = unnamed.AdManager.getTaskManager().getIntervalTasks();
        taskAdapter = new TaskAdapter(context, tasks);
        taskAdapter.setOnClickTaskListener(this);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Auto-measure with nested scrolling turned off lets the list take its full content height
        // and leaves scrolling to the page's outer ScrollView.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(taskAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void refreshTasks() {
        tasks = unnamed.AdManager.getTaskManager().getIntervalTasks();
        // Replaces the list held here and passes it to the adapter, so onTick and the adapter stay
        // on the same data.
        taskAdapter.notify(tasks);
    }

    @Override
    public void onTaskClick(int position, IntervalTask task) {
        // The event value is the task id. The context must be an Activity for the cast to succeed.
        AdSlotConfig eventConfig = EventConfigs.keyConfigSix;
        eventConfig.setValue(task.getTaskId());
        unnamed.AdManager.getTaskManager().handleTaskClickWithCallback(task, (Activity) getContext(), eventConfig);
    }

    @Override
    public void onTick() {
        // Any exception raised during the scan is caught and dropped, so later ticks still run.
        try {
            if (layoutManager != null) {
                // Positions are read once per tick. Updates are posted only for rows inside this
                // range, because off-screen rows have no view holder to change.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                if (tasks != null) {
                    for (int i  = 0; i < tasks.size(); i++) {
                        IntervalTask task = tasks.get(i);
                        // Captured as final so the posted runnable uses the value from this tick.
                        final long remainingSeconds = task.getRemainingSeconds();

                        // A negative remaining time, a done task or a task without a reward
                        // interval is skipped, so its row keeps whatever the adapter bound.
                        if (remainingSeconds >= 0 && !task.isDone() && task.hasRewardInterval()) {
                            if (i >= firstVisiblePosition && i <= lastVisiblePosition) {
                                final int position = i;
                                // Posted to the RecyclerView's queue, so the holder is looked up
                                // later on the UI thread. The holder may be gone by then, which is
                                // why it is checked for null.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        RecyclerViewHolder holder = (RecyclerViewHolder)
                                                recyclerView.findViewHolderForAdapterPosition(position);
                                        if (holder != null) {
                                            Button btnTask = (Button) holder.findViewById(R.id.btn_task);
                                            Button btnStandby = (Button) holder.findViewById(R.id.btn_standby);
                                            // Show the countdown while waiting, reload once it has run out
                                            if (remainingSeconds > 0) {
                                                btnStandby.setVisibility(VISIBLE);
                                                btnStandby.setText(CommonUtils.formatDuration(remainingSeconds));
                                                btnTask.clearAnimation();
                                                btnTask.setVisibility(GONE);
                                            } else {
                                                // At exactly 0 seconds the list is reloaded. If two
                                                // visible tasks reach 0 in the same tick, the list
                                                // is reloaded twice.
                                                refreshTasks();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Ticks arrive only while the window has focus. Losing focus unregisters the module,
            // so the countdowns stop changing until focus returns.
            TickManager.getInstance().onItemAdded(this);
        } else {
            TickManager.getInstance().onItemRemoved(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the window already has focus when the view attaches, no focus change will follow, so
        // registration happens here instead.
        if (hasWindowFocus()) {
            TickManager.getInstance().onItemAdded(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super, so TickManager stops calling a module that is leaving the
        // window.
        TickManager.getInstance().onItemRemoved(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

}
