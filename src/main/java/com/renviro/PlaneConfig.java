package com.renviro;

import com.lannonia.BigNumber;

/**
 * description：飞机配置表
 */
public class PlaneConfig {

    public int id;

    public int coin;

    public String rewardGold;

    public float rewardCd;

    public String name;

    public String skinName;

    public String iconUrl;

    public String basicGoldPrice;

    public float goldPriceCoef;

    /**
     * Prices live as strings so they can go past int range; each call builds a new BigNumber.
     */
    public BigNumber getBasicGoldPrice(){
        return new BigNumber(basicGoldPrice);
    }

    public BigNumber getRewardGold(){
        return new BigNumber(rewardGold);
    }
}
