/*
 * Full-screen dialog that shows a phone piece reward from the turntable: the reward text, the
 * current piece count, a brand logo and background, and a native ad in a banner container. Views
 * and the TurntableManager controller are looked up in onCreate, which also starts an ad preload.
 * show fills the views from the reward set by setReward and from the AB config, so setReward must
 * be called before show. Tapping extract decides at random whether a reward video is forced,
 * passes that to the CoinChangeListener3 and closes the dialog. dismiss releases the native ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResultType;
import com.ji.turnsdk.R;
import com.calrero.fwk.utils.LogUtils;

import java.util.Random;

public class PieceRewardDialog extends BaseDialog implements View.OnClickListener {
    private TextView moneyText;
    private TextView extractButton;
    private Context context;
    private TurntableController adController;
    private AbConfig rewardInfo;
    private Random random;
    private ImageView logoView;
    private ImageView lightView;
    private TurnResult reward;
    private FrameLayout bannerContainer;
    private CoinChangeListener3 controller;
    private AdSlotConfig callback;
    private TextView chipText;
    private RelativeLayout topLayout;

    public PieceRewardDialog(@NonNull Context context) {
        // Uses the transparent dialog theme by default.
        this(context, R.style.TransparentDialog);
    }

    public void setCallback(AdSlotConfig config) {
        callback = config;
    }

    public PieceRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void initViews() {
        logoView = findViewById(R.id.turntable_img_logo);
        lightView = findViewById(R.id.turntable_img_light);
        ConstraintLayout convertView = findViewById(R.id.turntable_reward_container);
        bannerContainer = findViewById(R.id.turntable_reward_ad_banner);
        RelativeLayout coinBackground = findViewById(R.id.turntable_reward_coin_layout);
        moneyText = findViewById(R.id.turntable_tv_money);
        extractButton = findViewById(R.id.turntable_tv_extract);
        chipText = findViewById(R.id.turntable_tv_current_chip);
        topLayout = findViewById(R.id.turntable_reward_top_layout);
        random = new Random();
        // The controller may be null, and the AB config lookup and the preload are then skipped.
        adController = TurntableManager.getInstance();
        if (adController != null) {
            rewardInfo = adController.getAbConfig();
            // The dialog's context must be an Activity here, or the cast throws.
            adController.preloadAd((Activity) context);
        }
    }

    @Override
    public void dismiss() {
        // Releases the native ad before the base dismiss.
        if (adController != null) {
            adController.dismissNativeAd();
        }
        super.dismiss();
    }

    private void bindClick() {
        extractButton.setOnClickListener(this);
    }

    public void setController(CoinChangeListener3 controller) {
        this.controller = controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_turn_dialog_phone_reward);

        initViews();
        bindClick();
        // Neither back nor an outside tap closes it, so users leave through the extract button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setReward(TurnResult reward) {
        this.reward = reward;
    }

    @Override
    public void show() {
        super.show();

        // Stretches the window to full width and height, centered, with the decor padding cleared
        // so content reaches the screen edges.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setAttributes(p);

        // Without an AB config the dialog closes at once, since the extract tap reads it.
        if (rewardInfo == null && adController != null) {
            dismiss();
            return;
        }
        LogUtils.debug("LuckyController_TurntableManager","手机碎片界面展示");
        extractButton.setText(getContext().getResources().getString(R.string.ji_turn_turntable_extract));
        moneyText.setText(String.format(getContext().getResources().getString(R.string.ji_turn_turntable_congratulations_phone), reward.getContent()));

        lightView.setImageResource(R.drawable.ji_turn_img_light_phone);

        chipText.setVisibility(View.VISIBLE);
        // Shows 0 when the count lookup throws.
        int count = 0;
        try {
            count = adController.getRecordCount(reward.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpanUtils span = new SpanUtils();
        span.append(getContext().getResources().getString(R.string.ji_turn_turntable_chip_count1));
        span.append(String.valueOf(count));
        span.setForegroundColor(getContext().getResources().getColor(R.color.ji_color_jibi));
        span.append(getContext().getResources().getString(R.string.ji_turn_turntable_chip_count2));
        chipText.setText(span.create());
        // Any type other than HUAWEI_PIECE uses the other logo and background.
        if (reward.getType() == TurnResultType.HUAWEI_PIECE) {
            logoView.setImageResource(R.drawable.ji_turn_icon_chip_hw);
            topLayout.setBackgroundResource(R.drawable.ji_turn_bg_turntable_hw);
        } else {
            logoView.setImageResource(R.drawable.ji_turn_icon_chip_iphone);
            topLayout.setBackgroundResource(R.drawable.ji_turn_bg_turntable_ip);
        }
        // Without a callback the native ad is shown with a null slot config; with one, its child
        // "A" is used.
        AdSlotConfig config = null;
        if (callback != null) {
            config = callback.getChild("A");
        }
        adController.showNativeAd(getHostActivity(), bannerContainer, config);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.turntable_tv_extract) {
            if (controller != null) {
                // nextInt(101) draws from 0 to 100 inclusive.
                int radom = random.nextInt(101);
                boolean cjOpen = rewardInfo.isForceVideoEnabled();
                int conf = rewardInfo.getForceVideoRate();
                // The video is forced when the switch is on, the rate is positive and the draw is
                // at most the rate: with rate 30, draws 0 to 30 qualify, which is 31 of 101 values
                // or about 30.7 percent, and with rate 0 it never is.
                boolean takeV = (radom <= conf && conf > 0 && cjOpen);
                LogUtils.debug("LuckyController_TurntableManager","手机碎片: radom:"+radom+"ab强制激励视频："+conf+" ab开关："+cjOpen+" 播放视频："+takeV);
                // The extract uses child "D" of the slot config, or null when no callback is set.
                AdSlotConfig config = null;
                if (callback != null) {
                    config = callback.getChild("D");
                }
                controller.clickExtract(reward, takeV, config);
            }
            // Closes the dialog even when no controller was set.
            dismiss();
        }
    }
}
