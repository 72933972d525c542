/*
 * A floating widget that plays a looping frame animation on its image background, shows the coin
 * count and can be dragged around the screen. onMeasure fixes its width to 19% of the screen
 * width, and the touch handler moves it in steps kept inside the screen and below the status bar.
 * When a drag ends it stores its left and bottom edges in PrefStore under drag_x and drag_Y, which
 * CoinCollectionLayout reads as the coin target. Its layout params are cast to
 * FrameLayout.LayoutParams, so its parent must be a FrameLayout.
 */
package com.ji.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.statics.StaticsEvents;

import unnamed.AdManager;
import unnamed.PrefStore;

public class DragView extends LinearLayout {

    //可拖动范围的边界
    private int maxRight, maxBottom;

    /**
     * Size and last clamped edges in pixels; dragLeft and dragBottom are what a release stores.
     */
    private int dragWidth;
    private int dragHeight;
    private int dragLeft;
    private int dragTop;
    private int dragRight;
    private int dragBottom;

    /**
     * Touch-down point in view coordinates, the reference for each move's offset.
     */
    private float touchDownX;
    private float touchDownY;

    private AnimationDrawable frameAnimation;  // 用来播放帧动画
    private Context context;
    private ImageView imgView;  // 帧动画图片视图
    private TextView coinText;
    /**
     * Set once a move passes the 10 pixel threshold and cleared on each touch down.
     */
    private boolean moved = false;



    /**
     * The image background must be an AnimationDrawable; any failure, such as another drawable
     * type, is swallowed.
     */
    public void startFrameAnimation() {
        if(imgView==null){
            return;
        }
        try {
            frameAnimation = (AnimationDrawable) imgView.getBackground();
            frameAnimation.setOneShot(false);   // 动画循环播放
            frameAnimation.start();
        }catch (Exception e){

        }
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ji_view_drag, this, true);
        imgView = (ImageView) this.findViewById(R.id.img_hongbao);
        coinText = (TextView) this.findViewById(R.id.tv_coin_count);
        this.context = context;
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(false);
    }

    /**
     * Asks the parent not to intercept, so a scrolling parent cannot take over the gesture
     * mid-drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The text is set at once; after 500 ms the count is hidden when it is 0 or less, the view
     * re-measures with an unspecified spec to pick up its new height, and width and height are
     * written back into the layout params.
     */
    public void refreshCoinCount() {
        if(coinText!=null){
            final long coins = AdManager.getInstance().getCoins();
            if (coins > 1000) {
                coinText.setText(String.valueOf(coins));
            } else {
                coinText.setText(String.valueOf(coins));
            }
            coinText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coinText.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);
                    measure(0, 0);
                    dragHeight = getMeasuredHeight();
                    //更新View的真实宽高
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    layoutParams.width = dragWidth;
                    layoutParams.height = dragHeight;
                    setLayoutParams(layoutParams);

                }
            }, 500);
        }


    }

    /**
     * Returns 0 when the platform defines no config_showNavigationBar resource, else the
     * navigation_bar_height dimension.
     */
    public int getNavigationBarHeight() {
        if (getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public int getStatusBarHeight() {
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = DensityUtils.getScreenWidth(getContext());
        // On a 1080-pixel-wide screen this is 205 pixels, forced as an exact width; the height
        // still follows the parent's spec.
        dragWidth = (int) (w * 0.19);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(dragWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        dragHeight = getMeasuredHeight();

        maxRight = DensityUtils.getScreenWidth(context);
        maxBottom = DensityUtils.getScreenHeight(context);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so click handling still sees the events; every event is then consumed
        // while enabled.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                // The view is re-laid out under the finger, so these deltas measure the finger's
                // motion since the last move.
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    moved = true;

                    dragLeft = (int) (getLeft() + dx);
                    dragRight = dragLeft + dragWidth;
                    dragTop = (int) (getTop() + dy);
                    dragBottom = dragTop + dragHeight;

                    // Clamp horizontally, then vertically, keeping the size. With width 205 on a
                    // 1080 screen, a left of 950 gives right 1155, so right becomes 1080 and left
                    // 875.
                    if (dragLeft < 0) {
                        dragLeft = 0;
                        dragRight = dragLeft + dragWidth;
                    } else if (dragRight > maxRight) {
                        dragRight = maxRight;
                        dragLeft = dragRight - dragWidth;
                    }

                    if (dragTop < getStatusBarHeight()) {
                        dragTop = getStatusBarHeight();
                        dragBottom = dragTop + dragHeight;
                    } else if (dragBottom > maxBottom) {
                        dragBottom = maxBottom;
                        dragTop = dragBottom - dragHeight;
                    }

                    // Margins keep the position across later layout passes, while layout() moves
                    // the view right away.
                    lp.leftMargin = dragLeft;
                    lp.topMargin = dragTop;
                    lp.bottomMargin = dragBottom;
                    lp.rightMargin = dragRight;
                    setLayoutParams(lp);
                    layout(dragLeft, dragTop, dragRight, dragBottom);

                }
                break;
            case MotionEvent.ACTION_UP:
                // A plain tap stores nothing, so the coin target stays at the last dragged
                // position.
                if (moved) {
                    StaticsEvents.reportGoldEnterMove();
                    PrefStore.putInt("drag_x", dragLeft);
                    PrefStore.putInt("drag_Y", dragBottom);
                }
                break;

        }

        return true;
    }

    public boolean isMoved() {
        return moved;
    }

    /**
     * True only after startFrameAnimation got an AnimationDrawable that is still running.
     */
    public boolean isAnimating() {
        return frameAnimation != null && frameAnimation.isRunning();
    }

    public void stopAnimation() {
        if (imgView == null&& frameAnimation==null) {
            return;
        }
        try {
            frameAnimation.stop();
        }catch (Exception e){

        }

    }
}
