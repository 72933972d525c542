/*
 * Contract for an ad view layer: creating an ISNAdView for an Activity, requesting placement
 * config and support checks, and loading banner, interstitial, rewarded and native ads with
 * listener callbacks. It also passes JSON messages, events, global params and lifecycle calls
 * through, and leaves any call order to implementations.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.sdk.ISNAdView.ISNAdView;

import java.util.Map;

import org.json.JSONObject;

public interface AdViewBridge {
    ISNAdView createAdView(Activity activity, AdViewListener listener);
    void requestConfig(String placementId, String prerequisites, ConfigRequestListener listener);
    boolean isSupported(String placementId);
    void loadBanner(String placementId, String prerequisites, String adui, Map<String, String> localExtras, BannerLoadListener listener);
    void loadInterstitial(String placementId, String prerequisites, String adui, Map<String, String> localExtras, InterstitialLoadListener listener);
    /**
     * Parameter order here is adui then prerequisites, the reverse of loadBanner and
     * loadInterstitial, so callers must match it by position.
     */
    void loadRewardedVideo(String placementId, String adui,String prerequisites, Map<String, String> localExtras, RewardedVideoLoadListener listener);

    void loadNativeAd(String placementId, String prerequisites, Map<String, String> localExtras, ConfigRequestListener listener);

    void handleMessage(JSONObject message);
    void logEvent(String sectionName, String eventName, int errorCode);
    void setGlobalParams(Map<String, String> param);
    void initialize(Activity activity);
    void onPause(Activity activity);


    void showAd(JSONObject jsonObject);
    void hideAd(JSONObject args);
    void destroyAd(JSONObject args);
    void updateAd(JSONObject jsonObject);
}
