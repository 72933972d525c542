/*
 * Keeps a per-scene list of cached ads and returns one that fits a position's style limits.
 * getCache first calls loadExpiredCaches, which moves ready ads for that scene out of
 * AdPoolManager and into cacheMap through addCache. It then searches the position id before the
 * module id and returns the first ad that passes findCache. removeCache, countCache and clearCache
 * look at the same two ids in the same order, so they act on exactly the lists getCache reads.
 */
package unnamed;

import com.calrero.ads.CachedAd;
import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdCacheManager2 {

    /**
     * Maps a scene id to its cached ads. Each list is created lazily by addCache and stays in the
     * map even after it empties.
     */
    private HashMap<Integer, CopyOnWriteArrayList<CachedAd>> cacheMap;

    public AdCacheManager2() {
        cacheMap = new HashMap<>();
    }

    /**
     * Returns the first ad in list order that is non-null, still valid (when validOnly is set) and
     * allowed by the context's config styles. Returns null if none fits or the scene has no list.
     */
    private CachedAd findCache(int sceneId, AdEventContext ctx, boolean validOnly) {
        Set<Style> allowedStyles = ctx.getConfig().supportStyles;
        Set<Style> excludedStyles = ctx.getConfig().unsupportStyles;
        CopyOnWriteArrayList<CachedAd> cacheAds = cacheMap.get(sceneId);
        if (cacheAds != null && !cacheAds.isEmpty()) {
            Iterator<CachedAd> iter = cacheAds.iterator();
            while (iter.hasNext()) {
                CachedAd cad = iter.next();
                if (cad == null) {
                    continue;
                }
                Style st = cad.getStyle();
                // An invalid ad is only skipped here, not removed; clearCache does the removal.
                if (validOnly && !cad.isCacheValid()) {
                    continue;
                }
                // An empty or null excluded set excludes nothing, and a rejected style is logged
                // before the next ad is tried.
                if (excludedStyles != null && excludedStyles.size() > 0 && excludedStyles.contains(st)) {
                    ctx.log(new Object[]{"当前广告位不支持已有的缓存广告:" + st});
                    continue;
                }
                // An empty or null allowed set allows every style. Otherwise the style must be
                // listed, so an ad passes only if it clears both sets.
                if (allowedStyles != null && allowedStyles.size() > 0 && !allowedStyles.contains(st)) {
                    ctx.log(new Object[]{"当前广告位不支持已有的缓存广告:" + st});
                    continue;
                }
                return cad;
            }
        }
        return null;
    }

    /**
     * Does nothing unless AdOrderCache holds an order list for this scene id.
     */
    private void loadExpiredCaches(int sceneId, AdEventContext ctx) {
        AdOrderList oal = AdOrderCache.getInstance().get(sceneId);
        if (oal != null) {
            log("开始在ads中搜索[" + sceneId + "]超时缓存...");
            loadTimeoutCaches(ctx, oal);
        }
    }

    /**
     * Walks the order list's entries in order and asks the pool for a ready ad matching each
     * entry's style and unit id. Each match whose style is allowed is moved into the cache. Only
     * the allowed styles are checked here; excluded styles are filtered later by findCache.
     */
    private void loadTimeoutCaches(AdEventContext ctx, AdOrderList oal) {
        // 从AdPoolManager中取出满足条件的缓存广告
        AdPoolManager apc = AdPoolManager.getInstance();
        Set<Style> allowedStyles = ctx.getConfig().supportStyles;
        // Unready ads are dropped first, so the emptiness check that follows and findReadyAd see
        // only ready ones.
        apc.clearUnready();
        if (apc.getAdPool() == null || apc.getAdPool().size() == 0) {
            log("ads中不存在任何超时缓存");
            return;
        }

        for (AdSourceConfig ai : oal.getAds()) {
            CachedAd cad = apc.findReadyAd(ai.getStyle(), ai.getUnitId());
            if (cad != null && (allowedStyles == null || allowedStyles.isEmpty()
                    || allowedStyles.contains(cad.getStyle()))) {
                log("ads中找到一个可用的超时缓存：" + cad.getStyle() + ", unitId=" + ai.getUnitId());
                // Taking the ad out of the pool before caching it keeps it from being handed out
                // from both places. addCache files it under the ad's own getSceneId(), which need
                // not equal the scene being loaded.
                apc.removeAd(cad);
                addCache(cad);
            }
        }
    }

    private void log(String text) {
        LogUtils.debug("AdCacheManager", text);
    }


    /**
     * Same as getCache(ctx, true): only ads whose cache is still valid are returned.
     */
    public CachedAd getCache(AdEventContext ctx) {
        return getCache(ctx, true);
    }

    public CachedAd getCache(AdEventContext ctx, boolean validOnly) {
        if (ctx == null)
            return null;

        int prefixId = ctx.getPositionId();
        int sceneId = ctx.getModuleId();

        // Pool ads are moved in before any search, so an ad that just became ready can be returned
        // by this same call.
        loadExpiredCaches(prefixId, ctx);
        // When the position and module ids are equal, the second load and search are skipped so
        // the same list is not scanned twice.
        if (prefixId != sceneId) {
            loadExpiredCaches(sceneId, ctx);
        }

        log("开始在adc中搜索[" + prefixId + "]缓存...");
        // The position id is searched first; the module id is used only when the position yields
        // nothing.
        CachedAd cad = findCache(prefixId, ctx, validOnly);
        if (cad != null) {
            log("在adc中找到[" + prefixId + "]缓存--->" + cad.getStyle());
            return cad;
        }

        if (prefixId != sceneId) {
            log("开始在adc中搜索本地模块ID[" + sceneId + "]缓存...");
            cad = findCache(sceneId, ctx, validOnly);
            if (cad != null) {
                log("在adc中找到[" + sceneId + "]缓存-->" + cad.getStyle());
                return cad;
            }
        }

        return null;
    }

    /**
     * Appends to the list for the ad's scene id, creating it on first use. Null is ignored, and
     * the same ad can be added more than once.
     */
    public void addCache(CachedAd cad) {
        if (cad == null)
            return;

        int sceneId = cad.getSceneId();
        CopyOnWriteArrayList<CachedAd> pl = cacheMap.get(sceneId);
        if (pl == null) {
            pl = new CopyOnWriteArrayList<>();
            cacheMap.put(sceneId, pl);
        }
        pl.add(cad);
    }

    /**
     * Removes one occurrence of the ad from the position's list if it is there, otherwise from the
     * module's list. Returns false for a null context or when neither list holds it.
     */
    public boolean removeCache(AdEventContext ctx, CachedAd cad) {
        if (ctx == null)
            return false;

        int prefixId = ctx.getPositionId();
        int sceneId = ctx.getModuleId();

        CopyOnWriteArrayList<CachedAd> pl = cacheMap.get(prefixId);
        if (pl != null && !pl.isEmpty()) {
            if (pl.contains(cad)) {
                return pl.remove(cad);
            }
        }

        pl = cacheMap.get(sceneId);
        if (pl != null && !pl.isEmpty()) {
            if (pl.contains(cad)) {
                return pl.remove(cad);
            }
        }
        return false;
    }

    /**
     * Adds the sizes of the position and module lists, invalid ads included. With ids 5 and 5 the
     * list is counted once, not doubled.
     */
    public int countCache(AdEventContext ctx) {
        if (ctx == null)
            return 0;

        int prefixId = ctx.getPositionId();
        int sceneId = ctx.getModuleId();

        int count = 0;
        CopyOnWriteArrayList<CachedAd> pl = cacheMap.get(prefixId);
        if (pl != null && !pl.isEmpty()) {
            count = pl.size();
        }

        pl = cacheMap.get(sceneId);
        if (prefixId != sceneId && pl != null && !pl.isEmpty()) {
            count = count + pl.size();
        }

        return count;
    }

    /**
     * Dismisses and removes every cached ad that is no longer valid from the position and module
     * lists, keeping valid ones.
     */
    public void clearCache(AdEventContext ctx) {
        int prefixId = ctx.getPositionId();
        int sceneId = ctx.getModuleId();

        CopyOnWriteArrayList<CachedAd> pl = cacheMap.get(prefixId);
        if (pl != null && !pl.isEmpty()) {
            // A CopyOnWriteArrayList iterator walks a snapshot, so removing from pl inside this
            // loop does not disturb the iteration.
            for (CachedAd cad : pl) {
                if (cad != null) {
                    // 仍有效的缓存保留
                    if (cad.isCacheValid()) {
                        continue;
                    }
                    cad.dismiss();
                }
                // Null entries reach this line as well and are removed without a dismiss.
                pl.remove(cad);
            }
        }

        pl = cacheMap.get(sceneId);
        if (pl != null && !pl.isEmpty()) {
            for (CachedAd cad : pl) {
                if (cad != null) {
                    if (cad.isCacheValid()) {
                        continue;
                    }
                    cad.dismiss();
                }
                pl.remove(cad);
            }
        }
    }

}
