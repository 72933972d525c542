/*
 * Hosts the reward task page: it inflates a scroll view whose container stacks a header, a sign-in
 * row, a luck-coin module and an interval task list, and it reloads the refreshable ones when the
 * window regains focus or a permission result arrives. While attached, it is registered with the
 * task manager as a blocker. Through handleTaskAction it takes over two task types: the game-link
 * share, which is started with the activity from setActivity and confirmed later in
 * onActivityResult, and the calendar reminder. The host activity must forward its permission and
 * activity results to this view for those flows to finish.
 */
package com.ji.rewardsdk.taskmodule.view.jimodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;
import com.ji.rewardsdk.taskmodule.bean.Task;

import unnamed.AdManager;
import unnamed.TaskActionHandler;
import unnamed.CalendarPermissionUtils;

public class JiPageView extends FrameLayout implements TaskActionHandler {
    protected ScrollView scrollView;
    /**
     * Time in milliseconds when the last share was launched. It is 0 until the first share, so
     * before any share a result with the share request code always passes the elapsed-time test.
     */
    private long lastShareTime;
    protected LinearLayout container;
    private JiHeaderModule headerModule;
    private JiSignModule signModule;
    private JiLuckCoinContainerModule luckCoinContainerModule;
    private JiTaskListModule taskListModule;
    private Activity activity;
    public JiPageView(@NonNull Context context) {
        this(context, null);
    }

    public JiPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JiPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so the findViewById calls that follow resolve against
        // the page layout.
        LayoutInflater.from(getContext()).inflate(R.layout.ji_task_page_view, this, true);
        scrollView = findViewById(R.id.scroll_task);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        if (CommonUtils.isAbTestEnabled()) {
            // Test button that adds coins
            View btnAddCoin = findViewById(R.id.btn_add_coin);
            btnAddCoin.setVisibility(VISIBLE);
            btnAddCoin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.getCoinManager().addCoins(50000L, "task_test", 0, 1);
                }
            });
        }
        // Modules are built last because they need the container from the inflated layout.
        initModules();
    }
    
    /**
     * Reloads three of the four modules. It runs on every focus gain and after permission results,
     * so each module's refresh must tolerate repeated calls.
     */
    public void refresh() {
        headerModule.refresh();
        signModule.refresh();
        taskListModule.refreshTasks();
    }

    public void scrollToSignModule() {
        // Delayed 50 ms to give pending layout a chance to run. signModule.getTop() is its offset
        // inside the container and stays 0 until the view has been laid out.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, signModule.getTop());
            }
        }, 50);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeBlocker on detach, so the task manager holds this view only while it
        // is attached.
        unnamed.AdManager.getTaskManager().addBlocker(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unnamed.AdManager.getTaskManager().removeBlocker(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus returns when a dialog or an activity in front closes, for example after a share or
        // a permission prompt, so task state is reloaded at that moment.
        if (hasWindowFocus) {
            refresh();
        }
    }

    /**
     * Must be called before any share or calendar task is handled, because both use this activity.
     * It also binds the activity through the ad manager's binder together with the AdManager
     * context.
     */
    public void setActivity(Activity mActivity) {
        activity = mActivity;
        bindActivity(activity);
    }

    private void bindActivity(Activity activity) {
        unnamed.AdManager.getActivityBinder().bindActivity(unnamed.AdManager.getContext(), activity);
    }

    /**
     * Public, but meant to run once from initView. A second call would add a second set of modules
     * to the container and replace the module fields.
     */
    public void initModules() {
        headerModule = new JiHeaderModule(getContext());
        signModule = new JiSignModule(getContext());
        luckCoinContainerModule = new JiLuckCoinContainerModule(getContext());
        taskListModule = new JiTaskListModule(getContext());
        container = (LinearLayout) findViewById(R.id.ji_container);
        container.addView(headerModule);
        container.addView(signModule);
        container.addView(luckCoinContainerModule);
        container.addView(taskListModule);
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions,
                                   @NonNull int[] grantResults) {
        // The task manager handles the result first, so the refresh that follows reads the updated
        // task state.
        unnamed.AdManager.getTaskManager().onPermissionResult(requestCode, permissions, grantResults, getContext());
        refresh();
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. The elapsed time is cut down to
     * whole seconds before the comparison, so a cancelled share needs at least 6000 ms away: 5999
     * ms gives 5, which is not over 5, while 6000 ms gives 6.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 5980 is the request code of the share started in handleTaskAction;
        // the share counts as done when confirmed or after more than five seconds away
        if (requestCode == 5980) {
            if (resultCode == Activity.RESULT_OK
                    || ((System.currentTimeMillis() - lastShareTime) / 1000 > 5)) {
                unnamed.AdManager.getTaskManager().getTaskAndRefresh("click_game_link_share");
            }
        }
    }

    @Override
    public boolean handleTaskAction(Task task) {
        // Only undone tasks are considered. A done task, or an undone task with any other id,
        // returns false.
        if (task.isUndo()) {
            if (TextUtils.equals("click_game_link_share", task.getTaskId())) {
                try {
                    String title = task.getTaskName();
                    String content = title;
                    if (task instanceof IntervalTask) {
                        content = ((IntervalTask) task).getSubTitle();
                    }
                    // For interval tasks it shares the subtitle, otherwise the task name, plus the
                    // task manager's share content. The share is tagged with the request code that
                    // onActivityResult checks.
                    CommonUtils.shareText(activity, 5980, content,
                            unnamed.AdManager.getTaskManager().getShareContent());
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the share fails to start, the task is reported as unhandled and
                    // lastShareTime is left unchanged.
                    return false;
                }
                lastShareTime = System.currentTimeMillis();
                return true;
            }

            if (TextUtils.equals("open_calendar_remind_reward", task.getTaskId())) {
                // The calendar task returns true whether or not the request succeeded. The page is
                // refreshed only when requestCalendarRemind returns true.
                if (CalendarPermissionUtils.requestCalendarRemind(activity)) {
                    refresh();
                }
                return true;
            }
        }
        return false;
    }

}
