package unnamed;

import org.json.JSONObject;

/**
 * A/B config of the luck features (turntable, scratch card): the reward multiplier, the gift
 * chance, the forced video switch and chance, and the box prizes between two thank-you
 * interstitials. A new instance holds the defaults used when no config was delivered.
 */
public class AbConfig extends ConfigBase {
    private int multiplierCount = 2;
    private int giftProbability = 30;
    private boolean forceVideoEnabled;
    private int forceVideoRate;
    private int slot = 3;

    /**
     * A key missing from item keeps the current value. Later items therefore override earlier ones
     * key by key, and a partial config changes only what it lists.
     */
    @Override
    public void onConfigure(int index, JSONObject item) {
        multiplierCount = item.optInt("multiple", multiplierCount);
        giftProbability = item.optInt("gift_probability", giftProbability);
        // Only 1 turns the switch on and any other number turns it off. A missing key keeps the
        // current state.
        forceVideoEnabled = item.optInt("force_video_switch", forceVideoEnabled ? 1 : 0) == 1;
        forceVideoRate = item.optInt("force_video_rate", forceVideoRate);
        slot = item.optInt("thank_you_interval", slot);
    }

    public int getMultiplierCount() {
        return multiplierCount;
    }

    public int getGiftProbability() {
        return giftProbability;
    }

    public boolean isForceVideoEnabled() {
        return forceVideoEnabled;
    }

    public int getForceVideoRate() {
        return forceVideoRate;
    }

    public int getSlot() {
        return slot;
    }
}
