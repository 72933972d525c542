package unnamed;

import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurntableInfo;

import java.util.List;

/**
 * Read and control surface of a turntable, separate from the listener that reports its clicks and
 * results.
 */
public interface TurntableData extends Switchable {

    long getMillisUntilRefresh();

    int getRewardPosition();

    /**
     * Records a spin that landed on position; returns the finished turns, or -1 when no turn was
     * left.
     */
    int spin(int position);

    boolean hasRemainingCount();

    int getFinishedCount();

    int getPrizeResult();

    TurntableInfo getConfig();

    List<TurnResult> getBoxes();

    List<RewardItem> getExtraRewards();

    int getNativePosition1();

    int getNativePosition2();

    int getNativePosition3();

    int getNativePosition4();

    int getFreeCount();

    long getTotalTime();

    void refreshExtraRewards();

    int getAbTestGroup();

    int getRecordCount(int position);

    boolean hasFreeTurns();

    void setFirstDay(boolean firstDay);

    long claimExtraReward(int turns);

    void setRefreshTime(long deltaTime);

    void setListener(ProgressListener listener);

    int getCount();

    /**
     * Whether the thank-you interstitial is due: type is the number of box prizes between two
     * shows (0: always).
     */
    boolean shouldShowThankYou(int type, int serverId);
}
