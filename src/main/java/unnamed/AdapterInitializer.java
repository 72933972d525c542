/*
 * Base type whose subclasses set up an adapter from a context and a settings map.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdapterInitializer {

    static {
        new ConcurrentHashMap<>();
    }

    public abstract void init(Context context, Map<String, Object> map);
}
