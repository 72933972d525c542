package unnamed;

import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurntableConfig;

import java.util.List;

/**
 * Read and control surface of a turntable, separate from the listener that reports its clicks and
 * results.
 */
public interface TurntableData extends Switchable {

    void setSetting(TurntableSetting setting);

    TurntableConfig getConfig();

    boolean isEnabled();

    void setStartTime(long startTime);

    long getStartTime();

    int getLevel();

    /**
     * Per-step timing of the spin; the unit of the returned long is not fixed by this interface.
     */
    long getStepTime(int step);

    int getPrizeIndex(int index);

    int getSlotCount();

    int getOffset();

    int getSlotAngle(int slot);

    int getRound();

    int getSpeed();

    int getCount();

    void setSpinning(boolean spinning);

    boolean isFinished();

    long getDuration();

    int getState();

    /**
     * Whether the range from start to end qualifies; how the bounds are treated is left to the
     * implementation.
     */
    boolean isInRange(int start, int end);

    void reset();

    int getRepeat();

    int getTargetIndex();

    List<TurnResult> getPrizeList();

    List<RewardItem> getItemList();

    int getWinIndex();
}
