/*
 * Declares what a scratch card feature needs from one object: progress values such as step, delay,
 * task ids, count and amount, the current result and its reward items, coin payouts, and scratch
 * count listeners. It also covers ad display, with banner, feed, list banner, popup and reward
 * video calls, a readiness check, showAd, and two preload calls.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;

import java.util.List;

public interface AdLoader2 {
    int getStep();

    long getDelay();

    int getTaskId();

    int getFeedTaskId();

    int getCount();

    int getAmount();

    ScratchCardResult getResult();

    List<ScratchReward> getItems();

    void showBanner(Activity activity, ViewGroup adContainerView, AdSlotConfig callback);

    void hideBanner(ViewGroup adContainerView);

    boolean canScratch();

    boolean isUsedUp();

    void showPopup(Activity activity);

    void showFeed(Activity activity, ViewGroup adContainerView, AdSlotConfig callback);

    void showListBanner(ViewGroup adContainerView);

    void stopListBanner(ViewGroup container);

    void startListBanner(ViewGroup container);

    void addCoins(long amount, String source, int count, int wheel);

    /**
     * Counts the scratched card and pays its coins.
     */
    void onScratchResult(ScratchCardResult result);

    void addListener(ScratchCountListener listener);

    void registerListener(ScratchCountListener listener);

    void showVideo(Activity activity, RewardAdListener callback, AdSlotConfig track, boolean preload);

    void setBannerVisible(boolean visible);

    void showBannerAd(Activity activity, ViewGroup adContainerView, AdSlotConfig track);

    boolean isAdReady();

    void showAd();

    AbConfig getConfig();

    boolean showRewardVideo(Activity activity, RewardAdListener callback, AdSlotConfig track);

    void preload(Activity activity);

    void preloadAd();
}
