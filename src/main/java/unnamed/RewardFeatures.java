package unnamed;

import android.app.Activity;
import android.content.Context;

import com.ji.rewardsdk.luckmodule.scratchcard.view.activity.ScratchCardActivity;

/**
 * The luck features as the game reaches them: the reward switch, their start, and their screens,
 * which open through the modules registered in ScratchCardManager.
 */
public class RewardFeatures {

    /**
     * The context is not used; the answer is AdManager's reward switch.
     */
    public static boolean isSwitchOpen(Context context) {
        return AdManager.isRewardEnabled();
    }

    /**
     * Loads the turntable's and the scratch card's data, starts their timers and registers their
     * screens.
     */
    public static void prepare() {
        ScratchCardManager.getInstance().register("turn_sdk", new TurntableLauncher());
        // The cast turns ScratchCardActivity::start into a ScardSdk, so start must take a Context
        // and a String and return a boolean.
        ScratchCardManager.getInstance().register("scard_sdk", (ScardSdk) ScratchCardActivity::start);
        TurntableManager.getInstance().init(AdManager.getContext(), true, false);
        AdManager3.getInstance().init(AdManager.getContext(), true, false);
    }

    /**
     * False when the turntable module is not registered or not ready.
     */
    public static boolean openTurntable(Activity activity, String where) {
        try {
            // A NullPointerException thrown from inside startTurntable also gives false.
            return ScratchCardManager.getInstance().getTurnSdk().startTurntable(activity, where);
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * This is false when the scratch card module is not registered. A NullPointerException thrown
     * from inside the start also gives false.
     */
    public static boolean openScratchCard(Activity activity, String where) {
        try {
            return ScratchCardManager.getInstance().getScardSdk().startScratchCard(activity, where);
        } catch (NullPointerException e) {
            return false;
        }
    }
}
