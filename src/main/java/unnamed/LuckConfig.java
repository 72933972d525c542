package unnamed;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.RewardInfo;

/**
 * The scratch card's config as the luck guide reads it.
 */
public class LuckConfig {
    private final ScratchConfig config;

    public LuckConfig(ScratchConfig config) {
        this.config = config;
    }

    public RewardInfo getRewardInfo() {
        // Without a config the free-scratch maximum is 0.
        return new RewardInfo(AdManager3.getInstance().getCount(), config == null ? 0 : config.getMaxScratchFreeNum());
    }
}
