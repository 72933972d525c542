/*
 * Callbacks, keyed by ad instance id, for an ad loading, showing, being clicked or closing, and
 * for a show or click that failed.
 */
package unnamed;

public interface AdEventListener {

    void onAdShown(String instanceId);

    void onAdShowFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError);

    void onAdClicked(String instanceId);

    void onAdClickFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError);

    void onAdClosed(String instanceId);

    void onAdLoaded(String instanceId);
}
