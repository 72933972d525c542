package unnamed;

/**
 * Hands changes of the scratches left to its listeners.
 */
public interface ScratchCardNotifier {
    void addListener(ScratchCountListener listener);

    /**
     * Passes the new number of scratches left to every listener added.
     */
    void notifyCountChange(int count);
}
