package unnamed;

/**
 * Told when the scratch card's data must be reset (a new day) or updated (a new hour).
 */
public interface ScratchListener {
    /**
     * Called for a new hour; onReset is called for a new day.
     */
    void onUpdate();

    void onReset();
}
