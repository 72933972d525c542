package unnamed;

/**
 * Uses AnalyticsEvent objects as the entries to add or remove.
 */
public interface AliveListener {
    void addListener(AnalyticsEvent event);

    void removeListener(AnalyticsEvent event);
}
