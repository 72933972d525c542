/*
 * Lazily created singleton that caches ComponentConfig objects keyed by ad-position server id. On
 * construction it subscribes to ServiceLocator for each server id in AdPositionConfig. Each state
 * change then fetches that id's ComponentConfig and stores it, so getComponent returns null for an
 * id until its config has arrived.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ComponentRegistry implements StateChangeListener {

    /**
     * volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile ComponentRegistry instance;
    private Map<Integer, ComponentConfig> components = new HashMap<>();

    private ComponentRegistry() {
        AdPositionConfig adPositionConfig = AdPositionConfig.getInstance();
        // With null or empty positions no listener is added and the map stays empty.
        if (adPositionConfig.getPositions() != null && adPositionConfig.getPositions().size() != 0) {
            HashMap<Integer, AdPositionConfig2> positions = adPositionConfig.getPositions();
            Iterator<Integer> it = positions.keySet().iterator();
            ServiceLocator stateCenter = ServiceLocator.getInstance();
            while (it.hasNext()) {
                // Registers each position's serverId; the true flag is passed on as is.
                // Positions added after construction are never registered.
                stateCenter.addListener(positions.get(it.next()).serverId, this, true);
            }
        }
    }

    /**
     * Checks before and inside the lock so only the first caller pays for synchronization and only
     * one instance is built.
     */
    public static ComponentRegistry getInstance() {
        if (instance == null) {
            synchronized (ComponentRegistry.class) {
                if (instance == null) {
                    instance = new ComponentRegistry();
                }
            }
        }
        return instance;
    }

    public ComponentConfig getComponent(int type) {
        return this.components.get(type);
    }

    @Override
    public void onStateChanged(int id, boolean success) {
        final ServiceLocator stateCenter = ServiceLocator.getInstance();
        // A null config leaves any earlier entry for this id in place; a non-null one replaces it.
        ComponentConfig config = stateCenter.getConfig(id, ComponentConfig.class);
        if (config != null) {
            components.put(id, config);
        }
    }
}
