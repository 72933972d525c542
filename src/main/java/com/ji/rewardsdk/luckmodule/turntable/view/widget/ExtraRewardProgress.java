/*
 * Draws a four-segment progress bar for extra turntable rewards and places four Lottie reward
 * boxes above its division dots. onSizeChanged builds the bar and progress rectangles that
 * onLayout and onDraw later read, so both depend on it having run first. updateProgress takes the
 * finished count and the four reward items from the TurntableController and turns the count into a
 * percentage. It also sets each box's image and whether it can be tapped, then schedules a redraw;
 * it runs on attach and whenever the controller reports a change in finished turns. Tapping an
 * unlocked, unclaimed box claims its reward, either directly or after a confirm dialog and a
 * rewarded ad.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.turnsdk.R;

import java.util.List;

import unnamed.CoinChangeListener;
import unnamed.RewardAdListener;
import unnamed.RewardBoxDialog;
import unnamed.RewardResultDialog;
import unnamed.TurnConfigs;
import unnamed.TurntableController;
import unnamed.TurntableManager;

public class ExtraRewardProgress extends RelativeLayout implements View.OnClickListener, CoinChangeListener {

    /**
     * Fetched from TurntableManager.getInstance() in initPaints; it is both the source of progress
     * data and the target of reward claims.
     */
    private TurntableController turntableManager;

    //进度条背景 画笔
    private Paint barPaint;
    //已选 画笔
    private Paint progressPaint;
    //分点 画笔
    private Paint dotPaint;
    //图层 画笔
    private Paint layerPaint;
    //画字 画笔
    private Paint textPaint;
    //进度条背景 矩形
    private RectF barRect;
    //已选进度 矩形
    private RectF progressRect;

    //控件高度
    private int viewHeight;
    //分点半径
    private int dotRadius;
    //左右间距
    private int horizontalPadding;
    //进度条的中线位置
    private float centerY;
    //当前选中进度的宽度
    private int progressWidth;
    //进度条宽度
    private int innerWidth;
    //与底部的间距
    private int bottomOffset;
    /**
     * Bar thickness in raw pixels, not converted from dp like dotRadius and horizontalPadding.
     */
    private int barHeight;
    //圆角弧度
    private int cornerRadius;

    /**
     * Filled share of the bar, 0 to 100, where each 25 covers one reward segment; set by
     * updateProgress and read in onDraw.
     */
    private int progressPercent;

    private List<RewardItem> rewardItems;
    /**
     * Turn counts from each reward's getCurrentTurn, index-aligned with rewardItems and
     * rewardBoxes; entries stay null until the first successful updateProgress, and
     * drawRewardLabels shows empty labels for them until then.
     */
    private Integer[] rewardThresholds = new Integer[4];

    /**
     * True while updateProgress runs; onClick ignores taps during that window.
     */
    private boolean refreshing = false;

    /**
     * Boxes in bar order, so index i matches rewardItems index i; built in onFinishInflate, and
     * updateProgress does nothing with them before that.
     */
    private LottieAnimationView[] rewardBoxes;
    private LottieAnimationView rewardBox1, rewardBox2, rewardBox3, rewardBox4;

    public ExtraRewardProgress(Context context) {
        this(context, null);
    }

    public ExtraRewardProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraRewardProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        if(turntableManager == null) {
            turntableManager = TurntableManager.getInstance();
        }

        // A RelativeLayout skips onDraw by default; this enables it so the bar gets painted.
        setWillNotDraw(false);

        //叠加透明layer
        layerPaint = new Paint();

        //空白部分背景
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);//设置填充样式
        barPaint.setStrokeWidth(1);//设置画笔宽度
        barPaint.setColor(Color.parseColor("#FFB160D6"));//设置画笔颜色


        //分点
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#FFB160D6"));

        //已选background
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.parseColor("#FFF6D415"));
        // Inside the saved layer in onDraw, SRC_IN keeps the yellow only where the bar or dots
        // were already drawn, so the progress rectangle recolors them instead of painting a plain
        // block.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#FF333333"));
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dpToPx(context, 12));


        // barHeight, bottomOffset and cornerRadius are raw pixels, unlike the dp-converted
        // dotRadius and horizontalPadding, so their on-screen size varies with screen density.
        barHeight = 20;
        bottomOffset = 53;
        dotRadius = DensityUtils.dpToPx(context, 6);
        horizontalPadding = DensityUtils.dpToPx(context, 24);
        cornerRadius = 50;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(turntableManager != null) {
            turntableManager.addCoinListener(this);
        }

        // Refreshes as soon as the view is attached, so boxes and percentage match the
        // controller's current state without waiting for a change callback.
        updateProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(turntableManager != null) {
            // Unregisters so the controller stops calling back a detached view.
            turntableManager.removeCoinListener(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offscreen layer lets the SRC_IN progress paint blend only against this view's bar
        // and dots, not against whatever lies beneath the view.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);

        //draw background (底色)
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);

        //draw middle dots and bottom text (分割点)
        drawRewardLabels(canvas);

        //draw progress
        progressWidth = (int) (1.0f * progressPercent / 100 * innerWidth);
        // Example: innerWidth 800 and progressPercent 62 give progressWidth 496, so the right edge
        // sits 496 px past horizontalPadding; the left edge stays at horizontalPadding as set in
        // onSizeChanged.
        progressRect.right = progressWidth + horizontalPadding;
        canvas.drawRoundRect(progressRect, 0, 0, progressPaint);

        canvas.restoreToCount(sc);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain four LottieAnimationViews with these ids; the tags hold each
        // box's animation assets and its closed and open drawables, which updateProgress reads
        // later.
        rewardBox1 = (LottieAnimationView) findViewById(R.id.luck_pan_reward1);
        rewardBox1.setRepeatCount(LottieDrawable.INFINITE);
        // Stays disabled until updateProgress finds this reward unlocked and unclaimed.
        rewardBox1.setEnabled(false);
        rewardBox1.setTag(R.id.ji_turn_image_json, "ll/box/box1/data.json");
        rewardBox1.setTag(R.id.ji_turn_image_folder, "ll/box/box1/images/");
        rewardBox1.setTag(R.id.ji_turn_icon_box_close, R.drawable.ji_turn_icon_box1_close);
        rewardBox1.setTag(R.id.ji_turn_icon_box_open, R.drawable.ji_turn_icon_box1_open);
        rewardBox1.setOnClickListener(this);


        rewardBox2 = (LottieAnimationView) findViewById(R.id.luck_pan_reward2);
        rewardBox2.setRepeatCount(LottieDrawable.INFINITE);
        rewardBox2.setEnabled(false);
        rewardBox2.setTag(R.id.ji_turn_image_json, "ll/box/box2/data.json");
        rewardBox2.setTag(R.id.ji_turn_image_folder, "ll/box/box2/images/");
        rewardBox2.setTag(R.id.ji_turn_icon_box_close, R.drawable.ji_turn_icon_box2_close);
        rewardBox2.setTag(R.id.ji_turn_icon_box_open, R.drawable.ji_turn_icon_box2_open);
        rewardBox2.setOnClickListener(this);


        rewardBox3 = (LottieAnimationView) findViewById(R.id.luck_pan_reward3);
        rewardBox3.setRepeatCount(LottieDrawable.INFINITE);
        rewardBox3.setEnabled(false);
        rewardBox3.setTag(R.id.ji_turn_image_json, "ll/box/box3/data.json");
        rewardBox3.setTag(R.id.ji_turn_image_folder, "ll/box/box3/images/");
        rewardBox3.setTag(R.id.ji_turn_icon_box_close, R.drawable.ji_turn_icon_box3_close);
        rewardBox3.setTag(R.id.ji_turn_icon_box_open, R.drawable.ji_turn_icon_box3_open);
        rewardBox3.setOnClickListener(this);


        rewardBox4 = (LottieAnimationView) findViewById(R.id.luck_pan_reward4);
        rewardBox4.setRepeatCount(LottieDrawable.INFINITE);
        rewardBox4.setEnabled(false);
        rewardBox4.setTag(R.id.ji_turn_image_json, "ll/box/box4/data.json");
        rewardBox4.setTag(R.id.ji_turn_image_folder, "ll/box/box4/images/");
        rewardBox4.setTag(R.id.ji_turn_icon_box_close, R.drawable.ji_turn_icon_box4_close);
        rewardBox4.setTag(R.id.ji_turn_icon_box_open, R.drawable.ji_turn_icon_box4_open);
        rewardBox4.setOnClickListener(this);

        rewardBoxes = new LottieAnimationView[]{rewardBox1, rewardBox2, rewardBox3, rewardBox4};
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        for (int i = 1; i < 5; i++) {
            // Same dot position as drawRewardLabels: quarter mark i of innerWidth, shifted left by
            // dotRadius. Example: innerWidth 800, padding 72 and dotRadius 18 give 254, 454, 654
            // and 854, so the last dot ends flush with the bar's right end at 872.
            float dotX = 1.0f * innerWidth * i / 4 - dotRadius + horizontalPadding;

            LottieAnimationView rewardImage = rewardBoxes[i - 1];
            int width = rewardImage.getWidth();
            int height = rewardImage.getHeight();

            // Centers each box on its dot and rests its bottom on progressRect.top, the top of the
            // dots, keeping the size from the normal layout pass.
            rewardImage.layout((int)(dotX - width/2), (int) (progressRect.top - height), (int)(dotX + width/2), (int) progressRect.top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Worked example with h 300, barHeight 20 and dotRadius 18: bottomLineTop is 247, the bar
        // spans 227 to 247, centerY is 237 and bottomLineBottom, the dots' bottom, is 255.
        viewHeight = h;
        //进度条的内容受限于内部的宽度
        innerWidth = w - horizontalPadding * 2;
        //进度条底边位置
        float bottomLineTop = h - bottomOffset;
        //分点圆的底部位置
        float bottomLineBottom = bottomLineTop + (dotRadius * 2 - barHeight) / 2.0f;
        //进度条的中线位置
        this.centerY = (bottomLineTop + bottomLineTop - barHeight) / 2.0f;

        barRect = new RectF(horizontalPadding, bottomLineTop - barHeight,
                horizontalPadding + innerWidth, bottomLineTop);
        // The top works out to bottomLineBottom minus 2*dotRadius, the dots' top (219 in the
        // example), so the rectangle covers the dots' full height; right starts equal to left,
        // zero width, until onDraw sets it.
        progressRect = new RectF(horizontalPadding, bottomLineBottom - barHeight - (dotRadius * 2 - barHeight), horizontalPadding,
                bottomLineBottom);
    }

    @Override
    public void onClick(View view) {

        // Ignores taps while updateProgress is replacing the reward data.
        if(refreshing) {
            return;
        }

        if(rewardItems == null || rewardItems.size() == 0) {
            return;
        }
        // Box order matches item index; any exception, such as an index past the list end, is
        // printed and the tap is dropped.
        try {
            if (view == rewardBox1) {
                onRewardBoxClick(rewardItems.get(0));
            } else if (view == rewardBox2) {
                onRewardBoxClick(rewardItems.get(1));
            } else if (view == rewardBox3) {
                onRewardBoxClick(rewardItems.get(2));
            } else if (view == rewardBox4) {
                onRewardBoxClick(rewardItems.get(3));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 绘制中间部分，分点和底部文案
    private void drawRewardLabels(Canvas canvas) {
        //中线
        float lineCenterY = centerY;
        //底部文字的基线位置
        float bottomTextY = viewHeight - 5;

        // With center-aligned textPaint, this label is centered on the bar's left edge;
        // bottomTextY puts every baseline 5 px above the view bottom.
        canvas.drawText(getContext().getResources().getString(R.string.ji_turn_turntable_text_count), horizontalPadding, bottomTextY, textPaint);

        //四个分点
        for (int i = 1; i < 5; i++) {
            //分点位置
            float dotX = 1.0f * innerWidth * i / 4 - dotRadius + horizontalPadding;
            //画分点
            canvas.drawCircle(dotX, lineCenterY, dotRadius, dotPaint);
            // Stays empty while the matching threshold is null, that is before updateProgress has
            // filled it.
            String bottomText = "";
            switch (i) {
                case 1:
                    if(rewardThresholds[0] != null) {
                        bottomText = String.valueOf(rewardThresholds[0]);
                    }
                    break;
                case 2:
                    if(rewardThresholds[1] != null) {
                        bottomText = String.valueOf(rewardThresholds[1]);
                    }
                    break;
                case 3:
                    if(rewardThresholds[2] != null) {
                        bottomText = String.valueOf(rewardThresholds[2]);
                    }
                    break;
                case 4:
                    if(rewardThresholds[3] != null) {
                        bottomText = String.valueOf(rewardThresholds[3]);
                    }
                    break;
            }
            //画分点下方的文字
            canvas.drawText(bottomText, dotX, bottomTextY, textPaint);
        }
    }

    /**
     * Needs both the controller and the inflated boxes; without them only the delayed redraw runs.
     */
    public void updateProgress() {
        refreshing = true;

        if(turntableManager != null && rewardBoxes != null) {
            float count = turntableManager.getFinishedCount();
            List<RewardItem> items = turntableManager.getExtraRewards();

            // Anything other than exactly four items leaves the earlier state untouched and skips
            // the redraw, since the widget has four fixed boxes.
            if(items == null || items.size() != 4) {
                refreshing = false;
                return;
            }
            rewardItems = items;

            if(rewardThresholds == null) {
                rewardThresholds = new Integer[4];
            }

            for (int i = 0; i < rewardItems.size(); i++) {
                rewardThresholds[i] = rewardItems.get(i).getCurrentTurn();
            }

            // Maps the count piecewise so each threshold lands on a quarter: segment k fills 25
            // percent between threshold k-1 and k, assuming the thresholds ascend. Example:
            // thresholds 5, 10, 20, 40 and count 15 give 50 + (15-10)/(20-10)*25 = 62.5, truncated
            // to 62; count 3 gives 15; count 50 gives 100.
            if(count <= rewardThresholds[0].intValue()) {
                progressPercent = (int) (1.0f * count / rewardThresholds[0].intValue() * 25);
            } else if (count <= rewardThresholds[1].intValue()) {
                progressPercent = (int) (25 + 1.0f * (count - rewardThresholds[0].intValue()) / (rewardThresholds[1].intValue() - rewardThresholds[0].intValue()) * 25);

                // Pins the exact quarter value when the count equals the threshold.
                if(count == rewardThresholds[1].intValue()) {
                    progressPercent = 50;
                }
            } else if (count <= rewardThresholds[2].intValue()) {
                progressPercent = (int) (50 + 1.0f * (count - rewardThresholds[1].intValue()) / (rewardThresholds[2].intValue() - rewardThresholds[1].intValue()) * 25);

                if(count == rewardThresholds[2].intValue()) {
                    progressPercent = 75;
                }
            } else if (count <= rewardThresholds[3].intValue()) {
                progressPercent = (int) (75 + 1.0f * (count - rewardThresholds[2].intValue()) / (rewardThresholds[3].intValue() - rewardThresholds[2].intValue()) * 25);

                if(count == rewardThresholds[3].intValue()) {
                    progressPercent = 100;
                }
            } else if (count > rewardThresholds[3].intValue()) {
                progressPercent = 100;
            } else {
                progressPercent = 0;
            }

            for (int i = 0; i < rewardItems.size(); i++) {
                RewardItem rewardItem = rewardItems.get(i);
                // Claimed or still locked boxes show a static image, the open drawable once
                // claimed and the closed one while locked, and cannot be tapped.
                if(rewardItem.isClaimed() || !rewardItem.isUnlocked()) {
                    if(rewardBoxes[i].isAnimating()) {
                        rewardBoxes[i].cancelAnimation();
                    }

                    int drawableId = (Integer) rewardBoxes[i].getTag(R.id.ji_turn_icon_box_close);
                    if (rewardItem.isClaimed()) {
                        drawableId = (Integer) rewardBoxes[i].getTag(R.id.ji_turn_icon_box_open);
                    }

                    rewardBoxes[i].setImageResource(drawableId);
                    rewardBoxes[i].setEnabled(false);
                } else {
                    // Unlocked and unclaimed: loops the box's Lottie animation from its asset tags
                    // and enables taps.
                    String animJsonPath = (String) rewardBoxes[i].getTag(R.id.ji_turn_image_json);
                    String animImagePath = (String) rewardBoxes[i].getTag(R.id.ji_turn_image_folder);

                    rewardBoxes[i].setBackground(null);
                    rewardBoxes[i].setAnimation(animJsonPath);
                    rewardBoxes[i].setImageAssetsFolder(animImagePath);
                    rewardBoxes[i].playAnimation();
                    rewardBoxes[i].setEnabled(true);
                }
            }
        }

        refreshing = false;

        // Redraws after 500 ms so onDraw picks up the new progressPercent and recomputes the
        // progress width from it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        }, 500);

    }

    @Override
    public void onTruntableFinishTurnsChange() {
        // A change in finished turns moves the bar and may unlock or lock boxes.
        updateProgress();
    }

    @Override
    public void onCoinChange(long coins) {
    }

    @Override
    public void onRewardCoinChange(long coins) {
    }


    private void onRewardBoxClick(RewardItem rewardItem) {
        // Locked, claimed or missing items are ignored even if the box is still enabled.
        if(rewardItem == null || rewardItem.isClaimed() || !rewardItem.isUnlocked()) {
            return;
        }

        StaticsEvents.reportTurntableClickSubpageIcon(1);

        // Looks one level into the view's context; the flow continues only if that base context is
        // an Activity, which the dialogs and the ad call then receive.
        Context context = ((ContextWrapper) getContext()).getBaseContext();
        if(turntableManager != null) {
            if(context == null || !(context instanceof Activity)) {
                return;
            }

            // Rewards that need confirmation go through a dialog and a rewarded ad, and are
            // claimed only in onRewarded.
            if(rewardItem.needsConfirm()) {
                final Activity activity = (Activity) context;

                RewardBoxDialog dialog = new RewardBoxDialog(getContext());
                dialog.setRewardItem(rewardItem);
                dialog.setOnConfirmListener(new RewardBoxDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(final Dialog dialog) {
                        turntableManager.showRewardAdWithPreload(activity, new RewardAdListener() {
                            @Override
                            public void onRewarded() {
                                // The ad can report back after the Activity has begun finishing;
                                // in that case the dismiss, claim and result dialog are all
                                // skipped.
                                if (isActivityFinishing()) {
                                    return;
                                }
                                dialog.dismiss();

                                // Claims by the item's turn threshold, then refreshes so the box
                                // switches to its open image before the result dialog appears.
                                turntableManager.claimExtraReward(rewardItem.getCurrentTurn());
                                updateProgress();

                                RewardResultDialog rewardResultDialog = new RewardResultDialog(activity);
                                rewardResultDialog.setContent(rewardItem.getRewardText());
                                rewardResultDialog.show();
                            }

                            @Override
                            public void onFailed() {
                                // On ad failure only a toast appears; the confirm dialog stays
                                // open and nothing is claimed.
                                Toast.makeText(activity, R.string.ji_turn_turntable_play_reward_tip_failed, Toast.LENGTH_SHORT).show();
                            }
                        }, TurnConfigs.turnConfig7, true);
                    }
                });
                dialog.show();
            } else {
                // No confirmation needed: claims at once, refreshes the boxes and shows the
                // result.
                turntableManager.claimExtraReward(rewardItem.getCurrentTurn());
                updateProgress();

                final Activity activity = (Activity) context;
                RewardResultDialog rewardResultDialog = new RewardResultDialog(activity);
                rewardResultDialog.setContent(rewardItem.getRewardText());
                rewardResultDialog.show();
            }
        }
    }

    /**
     * Unlike onRewardBoxClick, which looks only one level into the wrapper chain, this walks the
     * whole chain.
     */
    private boolean isActivityFinishing() {
        boolean result = false;
        // Wrapper contexts are unwrapped until an Activity is found; false if there is none.
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if(context instanceof Activity) {
            result = ((Activity) context).isFinishing();
        }

        return result;
    }

}
