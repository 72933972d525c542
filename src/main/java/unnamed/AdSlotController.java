package unnamed;

import com.calrero.ads.CachedAd;

/**
 * Drives one ad slot, reloading after clicks or closes when load_by allows it.
 */
public class AdSlotController {

    private AdPositionConfig2 config;
    private AdRequester loader;
    private AdEventContext ad;
    AdSlotController(AdEventContext adEvent) {
        ad = adEvent;
        config = adEvent.getSlotInfo().positionConfig;
        loader = new AdRequester(adEvent.getLoadListener());
    }

    private void closeAd() {
        ad.requestLoad();
    }

    void load() {
        loader.notifyLoaded();
    }

    void show(CachedAd cachedAd) {
        loader.setConfig(ad.getSlotInfo().loadConfig);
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
            // The reload after a close waits 1000 ms.
            ThreadUtils.postDelayed(() -> {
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
     * Clears retry count and re-reads the load config before a fresh load.
     */
    void reset() {
        AdRequester loader = this.loader;
        loader.resetRetryCount();
        loader.setConfig(ad.getSlotInfo().loadConfig);
        loader.startLoad();
    }
}
