package unnamed;

import android.content.Context;

/**
 * Fetches the value a CacheLoader holds when no cache level has it.
 */
public interface Loader<T> {
    /**
     * Failures reach the caller as exceptions.
     */
    T load(Context context) throws Exception;
}
