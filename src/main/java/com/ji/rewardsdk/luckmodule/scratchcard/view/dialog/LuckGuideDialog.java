/*
 * Shows a full-screen guide dialog that points the user to the turntable once scratching is done
 * or used up. The caller sets a ScratchType and a DismissCallback before calling show(). onCreate
 * inflates the layout, binds the views and loads the luck config. show() then stretches the
 * window, fills the texts for the chosen type and reports a show event. Button clicks report their
 * own events and close the dialog, and for the right button only when the callback allows it.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.RewardInfo;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.scard.R;

import unnamed.BaseDialog;
import unnamed.AdManager;
import unnamed.ConfigProvider;
import unnamed.LuckConfig;

/**
 * 幸运大转盘引导弹窗
 */
public class LuckGuideDialog extends BaseDialog implements View.OnClickListener {

  /**
   * REWARD_BACK shows reward progress with the coin icon, while OVER_ROUND and OVER_DAY hide the
   * icon and show a used-up message.
   */
  public static enum ScratchType {REWARD_BACK, OVER_ROUND, OVER_DAY}

  private Button leftButton;// 取消按钮
  private Button rightButton;// 前往
  private ImageView topImage;
  private ImageView guideImage;
  private TextView currentCoinText;
  private TextView maxCoinText;
  private TextView titleText;
  private ImageView coinImage;

  private LuckConfig luckConfig;// 配置读取
  private ScratchType scratchType;

  /**
   * Decides whether the right button closes the dialog; while it is unset, that button does
   * nothing and reports nothing.
   */
  private DismissCallback dismissCallback;// 关闭回调

  public LuckGuideDialog(@NonNull Context context) {
    this(context, R.style.TransparentDialog);
  }

  public LuckGuideDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ji_scard_dialog_luck_guide);
    // With both flags off, the back key and outside taps are ignored, so the dialog closes only
    // through its buttons.
    setCancelable(false);
    setCanceledOnTouchOutside(false);

    currentCoinText = (TextView) findViewById(R.id.luck_guide_dialog_current_coin);
    maxCoinText = (TextView) findViewById(R.id.luck_guide_dialog_max_coin);
    titleText = (TextView) findViewById(R.id.luck_guide_dialog_title);
    topImage = (ImageView) findViewById(R.id.luck_guide_dialog_img_top);
    guideImage = (ImageView) findViewById(R.id.luck_guide_dialog_img_guide);
    coinImage = (ImageView) findViewById(R.id.luck_guide_dialog_img_coin);

    leftButton = (Button) findViewById(R.id.luck_guide_dialog_btn_left);
    rightButton = (Button) findViewById(R.id.luck_guide_dialog_btn_right);

    initViews();
  }

  private void initViews() {
    // 取得配置
    try {
      // Errors from the provider are caught and ignored here, so view setup still completes.
      luckConfig = ConfigProvider.getLuckConfig();
    } catch (Throwable e) {
    }

    leftButton.setOnClickListener(this);
    rightButton.setOnClickListener(this);

  }

  @Override
  public void show() {
    // Called first because Dialog.show() runs onCreate on the first show, and the views used below
    // are bound there.
    super.show();

    // 全屏居中,去掉padding
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Filling both dimensions and clearing the decor padding lets the layout reach the screen
    // edges.
    lp.gravity = Gravity.CENTER;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;

    Window window = getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setAttributes(lp);

    // The day's coin total from the coin manager is formatted into the string resource as a Long.
    currentCoinText.setText(String.format(getContext().getResources().getString(R.string.ji_scard_scratch_everyday_coin), Long.valueOf(AdManager.getCoinManager().getEverydayCoin())));

    // The reward info is read only by the REWARD_BACK branch below.
    RewardInfo rewardInfo = luckConfig.getRewardInfo();
    titleText.setText(getContext().getString(R.string.ji_scard_guide_turntable_title));
    topImage.setImageResource(R.drawable.ji_scard_icon_daily_scratch);
    guideImage.setImageResource(R.drawable.ji_scard_banner_luck_guide_turntable);
    // When scratchType is still null, none of these branches run, so the max text is not set and
    // no show event is sent.
    if (scratchType == ScratchType.OVER_DAY) {
      coinImage.setVisibility(View.GONE);
      maxCoinText.setText(getContext().getString(R.string.ji_scard_scratch_card_day_over));
      // Both used-up cases report show event 2, while REWARD_BACK reports 1.
      StaticsEvents.onGuideShow(2);
    } else if (scratchType == ScratchType.OVER_ROUND) {
      coinImage.setVisibility(View.GONE);
      maxCoinText.setText(getContext().getString(R.string.ji_scard_scratch_count_null));
      StaticsEvents.onGuideShow(2);
    } else if (scratchType == ScratchType.REWARD_BACK) {
      coinImage.setVisibility(View.VISIBLE);
      // The count and maxCount fill the resource's placeholders in that order, so a count of 3 and
      // a maxCount of 5 pass "3" and "5".
      maxCoinText
          .setText(new SpanUtils().append(getContext().getResources().getString(R.string.ji_scard_scratch_daily_reward_done,
              String.valueOf(rewardInfo.getCount()), String.valueOf(rewardInfo.getMaxCount()))).create());
      StaticsEvents.onGuideShow(1);
    }

  }

  @Override
  public void onClick(View v) {
    if (v == leftButton) {
      // Click codes are 1 for REWARD_BACK and 3 for any other type, including null, and the right
      // button uses 2 and 4 the same way.
      StaticsEvents.onGuideClick(scratchType == ScratchType.REWARD_BACK ? 1 : 3);
      dismiss();
    } else if (v == rightButton && dismissCallback != null) {
      StaticsEvents.onGuideClick(this.scratchType == ScratchType.REWARD_BACK ? 2 : 4);
      // A false return keeps the dialog open, which leaves the caller to close it later.
      if (dismissCallback.shouldDismiss()) {
        dismiss();
      }
    }
  }

  /**
   * Must be set before show(), because show() reads it once to choose the texts and the event.
   */
  public void setScratchType(ScratchType scratchType) {
    this.scratchType = scratchType;
  }

  public void setDismissCallback(DismissCallback dismissCallback) {
    this.dismissCallback = dismissCallback;
  }

  public static interface DismissCallback {

    /**
     * Return true to let the right button close the dialog.
     */
    boolean shouldDismiss();
  }
}
