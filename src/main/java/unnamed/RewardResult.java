package unnamed;

public class RewardResult {
    /**
     * Starts rewarded. markFailed() switches it off for good, with no way back.
     */
    private boolean enabled = true;

    /**
     * Returns this for chaining. Nothing sets enabled back to true.
     */
    public RewardResult markFailed() {
        enabled = false;
        return this;
    }

    public RewardResult with(Object obj) {
        return this;
    }

    public boolean isRewarded() {
        return enabled;
    }
}
