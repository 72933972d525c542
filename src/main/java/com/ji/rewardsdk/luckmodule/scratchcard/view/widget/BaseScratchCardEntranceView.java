/*
 * Base for views that open the scratch-card screen when tapped. Each click asks
 * ScratchCardActivity whether the jump is allowed and reports the returned reason through the
 * subclass's staticClickEvent. It then starts the activity with the subclass's page key only when
 * the jump is allowed.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.luckmodule.scratchcard.view.activity.ScratchCardActivity;

import unnamed.JumpCheckResult;

public abstract class BaseScratchCardEntranceView extends ConstraintLayout implements View.OnClickListener {
    protected static final String EntranceEbk1 = "2";

    public BaseScratchCardEntranceView(@NonNull Context context) {
        this(context,null);
        // Every constructor ends in the three-argument one, so the view is its own click listener
        // whichever constructor is used; the repeated calls just set the same listener again.
        setOnClickListener(this);
    }

    public BaseScratchCardEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        setOnClickListener(this);
    }

    public BaseScratchCardEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * 前往对应的页面
     */
    protected void goToActivity(boolean isJump){
        if(isJump){
            ScratchCardActivity.start(getContext(),getJumpPageStaticKey2());
        }
    }

    protected abstract String getJumpPageStaticKey2();

    /**
     * 对应的打点点击事件
     */
    protected abstract void staticClickEvent(String pageKeyA);


    @Override
    public void onClick(View view) {
        JumpCheckResult checkResult = ScratchCardActivity.checkActivityCanJump(getContext());
        String reason = checkResult.reason;
        boolean isJump = checkResult.canJump;

        // The click event is reported before the jump, and also when the jump is refused.
        staticClickEvent(reason);
        goToActivity(isJump);

    }
}
