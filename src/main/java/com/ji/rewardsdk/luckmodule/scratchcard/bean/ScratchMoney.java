/*
 * Describes a cash reward, parsed from JSON or built as a fixed default, with its id, amount,
 * appearance count, limit flag and a display percentage.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

import org.json.JSONObject;

import unnamed.ScratchCardUtils;

/**
 * 现金奖励
 */
public class ScratchMoney {
    private int id;

    private int money;

    private int appearTimes;

    private boolean rewardLimited;

    /**
     * 展示的奖励百分比
     */
    private Double showRewardPercentage;

    /**
     * A null response leaves every field at its default, including a null percentage, which
     * getShowRewardPercentage turns into 0. Missing keys give id and money 0, appear_times 1 and
     * reward_limited false.
     */
    public ScratchMoney(JSONObject response) {
        if (response != null) {
            id = response.optInt("id", 0);
            money = response.optInt("money", 0);
            appearTimes = response.optInt("appear_times", 1);
            rewardLimited = response.optBoolean("reward_limited");
            // When show_reward_percentage is missing or not numeric, the fallback is computed from
            // the parsed money, so money must be read first.
            showRewardPercentage = response.optDouble("show_reward_percentage", ScratchCardUtils.getPrizeRatio(money));
        }
    }

    private ScratchMoney() {

    }

    public static ScratchMoney createDefault() {
        ScratchMoney moneyBonus = new ScratchMoney();
        moneyBonus.id = 1;
        moneyBonus.money = 1;
        moneyBonus.appearTimes = 1;
        moneyBonus.rewardLimited = false;
        moneyBonus.showRewardPercentage = ScratchCardUtils.getPrizeRatio(moneyBonus.money);
        return moneyBonus;
    }

    public int getAppearTimes() {
        return appearTimes;
    }

    public int getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public double getShowRewardPercentage() {
        if (showRewardPercentage == null) {
            return 0d;
        } else {
            // Caps the shown value below 100: 100 or 150 both come back as 99.99, while 42.5 is
            // returned unchanged.
            return showRewardPercentage >= 100 ? 99.99d : showRewardPercentage;
        }
    }

    public boolean isRewardLimited() {
        return rewardLimited;
    }

    @Override
    public String toString() {
        return "ScratchMoney{" + "id=" + id + ", money=" + money + ", appearTimes=" + appearTimes + ", rewardLimited=" +
            rewardLimited + '}';
    }
}
