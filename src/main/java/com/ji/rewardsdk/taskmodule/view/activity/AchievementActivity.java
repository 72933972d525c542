/*
 * Shows the achievement screen: two three-column grids of AchievementTask items inside an outer
 * scroll view, one grid for AdManager's game tasks and one for its day tasks. onCreate sets up a
 * full-screen window, then calls initView and initData. initData builds the grids, hides the game
 * section when there are no game tasks, and reports a statistics event for each task already
 * waiting to be collected. A tap on a cell comes back through clickGameItem or clickDayItem, which
 * pass the task to AdManager.showAd. Whenever the window regains focus, both grids are rebound so
 * they show any task state that changed meanwhile.
 */
package com.ji.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.multilan.BaseMultiLanguageActivity;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.common.utils.StatusBarUtils;
import com.ji.rewardsdk.statics.EventConfigs;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.adapter.AchievementAdapter;
import com.ji.rewardsdk.taskmodule.adapter.AchievementDayAdapter;
import com.ji.rewardsdk.taskmodule.bean.AchievementTask;
import com.ji.rewardsdk.taskmodule.bean.Task;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdSlotConfig;

public class AchievementActivity
        extends BaseMultiLanguageActivity
        implements View.OnClickListener, AchievementAdapter.AchievementClickListener,
        AchievementDayAdapter.AchievementDayClickListener {

    private ImageView mImgBack;
    private TextView mTvGameTitle;
    private RecyclerView mRvGame;
    private RecyclerView mRvDay;

    private AchievementAdapter mGameAdapter;
    private AchievementDayAdapter mDayAdapter;
    /**
     * Copy of AdManager's game tasks; it stays null when there are none, and later code checks for
     * that before using it.
     */
    private List<AchievementTask> mGameList;
    /**
     * Day task list exactly as AdManager returns it; unlike the game list, it is not copied.
     */
    private List<AchievementTask> mDayList;
    private RelativeLayout mTitleLayout;
    private NestedScrollView mScrollerArch;

    /**
     * Set once the collectable-task events have been reported, so initData reports them at most
     * once for this activity instance.
     */
    private boolean hasStraticVideoBtn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, because a window feature can't
        // be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ji_activity_achievement);
        ActionBar bar = getSupportActionBar();
        // The support action bar is hidden too; getSupportActionBar is dereferenced directly, so
        // the theme must provide an action bar.
        bar.hide();

        // initView must run first because initData uses the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        mTitleLayout = findViewById(R.id.achieve_title_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleLayout.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The window is full screen, so the title row gets a top margin equal to the status bar
        // height to stay clear of the status bar.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mScrollerArch = findViewById(R.id.scroll_arch);
        mImgBack = findViewById(R.id.img_back);
        mTvGameTitle = findViewById(R.id.achieve_game_title);
        mRvGame = findViewById(R.id.rv_game_arch);
        mRvDay = findViewById(R.id.rv_day_arch);
    }

    private void initData() {
        // Giving the outer scroll view focus first keeps the screen from opening with focus on one
        // of the grids.
        mScrollerArch.setFocusableInTouchMode(true);
        mScrollerArch.requestFocus();
        List<AchievementTask> list = AdManager.getInstance().getGameTasks();
        if (list != null && list.size() > 0) {
            // The game list is copied, so the adapter works on its own list rather than on the one
            // AdManager returned.
            mGameList = new ArrayList<>(list);
            mGameAdapter = new AchievementAdapter(this, mGameList);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            mRvGame.setLayoutManager(layoutManager);
            mRvGame.setAdapter(mGameAdapter);
            mRvGame.addItemDecoration(new ItemSpacingDecoration(this));
            mRvGame.setHasFixedSize(true);
            // With nested scrolling off, the grid scrolls with the outer NestedScrollView instead
            // of on its own; the day grid below is set up the same way, with the same 27dp cell
            // spacing.
            mRvGame.setNestedScrollingEnabled(false);
            mGameAdapter.setOnclickAchievementListener(this);
        } else {
            // With no game tasks, both the section title and the grid are hidden and mGameAdapter
            // stays null.
            mTvGameTitle.setVisibility(View.GONE);
            mRvGame.setVisibility(View.GONE);
        }
        // The day grid is always built, whatever AdManager returns.
        mDayList = AdManager.getInstance().getDayTasks();
        mDayAdapter = new AchievementDayAdapter(this, mDayList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRvDay.setLayoutManager(layoutManager);
        mRvDay.setAdapter(mDayAdapter);
        mRvDay.addItemDecoration(new ItemSpacingDecoration(this));
        mRvDay.setHasFixedSize(true);
        mRvDay.setNestedScrollingEnabled(false);
        mDayAdapter.setOnclickAchievementDayListener(this);
        mImgBack.setOnClickListener(this);

        // Report every task that is ready to be collected, once per activity instance
        if(!hasStraticVideoBtn) {
            hasStraticVideoBtn = true;
            // Game tasks are checked before day tasks; null entries are skipped, and one event is
            // sent for each task whose isToBeCollected is true.
            if (mGameList != null && mGameList.size() > 0) {
                for (Task task : mGameList) {
                    if(task == null) {
                        continue;
                    }
                    if (task.isToBeCollected()) {
                        // Each report carries a child config of keyConfigSeven stamped with that
                        // task's id.
                        AdSlotConfig slotConfig = EventConfigs.keyConfigSeven.getChild("");
                        slotConfig.setTaskId(task.getTaskId());
                        StaticsEvents.reportWithConfig(AdManager.getInstance().getSlotKey(), slotConfig);
                    }
                }
            }
            if (mDayList != null && mDayList.size() > 0) {
                for (Task task : mDayList) {
                    if(task == null) {
                        continue;
                    }
                    if (task.isToBeCollected()) {
                        AdSlotConfig slotConfig = EventConfigs.keyConfigSeven.getChild("");
                        slotConfig.setTaskId(task.getTaskId());
                        StaticsEvents.reportWithConfig(AdManager.getInstance().getSlotKey(), slotConfig);
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs each time the window regains focus, for example after a dialog or another
            // activity on top of it closes, so changed task states are redrawn.
            mDayAdapter.notifyDataSetChanged();
            // The game adapter only exists when there are game tasks
            if (mGameAdapter != null) {
                mGameAdapter.notifyDataSetChanged();
            }
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AchievementActivity.class));
    }

    @Override
    public void clickGameItem(AchievementTask task) {
        // The tapped task's id is set on keyConfigSeven itself, which is then passed to
        // AdManager.showAd together with the task; clickDayItem below does the same.
        AdSlotConfig slotConfig = EventConfigs.keyConfigSeven;
        slotConfig.setTaskId(task.getTaskId());
        AdManager.getInstance().showAd(task, this, slotConfig);
    }

    @Override
    public void clickDayItem(AchievementTask task) {
        AdSlotConfig slotConfig = EventConfigs.keyConfigSeven;
        slotConfig.setTaskId(task.getTaskId());
        AdManager.getInstance().showAd(task, this, slotConfig);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * Adds a fixed 27dp bottom gap under every grid cell, converted to pixels for the screen
     * density.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private Context context;

        public ItemSpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = DensityUtils.dpToPx(context, 27.0f);
        }
    }
}
