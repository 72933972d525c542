package unnamed;

/**
 * The device and app facts added to each event.
 */
public interface StatsSource {
    /**
     * Returns the parameter set each event gets from this source.
     */
    EventParams getParams();

    int getVersionCode();

    String getVersionName();

    boolean isUpgradeUser();

    int getDaysSinceInstall();

    int getDaysSinceUpdate();

    int getInstallHours();
}
