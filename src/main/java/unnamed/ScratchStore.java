package unnamed;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchMoney;

/**
 * What the scratch card keeps: the scratches used per wave ("nt") and in all, the money values
 * shown, the last money handed out, the remote odds and the first-use and last-open times.
 */
public interface ScratchStore {
    /**
     * Tells the listener when the day (reset) or the hour (update) changed since the last open.
     */
    void checkDataNeedToUpdate(ScratchListener listener);

    /**
     * Returns the scratches used in wave nt.
     */
    int getPassNumByNt(int nt);

    int addPassNumByNt(int nt);

    int setPassNumByNt(int nt, int playingTimes);

    /**
     * Returns the scratches used in all, across every wave.
     */
    int getPassFreeScratchNum();

    int addPassFreeScratchNum();

    void removeLastRewardRecord();

    int getLastRewardRecord();

    void updateLastRewardRecord(ScratchMoney scratchMoney);

    int addTodayViewActivityCount();

    int getMoneyShowCount(ScratchMoney money);

    int addMoneyShowCount(ScratchMoney money);

    void resetData();

    void clearMoneyShowCounts();

    boolean isFirstTimeUsed();

    /**
     * The remote odds are kept as the config string they came in.
     */
    void setLastRewardRateUpdate(String dynamicConfig);

    String getLastRewardRateUpdate();

    boolean isFirstDay();
}
