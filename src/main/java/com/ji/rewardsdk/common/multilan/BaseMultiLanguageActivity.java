package com.ji.rewardsdk.common.multilan;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ji.rewardsdk.common.utils.LanguageManager;

/**
 * An activity shown in the app's language (LanguageManager) rather than the system's.
 */
public class BaseMultiLanguageActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before the activity attaches, so every resource read, from the
        // first inflate on, uses the returned context.
        super.attachBaseContext(LanguageManager.getInstance().setConfiguration(newBase));
    }
}
