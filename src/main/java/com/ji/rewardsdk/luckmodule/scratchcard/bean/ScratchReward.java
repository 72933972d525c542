/*
 * Describes a coin reward tier: an id, a reward count shown in lists, a coin amount that can be
 * changed later, and a drawable id resolved by name from JSON.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

import android.content.Context;

import androidx.annotation.DrawableRes;

import org.json.JSONObject;

public class ScratchReward {
    private int id;

    private int rewardNum;

    /**
     * 奖励的金币数量
     */
    private int rewardCoin;

    /**
     * 奖励字段，对应的图片资源
     */
    @DrawableRes
    private int rewardIconRes;

    /**
     * Leaves every field at 0.
     */
    public ScratchReward() {

    }

    public int getId() {
        return id;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    @DrawableRes
    public int getRewardIconRes() {
        return rewardIconRes;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    @Override
    public String toString() {
        return "ScratchReward{" + "id=" + id + ", rewardNum=" + rewardNum + ", rewardCoin=" + rewardCoin +
            ", rewardIconRes=" + rewardIconRes + '}';
    }

    public ScratchReward(Context context, JSONObject response) {
        if (response != null) {
            id = response.optInt("id", 0);
            rewardNum = response.optInt("reward_num", 0);
            rewardCoin = response.optInt("coin", 0);
            try {
                String resName = response.optString("reward_icon");
                // Looks the name up among the app's drawable resources. A name with no match
                // yields 0, and any exception, such as one from a null context, is caught and
                // leaves the id at 0.
                int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
                rewardIconRes = resId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setRewardCoin(int coin) {
        rewardCoin = coin;
    }
}
