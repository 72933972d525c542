/*
 * Provides a floating entrance icon that the user can drag around the screen. The icon is a square
 * 13% of the screen width wide, filled with a looping Lottie animation that plays only while the
 * view is visible. Touch moves beyond 10 px count as a drag: the view is moved, kept inside the
 * screen and below the status bar, and its position is written to PrefStore. A drag that ends with
 * the finger lifted is reported as a statistic. The two overrides at the end supply the key and
 * click report used by the base class.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.common.utils.StatusBarUtils;
import com.ji.rewardsdk.statics.StaticsEvents;

import unnamed.PrefStore;

public class ScratchDragView extends BaseScratchCardEntranceView {

    /**
     * Reset on each ACTION_DOWN and set once a move passes the 10 px threshold, so it stays true
     * until the next gesture starts.
     */
    private boolean isDrag = false;

    private float downX;
    private float downY;

    private int width;
    private int height;

    /**
     * Screen size, refreshed on every measure, used as the right and bottom limits when a drag is
     * clamped.
     */
    private int maxWidth;
    private int maxHeight;

    private LottieAnimationView mAnimationView;

    public ScratchDragView(Context context) {
        this(context,null);
    }

    public ScratchDragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFocusable(true);
        this.setFocusableInTouchMode(false);
        init();
    }

    private void init(){
        // Clears any existing children so the animation is the only child.
        removeAllViews();
        mAnimationView = new LottieAnimationView(getContext());
        mAnimationView.setAnimation("ll/scratch/drag/data.json");
        mAnimationView.setImageAssetsFolder("ll/scratch/drag/images/");
        mAnimationView.setRepeatCount(LottieDrawable.INFINITE);

        ConstraintLayout.LayoutParams mAnimationParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT);
        mAnimationParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        mAnimationParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        mAnimationParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        mAnimationParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        addView(mAnimationView,mAnimationParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(getParent() != null){
            // Asked on every event so that a scrolling ancestor cannot take the drag away from the
            // icon.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isDrag(){
        return isDrag;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if(mAnimationView != null){
                // Stops the infinite loop once the view leaves the window.
                mAnimationView.cancelAnimation();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a 1080 px wide screen gives (int)(140.4) = 140, so the view is measured as
        // an exact 140 by 140 square whatever the parent asked for.
        width = (int)(DensityUtils.getScreenWidth(getContext()) * 0.13);
        height = width;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        maxWidth = DensityUtils.getScreenWidth(getContext());
        maxHeight = DensityUtils.getScreenHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still sees every event before the drag handling; returning true while
        // enabled keeps the rest of the gesture coming here.
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);

                    if (isDrag) {
                        StaticsEvents.reportGoldEnterMove();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    //取消时重置按下状态
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    // Because the view is moved with each step, getX and getY stay relative to its
                    // new position, so dx and dy are the offset from the grab point, not from
                    // where the gesture began.
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        isDrag = true;
                        int x = (int) (getLeft() + dx);
                        int y = (int) (getTop() + dy);

                        int left = x;
                        int right = left + width;
                        int top = y;
                        int bottom = top + height;
                        //左右边界
                        if (left < 0) {
                            left = 0;
                            right = left + width;
                        } else if(right > maxWidth){
                            right = maxWidth;
                            left = maxWidth - width;
                        }
                        //上下边界
                        int hourseHeight = StatusBarUtils.getStatusBarHeight(getContext());
                        // The top limit is the status bar height, not 0, so the icon cannot slide
                        // under the status bar.
                        if(top < hourseHeight){
                            top = hourseHeight;
                            bottom = top + height;
                        } else if(bottom > maxHeight){
                            bottom = maxHeight;
                            top = maxHeight - height;
                        }

                        // The stored y value is the clamped bottom edge, not the top.
                        PrefStore.putInt("key_scratch_x",left);
                        PrefStore.putInt("key_scratch_y",bottom);

                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        layoutParams.bottomMargin = bottom;
                        layoutParams.rightMargin = right;
                        // The margins keep the new position across later layout passes, while
                        // layout() moves the view at once in this frame.
                        setLayoutParams(layoutParams);
                        layout(left , top , right , bottom);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            // Plays only while visible and cancels when hidden; the isAnimating checks avoid
            // restarting or cancelling twice.
            if(visibility == VISIBLE){
                if(mAnimationView != null && !mAnimationView.isAnimating()){
                    mAnimationView.playAnimation();
                }
            } else {
                if(mAnimationView != null && mAnimationView.isAnimating()){
                    mAnimationView.cancelAnimation();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected String getJumpPageStaticKey2() {
        return "window_drag";
    }

    @Override
    protected void staticClickEvent(String typeString) {
        StaticsEvents.reportScratchClickIcon(typeString);
    }
}
