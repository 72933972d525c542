/*
 * Hosts a draggable red-packet view inflated from a layout and ties its frame animation to task
 * completion: the animation runs while the window has focus and the task manager reports at least
 * one completed task. While focused, the layout registers itself as a refresh listener, so each
 * onRefresh restarts the animation; losing focus stops the animation and unregisters the listener.
 * A tap that did not drag the view opens the task page, and the coin count is refreshed whenever
 * the window becomes visible.
 */
package com.ji.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.view.activity.TaskPageActivity;

import unnamed.AdManager;
import unnamed.ProgressListener;

public class RedPkgLayout extends FrameLayout implements ProgressListener {
    private DragView dragView;

    public RedPkgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onRefresh() {
        resetDrag();
    }

    public void resetDrag() {
        // Skips a view that is already animating, so repeated refreshes do not restart the frame
        // sequence from its beginning.
        if (dragView!=null&&!dragView.isAnimating()) {
            dragView.startFrameAnimation();
        }
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status bar dimension by name in the android package; the result
        // is in pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (AdManager.getTaskManager().getCompletedCount() > 0){
                resetDrag();
            }else {
                dismissDrag();
            }
            // Registering on each focus gain and removing on focus loss limits listening to the
            // focused period; onRefresh then calls resetDrag without rechecking the completed
            // count.
            AdManager.getTaskManager().addRefreshListener(this);
        } else {
            dismissDrag();
            AdManager.getTaskManager().removeRefreshListener(this);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility==VISIBLE){
            if (dragView!=null){
                dragView.refreshCoinCount();
            }
        }
    }

    public RedPkgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        DensityUtils.dpToPx(context, 20);
        LayoutInflater.from(context).inflate(R.layout.ji_layout_red_pkg, this, true);

        dragView = findViewById(R.id.drag_red_pkg);
        // Neither focusable nor clickable, so the container does not consume touches itself; only
        // the drag view handles taps.
        setFocusable(false);
        setClickable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        dragView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap that did not move the view counts, and rapid repeated taps are
                // dropped before the click is reported and the task page is opened.
                if (!dragView.isMoved()) {
                    if (CommonUtils.isRapidClick()){
                        return;
                    }
                    StaticsEvents.reportGoldEnterClick();
                    TaskPageActivity.start(getContext());
                }
            }
        });
        // Starts the animation at creation when completed tasks already exist, before any focus
        // change arrives.
        if (AdManager.getTaskManager().getCompletedCount() > 0) {
            resetDrag();
        }
    }

    public void dismissDrag() {
        if (dragView!=null) {
            dragView.stopAnimation();
        }
    }
}
