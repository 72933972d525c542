package unnamed;

import android.content.Context;

/**
 * The scratch card as a module that the reward SDK registers in ScratchCardManager ("scard_sdk")
 * and opens by name.
 */
public interface ScardSdk {
    /**
     * Its result is what RewardFeatures.openScratchCard returns.
     */
    boolean startScratchCard(Context context, String where);
}
