/*
 * Draws one day of the sign-in row and reports clicks on it. refresh picks one of three looks from
 * the task: done, waiting to be collected with a bouncing hint above, or not yet reached. After
 * that, the first and seventh positions adjust the connecting lines, and the seventh shows a box.
 * The whole item is the click target and passes its bound task to the listener set by
 * setSignClickListener.
 */
package com.ji.rewardsdk.taskmodule.view.jimodule;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.taskmodule.bean.IndexTask;

public class SignItemView extends ConstraintLayout implements View.OnClickListener {
    private Context mContext;
    private View mLeftLine;
    private View mRightLine;
    private TextView mTvTopMsg;
    private ImageView mImgSign;
    private TextView mTvBottomMsg;
    private TextView mTvMoney;
    private SignClickListener mOnClickListener;
    /**
     * Task bound by the latest refresh. It is null before the first refresh, in which case a click
     * passes null to the listener.
     */
    private IndexTask mSignBean;
    /**
     * Bounces the top hint. It is started only for a day waiting to be collected and is cancelled
     * on detach.
     */
    private ObjectAnimator mTranslationY;

    public SignItemView(Context context) {
        this(context, null);
    }

    public SignItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignItemView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        LayoutInflater.from(context).inflate(R.layout.ji_view_sign_item, this, true);
        setFocusable(true);
        setClickable(true);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mTvTopMsg = findViewById(R.id.tv_top_msg);
        mTvBottomMsg = findViewById(R.id.tv_bottom_msg);
        mTvMoney = findViewById(R.id.tv_money);
        mImgSign = findViewById(R.id.img_sign);
        mLeftLine = findViewById(R.id.line_left);
        mRightLine = findViewById(R.id.line_right);
        setOnClickListener(this);
        initAnimate();
    }

    private void initAnimate() {
        // Moves the hint from -15 to 15 pixels through 0 in 350 ms, then reverses with no end, so
        // it swings over 30 pixels until cancelled.
        mTranslationY = ObjectAnimator.ofFloat(mTvTopMsg, "translationY",
                new float[]{-15f, 0f, 15f});
        mTranslationY.setDuration(350);
        mTranslationY.setInterpolator(new AccelerateInterpolator());
        mTranslationY.setRepeatMode(ValueAnimator.REVERSE);
        mTranslationY.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.clickSignItemView(mSignBean);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With an infinite repeat the animator would keep running after the view leaves the
        // window, so a running animator is stopped here.
        if (mTranslationY != null && mTranslationY.isRunning()) {
            mTranslationY.cancel();
        }
    }

    /**
     * Sets the hint, lines and money text to GONE in some cases but never sets the lines or money
     * text back to VISIBLE, so it expects a fresh view. JiSignModule builds new items on every
     * refresh.
     */
    public void refresh(IndexTask data) {
        mSignBean = data;
        // Done takes precedence: a task that is both done and waiting to be collected gets the
        // done look.
        if (mSignBean.isDone()) {
            mTvTopMsg.setVisibility(GONE);
            mImgSign.setImageResource(R.drawable.ji_ico_coin_done);
            mTvBottomMsg.setText(R.string.ji_sign_over);
            mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_over));
            mTvMoney.setText(String.valueOf(mSignBean.getRewardNum()));
            mTvMoney.setTextColor(getContext().getResources().getColor(R.color.ji_sign_bg));
        } else if (data.isToBeCollected()) {
            mTvTopMsg.setVisibility(VISIBLE);
            mTranslationY.start();
            mImgSign.setImageResource(R.drawable.ji_ico_coin_double);
            mTvBottomMsg.setText(R.string.ji_sign_double);
            mTvMoney.setText("");
            // The reward number fills the format argument of the tip string.
            mTvTopMsg.setText(String.format(mContext.getString(R.string.ji_sign_double_tip),
                    mSignBean.getRewardNum()));
            mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_double));
        } else {
            mTvTopMsg.setVisibility(GONE);
            mImgSign.setImageResource(R.drawable.ji_ico_coin_normal);
            mTvBottomMsg.setText(mSignBean.getTaskName());
            mTvBottomMsg.setTextColor(getContext().getResources().getColor(R.color.reward_color_sign_over));
            mTvMoney.setText(String.valueOf(mSignBean.getRewardNum()));
            mTvMoney.setTextColor(getContext().getResources().getColor(R.color.reward_color_coin_count));
        }
        // First day has no left line; the seventh day is shown as a box
        if (data.getIndex() == 0) {
            mLeftLine.setVisibility(GONE);
        } else if (data.getIndex() == 6) {
            mRightLine.setVisibility(GONE);
            mImgSign.setImageResource(R.drawable.ji_ico_box);
            mTvTopMsg.setText(getResources().getString(R.string.ji_sign_box));
            mTvMoney.setVisibility(GONE);
        }
    }

    public void setSignClickListener(SignClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface SignClickListener {
        void clickSignItemView(IndexTask indexTask);
    }
}
