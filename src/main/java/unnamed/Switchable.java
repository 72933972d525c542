package unnamed;

/**
 * A feature that its config can switch off.
 */
public interface Switchable {
    /**
     * False when the config switches the feature off.
     */
    boolean isEnabled();
}
