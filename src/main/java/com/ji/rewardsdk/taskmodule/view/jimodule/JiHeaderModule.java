package com.ji.rewardsdk.taskmodule.view.jimodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ji.rewardsdk.R;

import unnamed.AdManager;

/**
 * Head of the reward pages: the coin balance, today's task progress and the boxes of the progress
 * rewards.
 */
public class JiHeaderModule extends LinearLayout {
    private final TextView coinText;

    public JiHeaderModule(Context context) {
        super(context);
        // With attachToRoot true, the header's views go straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.ji_header, this, true);
        coinText = findViewById(R.id.tv_header_coin);
        // The balance is read once here; callers use refresh after it changes.
        refresh();
    }

    public void refresh() {
        coinText.setText(String.valueOf(AdManager.getInstance().getCoins()));
    }
}
