/*
 * Turns a JSON object into a turntable config holding two caps, one for free spins and one for
 * reward spins. The private constructor leaves parse as the only way to build one, and callers
 * read the caps through the getters.
 */
package com.ji.rewardsdk.luckmodule.turntable.bean;

import android.text.TextUtils;

import com.calrero.fwk.utils.LogUtils;

import org.json.JSONObject;

public class TurntableConfig {

    private int maxTurnFreeNum;
    private int maxTurnRewardNum;

    private TurntableConfig(){

    }

    /**
     * Returns null for a null object or one whose text is empty. A missing key falls back to 100
     * free or 50 reward spins, so {"maxTurnFreeNum":3} gives 3 and 50.
     */
    public static TurntableConfig parse(JSONObject data){
         if(data == null || TextUtils.isEmpty(data.toString())){
             return null;
         }
         TurntableConfig config = new TurntableConfig();
         config.maxTurnFreeNum = data.optInt("maxTurnFreeNum", 100);
         config.maxTurnRewardNum = data.optInt("maxTurnRewardNum", 50);
         LogUtils.log("LuckyController_TurntableManager",config.toString());

         return config;
    }

    public int getMaxTurnFreeNum() {
        return maxTurnFreeNum;
    }

    public int getMaxTurnRewardNum() {
        return maxTurnRewardNum;
    }

    @Override
    public String toString() {
        return "TurntableConfig{" +
                "maxTurnFreeNum=" + maxTurnFreeNum +
                ", maxTurnRewardNum=" + maxTurnRewardNum +
                '}';
    }
}
