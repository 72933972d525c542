package unnamed;

import android.content.Context;

import com.calrero.ads.AdCallback;

/**
 * The ad positions of the app: getAd(positionId) hands out the position, made on first use from
 * the "ad" config. Starting it starts the ad activity tracking.
 */
public class AdLoader {
    private static AdLoader instance;
    private final AdCacheManager2 cacheManager = new AdCacheManager2();

    /**
     * The first getInstance starts AdLogger with the app context, so AppContextHolder must hold it
     * by then.
     */
    private AdLoader() {
        AdLogger.getInstance().init(getContext());
    }

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    /**
     * Null when the config has no such position.
     */
    public AdEventContext getAd(int positionId) {
        // Creates the position on first use. getPosition below only looks one up.
        return AdPositionManager.getInstance().getOrCreateAdPosition(positionId);
    }

    public AdEventContext forSlot(int positionId) {
        return getAd(positionId);
    }

    AdEventContext getPosition(int positionId) {
        return AdPositionManager.getInstance().getAdPosition(positionId);
    }

    public void removeListener(int positionId, AdCallback listener) {
        // A remove never creates a position, and with no position there is nothing to remove.
        AdEventContext position = getPosition(positionId);
        if (position != null) {
            position.removeListener(listener);
        }
    }

    AdCacheManager2 getCacheManager() {
        return cacheManager;
    }
}
