/*
 * Holds a coin reward's weight from JSON plus a from/to range. Callers assign that range
 * afterwards through setRange, because the JSON constructor never sets it.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

import androidx.annotation.IntRange;

import org.json.JSONObject;

/**
 * 奖励（金币）的概率配置
 */
public class ScratchRewardRate {
    private int id;

    private int rewardRate;

    private int rateFrom;

    private int rateTo;

    /**
     * Missing keys give id 0 and rate 0; a null response leaves all fields at 0.
     */
    public ScratchRewardRate(JSONObject response) {
        if (response != null) {
            id = response.optInt("id", 0);
            rewardRate = response.optInt("reward_rate", 0);
        }
    }

    public int getId() {
        return id;
    }

    public int getRateFrom() {
        return rateFrom;
    }

    public int getRateTo() {
        return rateTo;
    }

    @IntRange(from = 0)
    public int getRewardRate() {
        return rewardRate;
    }

    @Override
    public String toString() {
        return "ScratchRewardRate{" + "id=" + id + ", rewardRate=" + rewardRate + ", rateFrom=" + rateFrom + ", rateTo=" + rateTo +
            '}';
    }

    public void setRewardRate(int rewardRate) {
        this.rewardRate = rewardRate;
    }

    /**
     * Returns this so the range can be set in the same expression as construction, for example new
     * ScratchRewardRate(json).setRange(0, 30).
     */
    public ScratchRewardRate setRange(int from, int to){
        this.rateFrom = from;
        this.rateTo = to;
        return this;
    }
}
