package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.calrero.ads.AdCallback;
import com.calrero.ads.AdListener2;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One ad position of the "ad" config (adc_sdk.positions): what the client gave it (activity,
 * container, listener), its show limits, its loader and its show flow. The position's tracker
 * (registered with AdPositionManager) and the client's listener hear every event of its ads.
 */
public class AdEventContext<T extends AdPositionConfig2> {
    private final T config;
    final AdShowLimit showLimit;
    /**
     * Copy-on-write: destroy iterates over a snapshot, so a close event that removes an ad during
     * the loop doesn't disturb it.
     */
    final List<CachedAd> showingAds = new CopyOnWriteArrayList<>();
    private final AdShowController showController;
    private final AdHolder adCache;
    private final AdSlotController slotController;
    private final AdcLogger logger;
    private AdCallback listener;
    private Map<String, Object> extras;

    /**
     * Order matters here. The logger takes showLimit, so showLimit comes first. The show
     * controller gets this while adCache and slotController are still null. A full config gets
     * InterstitialAdController, any other gets AdTask.
     */
    public AdEventContext(T config) {
        this.config = config;
        showLimit = new AdShowLimit(config);
        logger = new AdcLogger(showLimit);
        showController = config.full ? new InterstitialAdController(this) : new AdTask(this);
        adCache = new AdHolder(this);
        slotController = new AdSlotController(this);
    }

    public void setActivity(Activity activity) {
        showLimit.setActivity(activity);
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    public AdCallback getListener() {
        return listener;
    }

    /**
     * Cleared only while the same listener is set, so a stale remove doesn't drop a newer client's
     * listener.
     */
    void removeListener(AdCallback listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * The container the ad is shown in, and the layout put into it first (0 for none).
     */
    public void setContainer(ViewGroup container, int layoutRes) {
        showController.setContainer(container, layoutRes);
    }

    /**
     * Extra parameters sent with this position's events.
     */
    public void send(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Loads an ad into this position's cache; with the A/B config of the position read again.
     */
    public void load() {
        requestLoad();
    }

    /**
     * Shows a loaded ad now; without one the show fails and a load starts.
     */
    public boolean show() {
        // onShowStart hears whether the cache held an ad before the show is tried.
        showController.onShowStart(adCache.hasAd(), this);
        return showController.showCached();
    }

    /**
     * Shows a loaded ad now, or the next one as soon as it is loaded.
     */
    public void showBanner() {
        CachedAd ad = adCache.getAd();
        // Set before either branch, so the waiting state holds whether the ad shows now or arrives
        // from the load.
        showController.setWaiting(true);
        if (ad != null) {
            showController.show(ad);
        } else {
            requestLoad();
        }
    }

    /**
     * Closes the ads shown here (a banner leaves its container) and stops loading.
     */
    public void destroy() {
        // The list is cleared after the loop even for ads whose close event never came.
        for (CachedAd ad : showingAds) {
            ad.close();
        }
        showingAds.clear();
        showController.cancelShow();
        slotController.pause();
        // Only the client's listener is dropped. The tracker from AdPositionManager still hears
        // later events.
        listener = null;
    }

    T getConfig() {
        return config;
    }

    AdShowLimit getSlotInfo() {
        return showLimit;
    }

    AdHolder getAdCache() {
        return adCache;
    }

    public int getPositionId() {
        return config.positionId;
    }

    int getModuleId() {
        return showLimit.requestParams.moduleId;
    }

    int getConfigureId() {
        return showLimit.requestParams.abData;
    }

    int getUserTraceId() {
        return showLimit.requestParams.abOptions;
    }

    int getEventValue() {
        return config.positionId;
    }

    String getEventLabel() {
        return config.positionName;
    }

    Map<String, Object> getExtras() {
        return extras;
    }

    void log(Object[] objects) {
        logger.log(objects);
    }

    void requestLoad() {
        showLimit.load();
        slotController.reset();
    }

    /**
     * Loads the next ad when none is left in the cache.
     */
    void requestNextAd() {
        // Nothing new is loaded while an ad waits in the cache.
        if (!adCache.hasAd()) {
            requestLoad();
        }
    }

    void resetRetry() {
        showLimit.resetRequest();
    }

    boolean isUnderMaxShowCount() {
        return showLimit.checkDailyShowLimit();
    }

    boolean isIntervalTimeAllowed() {
        return showLimit.checkShowTimeInterval();
    }

    boolean isIntervalCountAllowed() {
        return showLimit.checkShowInterval();
    }

    void onAdShowing(CachedAd ad) {
        showingAds.add(ad);
    }

    /**
     * The waiting dialog was closed by the user: the client no longer waits.
     */
    void onConsentDismissed() {
        showController.onMissedShow(StatusCode.CLIENT_CANCELLED);
    }

    /**
     * Built again for each event, so a listener set or removed since the last event counts at
     * once. The tracker comes first, then the client, and either may be absent.
     */
    private List<AdListener2> listeners() {
        List<AdListener2> list = new ArrayList<>();
        AdListener2 tracker = AdPositionManager.getInstance().getListener(getPositionId());
        if (tracker != null) list.add(tracker);
        if (listener != null) list.add(listener);
        return list;
    }

    void onAdLoaded(CachedAd ad) {
        for (AdListener2 l : listeners()) l.onAdLoaded(ad);
        // Listeners hear the load before the controller tries to show the ad.
        showController.show(ad);
    }

    void onLoadFailed(StatusCode code) {
        // The controller settles the missed show before the listeners hear the code.
        showController.onMissedShow(code);
        for (AdListener2 l : listeners()) l.onAdEvent(code);
    }

    void onAdShown(CachedAd ad) {
        for (AdListener2 l : listeners()) l.onAdShown(ad);
    }

    void onAdClicked(CachedAd ad) {
        showController.onAdLoaded(ad);
        slotController.onAdClick(ad);
        for (AdListener2 l : listeners()) l.onAdClicked(ad);
    }

    void onAdRewarded(CachedAd ad, RewardResult result) {
        showController.onAdDismissed(ad);
        for (AdListener2 l : listeners()) l.onAdRewarded(ad, result);
    }

    void onAdClosed(CachedAd ad) {
        // Removed first, so the controller and listeners see the ad as no longer showing.
        // AdActivityTracker checks this list, so it won't send a second close.
        showingAds.remove(ad);
        showController.onAdClosed(ad);
        slotController.onAdClose(ad);
        for (AdListener2 l : listeners()) l.onAdClosed(ad);
    }

    @Override
    public String toString() {
        return "[pId:" + config.positionId + ",pName:" + config.positionName + "]";
    }
}
