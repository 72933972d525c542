/*
 * Base for clickable entry views that open the turntable screen. On a click it asks
 * TurntableActivity whether the jump is allowed and hands the returned statistic key to the
 * subclass's staticClickEvent. Only if the check allowed it does it start TurntableActivity with
 * the key the subclass supplies.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.luckmodule.turntable.view.activity.TurntableActivity;

import unnamed.JumpCheckResult;

public abstract class BaseTurntableEntranceView extends ConstraintLayout   implements View.OnClickListener{
    protected  static final String EntranceEbk1 = "1";

    /**
     * Each constructor chains to the three-argument one, which already registers this view as its
     * own click listener.
     */
    public BaseTurntableEntranceView(@NonNull Context context) {
        this(context,null);
        setOnClickListener(this);
    }

    protected void goToActivity(boolean canJump){
        if (canJump){
            TurntableActivity.start(getContext(),getJumpPageStaticKey2());
        }
    }

    /**
     * Key handed to TurntableActivity.start when a click is allowed to open the screen.
     */
    protected abstract String getJumpPageStaticKey2();

    @Override
    public void onClick(View v) {
        JumpCheckResult jumpCheckResults =
                TurntableActivity.checkActivityCanJump(getContext());
        // The statistic callback runs before canJump is checked, so it fires even when the jump is
        // refused.
        staticClickEvent(jumpCheckResults.statisticKey);
        goToActivity(jumpCheckResults.canJump);
    }

    protected abstract void staticClickEvent(String s);

    public BaseTurntableEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOnClickListener(this);
    }

    public BaseTurntableEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }
}
