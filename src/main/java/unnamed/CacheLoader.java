package unnamed;

import android.content.Context;

/**
 * A cache level: returns its value, or has the loader fetch it (CachingLoader).
 */
public interface CacheLoader<T> {
    /**
     * Declared to throw any Exception, so callers must handle a failed fetch.
     */
    T getOrLoad(Context context, Loader<T> fetcher) throws Exception;
}
