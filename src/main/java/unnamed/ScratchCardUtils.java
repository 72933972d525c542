package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.ji.scard.R;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.DailyLimit;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchMoney;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchResultIcon;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchRewardRate;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchTimeSlot;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the JSON strings held by a ScratchConfig into scratch-card data: time slots, rewards,
 * reward rates, money items and a daily limit, each appended to collections the caller passes in.
 * The rate path runs in loadScratchCardConfig: it parses the rewards, picks a rate id, lets
 * parseRates fill the rate map, requires validateRates to pass, then lets normalizeRates give each
 * reward a consecutive index range. buildCardIcons lays out the panel icons for one reward, and
 * getPrizeRatio maps a ticket count to a fixed ratio. The parse methods report failure by
 * returning false rather than throwing.
 */
public class ScratchCardUtils {
    //刮卡面板的结果Icon列表
    private static Integer[] resultIcons = {R.drawable.ji_scard_icon_scratchcard_result_1, R.drawable.ji_scard_icon_scratchcard_result_2,
            R.drawable.ji_scard_icon_scratchcard_result_3, R.drawable.ji_scard_icon_scratchcard_result_4,
            R.drawable.ji_scard_icon_scratchcard_result_5};

    //刮卡面板的获奖Icon
    private static Integer rewardIcon = R.drawable.ji_scard_icon_scratchcard_result_reward;

    /**
     * 解析面板数据
     */
    public static boolean parseScratchItems(ScratchConfig scratchConfig, ScratchStore scratchStore,
                                            List<ScratchTimeSlot> slots, SparseArray<ScratchTimeSlot> dicSlots) {
        // Any exception, such as a malformed rounds string, yields false, but slots parsed before
        // it stay in both outputs; a slot id seen twice keeps both list entries, while dicSlots
        // holds the later one.
        boolean result = true;
        if (scratchConfig == null || scratchStore == null || slots == null || dicSlots == null)
            return false;
        try {
            JSONArray configArray = new JSONArray(scratchConfig.getRounds());
            JSONObject jsonObject = null;
            for (int i = 0; i < configArray.length(); i++) {
                jsonObject = configArray.getJSONObject(i);
                ScratchTimeSlot t = new ScratchTimeSlot(jsonObject, scratchStore);
                slots.add(t);
                dicSlots.put(t.getId(), t);
            }
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 对奖励概率进行归一化
     */
    public synchronized static void normalizeRates(SparseArray<ScratchRewardRate> rates) {
        // Walks the keys in ascending order, as SparseArray keeps them, and chains the ranges.
        // Example: ids 1, 2, 3 with rates 100, 0, 900 give 0 to 100, the invalid -10 to -10, and
        // 100 to 1000.
        int lastIndex = 0;//上一个奖励的最大索引
        for (int i = 0; i < rates.size(); i++) {
            int rewardId = rates.keyAt(i);
            //各奖励的开始、结束索引
            ScratchRewardRate rate = rates.get(rewardId);
            if (rate.getRewardRate() <= 0) {
                lastIndex += 0;
                rate.setRange(-10, -10);//对于没有概率的奖励，给一个无效的索引二区间
            } else {
                int startIndex = lastIndex;
                int endIndex = startIndex + rate.getRewardRate();

                rate.setRange(startIndex, endIndex);
                lastIndex = endIndex;
            }
            // The key already exists, so this only rewrites the entry and leaves the size and
            // order unchanged for the index loop.
            rates.put(rewardId, rate);
        }
    }

    /**
     * Fills rewards, dicRewards and rates from config and returns true only when the chosen rate
     * set parses, validates and is normalized.
     */
    public static boolean loadScratchCardConfig(Context context,
                                                boolean isUser,
                                                ScratchConfig config,
                                                List<ScratchReward> rewards,
                                                SparseArray<ScratchReward> dicRewards,
                                                SparseArray<ScratchRewardRate> rates) {
        boolean result = true;
        if (context == null || config == null || dicRewards == null)
            return false;
        try {
            JSONArray rewardsArray = new JSONArray(config.getRewards());
            ScratchReward rtemp = null;
            JSONObject jsonObject = null;
            //解析所有奖励配置
            for (int i = 0; i < rewardsArray.length(); i++) {
                jsonObject = rewardsArray.getJSONObject(i);
                rtemp = new ScratchReward(context, jsonObject);
                rewards.add(rtemp);
                dicRewards.put(rtemp.getId(), rtemp);
            }

            // First-day rates for a new user, normal rates otherwise.
            int rateId = isUser ? config.getRewardsFirstDayRateId() : config.getRewardsNormalRateId();


            // 金币超过 300000 时，使用另一组概率
            if (config.getRewardsNormalLastRateId() > 0 && CoinController.getInstance().getCoins() > 300000L) {
                // This override also replaces the first-day choice when isUser is true.
                rateId = config.getRewardsNormalLastRateId();
            }

            LogUtils.debug("LuckyController_ScratchCardManager", "采取系数Id为：" + rateId);
            //解析出奖励概率
            JSONArray rateArray = new JSONArray(config.getRewardsRates());
            JSONObject validRate = null;
            JSONObject jsonObjTemp = null;
            //寻找对应ID的概率数据
            for (int i = 0; i < rateArray.length(); i++) {
                jsonObjTemp = rateArray.getJSONObject(i);
                // The first object whose rate_id matches wins, and optInt reads a missing id as 0.
                // If none matches, validRate stays null and parseRates adds nothing, so an empty
                // rates map fails validation with a sum of 0.
                if (jsonObjTemp.optInt("rate_id") == rateId) {
                    validRate = jsonObjTemp;
                    break;
                }
            }
            //对概率索引化解析
            parseRates(rates, validRate);
            //校验
            result = validateRates(rates);
            // Failing validation returns before normalizeRates, so ranges are never set on a
            // rejected rate set.
            if (result == false)
                return false;
            //归一化处理
            normalizeRates(rates);
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析奖励概率
     */
    private static void parseRates(SparseArray<ScratchRewardRate> rates,
                                   JSONObject config) {
        try {
            // A null config or a bad rate string is swallowed here; rates parsed before the
            // failure are kept, and the caller learns of it only through validateRates.
            JSONArray array = new JSONArray(config.optString("rate"));
            JSONObject jsonObject = null;
            ScratchRewardRate temp = null;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);
                temp = new ScratchRewardRate(jsonObject);
                rates.put(temp.getId(), temp);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a rate set only if its rates add up to exactly 1000 and the reward with the highest
     * id has rate 0. Example: ids 1, 2, 3 with rates 600, 400, 0 pass; rates 500, 400, 100 also
     * sum to 1000 but fail, because id 3 has 100.
     */
    public static boolean validateRates(SparseArray<ScratchRewardRate> rates) {
        int sum = 0;
        int maxRewardId = -1;
        try {
            for (int i = 0; i < rates.size(); i++) {
                int key = rates.keyAt(i);
                ScratchRewardRate rate = rates.get(key);
                sum += rate.getRewardRate();
                if (rate.getId() > maxRewardId)
                    maxRewardId = rate.getId();
            }
            if (sum == 1000) {
                //校验最大额奖励
                if (maxRewardId >= 0) {
                    int maxRate = rates.get(maxRewardId).getRewardRate();
                    if (maxRate != 0) {
                        LogUtils.debug("LuckyController_ScratchCardManager", "校验失败：最大获奖概率异常" +
                                "  非0 实际值 = " + maxRate);
                        return false;
                    }
                }
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached when the sum is not 1000, including an empty map with a sum of 0, or when
        // reading a rate threw.
        LogUtils.log("LuckyController_ScratchCardManager", "校验失败：sum = " + sum);
        return false;
    }

    /**
     * Every parsed money goes into the parsed list and map. Only those shown fewer times than
     * their appearTimes, as counted by scratchStore, also go into the valid list and map. A
     * failure returns false and keeps the items added before it.
     */
    public static boolean parseLimitItems(ScratchConfig scratchConfig,
                                          List<ScratchMoney> parsedValidMoneys,
                                          SparseArray<ScratchMoney> dicParsedValidMoneys,
                                          List<ScratchMoney> validMoneys,
                                          SparseArray<ScratchMoney> dicValidMoneys,
                                          ScratchStore scratchStore) {
        boolean result = true;
        if (scratchConfig == null || dicParsedValidMoneys == null
                || parsedValidMoneys == null || validMoneys == null
                || scratchStore == null || dicValidMoneys == null)
            return false;
        try {
            JSONArray moneyArray = new JSONArray(scratchConfig.getMoneys());
            JSONObject jsonObject = null;
            ScratchMoney temp = null;
            for (int i = 0; i < moneyArray.length(); i++) {
                jsonObject = moneyArray.getJSONObject(i);
                temp = new ScratchMoney(jsonObject);
                parsedValidMoneys.add(temp);
                dicParsedValidMoneys.put(temp.getId(), temp);
                if (scratchStore.getMoneyShowCount(temp) < temp.getAppearTimes()) {
                    validMoneys.add(temp);
                    dicValidMoneys.put(temp.getId(), temp);
                }
            }
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 依据奖励组装刮卡面板的图标列表
     *
     * @param reward 刮卡奖励
     */
    public synchronized static List<ScratchResultIcon> buildCardIcons(ScratchReward reward) {
        int i = 0;
        // A negative reward count is taken by its size, and anything from 6 up is capped at 5, so
        // -7 gives 5 reward icons.
        int rewardCount = reward != null ? Math.abs(reward.getRewardNum()) : 0;
        if (rewardCount >= 6) rewardCount = 5;
        // Arrays.asList is a view of the static resultIcons array, so this shuffle reorders the
        // shared array itself; the class-level synchronized lock stops concurrent calls from
        // shuffling it at the same time.
        List<Integer> iconLists = Arrays.asList(resultIcons);
        Collections.shuffle(iconLists);
        // Keeps 6 - rewardCount icons, so with 1 to 5 rewards the panel has 6 icons in total; with
        // 0 rewards all 5 plain icons are kept and one of them is repeated.
        List<Integer> allResult = iconLists.subList(0, Math.min(iconLists.size(), iconLists.size() - (rewardCount - 1)));

        List<Integer> tempIcons = new ArrayList<Integer>();
        for (i = 0; i < rewardCount; i++)
            tempIcons.add(i, rewardIcon);
        tempIcons.addAll(allResult);
        // iconLists.get(0) is already in allResult, so the zero-reward panel repeats one plain
        // icon.
        if (rewardCount == 0) tempIcons.add(iconLists.get(0));
        Collections.shuffle(tempIcons);

        List<ScratchResultIcon> target = new ArrayList<ScratchResultIcon>();

        if (tempIcons.size() > 0) {
            for (Integer p : tempIcons) {
                ScratchResultIcon icon = new ScratchResultIcon(
                        p, rewardIcon.equals(p));
                target.add(icon);
            }
        }
        return target;
    }

    /**
     * 反序列化日上限配置
     */
    public static DailyLimit parseCardConfig(ScratchConfig scratchConfig) {
        JSONObject jsonObj = null;
        DailyLimit limit = null;
        try {
            // Any failure, including a null scratchConfig or malformed JSON, falls back to
            // DailyLimit(20, 200).
            jsonObj = new JSONObject(scratchConfig.getDailyReward());
            limit = new DailyLimit(jsonObj);
        } catch (Throwable e) {
            e.printStackTrace();
            limit = new DailyLimit(20, 200);
        }
        return limit;
    }

    //奖券数对应的比例
    public static double getPrizeRatio(int tickets) {
        // Only the six listed ticket counts map to a ratio; any other count, such as 15, returns
        // 0.
        double ratio = 0;
        switch (tickets) {
            case 5:
                ratio = 5;
                break;
            case 10:
                ratio = 2;
                break;
            case 20:
                ratio = 1;
                break;
            case 50:
                ratio = 0.5;
                break;
            case 100:
                ratio = 0.08;
                break;
            case 1000:
                ratio = 0.025;
                break;
        }
        return ratio;
    }
}
