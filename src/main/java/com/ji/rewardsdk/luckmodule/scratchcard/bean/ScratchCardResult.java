/*
 * Carries one scratch outcome: an id, the outcome type, the coin reward, the cash reward and the
 * icons revealed on the card, all fixed at construction.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

import java.util.List;

public class ScratchCardResult {
    private int id;

    /**
     * 奖励
     */
    private ScratchReward reward;

    /**
     * 现金奖励
     */
    private ScratchMoney rewardMoney;

    private ScratchCardResultType type;

    /**
     * 翻出来的ui集合
     */
    private List<ScratchResultIcon> resultUIList;

    /**
     * References are stored as given without checks, so a caller can pass null for any of them,
     * and code reading getReward or getRewardMoney must allow for that.
     */
    public ScratchCardResult(int id, ScratchCardResultType type, ScratchReward reward, ScratchMoney rewardMoney,
                             List<ScratchResultIcon> resultUIList) {
        this.id = id;
        this.type = type;
        this.reward = reward;
        this.rewardMoney = rewardMoney;
        this.resultUIList = resultUIList;
    }

    public int getId() {
        return id;
    }

    public List<ScratchResultIcon> getResultUIList() {
        return resultUIList;
    }

    public ScratchReward getReward() {
        return reward;
    }

    public ScratchMoney getRewardMoney() {
        return rewardMoney;
    }

    public ScratchCardResultType getType() {
        return type;
    }

    @Override
    public String toString() {
        // The icon list is logged only as its size, with 0 for a null list.
        return "ScratchCardResult{" + "id=" + id + ", reward=" + reward + ", type=" + type + ", rewardMoney=" + rewardMoney +
            ", resultUIList=" + (resultUIList == null ? 0 : resultUIList.size()) + '}';
    }
}
