/*
 * Runs the lucky-turntable game: it picks where the wheel stops, counts free and ad-rewarded spins
 * against configured limits, tracks milestone extra rewards and decides when a thank-you screen
 * may show. checkConfig must run first. It creates the TurntableRecord that persists the counters,
 * reads ad positions from the switch config, parses the stored turntable config and builds the
 * boxes and extra rewards. After that, getPrizeResult chooses the stop position and spin consumes
 * a turn, while refreshExtraRewards and claimExtraReward update milestone state from the record's
 * finished count. Most methods use the record and parsed config without null checks and rely on a
 * successful checkConfig.
 */
package unnamed;

import android.content.Context;

import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurntableConfig;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurntableInfo;
import com.ji.rewardsdk.taskmodule.bean.TurnGifConfig;
import com.calrero.fwk.utils.LogUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// 大转盘
public class TurntableController2 extends AbstractSwitchController implements TurntableData {
    private int rewardPosition;                             // 奖励广告位id
    private int nativePosition1;                            // 原生1广告位id
    private int nativePosition2;                            // 原生2广告位id
    private int nativePosition3;                            // 原生3广告位id
    private int nativePosition4;                            // 原生4广告位id
    private int abTestGroup;                                //大转盘ab分组

    private TurntableRecord turntableRecord;                // 转盘数据记录

    private TurntableConfig rewardConfig;                   // 配置的奖励次数
    /**
     * Filled by TurntableItems.resetItems in checkConfig together with boxMap, which indexes the
     * same prizes by wheel position.
     */
    private CopyOnWriteArrayList<TurnResult> boxList;    // 抽奖箱
    private TurntableInfo prizeConfig;                      // 基础配置项

    private ConcurrentHashMap<Integer, TurnResult> boxMap; //转盘位对应的礼盒

    private CopyOnWriteArrayList<RewardItem> extraRewards;   //额外奖励

    /**
     * Keyed by each item's getCurrentTurn(), the finished-spin count that unlocks it;
     * claimExtraReward looks items up by that key.
     */
    private ConcurrentHashMap<Integer, RewardItem> extraRewardMap; //额外奖励对应的列表位置

    /**
     * 连续几次抽奖结果为礼盒
     */
    private int continuousBoxCount = 0;


    public TurntableController2(Context context, boolean isEnable) {
        super(context, isEnable);
    }

    /**
     * 随机大转盘索引位置  具体看 {@link TurntableItems} 每个标识对应的位置
     */
    private int randomPrizeIndex() {
        // rd is uniform over 1..1000, so every bracket below is a per-mille share: 1..150 gives
        // position 1 (15%) and 151..300 gives position 3 (15%).
        int rd = new Random().nextInt(1000) + 1;
        LogUtils.log(TAG, "随机率 Random：" + rd);

        boolean aboveThreshold = isCoinAboveThreshold();
        // 金币超过阈值时，5、6位置的范围改变
        int endIndex6 = 600;
        int endIndex5;
        // Above the coin threshold, position 5 widens to 301..600 and position 6 shrinks to
        // 601..650. Otherwise position 5 is 301..400 and position 6 is 401..600. Position 7's
        // first bracket always ends at 700.
        if (aboveThreshold) {
            endIndex5 = 600;
            endIndex6 = 650;
        } else {
            endIndex5 = 400;
        }

        if (rd > 0 && rd <= 150) {
            LogUtils.log(TAG, "返回: 1 " + TurntableItems.itemNameOf(1) + " 几率:0~150");
            return 1;
        }
        if (rd > 150 && rd <= 300) {
            LogUtils.log(TAG, "返回: 3 " + TurntableItems.itemNameOf(3) + " 几率:150~300");
            return 3;
        }
        if (rd > 300 && rd <= endIndex5) {
            LogUtils.log(TAG, "返回: 5 " + TurntableItems.itemNameOf(5) + " 几率:300~" + endIndex5);
            return 5;
        }
        if (rd > endIndex5 && rd <= endIndex6) {
            LogUtils.log(TAG, "返回: 6 " + TurntableItems.itemNameOf(6) + " 几率:" + endIndex5 + "~" + endIndex6);
            return 6;
        }
        if (rd > endIndex6 && rd <= 700) {
            LogUtils.log(TAG, "返回: 7 " + TurntableItems.itemNameOf(7) + " 几率:" + endIndex6 + "~700");
            return 7;
        }

        // 从当前可获取的0、4位置中再来计算概率
        int countHuaWei = turntableRecord.getPositionCount(0);
        int countIPhone = turntableRecord.getPositionCount(4);

        // Only rolls above 700 reach here. The 300 remaining slots go first to position 0, then to
        // position 4, each with a width from rateForPosition, and anything left falls to position
        // 7.
        final int rateHuawei = rateForPosition(countHuaWei);
        final int rateIphone = rateForPosition(countIPhone);
        LogUtils.log(TAG, "huawei: " + countHuaWei + " Rate:" + rateHuawei * 1.0 / 10 + "  iphone: " + countIPhone + " Rate:" + rateIphone * 1.0 / 10);

        int endIndex7;
        // Example: hit counts 0 and 2 give widths 100 and 50, so 701..800 returns 0, 801..850
        // returns 4 and 851..1000 returns 7. A width of 0 leaves that position out entirely.
        if (rateHuawei != 0) {
            // 步进
            endIndex7 = rateHuawei + 700;
            LogUtils.log(TAG, "huawei: 范围=700~" + endIndex7);
            if (rd > 700 && rd <= endIndex7) {
                LogUtils.log(TAG, "返回: 0 " + TurntableItems.itemNameOf(0) + " 几率:" + rd);
                return 0;
            }
        } else {
            LogUtils.log(TAG, "huawei: 范围=" + 700 + "~" + 700);
            endIndex7 = 700;
        }

        if (rateIphone != 0) {
            // 步进
            int endIndex8 = endIndex7 + rateIphone;
            LogUtils.log(TAG, "iphone: 范围=" + endIndex7 + "~" + endIndex8);
            if (rd > endIndex7 && rd <= endIndex8) {
                LogUtils.log(TAG, "返回: 4 " + TurntableItems.itemNameOf(4) + " 几率:" + rd);
                return 4;
            }
            endIndex7 = endIndex8;
        } else {
            LogUtils.log(TAG, "iphone: 范围=" + endIndex7 + "~" + endIndex7);
        }

        LogUtils.log(TAG, "返回剩余位: 7 " + TurntableItems.itemNameOf(7) + " 范围:" + endIndex7 + "~1000");
        return 7;
    }

    /**
     * True only when the task manager has a turn-gift config with a positive maximum and the coin
     * balance is at least that maximum. A missing config or a maximum of 0 keeps the default odds.
     */
    private boolean isCoinAboveThreshold() {
        boolean isAboveMax = false;
        TurnGifConfig gifConfig = AdManager.getTaskManager().getTurnGifConfig();
        if (gifConfig != null) {
            final int max = gifConfig.getTurnGifMax();
            if (max > 0 && AdManager.getCoinManager().getCoins() >= max) {
                isAboveMax = true;
                LogUtils.log(TAG, "金币大于" + max + "，金币概率更改");
            }
        }
        return isAboveMax;
    }

    //下一次刷新的时间
    @Override
    public long getMillisUntilRefresh() {
        long currTime = CommonUtils.getServerTime();

        // Setting hour 24 of the server-time day makes the lenient Calendar roll over to 00:00 of
        // the next day in the default time zone, and the gap to now is the wait. Example: at
        // 22:30:00 server time the result is 5,400,000 ms (90 minutes).
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(CommonUtils.getServerTime());
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 24);

        long delta = calendar.getTimeInMillis();


        long deltaTime = Math.abs(delta - currTime);
        LogUtils.log(TAG, "查询：距离下一次刷新 " + deltaTime / 1000 + " 秒");

        return deltaTime;
    }

    /**
     * Remaining ad-rewarded spins are the configured maximum minus rewarded spins already played,
     * clamped at zero: a maximum of 5 with 7 played returns 0 instead of -2.
     */
    public int getRemainingPlayCount() {
        int max = rewardConfig.getMaxTurnRewardNum();
        int now = turntableRecord.getRewardPlayedCount();
        int remaining = max - now;
        if (remaining < 0) {
            LogUtils.log(TAG, "获取剩余【奖励】数量异常，当前已玩次数大于设置次数, max=" + max + ",now=" + now);
            remaining = 0;
            LogUtils.log(TAG, "转换为" + 0);
        }
        return remaining;
    }

//======================================================================================================================
//
//                                              初始化/配置
//
//======================================================================================================================

    // 检查配置，读取本次小游戏拥有的奖励
    @Override
    protected boolean checkConfig(JSONObject switchConfig, boolean isFirstDay) {
        // A new record is built on every call, and a true isFirstDay argument resets the stored
        // counters before anything reads them.
        this.turntableRecord = new TurntableRecord(context);
        if (isFirstDay) {
            turntableRecord.reset();
        }

        if (switchConfig != null) {
            try {
                abTestGroup = ServiceLocator.getInstance().getServerId("lk_turn_ab");
                // optInt yields 0 for missing or non-numeric keys, so absent ad positions read as
                // 0. Any exception in this block makes checkConfig return false.
                rewardPosition = switchConfig.optInt("lk_turn_reward_position");
                nativePosition1 = switchConfig.optInt("lk_turn_native_position_1");
                nativePosition2 = switchConfig.optInt("lk_turn_native_position_2");
                nativePosition3 = switchConfig.optInt("lk_turn_native_position_3");
                nativePosition4 = switchConfig.optInt("lk_turn_native_position_4");
            } catch (Exception e) {
                LogUtils.log(TAG, TurntableController2.class
                        .getSimpleName()
                        + ":解析异常, msg=" + e.getMessage());
                e.printStackTrace();
                return false;
            }

            JSONObject config = JsonConfigLoader.loadTurntableConfig(context);
            rewardConfig = TurntableConfig.parse(config);
            // A null switch config, an exception above or a turntable config that parses to null
            // all return false and leave boxes, prize info and extra rewards unbuilt.
            if (rewardConfig != null) {
                // From here on, the record's own first-day flag, not the argument, decides which
                // prize info TurntableFactory creates.
                isFirstDay = turntableRecord.isFirstDay();
                LogUtils.log(TAG, "查询是否是第一天：" + isFirstDay);

                boxList = new CopyOnWriteArrayList<>();
                boxMap = new ConcurrentHashMap<>();
                TurntableItems.resetItems(context, boxList, boxMap);

                prizeConfig = TurntableFactory.createInfo(isFirstDay);

                extraRewards = new CopyOnWriteArrayList<>();
                extraRewardMap = new ConcurrentHashMap<>();
                TurntableFactory.fillExtraRewards(extraRewards, extraRewardMap);
                // Called once here so the new items pick up the claimed and finished state already
                // stored in the record.
                refreshExtraRewards();
                return true;
            }
        }
        return false;
    }

    private static final String TAG = "LuckyController_TurntableManager";

    @Override
    public int getRewardPosition() {
        return rewardPosition;
    }

    @Override
    public int spin(int position) {
        // The spin is recorded even when no turn is left; only the free and reward counters below
        // are guarded.
        turntableRecord.recordSpin();

        // getBox also runs the boost for boxes at positions 2 and 6. The position count is updated
        // before the turn counter, so recordPosition still sees the turn being spent as available.
        if (getBox(position) != null) {
            recordPosition(position);
        }

        // Free turns are used before ad-rewarded ones. When neither remains, the method returns -1
        // instead of the finished total.
        int finishedCount = -1;
        // 判断免费转盘还是转盘次数是否有余次数
        if (hasFreeTurns()) {
            turntableRecord.addFreeCount();
            finishedCount = getFinishedCount();
        } else if (hasRemainingCount()) {
            turntableRecord.addRewardCount();
            finishedCount = getFinishedCount();
        } else {
            LogUtils.log(TAG, "非法转数：position=" + position);
        }

        LogUtils.log(TAG, "完成一次，完成总数=" + finishedCount);
        return finishedCount;
    }

    /**
     * 增加转盘位置次数
     */
    public int recordPosition(int position) {
        // Refuses to count a hit once both free and rewarded turns are used up and returns 0;
        // otherwise it returns the record's updated count.
        if (!hasFreeTurns() && !hasRemainingCount()) {
            LogUtils.log(TAG, "已超过设置次数，无法更新位置的获奖次数");
            return 0;
        }
        return turntableRecord.addPositionCount(position);
    }

    /**
     * 是否有剩余的转盘
     */
    @Override
    public boolean hasRemainingCount() {
        return getRemainingPlayCount() > 0;
    }

    /**
     * 获取已经完成的转盘
     */
    @Override
    public int getFinishedCount() {
        return turntableRecord.getFreePlayedCount() + turntableRecord.getRewardPlayedCount();
    }

    /**
     * 返回转盘结果
     */
    @Override
    public int getPrizeResult() {
        // The record's first-result flag takes precedence and forces position 2 without any roll.
        int ret;
        //首次安装第一次抽奖返回特定金币
        if (turntableRecord.isFirstResult()) {
            ret = 2;
            LogUtils.log(TAG, "返回结果 加判断： 第一天安装，第一次拿结果，指定返回金币  = " + ret + " " + TurntableItems.itemNameOf(ret));
        } else {
            ret = randomPrizeIndex();
            // Positions 1, 3, 5 and 7 count as boxes, and any other result resets the streak. The
            // streak lives only in this instance, not in the record.
            if (ret == 1 || ret == 3 || ret == 5 || ret == 7) {
                ++continuousBoxCount;
                LogUtils.log(TAG, "返回结果 加判断： " + "连续第 " + continuousBoxCount + "次礼盒");
            } else {
                LogUtils.log(TAG, "返回结果 加判断： " + "不是礼盒，礼盒连续清零");
                continuousBoxCount = 0;
            }
            // 第N份礼盒保底金币
            if (continuousBoxCount >= 3) {
                // The third box result in a row is replaced by position 2 and the streak is reset,
                // so no more than two box results come in a row.
                LogUtils.log(TAG, "返回结果 加判断： " + "礼盒连续数量达标  = " + continuousBoxCount + " ,礼盒连续清零"
                        + "  指定返回金币 = " + 2 + " " + TurntableItems.itemNameOf(2));
                // 重置礼盒保底
                continuousBoxCount = 0;
                ret = 2;
            }
        }
        return ret;
    }

    @Override
    public TurntableInfo getConfig() {
        return prizeConfig;
    }

    @Override
    public List<TurnResult> getBoxes() {
        return boxList;
    }

    @Override
    public List<RewardItem> getExtraRewards() {
        return extraRewards;
    }

    @Override
    public int getNativePosition3() {
        return nativePosition3;
    }

    @Override
    public int getNativePosition2() {
        return nativePosition2;
    }

    @Override
    public int getFreeCount() {
        // Same clamping as getRemainingPlayCount, for the configured free-spin maximum against
        // free spins played.
        int max = rewardConfig.getMaxTurnFreeNum();
        int now = turntableRecord.getFreePlayedCount();
        int remaining = max - now;
        if (remaining < 0) {
            LogUtils.log(TAG, "获取剩余【免费】数量异常，当前已玩次数大于设置次数, max=" + max + ",now=" + now);
            remaining = 0;
            LogUtils.log(TAG, "转换为" + 0);
        }
        return remaining;
    }

    /**
     * 获得已获取的总时间
     */
    @Override
    public long getTotalTime() {
        // Unlike most getters this one is null-checked: it returns 0 before checkConfig has
        // created the record, otherwise the saved time plus the refresh time.
        return turntableRecord != null ? turntableRecord.getSavedTime() + turntableRecord.getRefreshTime() : 0L;
    }

    @Override
    public int getNativePosition4() {
        return nativePosition4;
    }

    /**
     * 更新额外奖励的领奖状态
     */
    @Override
    public void refreshExtraRewards() {
        if (extraRewards != null) {
            LogUtils.log(TAG, "检查额外奖励");
            // 目前完成的次数
            int finishedCount = getFinishedCount();
            boolean isFinished;
            boolean isGot;
            // Claimed items become unavailable and keep their previous finished flag. Unclaimed
            // items are available and become finished once free plus rewarded spins reach their
            // turn: 4 finished spins leave a turn-5 item unfinished.
            for (RewardItem item : extraRewards) {
                //获取到领取状态
                isGot = turntableRecord != null && turntableRecord.isExtraRewardClaimed(item.getCurrentTurn());
                item.setAvailable(!isGot);
                if (!isGot) {
                    isFinished = finishedCount >= item.getCurrentTurn();
                    item.setFinished(isFinished);
                }

                // The map is created if missing, and every item is put again under its turn key,
                // so claimExtraReward finds the same objects this loop updated.
                if (null == extraRewardMap) {
                    extraRewardMap = new ConcurrentHashMap<>();
                }
                extraRewardMap.put(item.getCurrentTurn(), item);
            }
        }
    }

    @Override
    public int getNativePosition1() {
        return nativePosition1;
    }

    /**
     * 大转盘分组
     */
    @Override
    public int getAbTestGroup() {
        return abTestGroup;
    }

    @Override
    public int getRecordCount(int position) {
        return turntableRecord.getPositionCount(position);
    }

//======================================================================================================================
//
//                                                        礼盒
//
//======================================================================================================================

    public TurnResult getBox(int position) {
        TurnResult result = null;
        if (boxMap != null) {
            // The lookup key is the wheel position, but the boost is chosen by the position stored
            // in the result itself.
            result = boxMap.get(position);
            if (result != null) {
                switch (result.getPosition()) {
                    case 2:
                        TurntableItems.applyType2Boost(result);
                        break;
                    case 6:
                        TurntableItems.applyType6Boost(result);
                        break;

                    default:
                        break;
                }
            }
        }
        return result;
    }

    /**
     * 是否有剩余免费可用次数
     */
    @Override
    public boolean hasFreeTurns() {
        return getFreeCount() > 0;
    }

    @Override
    public void setFirstDay(boolean variable) {
        turntableRecord.setFirstDay(variable ? 1 : 0);
    }

    @Override
    public long claimExtraReward(int within) {
        long rewardValue = 0;

        RewardItem item = extraRewardMap.get(within);
        // Only an item that exists and is still available pays out; an unknown turn or a second
        // claim returns 0 and changes nothing. On success the claim is stored in the record and
        // the item's getTotalTurns() value is returned as the reward.
        if (item != null && item.isAvailable()) {
            // 如果没有领取奖励
            turntableRecord.claimExtraReward(within);
            item.setAvailable(false);
            item.setFinished(false);

            extraRewardMap.put(within, item);
            rewardValue = item.getTotalTurns();
        }

        return rewardValue;
    }

    @Override
    public void setRefreshTime(long deltaTime) {
        if (turntableRecord != null) {
            turntableRecord.setRefreshTime(deltaTime);
        }
    }

    @Override
    public void setListener(ProgressListener listener) {
        turntableRecord.setListener(listener);
    }

    @Override
    public int getCount() {
        return turntableRecord.getCount();
    }

    @Override
    public boolean shouldShowThankYou(final int type, final int serverId) {
        // Total hits on the box positions 1, 3, 5 and 7 as stored in the record.
        int count = getRecordCount(1)
                + getRecordCount(3)
                + getRecordCount(5)
                + getRecordCount(7);
        // The record's blocked flag overrides everything, including type 0.
        if (turntableRecord.isThankYouBlocked()) {
            return false;
        }

        // 特殊处理
        if (type == 0) {
            // Type 0 always allows the screen and does not update the stored box count.
            return true;
        }

        int lastCount = turntableRecord.getLastBoxCount();
        LogUtils.log(TAG, "shouldShowThankyouFull:--interval" + type + "--boxCount:" + count + "--last:" + lastCount + "--serverId:" + serverId);
        // Shows only when more than type new boxes have arrived since the last shown count, which
        // is then saved. Example: with type 2 and a last count of 3, a count of 6 returns true and
        // saves 6, while 5 returns false. serverId is only logged.
        if (count > lastCount) {
            if (count - lastCount > type) {
                turntableRecord.setLastBoxCount(count);
                return true;
            }
        }
        return false;
    }

    /**
     * 华为和IPhone位置的概率是不固定的：
     * 在这个位置上命中次数越多，概率越低；命中次数越少，概率越高。
     * 命中9次及以上后概率为0，就不能在这两个位置命中了，会走下一个判断的逻辑
     */
    private int rateForPosition(int count) {
        // Returns a per-mille width for the position 0 and 4 slices: 0 hits give 100 (10%), 1 to 2
        // give 50, 3 to 4 give 20, 5 to 6 give 5 and 7 to 8 give 2. Negative counts also give 0.
        if (count < 9 && count >= 0) {
            if (count == 0) {
                return 100;
            } else if (count > 0 && count < 3) {
                return 50;
            } else if (count >= 3 && count < 5) {
                return 20;
            } else if (count >= 5 && count < 7) {
                return 5;
            } else if (count >= 7 && count < 9) {
                return 2;
            }
        }
        return 0;
    }
}
