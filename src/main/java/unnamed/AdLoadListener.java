/*
 * Callback contract for one ad's life: ready or error after loading, then shown, clicked, closed
 * and rewarded, each reporting its container.
 */
package unnamed;

/**
 * 广告加载
 */
public interface  AdLoadListener {
    void onAdReady(AdContainer adContainer);
    void onAdError(AdContainer adContainer, AdError error);
    //show
    void onAdShown(AdContainer adContainer);
    void onAdClicked(AdContainer adContainer);
    void onAdClosed(AdContainer adContainer);
    void onAdRewarded(AdContainer adContainer);
}
