package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;

import java.util.List;

/**
 * Ad loader contract that also carries scratch-card state (a result and its reward items) next to
 * the load, show, view-attachment and listener calls.
 */
public interface AdLoader2 extends BaseAdLoader {
    int getCount();
    void recordEvent(long adId, String adPlacement, int slotIndex, int code);

    void show(Activity activity);

    void showInContainer(Activity activity, ViewGroup container, AdSlotConfig slotConfig);

    boolean canShow(Activity activity, RewardAdListener rewardAdListener, AdSlotConfig slotConfig);

    /**
     * Takes the same listener and slot config as canShow.
     */
    void requestLoad(Activity activity, RewardAdListener rewardAdListener, AdSlotConfig slotConfig, boolean fromRemote);

    void bindContainer(ViewGroup container);

    void setResult(ScratchCardResult result);

    void addListener(AdStateListener listener);

    void setAutoPlay(boolean autoPlay);

    int getPosition();
    void showOverlay(Activity activity, ViewGroup container, AdSlotConfig slotConfig);

    void removeView(ViewGroup container);

    void removeListener(AdStateListener listener);

    void hideView(ViewGroup container);

    void loadInto(Activity activity, ViewGroup holder, AdSlotConfig slotConfig);

    boolean isReady();

    int getRetryCount();

    void attachTo(ViewGroup container);

    ScratchCardResult getResult();

    List<ScratchReward> getRewardItems();
    int getPriority();

    long getTimestamp();

    boolean isClosed();

    int getProgress();

    boolean isLoaded();

    void reset();

    AdConfig2 getConfig();
}
