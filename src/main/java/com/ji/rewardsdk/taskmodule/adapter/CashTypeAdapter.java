/*
 * Binds each cash-out option (a RewardConfig) into a row. The row shows the option's selected
 * state, a "new" marker for pending options, a ratio text and the formatted reward amount. There
 * is no click handling here.
 */
package com.ji.rewardsdk.taskmodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.adapter.BaseRecyclerAdapter;
import com.ji.rewardsdk.common.adapter.RecyclerViewHolder;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.taskmodule.bean.RewardConfig;

import java.util.List;

public class CashTypeAdapter extends BaseRecyclerAdapter<RewardConfig> {
    public CashTypeAdapter(Context context, List<RewardConfig> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ji_view_item_cashout;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final RewardConfig item) {
        ConstraintLayout btnCash = (ConstraintLayout) holder.findViewById(R.id.btn_cash);
        TextView reallyMoney = (TextView) holder.findViewById(R.id.tv_really_money);
        TextView gameMoney = (TextView) holder.findViewById(R.id.tv_game_money);
        View newTip = (View) holder.findViewById(R.id.new_tip);

        // Selected state follows isEnabled and is set on every bind, so a recycled row never keeps
        // another option's state.
        btnCash.setSelected(item.isEnabled());
        // Both branches set visibility explicitly, so a marker shown for one pending option does
        // not leak into a reused row.
        if (item.isPending()) {
            newTip.setVisibility(View.VISIBLE);
        } else {
            newTip.setVisibility(View.GONE);
        }
        reallyMoney.setText(
                String.format(mContext.getResources().getString(R.string.ji_cash_count, item.getRatio())));
        gameMoney.setText(CommonUtils.formatNumber(item.getRewardNum()));
    }
}
