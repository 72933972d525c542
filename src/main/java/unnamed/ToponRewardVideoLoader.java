/*
 * Loads a rewarded video through the ad SDK's RewardVideoAd and maps its callbacks onto the base
 * initializer's hooks for loaded, failed, show-failed, closed, rewarded, clicked and shown.
 * doRequest first needs an Activity; if getActivity returns none, it asks EActivity for one and
 * loads from the callback, or fails the request when none arrives. The loaded ad is wrapped in
 * InterstitialController and then in ListenerTask, tagged with the unit id and style, before
 * onLoaded receives it.
 */
package unnamed;

import android.app.Activity;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdInfo;
import com.anythink.rewardvideo.api.RewardVideoAd;
import com.anythink.rewardvideo.api.RewardVideoListener;
import com.build.ads.EActivity;
import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

public class ToponRewardVideoLoader extends ToponAdInitializer {
    private void loadTopOnAd(final Activity activity) {
        // A new RewardVideoAd is created for each request with the current unitId; the listener is
        // set before load() so that load callbacks reach it.
        final RewardVideoAd loader=new RewardVideoAd(activity,unitId);
        loader.setListener(new RewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdLoaded");
                // InterstitialController is linked back to this loader through setAd, then wrapped
                // in ListenerTask, whose tag and style are set before onLoaded hands it on.
                InterstitialController videoAd=new InterstitialController(loader);
                videoAd.setAd(ToponRewardVideoLoader.this);
                AdWrapper<InterstitialController> wyAd=new ListenerTask(videoAd);
                wyAd.setTag(unitId);
                wyAd.setStyle(Style.topon_rewards_video);
                onLoaded(wyAd);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdFailed:"+adError.getDetail());
                // Load failures report the code and message joined by a space, e.g. code 2 with
                // message "x" gives "2 x".
                onFailed(adError.getCode()+" "+adError.getMessage());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdPlayFailed:"+adError.getDetail());
                // Playback failures go to handleShowFailed rather than onFailed, which keeps them
                // apart from load failures.
                handleShowFailed(adError.getMessage());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(AdInfo adExtra) {
                // Play end is only logged; closing and the reward are reported through their own
                // callbacks.
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdClosed(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdClosed");
                onClosed();
            }

            @Override
            public void onReward(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onReward");

                // The reward is reported as a new RewardResult built without data from adExtra.
                onRewarded(new RewardResult());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdPlayClicked");
                onClicked();
            }

            @Override
            public void onRewardedVideoAdPlayStart(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdPlayStart");
                // The start of playback is reported as the ad being shown.
                onShowed();
            }
        });
        loader.load();
    }

    @Override
    protected void doRequest() {

        EActivity.ActivityCallback listener=new EActivity.ActivityCallback() {
            @Override
            public void onNoActivity() {
                onFailed("activity = NULL");
            }

            @Override
            public void onActivity(Activity activity) {
                loadTopOnAd(activity);
            }
        };

        // With an activity at hand the load starts at once; otherwise it waits for
        // EActivity.requestActivity to supply one through the callback.
        Activity activity=getActivity();
        if(activity == null){
            EActivity.requestActivity(getContext(),listener);
        }else {
            listener.onActivity(activity);
        }
    }
}
