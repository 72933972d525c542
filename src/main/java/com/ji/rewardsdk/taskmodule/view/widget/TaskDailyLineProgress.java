/*
 * Draws a horizontal daily-progress track with five stage dots labelled 20% to 100%, fills it with
 * a cover color up to the current progress, and positions five Lottie treasure boxes above the
 * dots. onSizeChanged derives the track and cover rectangles, and onLayout places each box over
 * its dot. onDraw paints the track, dots and labels in an offscreen layer, then draws a SRC_IN
 * cover, so the fill appears only where the track or dots are already drawn. setProgress stores
 * the percentage, reads the achievement list from the task manager, sets each box to idle, playing
 * or opened, and then schedules a redraw. Tapping a box passes the task at the matching index to
 * the registered listener.
 */
package com.ji.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.taskmodule.bean.LevelTask;

import java.util.List;

import unnamed.AdManager;

public class TaskDailyLineProgress extends RelativeLayout implements View.OnClickListener {
    //轨道矩形
    private RectF trackRect;
    //覆盖块矩形
    private RectF barRect;
    //覆盖块左边离X轴距离
    private int paddingWidth;
    //底部刻度文字高度
    private int textHeight;
    /**
     * Height from onSizeChanged; the bottom labels are drawn 5 px above it.
     */
    private int viewHeight;
    /**
     * Vertical center of the track, where the stage dots are drawn.
     */
    private float centerY;
    //进度条宽度
    private int barWidth;
    //每个阶段点的半径
    private int stageRadius;
    //底部刻度文字大小
    private int bottomTextSize;
    //灰色轨道颜色
    private int trackColor;
    //覆盖颜色
    private int coverColor;
    //文字颜色
    private int textColor;
    /**
     * Track thickness; half of it becomes the corner radius.
     */
    private int progressHeight;
    private int textSize;
    //实际进度
    private int progress = -1;
    //覆盖结束位置
    private int progressX;
    private Paint trackPaint;
    private Paint stagePaint;
    private Paint coverPaint;
    private Paint textPaint;
    private int cornerRadius;
    private Paint layerPaint;
    private OnDailyBoxClickListener dailyBoxListener;
    /**
     * Achievements read in setProgress, where index i matches boxes[i]; it stays null until
     * setProgress runs.
     */
    private List<LevelTask> taskList;
    private LottieAnimationView[] boxes;
    private LottieAnimationView box1,box2,box3,box4,box5;
    /**
     * Set while setProgress rewrites the boxes; onClick ignores taps while it is true.
     */
    private boolean updating;

    public TaskDailyLineProgress(Context context) {
        this(context, null);
    }

    public TaskDailyLineProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskDailyLineProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.setWillNotDraw(false);

        LayoutInflater.from(context).inflate(R.layout.ji_view_task_line_progress, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TaskDailyLineProgress);
        // Sizes are read as plain integers, with defaults given as dp converted to pixels.
        stageRadius = ta.getInteger(R.styleable.TaskDailyLineProgress_stage_radius,
                DensityUtils.dpToPx(context, 6f));
        progressHeight = ta.getInteger(R.styleable.TaskDailyLineProgress_progress_height,
                DensityUtils.dpToPx(context, 7f));
        paddingWidth = ta.getInteger(R.styleable.TaskDailyLineProgress_padding_width,
                DensityUtils.dpToPx(context, 24f));
        bottomTextSize = ta.getInteger(R.styleable.TaskDailyLineProgress_bottom_textSize,
                DensityUtils.dpToPx(context, 12f));
        textColor = ta.getColor(R.styleable.TaskDailyLineProgress_color_text,
                Color.parseColor("#FF666666"));
        trackColor = ta.getColor(R.styleable.TaskDailyLineProgress_color_progress_bar,
                Color.parseColor("#FFE1E1E6"));
        coverColor = ta.getColor(R.styleable.TaskDailyLineProgress_color_progress_cover,
                Color.parseColor("#FFF6D415"));

        cornerRadius = progressHeight/2;
        ta.recycle();
        initPaints();
        textSize = bottomTextSize;
    }

    @Override
    public void onClick(View v) {
        if (updating) return;
        // Maps each box to the task at the same index; any exception, such as a missing list or
        // entry, is caught and printed, so the tap then does nothing.
        try {
            if (v==box1) {
                notifyBoxClick(taskList.get(0));
            }else if (v==box2){
                notifyBoxClick(taskList.get(1));
            }else if (v==box3){
                notifyBoxClick(taskList.get(2));
            }else if (v==box4){
                notifyBoxClick(taskList.get(3));
            }else if (v==box5){
                notifyBoxClick(taskList.get(4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offscreen layer is what lets the SRC_IN cover below keep only the pixels already
        // drawn into this layer.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint,
                Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        drawScale(canvas);

        // Example: with barWidth 936 and progress 50, progressX is 468 and the cover's right edge
        // is 468 + paddingWidth; the initial progress of -1 gives a negative offset.
        progressX = (int) (progress / 100f * barWidth);
        barRect.right = progressX + paddingWidth;
        canvas.drawRoundRect(barRect, 0, 0, coverPaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        box1 = findViewById(R.id.task_daily_reward1);
        // With infinite repeat, a started box keeps looping; every box starts disabled until
        // setProgress enables the collectable ones.
        box1.setRepeatCount(LottieDrawable.INFINITE);
        box1.setEnabled(false);
        // The JSON path, image folder and opened icon are stored as tags, so setProgress can later
        // reload or swap each box's look.
        box1.setTag(R.id.ji_image_json, "ll/task/box1/data.json");
        box1.setTag(R.id.ji_image_folder, "ll/task/box1/images/");
        box1.setAnimation("ll/task/box1/data.json");
        box1.setImageAssetsFolder("ll/task/box1/images/");
        box1.setTag(R.id.ji_icon_box_open, R.drawable.ji_ico_progress_box1_high);
        box1.setOnClickListener(this);

        box2 = findViewById(R.id.task_daily_reward2);
        box2.setRepeatCount(LottieDrawable.INFINITE);
        box2.setEnabled(false);
        box2.setTag(R.id.ji_image_json, "ll/task/box2/data.json");
        box2.setTag(R.id.ji_image_folder, "ll/task/box2/images/");
        box2.setAnimation("ll/task/box2/data.json");
        box2.setImageAssetsFolder("ll/task/box2/images/");
        box2.setTag(R.id.ji_icon_box_open, R.drawable.ji_ico_progress_box2_high);
        box2.setOnClickListener(this);

        box3 = findViewById(R.id.task_daily_reward3);
        box3.setRepeatCount(LottieDrawable.INFINITE);
        box3.setEnabled(false);
        box3.setTag(R.id.ji_image_json, "ll/task/box3/data.json");
        box3.setTag(R.id.ji_image_folder, "ll/task/box3/images/");
        box3.setAnimation("ll/task/box3/data.json");
        box3.setImageAssetsFolder("ll/task/box3/images/");
        box3.setTag(R.id.ji_icon_box_open, R.drawable.ji_ico_progress_box3_high);
        box3.setOnClickListener(this);

        box4 = findViewById(R.id.task_daily_reward4);
        box4.setRepeatCount(LottieDrawable.INFINITE);
        box4.setEnabled(false);
        box4.setTag(R.id.ji_image_json, "ll/task/box4/data.json");
        box4.setTag(R.id.ji_image_folder, "ll/task/box4/images/");
        box4.setAnimation("ll/task/box4/data.json");
        box4.setImageAssetsFolder("ll/task/box4/images/");
        box4.setTag(R.id.ji_icon_box_open, R.drawable.ji_ico_progress_box4_high);
        box4.setOnClickListener(this);

        box5 = findViewById(R.id.task_daily_reward5);
        box5.setRepeatCount(LottieDrawable.INFINITE);
        box5.setEnabled(false);
        box5.setTag(R.id.ji_image_json, "ll/task/box5/data.json");
        box5.setTag(R.id.ji_image_folder, "ll/task/box5/images/");
        box5.setAnimation("ll/task/box5/data.json");
        box5.setImageAssetsFolder("ll/task/box5/images/");
        box5.setTag(R.id.ji_icon_box_open, R.drawable.ji_ico_progress_box5_high);
        box5.setOnClickListener(this);

        boxes = new LottieAnimationView[]{ box1, box2, box3,box4,box5 };
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs after super, so it overrides RelativeLayout's placement of the boxes. Each box is
        // centered on the x of its stage dot, using the same formula as drawScale, with its bottom
        // on barRect.top, the top of the dots. barRect comes from onSizeChanged, which the
        // framework calls before onLayout when the size changes.
        for (int i = 1; i <= 5; i++) {
            float boxX = (barWidth * i) / 5f - stageRadius + paddingWidth;
            LottieAnimationView box = boxes[i-1];
            int boxWidth = box.getWidth();
            int boxHeight = box.getHeight();

            float leftW = boxX - boxWidth / 2;
            float rightW = boxX + boxWidth / 2;
            float bottomY = barRect.top;
            float top1 = bottomY - boxHeight;
            box.layout((int) leftW, (int) top1, (int) rightW, (int) bottomY);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        // The track spans the width minus paddingWidth on each side; for example, w = 1080 and
        // paddingWidth = 72 give a barWidth of 936.
        barWidth = w - paddingWidth * 2;
        // lineY is the track's bottom edge, raised above the label band by the text size plus the
        // measured text height.
        float lineY = h - textSize - textHeight;
        // halfGap is how far a dot extends above and below the track; with stageRadius 18 and
        // progressHeight 21 it is 7.5.
        float halfGap = (stageRadius * 2 - progressHeight) / 2f;
        float barTop = lineY + halfGap;
        centerY = (lineY + lineY - progressHeight) / 2f;

        trackRect = new RectF(paddingWidth, lineY - progressHeight, paddingWidth + barWidth, lineY);
        // The cover starts with zero width at the left padding. Vertically it runs from lineY -
        // progressHeight - halfGap to lineY + halfGap, a band 2 * stageRadius tall centered on
        // centerY, so it can fill whole dots as well as the track.
        barRect = new RectF(paddingWidth, barTop - progressHeight - halfGap * 2f, paddingWidth, barTop);
    }

    public void setOnClickDailyBoxListener(OnDailyBoxClickListener listener) {
        dailyBoxListener = listener;
    }

    public interface OnDailyBoxClickListener {
        void onBoxClick(LevelTask levelTask);
    }

    private void initPaints() {
        layerPaint = new Paint();

        //底部轨道
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        //FILL和FILL_OR_STROKE都是画填充物，不包括边框。STROKE是画边框
        //如果画边框，画笔的宽度要大于0
        trackPaint.setStrokeWidth(1);
        trackPaint.setColor(trackColor);

        //阶段点
        stagePaint = new Paint();
        stagePaint.setAntiAlias(true);
        stagePaint.setStyle(Paint.Style.FILL);
        stagePaint.setColor(trackColor);

        //覆盖块
        coverPaint = new Paint();
        coverPaint.setAntiAlias(true);
        coverPaint.setStyle(Paint.Style.FILL);
        coverPaint.setColor(coverColor);
        // SRC_IN keeps the cover only where the layer already holds track or dot pixels, so the
        // plain rectangle takes on their rounded shape.
        coverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Rect rect = new Rect();
        //刻度文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The measured bounds of the sample text give textHeight, which onSizeChanged subtracts
        // when placing the track.
        textPaint.getTextBounds("进度", 0, 2, rect);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(bottomTextSize);

        textHeight = rect.height();
    }

    private void drawScale(Canvas canvas) {
        float y = centerY;
        int textY = viewHeight - 5;
        String title = getContext().getResources().getString(R.string.ji_task_daily_progress);
        // With centered alignment, the title is centered on the track's left end.
        canvas.drawText(title, paddingWidth, textY, textPaint);
        for (int i = 1; i <= 5; i++) {
            // Shifted left by stageRadius, so the 100% dot's right edge meets the track's right
            // end at paddingWidth + barWidth.
            float scaleStart = barWidth*i/5f-stageRadius+paddingWidth;
            canvas.drawCircle(scaleStart, y, stageRadius, stagePaint);

            switch (i) {
                case 1:
                    canvas.drawText("20%", scaleStart, textY, textPaint);
                    break;
                case 2:
                    canvas.drawText("40%", scaleStart, textY, textPaint);
                    break;
                case 3:
                    canvas.drawText("60%", scaleStart, textY, textPaint);
                    break;
                case 4:
                    canvas.drawText("80%", scaleStart, textY, textPaint);
                    break;
                case 5:
                    canvas.drawText("100%", scaleStart, textY, textPaint);
                    break;
            }
        }
    }

    public void setProgress(final int progress){
        this.progress = progress;
        taskList = AdManager.getTaskManager().getAchievements();
        updating = true;
        // Boxes are indexed by list position, so the list must have no more than five entries.
        // Undone tasks show the idle animation and stay disabled, collectable ones loop their
        // animation and accept taps, and any other state shows the opened icon.
        for (int i = 0; i < taskList.size(); i++) {
            LevelTask levelTask = taskList.get(i);
            String jsonName = (String) boxes[i].getTag(R.id.ji_image_json);
            String folder = (String) boxes[i].getTag(R.id.ji_image_folder);

            if (levelTask.isUndo()){
                boxes[i].setAnimation(jsonName);
                boxes[i].setImageAssetsFolder(folder);
                boxes[i].setEnabled(false);
            }else {
                if (levelTask.isToBeCollected()){
                    boxes[i].setAnimation(jsonName);
                    boxes[i].setImageAssetsFolder(folder);
                    boxes[i].playAnimation();
                    boxes[i].setEnabled(true);
                }else {
                    int openIcon = (int) boxes[i].getTag(R.id.ji_icon_box_open);
                    boxes[i].setImageResource(openIcon);
                    boxes[i].setEnabled(false);
                }
            }

        }
        updating = false;

        // The redraw that applies the new progress to the cover is posted 500 ms later rather than
        // done at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskDailyLineProgress.this.postInvalidate();
            }
        },500);
    }

    public void notifyBoxClick(LevelTask levelTask){
        // Does nothing when no listener is registered.
        if (dailyBoxListener!=null){
            dailyBoxListener.onBoxClick(levelTask);
        }
    }
}
