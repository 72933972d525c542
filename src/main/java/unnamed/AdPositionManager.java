package unnamed;

import com.calrero.fwk.utils.LogUtils;

import java.util.HashMap;

/**
 * Holds one AdEventContext per position id, each created on first request.
 */
public class AdPositionManager {
    // key=positionId
    private HashMap<Integer, AdEventContext> positions;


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
     * When no config exists, this logs an error, returns null and stores nothing, so a later call
     * tries again.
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
