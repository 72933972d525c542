package unnamed;

/**
 * Told when data the reward screens show has been refreshed.
 */
public interface ProgressListener {
    /**
     * Carries no data with it.
     */
    void onRefresh();
}
