package unnamed;

import android.content.Context;

/**
 * Base of the luck features (turntable, scratch card): init loads the feature's data through
 * onInit, which says whether the feature is on; a later init (first = false) reloads the data and
 * keeps the registered listeners.
 */
public abstract class BaseTurntableController {
    protected Context context;
    private boolean enabled;

    public boolean init(Context context, boolean first, boolean init) {
        this.context = context;
        // Reflects only the latest init; before any init it is false.
        enabled = onInit(context, first, init);
        return enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected abstract boolean onInit(Context context, boolean first, boolean init);
}
