package unnamed;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;

import java.util.List;

/**
 * The scratch card's data: its ad positions, the scratches handed out in waves through the day,
 * the prize draw and its odds.
 */
public interface ScratchCardApi extends Switchable {
    /**
     * These are the ad positions: one for the rewarded video and three for natives.
     */
    int getRewardPosition();

    int getNativePosition1();

    int getNativePosition2();

    int getNativePosition3();

    boolean canScratch();

    int getPlayedCount();

    /**
     * Draws a prize; null when none can be drawn.
     */
    ScratchCardResult getResult();

    List<ScratchReward> getPrizeList();

    int getRemainingChances();

    long getCountdownMillis();

    boolean isTodayComplete();

    void refresh();

    int getAbTest();

    /**
     * The listener hears onReset on a new day and onUpdate on a new hour.
     */
    void bind(ScratchListener listener);

    /**
     * Counts a scratched card; returns it, or null when it is unknown or no scratch was left.
     */
    ScratchCardResult recordResult(ScratchCardResult result);

    int getChanceCount();

    /**
     * Takes a remote config update; the boolean reports its outcome to the caller.
     */
    boolean applyRemoteConfig(ConfigUpdate result);
}
