/*
 * Holds scratch-card settings read from a JSON object. parse is the only way to build one, since
 * the constructor is private; it fills each field with a default for missing keys and logs the
 * result, and the getters return the stored values. Most values stay as raw strings for callers to
 * interpret.
 */
package unnamed;

import android.text.TextUtils;

import com.calrero.fwk.utils.LogUtils;

import org.json.JSONObject;

/**
 * 刮刮卡配置参数
 */
public class ScratchConfig {
    // 刮刮卡免费次数上限，默认为100
    private int maxScratchFreeNum;
    private String rounds;
    private String rewards;
    private String moneys;
    private String dailyReward;
    // 默认为0
    private int rewardsFirstDayRateId;
    // 默认为0
    private int rewardsNormalRateId;

    // 默认为0
    private int rewardsNormalLastRateId;

    private String rewardsRates;

    private ScratchConfig() {
    }

    public static ScratchConfig parse(JSONObject jObj) {
        // A null object yields null rather than a config with defaults, so callers have to handle
        // null.
        if (jObj == null || TextUtils.isEmpty(jObj.toString())) {
            return null;
        }
        ScratchConfig config = new ScratchConfig();
        // optInt also falls back to the default when the value cannot be read as a number.
        config.maxScratchFreeNum = jObj.optInt("maxScratchFreeNum", 100);
        // optString gives an empty string for a missing key, so these fields are empty rather than
        // null after parsing.
        config.rounds = jObj.optString("rounds");
        config.rewards = jObj.optString("rewards");
        config.moneys = jObj.optString("moneys");
        config.dailyReward = jObj.optString("dailyReward");
        config.rewardsFirstDayRateId = jObj.optInt("rewardsFirstDayRateId", 0);
        config.rewardsNormalRateId = jObj.optInt("rewardsNormalRateId", 0);
        config.rewardsNormalLastRateId = jObj.optInt("rewardsNormalLastRateId", 0);
        config.rewardsRates = jObj.optString("rewardsRates");

        LogUtils.log("LuckyController_ScratchCardManager", config.toString());
        return config;
    }

    public int getMaxScratchFreeNum() {
        return maxScratchFreeNum;
    }

    public String getMoneys() {
        return moneys;
    }

    public int getRewardsFirstDayRateId() {
        return rewardsFirstDayRateId;
    }

    public int getRewardsNormalLastRateId() {
        return rewardsNormalLastRateId;
    }

    public int getRewardsNormalRateId() {
        return rewardsNormalRateId;
    }

    public String getRewardsRates() {
        return rewardsRates;
    }

    public String getRewards() {
        return rewards;
    }

    public String getRounds() {
        return rounds;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ScratchCardConfig{");
        sb.append("maxScratchFreeNum=").append(maxScratchFreeNum);
        sb.append(", roundsStr='").append(rounds).append('\'');
        sb.append(", rewardsStr='").append(rewards).append('\'');
        sb.append(", moneysStr='").append(moneys).append('\'');
        sb.append(", dailyRewardStr='").append(dailyReward).append('\'');
        sb.append(", rewardsFirstDayRateId=").append(rewardsFirstDayRateId);
        sb.append(", rewardsNormalRateId=").append(rewardsNormalRateId);
        sb.append(", rewardsRatesStr='").append(rewardsRates).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getDailyReward() {
        return dailyReward;
    }
}
