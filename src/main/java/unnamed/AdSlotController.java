/*
 * Connects one slot's AdEventContext to its own AdRequester: the requester is built for the
 * context's position with its request params, and is handed fresh params again before each show
 * and reset. Click and close events ask the context for a new load only when load_by enables them,
 * and a close waits one second on the main thread first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.calrero.ads.CachedAd;

public class AdSlotController {

    private AdPositionConfig2 config;
    private AdRequester loader;
    private AdEventContext ad;
    AdSlotController(AdEventContext adEvent) {
        ad = adEvent;
        config = adEvent.getSlotInfo().settings;
        loader = new AdRequester(adEvent.getPositionId()).setConfig(adEvent.getSlotInfo().requestParams);
    }

    private void closeAd() {
        ad.requestLoad();
    }

    void load() {
        loader.notifyLoaded();
    }

    void show(CachedAd cachedAd) {
        loader.setConfig(ad.getSlotInfo().requestParams);
        loader.showCachedAd(cachedAd);
    }

    void pause() {
        loader.cancelLoad();
    }

    void onAdClick(CachedAd ad) {
        if(config.isAdClickEnabled()) {
            this.ad.requestLoad();
        }
    }

    void onAdClose(CachedAd ad) {
        if(config.isAdCloseEnabled()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                AdSlotController.this.closeAd();
            }, 1000);
        }
    }

    void onAdDismissed(CachedAd ad) {

    }

    boolean isLoaded() {
        return loader.isLoaderReady();
    }

    /**
     * Clearing the retry count and refreshing params before startLoad makes a reset begin a new
     * load cycle with the current settings.
     */
    void reset() {
        AdRequester loader = this.loader;
        loader.resetRetryCount();
        loader.setConfig(ad.getSlotInfo().requestParams);
        loader.startLoad();
    }
}
