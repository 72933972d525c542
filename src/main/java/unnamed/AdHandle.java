package unnamed;

/**
 * What an ad source hands back when it is done with.
 */
public interface AdHandle {
    /**
     * Each source decides what release frees.
     */
    void release();
}
