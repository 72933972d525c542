package unnamed;

import android.content.Context;

/**
 * Whether a newly unlocked plane brings the reward SDK's coin dialog: only while the reward system
 * is on.
 */
public class UnlockDialogChecker {

    /**
     * The context is not used; this is the same switch as RewardFeatures.isSwitchOpen.
     */
    public static boolean shouldShow(Context context) {
        return AdManager.isRewardEnabled();
    }
}
