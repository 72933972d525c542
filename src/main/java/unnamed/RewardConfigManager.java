package unnamed;

import org.json.JSONObject;

/**
 * Settings of the reward dialogs from the ji_ab config.
 */
public class RewardConfigManager {
    private static final RewardConfigManager instance = new RewardConfigManager();

    public static RewardConfigManager getInstance() {
        return instance;
    }

    /**
     * Seconds before a coin dialog's refuse button shows ("refuse_countdown", 3 when absent).
     */
    public int getRefuseCountdown() {
        // The config is loaded on every call. A null config or a missing key gives 3.
        JSONObject config = JsonConfigLoader.loadAbConfig(AdManager.getContext());
        return config == null ? 3 : config.optInt("refuse_countdown", 3);
    }
}
