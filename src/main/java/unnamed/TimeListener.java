package unnamed;

/**
 * Hears the synced clock's time after each NTP sync.
 */
public interface TimeListener {
    /**
     * timeMillis is the synced clock's time; this is called after every NTP sync.
     */
    void onTimeChanged(long timeMillis);
}
