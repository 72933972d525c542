/*
 * Persists scratch-card state across three preference stores: the base cache from getStore() holds
 * the first-use time, the last-open time and the last reward-rate setting; scratchConfigSp holds
 * per-round play counts, the free-play count, the last reward id, a view counter and the first-use
 * flag; scratchCntMoneySp holds how often each reward has been shown. Every key goes through
 * getKey and every value through the inherited encode and decode helpers, with an encoded zero or
 * empty string as the default. Counters follow read, add one, write with apply, and return the new
 * value. resetData works on the two preference stores only.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.DateUtils;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchMoney;
import com.calrero.fwk.utils.LogUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 刮刮卡SP
 */
public class ScratchCardManager2 extends EncryptedCache implements ScratchStore {
    /**
     * Opened under getKey("sp_lucky_data_scratch_config"), the name resetData also passes to
     * clearPreferences.
     */
    private SharedPreferences scratchConfigSp;
    /**
     * Opened under getKey("sp_lucky_data_scratch_money_count"), the name both resetData and
     * clearMoneyShowCounts pass to clearPreferences.
     */
    private SharedPreferences scratchCntMoneySp;

    public ScratchCardManager2(Context context) {
        super(context);
        scratchCntMoneySp =  context.getSharedPreferences(getKey("sp_lucky_data_scratch_money_count"), Context.MODE_PRIVATE);
        scratchConfigSp = context.getSharedPreferences(getKey("sp_lucky_data_scratch_config"), Context.MODE_PRIVATE);
    }

    @Override
    protected String getCacheName() {
        return getKey("sp_lucky_data_scratch_card");
    }

    @Override
    public void checkDataNeedToUpdate(ScratchListener checkDataNeedToUpdateListener){
        // Both times default to an encoded 0 when absent, so on the very first call lastOpenTime
        // is 0, which falls in a different year from the current one and takes the reset branch
        // below.
        long firstUseTime = decodeLong(getStore().getString(getKey("key_start_ntp_time"), encodeLong(0L)));
        long curServerTime = CommonUtils.getServerTime();
        long lastOpenTime = decodeLong(getStore().getString(getKey("key_last_open_time"), encodeLong(0L)));

        LogUtils.log("LuckyController_ScratchCardManager","checkDataNeedToUpdate 第一次安装时间:"+ DateUtils.formatDateTime(firstUseTime)+
                "  服务器时间：" + DateUtils.formatDateTime(curServerTime)+"  上一次打开时间:" + DateUtils.formatDateTime(lastOpenTime));

        // Only the first call stores the first-use time; the local firstUseTime stays 0 for the
        // rest of this call.
        if(firstUseTime == 0) {
            //设置为第一次使用时间
            LogUtils.log("LuckyController_ScratchCardManager","记录第一次打开时间:" + (curServerTime/(24*60*60*1000)));
            getStore().putString(getKey("key_start_ntp_time"), encodeLong(curServerTime));
        }

        Calendar firstUseCalendar = Calendar.getInstance();
        firstUseCalendar.setTimeZone(TimeZone.getDefault());
        firstUseCalendar.setTimeInMillis(firstUseTime);

        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeZone(TimeZone.getDefault());
        curCalendar.setTimeInMillis(curServerTime);

        Calendar lastOpenCalendar = Calendar.getInstance();
        lastOpenCalendar.setTimeZone(TimeZone.getDefault());
        lastOpenCalendar.setTimeInMillis(lastOpenTime);

        int firstUseDay = firstUseCalendar.get(Calendar.DAY_OF_YEAR);
        int curDay = curCalendar.get(Calendar.DAY_OF_YEAR);
        int lastOpenDay = lastOpenCalendar.get(Calendar.DAY_OF_YEAR);

        // A day change takes priority over an hour change. Last open at 23:10 on day 40 and now
        // 00:05 on day 41 gives onReset; 09:50 and 10:05 on the same day gives onUpdate; 10:05 and
        // 10:40 gives neither. Comparing the year too keeps day 40 of two different years apart.
        int curYear = curCalendar.get(Calendar.YEAR);
        int lastOpenYear = lastOpenCalendar.get(Calendar.YEAR);

        int curHour = curCalendar.get(Calendar.HOUR_OF_DAY);
        int lastOpenHour = lastOpenCalendar.get(Calendar.HOUR_OF_DAY);

        //打开时间不是同一天，需要重置
        if (curYear != lastOpenYear || lastOpenDay != curDay) {
            LogUtils.log("LuckyController_ScratchCardManager","checkDataNeedToUpdate 【当天 天数变化】》  数据需要 = 重置");
            if (checkDataNeedToUpdateListener != null) {
                checkDataNeedToUpdateListener.onReset();
            } else {
                LogUtils.log("LuckyController_ScratchCardManager","checkDataNeedToUpdate 接口为空，默认不更新");
            }
        } else if (curHour != lastOpenHour) {//同一天内小时变化，需要更新
            LogUtils.log("LuckyController_ScratchCardManager","checkDataNeedToUpdate 【当天 小时变化】  数据需要 = 更新");
            if (checkDataNeedToUpdateListener != null) {
                checkDataNeedToUpdateListener.onUpdate();
            } else {
                LogUtils.log("LuckyController_ScratchCardManager","checkDataNeedToUpdate 接口为空，默认不更新");
            }
        }

        LogUtils.log("LuckyController_ScratchCardManager","checkDataNeedToUpdate 记录最近打开时间:" + DateUtils.formatDateTime(curServerTime));
        // Written on every call and after the callbacks, so a listener that reads
        // key_last_open_time during onReset or onUpdate still sees the previous open, and the next
        // call compares against this one.
        getStore().putString(getKey("key_last_open_time"), encodeLong(curServerTime));
    }

    @Override
    public int getPassNumByNt(int nt) {
        // Each round number nt has its own counter key; a round never played reads as 0.
        String raw = scratchConfigSp.getString(getKey("key_pass_num_round_"+String.valueOf(nt)), encodeInt(0));
        int out = decodeInt(raw);
        LogUtils.log("LuckyController_ScratchCardManager","查询：已玩第 " + nt + "轮 = " + out);
        return out;
    }

    @Override
    public int addPassNumByNt(int nt) {
        // Read, increment, write with apply, returning the new count: 2 stored becomes 3 and 3 is
        // returned.
        String raw = scratchConfigSp.getString(getKey("key_pass_num_round_"+String.valueOf(nt)), encodeInt(0));
        int out = decodeInt(raw);
        out = out+1;
        scratchConfigSp.edit().putString(getKey("key_pass_num_round_"+String.valueOf(nt)), encodeInt(out)).apply();
        LogUtils.log("LuckyController_ScratchCardManager","更新：第 " + nt + " 轮已玩 +1 = " + out);
        return out;
    }

    @Override
    public int setPassNumByNt(int nt, int playingTimes) {
        String raw = scratchConfigSp.getString(getKey("key_pass_num_round_"+String.valueOf(nt)), encodeInt(0));
        int oldTimes = decodeInt(raw);
        // Overwrites the round's count and returns the previous one: with 5 stored and
        // playingTimes 0, 0 is written and 5 is returned.
        scratchConfigSp.edit().putString(getKey("key_pass_num_round_"+String.valueOf(nt)), encodeInt(playingTimes)).apply();
        LogUtils.log("LuckyController_ScratchCardManager","更新：第 " + nt + " 轮已玩 强制更改已玩次数 从 " + oldTimes + " 到 " + playingTimes);
        return oldTimes;
    }

    @Override
    public int getPassFreeScratchNum() {
        int passFreeNum = decodeInt(scratchConfigSp.getString(getKey("key_pass_free_scratch_num"), encodeInt(0)));
        LogUtils.log("LuckyController_ScratchCardManager","查询：已玩免费刮刮卡次数 = "+passFreeNum);
        return passFreeNum;
    }

    @Override
    public int addPassFreeScratchNum() {
        int passFreeScreatchNum = decodeInt(scratchConfigSp.getString(getKey("key_pass_free_scratch_num"), encodeInt(0)));
        passFreeScreatchNum = passFreeScreatchNum+1;
        scratchConfigSp.edit().putString(getKey("key_pass_free_scratch_num"), encodeInt(passFreeScreatchNum)).apply();
        LogUtils.log("LuckyController_ScratchCardManager","更新：已玩免费刮刮卡次数 +1 = "+passFreeScreatchNum);
        return passFreeScreatchNum;
    }

    @Override
    public void removeLastRewardRecord() {
        LogUtils.log("LuckyController_ScratchCardManager","更新：移除最后一次面额记录");
        // After removal getLastRewardRecord reads the default 0.
        scratchConfigSp.edit().remove(getKey("key_show_last_money_id")).apply();
    }

    @Override
    public int getLastRewardRecord() {
        int lastRewardId = decodeInt(scratchConfigSp.getString(getKey("key_show_last_money_id"), encodeInt(0)));
        LogUtils.log("LuckyController_ScratchCardManager","查询：最后一次面额记录 id = " + lastRewardId);
        return lastRewardId;
    }

    @Override
    public void updateLastRewardRecord(ScratchMoney scratchMoney) {
        // A null reward stores id 0, the same value as the default and as a removed record, so
        // callers cannot tell these cases apart.
        int scrachMoneyId = 0;
        if(scratchMoney != null) {
            scrachMoneyId = scratchMoney.getId();
        }
        LogUtils.log("LuckyController_ScratchCardManager","更新：记录最后一次面额记录id= " + scrachMoneyId);
        scratchConfigSp.edit().putString(getKey("key_show_last_money_id"), encodeInt(scrachMoneyId)).apply();
    }

    @Override
    public int addTodayViewActivityCount() {
        // Nothing in this class ties this counter to a date; it goes back to 0 only when the
        // config preferences are cleared.
        int count = decodeInt(scratchConfigSp.getString(getKey("key_today_activity_view_count"), encodeInt(0)));
        count ++;
        scratchConfigSp.edit().putString(getKey("key_today_activity_view_count"), encodeInt(count)).apply();
        LogUtils.log("LuckyController_ScratchCardManager","更新：今日查看该活动次数 +1 = " + count);
        return count;
    }

    @Override
    public int getMoneyShowCount(ScratchMoney money){
        // A null store or reward reads as 0, and addMoneyShowCount likewise returns 0 and writes
        // nothing in those cases. Counts are keyed by reward id, not by amount.
        if(scratchCntMoneySp == null) {
            return 0;
        }
        if(money == null) {
            return 0;
        }
        int scratchMoneyCount = decodeInt(scratchCntMoneySp.getString(getKey("key_show_count_money_"+String.valueOf(money.getId())), encodeInt(0)));
        LogUtils.log("LuckyController_ScratchCardManager","查询：面值 " + money.getMoney() + " 出现次数 = "+scratchMoneyCount);
        return scratchMoneyCount;
    }

    @Override
    public int addMoneyShowCount(ScratchMoney money){
        if(scratchCntMoneySp == null) {
            return 0;
        }
        if(money == null) {
            return 0;
        }
        int scratchMoneyCount = decodeInt(scratchCntMoneySp.getString(getKey("key_show_count_money_"+String.valueOf(money.getId())), encodeInt(0)));
        scratchMoneyCount = scratchMoneyCount+1;
        scratchCntMoneySp.edit().putString(getKey("key_show_count_money_"+String.valueOf(money.getId())), encodeInt(scratchMoneyCount)).apply();
        LogUtils.log("LuckyController_ScratchCardManager","更新：面值 " + money.getMoney() + " 出现次数 +1 = "+scratchMoneyCount);
        return scratchMoneyCount;
    }

    @Override
    public void resetData(){
        LogUtils.log("LuckyController_ScratchCardManager","重置数据  START>>>>>>>>>>>>>>>");
        // Passes the same names used to open scratchConfigSp and scratchCntMoneySp in the
        // constructor; the base cache named by getCacheName is not passed, so first-use time,
        // last-open time and the reward-rate record stay.
        CommonUtils.clearPreferences(context,getKey("sp_lucky_data_scratch_config"));
        CommonUtils.clearPreferences(context,getKey("sp_lucky_data_scratch_money_count"));
        LogUtils.log("LuckyController_ScratchCardManager","重置数据  END>>>>>>>>>>>>>>>>>");
    }

    @Override
    public void clearMoneyShowCounts(){
        LogUtils.log("LuckyController_ScratchCardManager","清除面额抽取记录");
        // Only the per-reward show counts are targeted; play counts, the free-play count and the
        // last reward id are left alone.
        CommonUtils.clearPreferences(context,getKey("sp_lucky_data_scratch_money_count"));
    }

    @Override
    public boolean isFirstTimeUsed() {
        // Read-and-set: the first call sees the default 0 and returns true, then stores 1, so
        // later calls return false until the flag leaves the config store.
        boolean isFirstTimeUsed = decodeInt(scratchConfigSp.getString(getKey("key_first_time_used"), encodeInt(0))) == 0;
        scratchConfigSp.edit().putString(getKey("key_first_time_used"), encodeInt(1)).apply();

        LogUtils.log("LuckyController_ScratchCardManager","查询：是否第一次使用 = "+isFirstTimeUsed);
       return isFirstTimeUsed;
    }

    @Override
    public void setLastRewardRateUpdate(String dynamicConfig) {
        // Kept in the base cache rather than the config store; an unset value reads back as an
        // empty string.
        getStore().putString(getKey("key_last_reward_rate_update"), encodeString(dynamicConfig));
        LogUtils.log("LuckyController_ScratchCardManager","更新：最后刮中比例调整记录 = " + dynamicConfig);
    }

    @Override
    public String getLastRewardRateUpdate() {
        String lastDynamic = decodeString(getStore().getString(getKey("key_last_reward_rate_update"), encodeString("")));
        LogUtils.log("LuckyController_ScratchCardManager","获取：最后刮中比例调整记录 = " + lastDynamic);
        return lastDynamic;
    }

    @Override
    public boolean isFirstDay() {
        // Relies on the first-use time written by checkDataNeedToUpdate, so before that method has
        // ever run this returns true.
        long firstTime = decodeLong(getStore().getString(getKey("key_start_ntp_time"), encodeLong(0L)));
        long curServerTime = CommonUtils.getServerTime();

        //还没有记录第一次使用时间
        if(firstTime ==0) {
            return true;
        }

        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeZone(TimeZone.getDefault());
        firstCalendar.setTimeInMillis(firstTime);

        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeZone(TimeZone.getDefault());
        curCalendar.setTimeInMillis(curServerTime);

        // Same year and day of year in the default time zone counts as the first day: 23:59 on the
        // first day is true and 00:01 the next day is false, however few hours have passed.
        int firstDay = firstCalendar.get(Calendar.DAY_OF_YEAR);
        int firstYear = firstCalendar.get(Calendar.YEAR);

        int curDay = curCalendar.get(Calendar.DAY_OF_YEAR);
        int curYear = curCalendar.get(Calendar.YEAR);

        //在第一天的时候返回true
       return (curDay != firstDay || firstYear != curYear)?false:true;
    }

}
