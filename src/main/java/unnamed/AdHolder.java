/*
 * Gives one ad source its own view of the shared cache manager taken from AdLoader, for adding,
 * fetching, removing and clearing that source's cached ads.
 */
package unnamed;

import com.calrero.ads.CachedAd;

public class AdHolder {
    AdCacheManager2 adManager;
    AdEventContext adSource;

    AdHolder(AdEventContext adSource) {
        this.adSource = adSource;
        adManager = AdLoader.getInstance().getCacheManager();
    }

    CachedAd getAd() {
        // refresh clears this source's cache before the count check, and getAd returns the cached
        // ad only when the count is above zero.
        refresh();
        if (adManager.countCache(adSource) == 0) return null;
        return adManager.getCache(adSource);
    }

    void cacheAd(CachedAd ad) {
        // The ad is flagged with setIgnoreCache(true) before it is added.
        ad.setIgnoreCache(true);
        adManager.addCache(ad);
    }

    public void saveAd(CachedAd ad) {
        adManager.removeCache(adSource, ad);
    }

    boolean hasAd() {
        return getAd() != null;
    }

    void release() {
        adManager.clearCache(adSource);
    }

    void refresh() {
        adManager.clearCache(adSource);
    }
}
