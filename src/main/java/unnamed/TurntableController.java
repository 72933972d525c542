/*
 * Declares, without implementing them, the turntable calls its screens use: counts and prize
 * queries, the extra reward list, adding and removing coin listeners, coin grants and several ways
 * to show rewarded, native and banner ads. Each full ad call takes an activity or a container plus
 * an AdSlotConfig for the slot.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.ji.rewardsdk.luckmodule.turntable.bean.DailyRewardConfig;
import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurntableInfo;

import java.util.List;

/**
 * The turntable as its screens and dialogs use it: turns, prizes, extra rewards, coins and the ads
 * of its positions. Everything answers 0, -1, null or false while the turntable is off.
 */
public interface TurntableController {
    boolean showRewardAd(Activity activity, RewardAdListener listener, AdSlotConfig config);

    void showNativeAd(Activity activity, ViewGroup adContainer, AdSlotConfig config);

    void setFirstDay(boolean isFirstDay);

    void setAutoSwitch(boolean autoSwitch);

    void showBannerAd(Activity activity, ViewGroup adContainer, AdSlotConfig config);

    void addCoinListener(CoinChangeListener coinListener);

    void removeCoinListener(CoinChangeListener coinListener);

    void addCoins(long coinCount, String gainFrom, int requestId, int preload);

    boolean hasRemainingCount();

    void spin(int successTimes);

    int getFinishedCount();

    int getPrizeResult();

    TurntableInfo getConfig();

    List<TurnResult> getBoxes();

    List<RewardItem> getExtraRewards();

    /**
     * showNativeAd1 to showNativeAd3 take only a container, with no activity or AdSlotConfig,
     * unlike showNativeAd.
     */
    void showNativeAd1(ViewGroup adContainer);

    void showNativeAd2(ViewGroup adContainer);

    void showNativeAd3(ViewGroup adContainer);

    /**
     * Of the native slots only the second one's position is exposed. The reward slot's position
     * comes from getRewardPosition.
     */
    int getNativePosition2();

    void attachNativeAd1(ViewGroup root);

    void refreshNativeAd1(ViewGroup root);

    boolean isNativeAdReady();

    void dismissNativeAd();

    boolean isDisabled();

    int getRewardPosition();

    int getFreeCount();

    int getRecordCount(int index);

    AbConfig getAbConfig();

    int getCount();

    /**
     * Takes the same arguments as showRewardAd plus a preload flag chosen by the caller.
     */
    void showRewardAdWithPreload(Activity activity, RewardAdListener listener, AdSlotConfig config, boolean preload);

    /**
     * Takes the same arguments as showNativeAd.
     */
    void showNativeAdWithRefresh(Activity activity, ViewGroup adContainer, AdSlotConfig config);

    void preloadAd(Activity activity);

    void claimExtraReward(int index);

    boolean hasFreeTurns();

    DailyRewardConfig getDailyRewardConfig();
}
