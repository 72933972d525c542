package unnamed;

/**
 * Told when the number of scratches left changes.
 */
public interface ScratchCountListener {
    /**
     * count is the number of scratches left after the change.
     */
    void onScratchCountChange(int count);
}
