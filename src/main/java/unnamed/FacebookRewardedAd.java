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
public class FacebookRewardedAd extends AdLoader3 {
    protected void loadRewardedAd(Activity activity) {
        Context context = getContext();
        // A new ad instance is made on every load. The activity is not passed in, and getContext()
        // is used instead.
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, adUnitId);

        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A null AdError still reports a failure, with the text "null".
                notifyFailed("onError" + (adError != null ? "code:" + adError.getErrorCode() + ",Msg:" + adError.getErrorMessage() : "null"));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The show config is built only after loading, fixed to portrait, and stored on
                // the wrapper so it can be used when the ad is shown.
                RewardedVideoAd.RewardedVideoShowAdConfig config = rewardedVideoAd.buildShowAdConfig().withAppOrientation(Configuration.ORIENTATION_PORTRAIT).build();
                AdWrapper2 adWrapper = new AdWrapper2(rewardedVideoAd);
                adWrapper.showConfig = config;
                adWrapper.setTag(adUnitId);
                adWrapper.setStyle(style);
                notifyLoaded(adWrapper);
            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                notifyImpression();
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Completion is reported as a reward with null data.
                AdErrorInfo2 rewardedInfo = new AdErrorInfo2();
                rewardedInfo.setData(null);
                onReward(rewardedInfo);
            }

            @Override
            public void onRewardedVideoClosed() {
                notifyClosed();
            }
        });
        try {
            // Synchronous exceptions from loadAd are turned into a failure callback so the caller
            // always gets a result.
            rewardedVideoAd.loadAd();
        } catch (Exception e) {
            notifyFailed(e.getMessage());
        }
    }

    @Override
    protected void showAd() {
        // This loads the rewarded ad, not displays it, once an activity is available.
        EActivity.ActivityCallback r = new EActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                loadRewardedAd(activity);
            }

            @Override
            public void onNoActivity() {
                notifyFailed("activity = NULL");
            }
        };
        Activity activity = getActivity();
        // With no current activity, one is requested from the app context, and onNoActivity
        // reports failure.
        if (activity == null) {
            EActivity.requestActivity(adConfig.getAppContext(), r);
        } else {
            r.onActivity(activity);
        }

    }

    @Override
    String getAdClassName() {
        return "com.facebook.ads.RewardedVideoAd";
    }
}
