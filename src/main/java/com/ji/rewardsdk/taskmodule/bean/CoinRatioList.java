/*
 * Holds coin tiers parsed from a JSON array and scales a reward by the tier matching the user's
 * coin balance. fromJson parses the tiers and sorts them by ascending maxCoin, and applyRatio
 * relies on that order when it scans from the top. updateRatiosFromConfig later replaces the
 * ratios in place by position in that sorted order and keeps the thresholds.
 */
package com.ji.rewardsdk.taskmodule.bean;

import android.text.TextUtils;

import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonResponseHandler;
import unnamed.ServiceLocator;

public class CoinRatioList {

    private ArrayList<CoinRatio> ratios;

    public static CoinRatioList fromJson(JSONArray array) {
        CoinRatioList list = new CoinRatioList();
        list.parse(array);
        return list;
    }

    /**
     * Elements that are not JSON objects are logged and skipped; a missing max_coin reads as 0 and
     * a missing ratio as NaN (the optDouble default).
     */
    private void parse(JSONArray array) {
        ratios = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject coinRatioJson = array.getJSONObject(i);
                CoinRatio ratio = CoinRatio.create(coinRatioJson.optLong("max_coin"), coinRatioJson.optDouble("ratio"));
                ratios.add(ratio);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Collections.sort(ratios);
    }

    public boolean hasRatios() {
        return ratios.size() > 0;
    }

    /**
     * Picks the highest tier whose threshold the balance reaches. With tiers 0→1.0, 1000→0.5 and
     * 5000→0.2 and a balance of 3000, the scan skips 5000, stops at 1000, and a reward of 10
     * becomes 5. A balance below every threshold returns the reward unchanged.
     */
    public int applyRatio(int currentReward, long currentCoin) {
        if (!hasRatios()) {
            return currentReward;
        }

        CoinRatio currentRatio = null;
        // 从最高档开始查找当前金币数所在的档位
        for (int i = ratios.size() - 1; i >= 0; i--) {
            CoinRatio ratio = ratios.get(i);
            if (currentCoin >= ratio.maxCoin) {
                currentRatio = ratio;
                if (LogUtils.isDebug()) LogUtils.d("JiController", "ratio-reward:" + currentReward + "--ratio:" + currentRatio.toString());
                break;
            }
        }

        if (currentRatio != null) {
            // The cast truncates, and the result is raised to at least 1: a reward of 1 with ratio
            // 0.2 gives 0, which becomes 1.
            return Math.max(1, (int) (currentReward * currentRatio.ratio));
        }
        return currentReward;
    }

    /**
     * A requestId of 0 or less, or a missing handler, response or value, leaves the ratios
     * untouched.
     */
    public void updateRatiosFromConfig(int requestId) {
        if (requestId > 0) {
            JsonResponseHandler handler = ServiceLocator.getInstance().getConfig(requestId, JsonResponseHandler.class);
            if (handler != null && handler.response != null) {
                String ratios = handler.response.optString("reward_coefficient");
                if (!TextUtils.isEmpty(ratios)) {
                    // Expects one ratio per tier in sorted order, e.g. "1.0#0.5#0.2" for three
                    // tiers; split drops trailing empty strings, so "1.0#0.5#" counts as two
                    // values.
                    String[] ratioValArray = ratios.split("#");
                    // A count that differs from the tier count discards the whole update rather
                    // than applying part of it.
                    if (ratioValArray != null && ratioValArray.length == this.ratios.size()) {

                        for (int i = 0; i < ratioValArray.length; ++i) {
                            String ratioValStr = ratioValArray[i];
                            if (i < this.ratios.size() && !TextUtils.isEmpty(ratioValStr)) {
                                try {
                                    double ratioVal = Double.valueOf(ratioValStr);
                                    this.ratios.get(i).setRatio(ratioVal);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
