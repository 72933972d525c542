/*
 * Process-wide singleton that lazily builds one AdEventContext per position id from
 * AdPositionConfig and keeps a listener per position id. Both maps are plain HashMaps that only
 * grow or get overwritten.
 */
package unnamed;

import com.calrero.ads.AdListener2;
import com.calrero.fwk.utils.LogUtils;

import java.util.HashMap;

/**
 * Holds one AdEventContext per position id, each created on first request, and the listener each
 * position's tracker registers.
 */
public class AdPositionManager {
    private static final AdPositionManager instance = new AdPositionManager();
    // key=positionId
    private HashMap<Integer, AdEventContext> positions;
    private HashMap<Integer, AdListener2> listeners = new HashMap<>();

    public static AdPositionManager getInstance() {
        return instance;
    }

    /**
     * A later register for the same id replaces the earlier listener.
     */
    public void register(int positionId, AdListener2 listener) {
        listeners.put(positionId, listener);
    }

    public AdListener2 getListener(int positionId) {
        return listeners.get(positionId);
    }


    public AdPositionManager() {
        positions = new HashMap<>();
    }

    public AdEventContext getAdPosition(int positionId) {
        return positions.get(positionId);
    }

    public void putAdPosition(int positionId, AdEventContext adPosition) {
        positions.put(positionId, adPosition);
    }

    /**
     * When AdPositionConfig has no entry for the id, this logs an error and returns null. Nothing
     * is stored, so the next call looks the config up again.
     */
    public AdEventContext getOrCreateAdPosition(int positionId) {
        AdEventContext adPosition = getAdPosition(positionId);
        if (adPosition == null) {
            AdPositionConfig2 config = AdPositionConfig.getInstance().getPosition(positionId);
            if (config != null) {
                adPosition = new AdEventContext<>(config);
                putAdPosition(positionId, adPosition);
            } else {
                LogUtils.error("AdcAPI", "not find AdPosition:" + positionId);
            }
        }
        return adPosition;
    }

}
