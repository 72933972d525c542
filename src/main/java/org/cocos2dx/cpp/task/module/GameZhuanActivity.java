/*
 * A full-screen activity that shows layout a2, with its title bar pushed down by the status-bar
 * height. It wires the explain text and the back image to its own click handler. On creation it
 * asks the ad loader to load a reward ad, but only when the task manager reports a positive count.
 * Tapping explain logs two events around opening ExplainActivity, and tapping back finishes the
 * activity. Permission results are passed on to the task manager together with this activity.
 */
package org.cocos2dx.cpp.task.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.idle.lucky.cat.tycoon.R;
import com.ji.rewardsdk.common.multilan.BaseMultiLanguageActivity;
import com.ji.rewardsdk.common.utils.StatusBarUtils;
import com.ji.rewardsdk.taskmodule.view.activity.ExplainActivity;

import org.cocos2dx.cpp.EventLogger;
import org.cocos2dx.cpp.GameSdkController;

import unnamed.AdLoader;
import unnamed.AdManager;

public class GameZhuanActivity extends BaseMultiLanguageActivity implements View.OnClickListener {
    private static final String TAG = GameZhuanActivity.class.getSimpleName();

    private TextView mTvExplain;
    private ImageView mImgBack;
    private RelativeLayout mTitleLayout;

    private static final int SHARE_REQUEST_CODE = 5980;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, GameZhuanActivity.class));
    }

    /**
     * Must run after initView, because the listeners go onto the views that initView looks up; in
     * the other order both fields are still null.
     */
    private void initData() {
        mTvExplain.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
    }

    /**
     * The cast means the title layout's parent must be a LinearLayout. The top margin equals the
     * status-bar height, so the title sits below the status bar even though the window is full
     * screen.
     */
    private void initView() {
        mTvExplain = findViewById(R.id.tv_explain);
        mImgBack = findViewById(R.id.img_back);
        mTitleLayout = findViewById(R.id.task_title_layout);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mTitleLayout.getLayoutParams();
        lParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
    }

    private void preloadRewardAd() {
        // The reward video position (TaskApi.getMaxCount); nothing is loaded when none is set.
        int rewardCount = AdManager.getTaskManager().getMaxCount();
        if (rewardCount > 0) {
            AdLoader.getInstance()
                    .getAd(rewardCount)
                    .load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature can only be requested before setContentView; after it, Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a2);

        initView();
        initData();

        preloadRewardAd();
    }

    @Override
    public void onClick(View v) {
        // The click event is logged before ExplainActivity starts. The second event carries
        // GameSdkController.maxGameLevel as its value.
        if (v.getId() == R.id.tv_explain) {
            EventLogger.getInstance();
            EventLogger.logEvent(512, "c_withdraw");
            ExplainActivity.start(GameZhuanActivity.this);
            EventLogger.getInstance();
            EventLogger.logEventWithValue(512, "s_withdrawal", GameSdkController.maxGameLevel);
        } else if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the task manager together with this activity, which can then act on
        // the grant outcome for its own request codes.
        AdManager.getTaskManager().onPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
