package unnamed;

import com.vungle.warren.Vungle;

/**
 * Base of the Vungle adapters: before the first request the SDK is started with the configured
 * Vungle app id.
 */
public abstract class BaseVideoAdNetwork extends BaseAdLoader {

    @Override
    protected void prepareThen(Runnable action) {
        if (Vungle.isInitialized()) {
            super.prepareThen(action);
            return;
        }
        // The action waits for Vungle's init callback. Either path ends in super.prepareThen.
        Vungle.init(slotInfo.getVungleId(), getContext(), () -> super.prepareThen(action));
    }
}
