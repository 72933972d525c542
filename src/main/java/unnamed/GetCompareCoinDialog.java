/*
 * Reward dialog that shows two coupon amounts side by side, the base amount and the amount with
 * the bonus added, along with a multiplier badge and a highlighted hint. The pulsing double button
 * routes to the base class's onDoubleClick. The refuse button routes to onCloseClick, which first
 * reports an "s_ad_close" event. The refuse countdown is read from RewardConfigManager at
 * construction. The base class supplies the coupon values, event name, config and message view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.statics.StaticsEvents;

public class GetCompareCoinDialog extends BaseCoinDialog {

    private TextView refuseView;//拒绝按钮

    private TextView coinLittleView;//item 少的现金
    private TextView coinMoreView;// item 多的现金
    public TextView tripleView;

    private View doubleParent;//双倍的容器

    public GetCompareCoinDialog(@NonNull Context context, String fromWhere, String adPlace, boolean isDirectlyCash, long coupons, long coinDouble) {
        this(context, R.layout.ji_dialog_get_compare_coin, fromWhere, adPlace, isDirectlyCash, coupons, coinDouble);
    }

    public GetCompareCoinDialog(@NonNull Context context, int layoutId,  String fromWhere, String adPlace, boolean isDirectlyCash, long coupons, long coinDouble) {
        super(context, layoutId, fromWhere, adPlace, isDirectlyCash, coupons, coinDouble);
        // Assigned after super returns, so this value replaces anything the base constructor set.
        refuseCountdown = RewardConfigManager.getInstance().getRefuseCountdown();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void initViews() {
        super.initViews();
        StaticsEvents.reportWithConfig(eventName, adConfig);
        coinLittleView = findViewById(R.id.tv_coin_little);
        coinMoreView=  findViewById(R.id.tv_coin_more);
        tripleView = findViewById(R.id.tv_three);

        Resources resources= coinLittleView.getResources();

        coinLittleView.setText("+" + coupons + " " + resources.getString(R.string.ji_coupons_big));

        // Example: coupons 100 and coinDouble 200 give 300 on the larger item.
        long rewardCouponDouble = coupons + coinDouble;
        coinMoreView.setText("+" + rewardCouponDouble + " " + resources.getString(R.string.ji_coupons_big));

        // The ratio is truncated to an int: 300/100 shows X3 and 250/100 shows X2. The badge is
        // hidden below 2, which is when the bonus is smaller than the base. With coupons 0, a
        // positive total divides to Infinity and casts to Integer.MAX_VALUE, while 0/0 is NaN and
        // casts to 0.
        int triple = (int) ((rewardCouponDouble * 1.0) / (coupons * 1.0));
        tripleView.setText("X" + triple);
        tripleView.setVisibility(triple>=2?View.VISIBLE:View.GONE);

        // 提示文字中突出显示双倍后的数量
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(resources.getString(R.string.ji_reward_double_tip_1));
        spanUtils.append(" " + rewardCouponDouble + " ");
        spanUtils.setForegroundColor(resources.getColor(R.color.reward_color_obtain_dialog_msg_3));
        spanUtils.append(resources.getString(R.string.ji_reward_double_tip_2));
        messageView.setText(spanUtils.create());

        doubleParent = findViewById(R.id.double_parent);
        // Both buttons are null-checked, so a layout passed to the second constructor may leave
        // out the double container or the refuse button.
        if (doubleParent != null){
            doubleParent.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ji_scale_buttom));
            doubleParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDoubleClick();
                }
            });
        }

        refuseView = (TextView) findViewById(R.id.tv_refuse);
        if(refuseView != null){
            refuseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick();
                }
            });
        }
    }

    @Override
    public void onCloseClick() {
        // The close event is reported before the base handling runs.
        StaticsEvents.reportWithConfig("s_ad_close", adConfig);
        super.onCloseClick();
    }


}
