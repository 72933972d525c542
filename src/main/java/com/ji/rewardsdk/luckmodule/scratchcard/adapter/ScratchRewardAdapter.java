/*
 * Binds scratch-card reward entries into a list with two row types: the first row uses a title
 * layout and every later row a reward layout. getItemViewType picks the type from the position
 * alone, and getItemLayoutId maps that type to a layout. bindData colours each row by position
 * parity and fills the reward rows from the ScratchReward at that position.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ji.rewardsdk.common.adapter.BaseRecyclerAdapter;
import com.ji.rewardsdk.common.adapter.RecyclerViewHolder;
import com.ji.rewardsdk.common.widget.AutoScaleTextView;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.ji.scard.R;

import java.util.List;

public class ScratchRewardAdapter extends BaseRecyclerAdapter<ScratchReward> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_REWARD = 1;

    public ScratchRewardAdapter(Context context, List<ScratchReward> entityList) {
        super(context, entityList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // The type comes from getItemViewType below, so only position 0 gets the tip layout.
        if (viewType == TYPE_TITLE) {
            return R.layout.ji_scard_view_item_scratch_reward_tip;
        } else {
            return R.layout.ji_scard_view_item_scratch_reward;
        }
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, ScratchReward reward) {
        // Both layouts must contain this container, because every row, the title included, gets
        // the alternating background: even positions use bg1 and odd positions use bg2.
        FrameLayout flContainer = holder.findViewById(R.id.item_scratch_reward_container);
        if (position % 2 == 0) {
            flContainer.setBackgroundColor(mContext.getResources().getColor(R.color.ji_scard_scratch_reward_bg1));
        } else {
            flContainer.setBackgroundColor(mContext.getResources().getColor(R.color.ji_scard_scratch_reward_bg2));
        }
        int viewType = getItemViewType(position);
        // The title row stops here, so the fields of the entry at position 0 are never shown.
        if (viewType == TYPE_REWARD) {
            TextView tvRewardNum = holder.findViewById(R.id.item_scratch_reward_count);
            AutoScaleTextView tvRewardCoin = holder.findViewById(R.id.item_scratch_reward_money);
            ImageView imgReward = holder.findViewById(R.id.item_scratch_reward_img);
            tvRewardNum.setText(String.format(mContext.getResources().getString(R.string.ji_scard_scratch_reward_num), reward.getRewardNum()));
            if (position % 2 == 0) {
                tvRewardNum.setBackgroundResource(R.drawable.ji_scard_bg_scratch_num1);
            } else {
                tvRewardNum.setBackgroundResource(R.drawable.ji_scard_bg_scratch_num2);
            }
            // Only position 1, the first reward row, formats its coin value with the cash string
            // and the raw int. Rows 2 and later pass the coin as a string to the add-coin format,
            // so 50 becomes the add-coin text for "50".
            if (position == 1) {
                tvRewardCoin.setText(String.format(mContext.getResources().getString(R.string.ji_scard_scratch_reward_cash), reward.getRewardCoin()));
            } else {
                tvRewardCoin.setText(
                    String.format(mContext.getResources().getString(R.string.ji_add_coin), String.valueOf(reward.getRewardCoin())));
            }
            imgReward.setImageResource(reward.getRewardIconRes());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_REWARD;
        }
    }
}
