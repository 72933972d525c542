package unnamed;

import com.calrero.fwk.utils.PrefsStore;

/**
 * A cache kept in a preferences store.
 */
public interface CacheProvider {
    /**
     * Both reads and writes of the cache go to this store.
     */
    PrefsStore getStore();
}
