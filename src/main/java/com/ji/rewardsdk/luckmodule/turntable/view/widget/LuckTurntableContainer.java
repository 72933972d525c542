/*
 * Wraps the spinning LuckTurntableView, its arrow button and an animated background, and relays
 * spin events to a TurntableEventListener. An arrow tap only asks the listener to begin;
 * turnToIndex then spins the wheel. The wheel's onTurnStart and onTurnEnd callbacks flip
 * mIsTurning, so arrow taps are ignored mid-spin. onFinishInflate must have run before turnToIndex
 * does anything, and onDestroy releases the wheel's bitmaps.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.turnsdk.R;

import unnamed.Marker;
import unnamed.TurntableEventListener;

public class LuckTurntableContainer extends ConstraintLayout implements Marker, View.OnClickListener, LuckTurntableView.TurnListener {
    /**
     * 转盘及底部背景
     */
    private LuckTurntableView mTurntableView;
    private ImageView mTurantableBg;
    private ImageView mImgArrow;
    private TurntableEventListener mTurntableListener;

    /**
     * Set by onTurnStart and cleared by onTurnEnd; stays false if the wheel never reports a start.
     */
    private boolean mIsTurning;

    public LuckTurntableContainer(Context context) {
        super(context);
    }

    public LuckTurntableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckTurntableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.turntable_pan_arrow) {
            if(mTurntableListener != null && !mIsTurning) {
                // Only notifies the listener; the wheel starts spinning when turnToIndex is
                // called.
                mTurntableListener.turntableClick();
            }
        }
    }

    @Override
    public void onTurnEnd(TurnResult result) {
        mIsTurning = false;

        if(mTurntableListener != null) {
            mTurntableListener.turntableEnd(result);
        }
    }

    @Override
    public void onTurnStart() {
        mIsTurning = true;
        if(mTurntableListener != null) {
            mTurntableListener.turntableStart();
        }
    }

    /**
     * 旋转到指定位置
     */
    public void turnToIndex(int index) {
        if(mTurntableView != null) {
            mTurntableView.startSpin(index);
        }
    }

    public void setOnLuckTurntableListener(TurntableEventListener listener) {
        mTurntableListener = listener;
    }

    /**
     * Recycles the wheel's bitmaps, so call it only once the turntable will not be drawn again.
     */
    public void onDestroy() {
        if(mTurntableView != null) {
            mTurntableView.recycleBitmaps();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must hold views with these three ids, and turntable_pan must be a
        // LuckTurntableView.
        mImgArrow = findViewById(R.id.turntable_pan_arrow);
        mTurntableView = findViewById(R.id.turntable_pan);
        mTurantableBg = findViewById(R.id.turntable_img_bg);

        mTurntableView.setOnTurnListener(this);
        mImgArrow.setOnClickListener(this);

        // The background must be an AnimationDrawable or this cast throws; it starts as soon as
        // inflation finishes.
        AnimationDrawable backgroud = (AnimationDrawable) mTurantableBg.getBackground();
        backgroud.start();
    }
}
