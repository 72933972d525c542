/*
 * Runs a daily scratch-card game. checkConfig loads the local card config, the time waves, the
 * prizes with their hit-rate ranges and a pool of money face values. getResult then draws a prize
 * with a 1–1000 roll and a face value from that pool. Chances come from waves: each wave is a time
 * slot with its own remaining count, and updateRemaining adds up those counts into the static
 * remainingChances. recordResult spends one chance from the earliest open wave and uses up the
 * face value. Progress is kept in the ScratchStore, while parsed data sits in static fields shared
 * by every instance, so checkConfig must succeed before the other methods, which read store and
 * config2 without null checks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.DateUtils;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResultType;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchIndexes;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchMoney;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchRewardRate;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchTimeSlot;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 刮刮卡管理器实现
 */
public class ScratchCardController extends AbstractSwitchController implements ScratchCardApi {
    /**
     * Log tag used by every debug and error line in this controller.
     */
    private static final String TAG = "LuckyController_ScratchCardManager";

    /**
     * 可用刮卡次数
     */
    private static int remainingChances;
    /**
     * 发放的波数据
     */
    private static List<ScratchTimeSlot> waves;
    /**
     * Wave slots keyed by wave id; updateRemaining reads ids 1 up to the current wave from it, and
     * recordResult writes updated slots back into it.
     */
    private static SparseArray<ScratchTimeSlot> waveMap;
    /**
     * 奖励数据
     */
    private static List<ScratchReward> prizes;
    /**
     * Prizes keyed by reward id; getResult maps a matched rate entry to its prize here, and
     * recordResult rejects results whose id is absent.
     */
    private static SparseArray<ScratchReward> prizeMap;
    /**
     * 概率数据
     */
    private static SparseArray<ScratchRewardRate> rateMap;

    /**
     * 面值数据
     */
    private static List<ScratchMoney> moneyList;
    /**
     * Every configured face value keyed by id; consumeMoney ignores money whose id is not here.
     */
    private static SparseArray<ScratchMoney> moneyMap;
    /**
     * 待使用的面值数据 当全部使用完后重置
     */
    private static List<ScratchMoney> remainingMoney;
    /**
     * Mirror of remainingMoney keyed by id; it must be kept in step with the list, because
     * pickRandomMoney looks up the last-picked id here but draws randomly from the list.
     */
    private static SparseArray<ScratchMoney> remainingMoneyMap;

    /**
     * 当前处于第几波
     */
    private static int currentWave = 1;

    /// Config
    private ScratchConfig config2;
    /**
     * Persistent progress store; it is replaced with a new instance on every checkConfig call, so
     * values cached by an older store are not carried over.
     */
    private ScratchStore store;
    /**
     * Static, so the first-day flag from the latest checkConfig is also what applyRemoteConfig
     * passes when it reloads the default rates.
     */
    private static boolean firstDay;
    private int abTest;
    private int rewardPosition;
    /**
     * Native positions are read from the remote JSON in checkConfig and handed out unchanged by
     * their getters.
     */
    private int nativePosition1;
    private int nativePosition2;
    private int nativePosition3;

    @Override
    public int getNativePosition1() {
        return nativePosition1;
    }

    /**
     * Fields stay unset until checkConfig succeeds; canScratch, getPlayedCount and bind
     * dereference store or config2 directly.
     */
    public ScratchCardController(Context context, boolean debug) {
        super(context, debug);
    }

    /**
     * @return 当前所处的波数，找不到时返回 1
     */
    public int getCurrentWave() {
        // Wave bounds are compared against server time rather than the device clock.
        final long timeMillis = CommonUtils.getServerTime();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(timeMillis);

        // Default when no slot contains the current time, for example before the first wave or
        // when no waves are loaded.
        int index = 1;
        ScratchTimeSlot find = null;
        if (ScratchCardController.waves != null && ScratchCardController.waves.size() > 0) {
            long time = calendar.getTimeInMillis();
            for (ScratchTimeSlot item : ScratchCardController.waves) {
                if (null != item) {
                    // Each slot is half-open, [timeFrom, timeTo), so a time exactly at one slot's
                    // end falls into the next slot; the first matching slot in list order wins.
                    if (time >= item.getTimeFrom() && time < item.getTimeTo()) {
                        index = item.getId();
                        find = item;
                        break;
                    }
                }
            }
        }

        // Logging is guarded so that a formatting failure cannot stop the method from returning
        // the wave id.
        try {
            LogUtils.debug(TAG, "获取轮数：当前小时 = " + DateUtils.formatDateTime(calendar.getTimeInMillis()) + ", 处于第 " + index + " (" + (find == null ? "无数据" : DateUtils.formatDateTime(find.getTimeFrom()) + " ~ " + DateUtils.formatDateTime(find.getTimeTo())) + ")  波派发，累计可用次数 = " + ScratchCardController.remainingChances);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "获取轮数：当前小时 = log打印发生解析异常 ");
        }

        return index;
    }

    @Override
    protected boolean checkConfig(JSONObject json, boolean force) {
        // The store is created before the null-JSON check, so even a failing call with force set
        // still resets the stored data.
        store = new ScratchCardManager2(context);
        if (force) {
            store.resetData();
        }

        if (null == json) {
            return false;
        }

        try {
            // Remote values are read first; any exception here aborts initialisation before the
            // local config is touched.
            abTest = ServiceLocator.getInstance().getServerId("lk_scratch_ab");
            rewardPosition = json.optInt("lk_scratch_reward_position");
            nativePosition1 = json.optInt("lk_scratch_native_position_1");
            nativePosition2 = json.optInt("lk_scratch_native_position_2");
            nativePosition3 = json.optInt("lk_scratch_native_position_3");
        } catch (Exception e) {
            LogUtils.error(TAG, ScratchCardController.class.getSimpleName() + ":解析异常, msg=" + e.getMessage());
            e.printStackTrace();
            return false;
        }

        // 读取配置文件
        config2 = ScratchConfig.parse(JsonConfigLoader.loadScratchConfig(context));
        if (config2 == null) {
            LogUtils.error(TAG, "配置读取失败");
            return false;
        }

        // 查询是否是第一天
        firstDay = store.isFirstDay();
        LogUtils.debug(TAG, "查询是否是第一天：" + firstDay);
        // 时间初始化次数
        ScratchCardUtils.parseCardConfig(config2);

        // 波段时间初始化
        ScratchCardController.waves = new ArrayList<>();
        ScratchCardController.waveMap = new SparseArray<>();
        if (!ScratchCardUtils.parseScratchItems(config2, store, ScratchCardController.waves, ScratchCardController.waveMap)) {
            LogUtils.error(TAG, "初始化：发放轮数数据失败");
            return false;
        } else {
            LogUtils.debug(TAG, "初始化：奖励波数 = " + waves.size());
        }
        // 第一天，当前时间之前的波段马上补偿
        if (waves != null && waves.size() > 0) {
            // Compensation runs only on the first day and only when the store reports first-time
            // use; for each wave whose id is lower than the current wave, the store's pass count
            // is set to that wave's reward count and the slot reloads its remaining count from the
            // store.
            boolean checktime = store.isFirstTimeUsed();
            int index = getCurrentWave();
            for (ScratchTimeSlot item : waves) {
                if (firstDay && checktime) {
                    if (item.getId() < index) {
                        store.setPassNumByNt(item.getId(), item.getRewardCount());
                        //当前时间之前的波为当前时间同样次数
                        item.updateRemaining(store);
                    }
                }
            }
        }

        // 奖励初始化
        ScratchCardController.prizes = new ArrayList<>();
        ScratchCardController.prizeMap = new SparseArray<>();
        // rateMap is rebuilt from the config here, so any saved remote override has to be applied
        // again afterwards.
        rateMap = new SparseArray<>();
        if (!ScratchCardUtils.loadScratchCardConfig(context, firstDay, config2, ScratchCardController.prizes, ScratchCardController.prizeMap, rateMap)) {
            LogUtils.error(TAG, "初始化：奖励数据失败");
            return false;
        } else {
            LogUtils.debug(TAG, "初始化：奖励数 = " + ScratchCardController.prizeMap.size());
        }

        LogUtils.debug(TAG, "》》》》刮中数中奖比例 检查本地是否存在配置");
        // 检查本地是否存在配置
        if (!TextUtils.isEmpty(store.getLastRewardRateUpdate())) {
            // 已有配置
            ScratchIndexes indexes = null;
            try {
                Gson gson = new Gson();
                // A malformed saved string leaves indexes null, which clears the saved record
                // below instead of failing initialisation.
                indexes = gson.fromJson(store.getLastRewardRateUpdate(), ScratchIndexes.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (null != indexes && null != indexes.getIndexes()) {
                // The saved override must still fit the freshly loaded rate table; when it does
                // not, the stored record is cleared and the config defaults stay in effect.
                if (!updateProbabilities(indexes.getIndexes())) {
                    // 更新失败
                    store.setLastRewardRateUpdate("");
                }
            } else {
                // 重置为空
                store.setLastRewardRateUpdate("");
            }
        }
        logRateMap();

        // 面额初始化 Money随机池
        ScratchCardController.moneyList = new ArrayList<>();
        ScratchCardController.moneyMap = new SparseArray<>();
        ScratchCardController.remainingMoney = new ArrayList<>();
        ScratchCardController.remainingMoneyMap = new SparseArray<>();
        // The remaining pool is restored from the store, so face values already shown in earlier
        // sessions stay out of the draw.
        if (!ScratchCardUtils.parseLimitItems(config2, ScratchCardController.moneyList, ScratchCardController.moneyMap, ScratchCardController.remainingMoney, ScratchCardController.remainingMoneyMap, store)) {
            LogUtils.error(TAG, "初始化：面值数据失败");
            return false;
        } else {
            LogUtils.debug(TAG, "初始化：面额数 = " + ScratchCardController.moneyMap.size());
            LogUtils.debug(TAG, "初始化：待随机面额数 = " + ScratchCardController.remainingMoney.size());
        }

        // 更新剩余次数参数
        updateRemaining();

        return true;
    }

    @Override
    public int getRewardPosition() {
        return rewardPosition;
    }

    /**
     * 随机获取金额来发放，优先使用最后一次获取的面额
     *
     * @return 无可用面额时返回 null
     */
    private ScratchMoney pickRandomMoney() {
        // An empty or missing pool returns null, and getResult then falls back to
        // ScratchMoney.createDefault.
        if (ScratchCardController.remainingMoney != null && ScratchCardController.remainingMoney.size() > 0) {
            ScratchMoney m = null;
            // 获取最近一次的面额，如果存在，则直接发放当前面额
            int currentId = store.getLastRewardRecord();
            m = remainingMoneyMap.get(currentId);
            if (m != null) {
                LogUtils.debug(TAG, "面额获取：存在最后一次获取面额 = " + m.getMoney() + " Id = " + m.getId());
            } else {
                Random rand = new Random();
                // The index is a 0–100 roll reduced modulo the pool size; for example, with 3
                // values a roll of 100 gives index 1.
                int index = rand.nextInt(101) % ScratchCardController.remainingMoney.size();
                m = ScratchCardController.remainingMoney.get(index);
                if (m != null) {
                    LogUtils.debug(TAG, "面额获取：无最后记录，采用随机 可用面额数量 = " + ScratchCardController.remainingMoney.size() + " 随机到第 " + index + " 位 面额 = " + m.getMoney() + " id = " + m.getId());
                    // The pick is saved right away, so the next draw reuses it until the card is
                    // recorded.
                    store.updateLastRewardRecord(m);
                } else {
                    LogUtils.debug(TAG, "面额获取： 随机到的money为空，出现错误数据！！！");
                }
            }

            return m;
        }

        return null;
    }

    @Override
    public boolean canScratch() {
        // Two limits apply: the daily total of plays from the config, and the chances still open
        // in the waves so far.
        final int max = config2.getMaxScratchFreeNum();
        final int current = store.getPassFreeScratchNum();
        if (current >= max) { // 刮卡次数已经超过
            LogUtils.debug(TAG, "已玩次数(" + current + ")已经大于配置的最大次数(" + max + ")");
            return false;
        }

        // 累计的派发次数还有剩余
        if (ScratchCardController.remainingChances > 0) {
            return true;
        }

        LogUtils.debug(TAG, "当前所有累计的每波派发次数已用完");
        return false;
    }


    @Override
    public int getPlayedCount() {
        return store.getPassFreeScratchNum();
    }

    /**
     * Logs each rate entry in key order; exceptions are swallowed so that logging never breaks a
     * draw or an update.
     */
    private void logRateMap() {
        StringBuffer sb = new StringBuffer();
        try {
            for (int i = 0; i < ScratchCardController.rateMap.size(); i++) {
                sb.append("\n");
                sb.append(ScratchCardController.rateMap.get(ScratchCardController.rateMap.keyAt(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        LogUtils.debug(TAG, "打印刮中数量比例：" + sb.toString());
    }

    /**
     * 通过概率随机获取结果
     */
    @Override
    public ScratchCardResult getResult() {
        if (ScratchCardController.prizeMap == null) {
            LogUtils.debug(TAG, "奖励数据为空");
            return null;
        }

        // The roll is uniform over 1..1000 inclusive.
        int randomNum = new Random().nextInt(1000) + 1;
        if (randomNum == 0) {
            randomNum = 1;
        }

        LogUtils.debug(TAG, "几率产生随机奖励:结果随机值：getRadomReward randomNum = " + randomNum);
        logRateMap();
        ScratchReward reward = null;

        // 遍历刮中数的概率列表
        if (null != ScratchCardController.rateMap && ScratchCardController.rateMap.size() > 0) {
            for (int i = 0; i < ScratchCardController.rateMap.size(); i++) {
                int id = ScratchCardController.rateMap.keyAt(i);

                ScratchRewardRate item = ScratchCardController.rateMap.get(id);
                // Ranges are open at rateFrom and closed at rateTo; for example, an entry with
                // from 0 and to 300 matches rolls 1 to 300, and the next entry would start at 300.
                // Entries are scanned in ascending key order, and the first match wins.
                if (randomNum > item.getRateFrom() && randomNum <= item.getRateTo()) {
                    reward = ScratchCardController.prizeMap.get(item.getId());
                    // A prize with reward number 6 is never returned from a roll: it is replaced
                    // by prize id 1, and if that also has reward number 6 the draw yields no
                    // prize.
                    if (reward.getRewardNum() == 6) {
                        LogUtils.error(TAG, " 出现异常封顶奖励值，请检查数据顺序是否正常，默认返回第一位");
                        reward = ScratchCardController.prizeMap.get(1);
                        if (reward.getRewardNum() == 6) {
                            LogUtils.error(TAG, " 出现异常封顶奖励值，请检查数据数量是否正常");
                            reward = null;
                        }
                    }

                    break;
                }
            }
        }

        // 获取分发面值
        ScratchMoney money = pickRandomMoney();
        if (money == null) {
            LogUtils.debug(TAG, "获取随机面额出现错误，使用默认值");
            money = ScratchMoney.createDefault();
        }

        ScratchCardResult result = null;
        // When no rate range contains the roll, or the fallback failed, the result is null and
        // nothing is recorded.
        if (reward != null) {
            result = new ScratchCardResult(
                    reward.getId(),
                    ScratchCardResultType.COIN,
                    reward,
                    money,
                    ScratchCardUtils.buildCardIcons(reward));

            LogUtils.debug(TAG, "获取刮刮卡结果: 首日 = " + ScratchCardController.firstDay + " 奖励金额 = " + money.getMoney() + " （出现了 " + store.getMoneyShowCount(money) + " 次）奖励详情 =" + result.toString());
        } else {
            LogUtils.debug(TAG, "获取刮刮卡结果: 首日 = " + ScratchCardController.firstDay + " 无法获取，计算出错");
        }

        return result;
    }


    @Override
    public List<ScratchReward> getPrizeList() {
        return ScratchCardController.prizes;
    }

    @Override
    public int getRemainingChances() {
        // Returns 0 once the daily total is reached, even if the waves still hold chances.
        if (canScratch()) {
            return ScratchCardController.remainingChances;
        }

        return 0;
    }

    @Override
    public long getCountdownMillis() {
        long timeTo = 0;
        final long timeServer = CommonUtils.getServerTime();

        // The countdown runs to the end of the wave that contains the current server time.
        int index = getCurrentWave();
        ScratchTimeSlot item = null;
        item = ScratchCardController.waveMap != null ? ScratchCardController.waveMap.get(index) : null;
        // With no entry for the returned id, e.g. when no waves are loaded and the id defaults to
        // 1, the countdown is 0.
        timeTo = item != null ? item.getTimeTo() : timeServer;

        long diff = timeTo - timeServer;

        // Server time at or past timeTo is clamped so that callers never see a negative countdown.
        if (diff < 0) {
            LogUtils.warn(TAG, "时间 = " + 0 + " ,负数，需要重置伪0 ，判轮数有问题，请检查前置代码");
            diff = 0;
        }

        LogUtils.debug(TAG, "目前处于第 " + index + " 波，距离下一波 " + DateUtils.formatDateTime(timeTo) + "剩余 " + (diff / 1000) + " 秒，累计可用次数 = " + ScratchCardController.remainingChances);

        return diff;
    }


    @Override
    public boolean isTodayComplete() {
        // The day counts as done only when the current wave id equals the number of waves and no
        // chances remain; for example, with 4 waves, id 4 and 0 remaining gives true. This relies
        // on wave ids running 1..n.
        if (ScratchCardController.waves != null) {
            int allTime = ScratchCardController.waves.size();
            int currentWave = getCurrentWave();
            int remaining = ScratchCardController.remainingChances;
            int max = config2 != null ? config2.getMaxScratchFreeNum() : -1;
            boolean isCompleted = currentWave == allTime && remaining == 0;
            LogUtils.debug(TAG, "判断今天是否已完成= " + isCompleted + " (当前轮=" + currentWave + " 总轮=" + allTime + " 剩余可刮=" + remaining + " 最大限制轮=" + max + ")");
            return isCompleted;
        }

        // With no wave data loaded, the day is reported as complete.
        boolean complete = true;
        LogUtils.debug(TAG, "判断今天是否已完成= 默认" + complete);
        return complete;
    }

    @Override
    public int getNativePosition3() {
        return nativePosition3;
    }

    @Override
    public int getNativePosition2() {
        return nativePosition2;
    }

    /**
     * 刷新数据
     */
    @Override
    public void refresh() {
        // Recomputes chances from the store, so an elapsed wave boundary is picked up without
        // reloading the config.
        updateRemaining();
    }

    @Override
    public int getAbTest() {
        return abTest;
    }

    @Override
    public void bind(ScratchListener listener) {
        // Delegates to the store, which decides whether stored data needs updating and uses the
        // listener.
        store.checkDataNeedToUpdate(listener);
    }

    @Override
    public ScratchCardResult recordResult(ScratchCardResult result) {
        LogUtils.debug(TAG, "记录刮卡完成逻辑Start>>>>>>>>");
        // A result is only recorded when its id matches a loaded prize and canScratch still allows
        // a play.
        if (null != result && null != ScratchCardController.prizeMap) {
            int id = result.getId();
            // 查询是否有这个ID
            ScratchReward temp = ScratchCardController.prizeMap.get(id);

            if (temp == null) {
                LogUtils.debug(TAG, "找不到id = " + id + "的值");
                LogUtils.debug(TAG, "记录刮卡完成逻辑End>>>>>>>>");
                return null;
            }

            if (canScratch()) {
                // 1. 记录次数
                store.addPassFreeScratchNum();

                // 2. 更新完成波数的次数
                if (ScratchCardController.waveMap != null && ScratchCardController.waveMap.size() > 0) {
                    // Charges the wave chosen by the last updateRemaining, which is the
                    // lowest-numbered wave that still has chances; earlier waves are drained
                    // before later ones.
                    ScratchTimeSlot item = ScratchCardController.waveMap.get(ScratchCardController.currentWave);
                    store.addPassNumByNt(item.getId());

                    item.updateRemaining(store);
                    ScratchCardController.waveMap.put(item.getId(), item);
                }

                // 3. 更新剩余次数等数据
                updateRemaining();

                // 4. 消费面额
                consumeMoney(result.getRewardMoney());
                return result;
            } else {
                LogUtils.debug(TAG, "记录次数失败,不满足条件");
                LogUtils.debug(TAG, "记录刮卡完成逻辑End>>>>>>>>");
                return null;
            }
        }

        LogUtils.debug(TAG, "数据为空");
        LogUtils.debug(TAG, "记录刮卡完成逻辑End>>>>>>>>");
        return null;
    }

    /**
     * 统计剩余可用次数，以及更新轮数
     */
    private synchronized void updateRemaining() {
        // Reset first, so the total is rebuilt from the wave slots and stays 0 when there is no
        // wave data.
        ScratchCardController.remainingChances = 0;
        if (ScratchCardController.waveMap != null && ScratchCardController.waveMap.size() > 0) {
            // 更新轮数
            final int index = getCurrentWave();
            ScratchTimeSlot item = null;
            boolean selected = false;
            StringBuffer sb = new StringBuffer();
            sb.append("其中：");
            // 遍历轮数之内的次数
            for (int i = 1; i <= index; i++) {
                item = ScratchCardController.waveMap.get(i);
                if (null != item) {
                    if (item.isAvailable()) { // 被分配的选中
                        if (!selected) {
                            selected = true;
                            ScratchCardController.currentWave = i;
                        }

                        ScratchCardController.remainingChances += item.getRemaining();
                    }

                    sb.append(" 第" + item.getId() + "波剩余 " + item.getRemaining() + "次");
                }
            }

            // Reports the current wave and the recomputed chance total as a statistics event.
            StaticsEvents.placeholderIntInt(index, ScratchCardController.remainingChances);

            LogUtils.debug(TAG, "校验：当前处于第 " + index + " 波派发，累计可用次数 = " + ScratchCardController.remainingChances + "  限制最大次数 = " + config2.getMaxScratchFreeNum());
            LogUtils.debug(TAG, sb.toString());
        } else {
            LogUtils.debug(TAG, "校验: 没有派发配置");
        }
    }

    /**
     * 消费面额，将计算出来的面额于产品未统计前，将面值剔除发放池
     */
    private synchronized void consumeMoney(ScratchMoney m) {
        // Only face values that are in the configured table are consumed.
        if (m == null || moneyMap.get(m.getId()) == null) {
            LogUtils.debug(TAG, "校验: 非法面额");
            return;
        }


        // Clears the sticky pick, so the next getResult draws randomly again.
        store.removeLastRewardRecord();

        LogUtils.debug(TAG, "Money： 可用数 移除前" + remainingMoney.size());


        // Each face value may appear appearTimes times per cycle; for example, with appearTimes 2
        // it stays in the pool after its first use and is removed after the second.
        int times = store.addMoneyShowCount(m);
        // 满足显示次数，因此从面额列表中移除
        if (times >= m.getAppearTimes()) {
            LogUtils.debug(TAG, "Money： 面值 " + m.getMoney() + " 已显示次数达到目标次数，进行移除");
            remainingMoney.remove(m);
            remainingMoneyMap.remove(m.getId());
        }

        LogUtils.debug(TAG, "Money： 可用数 移除后" + remainingMoney.size());

        // 面值金额 随机完成，获取下一轮
        if (remainingMoney.size() == 0) {
            // 清空已获取面额
            store.clearMoneyShowCounts();

            // 初始化发放面额
            remainingMoney = new ArrayList<>(moneyList);
            remainingMoneyMap = new SparseArray<>();
            for (ScratchMoney item : remainingMoney) {
                remainingMoneyMap.put(item.getId(), item);
            }
        }
    }

    @Override
    public int getChanceCount() {
        // Returns whatever the store's addTodayViewActivityCount call returns, so each call goes
        // through that store method.
        return store.addTodayViewActivityCount();
    }

    @Override
    public boolean applyRemoteConfig(ConfigUpdate result) {
        if (null == result) {
            LogUtils.debug(TAG, "更新：刮中数中奖比例  失败 数据源错误");
            return false;
        }

        // Restoring the defaults is only done when an override is saved; otherwise the rates
        // already equal the config values.
        if (result.isRestoreDefault()) { // 需要更新值，恢复原始值
            LogUtils.debug(TAG, "》》》》刮中数中奖比例 恢复默认");
            // 恢复原始值
            if (TextUtils.isEmpty(store.getLastRewardRateUpdate())) {
                LogUtils.debug(TAG, "更新：刮中数中奖比例 恢复默认 失败 没有本地配置，已是默认，无需更新");
                return false;
            }

            // 更新远程配置记录，置空记录，并重新恢复最原始的值
            store.setLastRewardRateUpdate("");
            // A fresh rate table is loaded from the config, and prizes and prizeMap are passed
            // again to the same loader.
            rateMap = new SparseArray<>();
            if (!ScratchCardUtils.loadScratchCardConfig(context, ScratchCardController.firstDay, config2, ScratchCardController.prizes, ScratchCardController.prizeMap, rateMap)) {
                LogUtils.error(TAG, "更新：刮中数中奖比例：恢复默认  奖励数据失败");
                return false;
            }

            LogUtils.debug(TAG, "更新：刮中数中奖比例 恢复默认 成功 回归原始");
            logRateMap();
            return true;
        }
        LogUtils.debug(TAG, "》》》》刮中数中奖比例 更改新值");

        ScratchIndexes indexes = result.getRateIndexes();
        // 更新远程设置
        if (null == indexes || null == indexes.getIndexes()) {
            LogUtils.debug(TAG, "更新：刮中数中奖比例 更改新值 失败 数据源错误");
            return false;
        }

        // 远程配置的新数据
        Gson gson = new Gson();
        // The serialized indexes serve both as the change check and as the value saved for
        // restoring the override in checkConfig.
        String val = gson.toJson(indexes);

        // 与本地记录相同则无需更新
        if (!TextUtils.isEmpty(store.getLastRewardRateUpdate()) &&
                store.getLastRewardRateUpdate().equals(val)) {
            LogUtils.debug(TAG, "更新：刮中数中奖比例 更改新值 失败 与本地记录一样，无需更新");
            return false;
        }

        // The override is saved only after it validates and is applied, so a rejected update
        // leaves the stored record unchanged.
        if (updateProbabilities(indexes.getIndexes())) {
            // 存储远程同步的概率项，以用于更新
            store.setLastRewardRateUpdate(val);

            return true;
        }

        return false;
    }

    private boolean updateProbabilities(List<Integer> indexes) {
        // The table must hold exactly one more entry than the list; for example, 5 indexes need 6
        // rate entries, and only the entries with keys 1 to 5 get new rates.
        if (null == ScratchCardController.rateMap || ScratchCardController.rateMap.size() != indexes.size() + 1) {
            return false;
        }

        // 重新克隆
        SparseArray<ScratchRewardRate> rateClone = ScratchCardController.rateMap.clone();
        ScratchRewardRate item;
        // 更新刮中数中奖比例
        item = rateClone.get(1);
        item.setRewardRate(indexes.get(0));

        item = rateClone.get(2);
        item.setRewardRate(indexes.get(1));

        item = rateClone.get(3);
        item.setRewardRate(indexes.get(2));

        item = rateClone.get(4);
        item.setRewardRate(indexes.get(3));

        item = rateClone.get(5);
        item.setRewardRate(indexes.get(4));

        LogUtils.debug(TAG, "更新：刮中数中奖比例 校验-------Start");
        // New rates go into rateMap only when validateRates accepts the edited copy;
        // normalizeRates then recomputes the shared table.
        if (ScratchCardUtils.validateRates(rateClone)) {
            for (int i = 0; i < rateClone.size(); i++) {
                item = rateClone.get(rateClone.keyAt(i));
                ScratchCardController.rateMap.put(item.getId(), item);
            }

            ScratchCardUtils.normalizeRates(ScratchCardController.rateMap);

            LogUtils.debug(TAG, "更新：刮中数中奖比例 校验-------End");
            logRateMap();
            return true;
        }

        LogUtils.debug(TAG, "更新：刮中数中奖比例 校验-------End");
        return false;
    }
}
