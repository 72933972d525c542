/*
 * Shows the static rules layout, with a back control that closes the screen.
 */
package com.ji.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.multilan.BaseMultiLanguageActivity;

/**
 * The earn page's rules: how coins are earned and withdrawn.
 */
public class ExplainActivity extends BaseMultiLanguageActivity {

    public static void start(Activity activity) {
        // Launched from an Activity, so no new-task flag is added.
        activity.startActivity(new Intent(activity, ExplainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_activity_explain);
        // The back image only finishes this activity.
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
