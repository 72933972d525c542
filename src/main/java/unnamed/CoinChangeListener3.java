package unnamed;

import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;

/**
 * What the turntable's reward dialogs hand on: the double button, the extract button (with
 * whether a video is forced first) and opening a gift box.
 */
public interface CoinChangeListener3 {
    void clickDoubleReward(long bonusAmount, TurnResult reward, AdSlotConfig config, RewardDialog dialog, boolean doubleAvailable);

    /**
     * With forceVideo true, a video must be shown before the extract.
     */
    void clickExtract(TurnResult reward, boolean forceVideo, AdSlotConfig config);

    void clickOpenGift();
}
