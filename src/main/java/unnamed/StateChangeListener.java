package unnamed;

public interface StateChangeListener {
    /**
     * Reports that the state for the given key changed to the flag value.
     */
    void onChanged(int key,boolean flag);
}
