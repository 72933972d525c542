package unnamed;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;

/**
 * What the scratch card's reward dialogs hand on: the extract button (with whether a video is
 * forced first), the double button and opening a gift box.
 */
public interface ExtractListener {
    void clickExtract(ScratchCardResult result, boolean forceVideo, AdSlotConfig config);

    /**
     * The dialog the click came from is passed with the result and slot config.
     */
    void clickDoubleReward(long bonusAmount, ScratchCardResult result, AdSlotConfig config, RewardDialog2 dialog, boolean canDouble);

    void clickGift();
}
