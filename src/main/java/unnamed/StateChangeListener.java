package unnamed;

public interface StateChangeListener {
    /**
     * Reports that the state for the given key changed to the flag value.
     */
    void onStateChanged(int key,boolean flag);
}
