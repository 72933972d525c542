/*
 * Loads a Facebook Audience Network rewarded video and reports its lifecycle through BaseAdLoader
 * callbacks. doRequest obtains an activity, asking EActivity for one when none is held.
 * loadRewardedAd then creates the ad from the loader's context and unitId and attaches a listener.
 * Each SDK event maps to one base callback: a load wraps the ad with a portrait show config, an
 * impression calls onShowed, completion calls onRewarded and close calls onClosed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.build.ads.EActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * 激励视频
 *
 */
public class FacebookRewardedAd extends BaseAdLoader {
    protected void loadRewardedAd(Activity activity) {
        Context context = getContext();
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, unitId);

        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The message reads "onErrorcode:<code>,Msg:<message>", or "onErrornull" when
                // there is no error object.
                onFailed("onError" + (adError != null ? "code:" + adError.getErrorCode() + ",Msg:" + adError.getErrorMessage() : "null"));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The show config fixes portrait orientation and travels with the wrapper as
                // showConfig.
                RewardedVideoAd.RewardedVideoShowAdConfig config = rewardedVideoAd.buildShowAdConfig().withAppOrientation(Configuration.ORIENTATION_PORTRAIT).build();
                AdWrapper2 adWrapper = new AdWrapper2(rewardedVideoAd);
                adWrapper.showConfig = config;
                adWrapper.setTag(unitId);
                adWrapper.setStyle(style);
                onLoaded(adWrapper);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onShowed();
            }

            @Override
            public void onRewardedVideoCompleted() {
                RewardResult rewardedInfo = new RewardResult();
                // The reward carries no payload from the SDK.
                rewardedInfo.with(null);
                onRewarded(rewardedInfo);
            }

            @Override
            public void onRewardedVideoClosed() {
                onClosed();
            }
        });
        // An exception thrown directly by loadAd is reported the same way as an SDK error.
        try {
            rewardedVideoAd.loadAd();
        } catch (Exception e) {
            onFailed(e.getMessage());
        }
    }

    @Override
    protected void doRequest() {
        // The rewarded ad is loaded once an activity is available.
        EActivity.ActivityCallback r = new EActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                loadRewardedAd(activity);
            }

            @Override
            public void onNoActivity() {
                onFailed("activity = NULL");
            }
        };
        Activity activity = getActivity();
        if (activity == null) {
            // Without a held activity, loading waits for EActivity to supply one, or fails with
            // "activity = NULL".
            EActivity.requestActivity(getContext(), r);
        } else {
            r.onActivity(activity);
        }

    }

    @Override
    String getAdClassName() {
        return "com.facebook.ads.RewardedVideoAd";
    }
}
