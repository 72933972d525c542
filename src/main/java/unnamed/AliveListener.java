package unnamed;

/**
 * Told of each alive and active event before AliveReporter sends it.
 */
public interface AliveListener {
    void onAlive(AnalyticsEvent event);

    void onActive(AnalyticsEvent event);
}
