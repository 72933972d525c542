package unnamed;

import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurntableInfo;

import java.util.List;
import java.util.Map;

/**
 * Builds the turntable's day config and its extra rewards: four boxes that open at 5, 15, 30 and
 * 50 finished turns, the last one with a gift.
 */
public class TurntableFactory {
    /**
     * Paired by index with EXTRA_COINS: 5 turns give 50 coins, 50 turns give 300. Both arrays must
     * stay the same length.
     */
    private static final int[] EXTRA_TURNS = {5, 15, 30, 50};
    private static final int[] EXTRA_COINS = {50, 100, 200, 300};

    public static TurntableInfo createInfo(boolean isFirstDay) {
        return new TurntableInfo(isFirstDay);
    }

    /**
     * Appends to items and fills byTurns keyed by turn count. Nothing is cleared first.
     */
    public static void fillExtraRewards(List<RewardItem> items, Map<Integer, RewardItem> byTurns) {
        for (int i = 0; i < EXTRA_TURNS.length; i++) {
            RewardItem item = new RewardItem(EXTRA_TURNS[i], EXTRA_COINS[i], false, true, i == EXTRA_TURNS.length - 1);
            items.add(item);
            byTurns.put(EXTRA_TURNS[i], item);
        }
    }
}
