package com.ji.rewardsdk.taskmodule.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.common.multilan.BaseMultiLanguageActivity;
import com.ji.rewardsdk.taskmodule.view.jimodule.JiPageView;

import unnamed.AdManager;

/**
 * The task page: JiPageView with its check-in, lucky coins and tasks. The page's share and calendar
 * tasks come back here as activity and permission results.
 */
public class TaskPageActivity extends BaseMultiLanguageActivity {
    /**
     * A boolean extra; when true, the page scrolls to the check-in row once it is built.
     */
    public static final String EXTRA_CHECK_IN = "check_in";
    private JiPageView pageView;

    /**
     * Needs NEW_TASK because the caller may not be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the page checks in for today; the check-in row then pays the day's coins.
        AdManager.getTaskManager().getSignTask();
        pageView = new JiPageView(this);
        pageView.setActivity(this);
        setContentView(pageView);
        if (getIntent().getBooleanExtra(EXTRA_CHECK_IN, false)) {
            // The scroll happens only after setContentView has attached the page.
            pageView.scrollToSignModule();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards the permission result so the page's calendar and share tasks can finish.
        pageView.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageView.onActivityResult(requestCode, resultCode, data);
    }
}
