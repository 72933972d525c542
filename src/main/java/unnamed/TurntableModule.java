package unnamed;

import android.content.Context;

/**
 * The turntable as a module that the reward SDK registers in ScratchCardManager ("turn_sdk") and
 * opens by name.
 */
public interface TurntableModule {
    boolean isTurntableReady();

    boolean startTurntable(Context context, String where);

    /**
     * RewardFeatures opens the turntable through startTurntable only; this variant adds task
     * details.
     */
    boolean startTurntableFromTask(Context context, String where, String taskId, boolean isUpContribute);
}
