package unnamed;

public class AdErrorInfo2 {
    /**
     * Starts enabled. disable() switches it off for good, with no way back.
     */
    private boolean enabled = true;

    public AdErrorInfo2 disable() {
        enabled = false;
        return this;
    }

    public AdErrorInfo2 with(Object obj) {
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
