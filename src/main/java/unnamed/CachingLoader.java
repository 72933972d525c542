/*
 * Read-through cache chain: getOrLoad returns this level's cached value, and on a miss asks the
 * wrapped loader, or the fetcher when there is none, then stores the result at this level. With A
 * wrapping B, a miss at A asks B; B on its own miss calls the fetcher, and both levels end up
 * caching the value. Subclasses supply only getCached and saveToCache.
 */
package unnamed;

import android.content.Context;

public abstract class CachingLoader<T> implements CacheLoader<T> {

    private final CacheLoader<T> loader;

    public CachingLoader(CacheLoader<T> loader) {
        this.loader = loader;
    }

    @Override
    public final synchronized T getOrLoad(Context context, Loader<T> fetcher) throws Exception {
        T result = getCached(context);
        if (result == null) {
            if (loader != null) { //如果前面还有一级缓存，则首先通知一级缓存加载
                result = loader.getOrLoad(context, fetcher);
            } else {
                result = fetcher.load(context);
            }
            storeResult(context, result);
        }
        return result;
    }

    private void storeResult(Context context, T result) {
        if (result == null) {
            throw new NullPointerException();
        }
        saveToCache(context, result);
    }

    protected abstract T getCached(Context context);

    protected abstract void saveToCache(Context context, T data);

}
