/*
 * Keeps preloaded ads grouped by style in a map of per-style copy-on-write lists, shared through a
 * lazily created singleton. Ads are added and removed one at a time, looked up by style plus
 * placement name, and pruned of expired entries at most one per style per sweep.
 */
package unnamed;

import android.text.TextUtils;

import com.calrero.ads.CachedAd;
import com.calrero.ads.Style;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * [广告预加载池]
 */
public class AdPoolManager {

    /**
     * 单例模式
     */
    public static synchronized AdPoolManager getInstance() {
        // The instance is created on first call, and the method is synchronized so that concurrent
        // first calls still get one instance.
        if(instance == null) {
            instance = new AdPoolManager();
        }
        return instance;
    }
    
    private static AdPoolManager instance;
    
    /**
     * 广告池
     */
    private HashMap<Style, CopyOnWriteArrayList<CachedAd>> adPool;
    
    public AdPoolManager() {
        adPool = new HashMap<>();
    }
    
    /**
     * 查找准备就绪的广告
     */
    public CachedAd findReadyAd(Style style, String placementId) {
        // Returns the first ad in insertion order whose name equals placementId and whose cache is
        // still valid. TextUtils.equals treats two nulls as equal, so a null placementId matches
        // an ad with a null name.
        CopyOnWriteArrayList<CachedAd> list = adPool.get(style);

        if (list == null || list.isEmpty())
            return null;
        
        for (CachedAd ad : list) {
            if (ad != null && TextUtils.equals(placementId, ad.getAdName()) && ad.isCacheValid()) {
                return ad;
            }
        }
        return null;
    }
    
    /**
     * 清理
     */
    public void clearUnready() {
        if(adPool == null || adPool.size() == 0) {
            return;
        }
        Set<Style> set = adPool.keySet();
        // Each style loses at most one invalid ad per call, so a list holding three expired ads
        // needs three calls to empty.
        for(Style style : set) {
            removeFirstUnready(style);
        }
    }
    
    public HashMap<Style, CopyOnWriteArrayList<CachedAd>> getAdPool() {
        return adPool;
    }

    /**
     * 添加广告到广告池缓存
     */
    public void addAd(CachedAd cachedAd) {
        // The list for a style is created on its first add, and adding the same ad twice stores it
        // twice.
        CopyOnWriteArrayList<CachedAd> list = adPool.get(cachedAd.getStyle());
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            adPool.put(cachedAd.getStyle(), list);
        }
        list.add(cachedAd);
    }

    public void removeAd(CachedAd cachedAd) {
        CopyOnWriteArrayList<CachedAd> list = adPool.get(cachedAd.getStyle());

        if (list == null || list.size() == 0)
            return;
        // remove drops only the first entry equal to the given ad.
        list.remove(cachedAd);
    }

    public void removeFirstUnready(Style style) {
        if (style == null)
            return;
        CopyOnWriteArrayList<CachedAd> list = adPool.get(style);
        if (list == null || list.size() == 0) //广告池列表为空
            return;

        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does not
        // throw. The early return limits removal to the first invalid ad found.
        for (CachedAd ad : list) {
            if (ad == null) continue;
            if (!ad.isCacheValid()) { // the ad is no longer valid
                list.remove(ad);
                return; // no more than one
            }
        }
    }
}
