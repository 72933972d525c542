package unnamed;

import android.app.Activity;

import com.build.ads.EActivity;
import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

public class ToponRewardVideoLoader extends BaseAdLoader {
    /**
     * Builds a new loader for each load; the listener maps SDK callbacks onto the base loader's
     * load, show, click, reward and close events.
     */
    private void loadTopOnAd(final Activity activity) {
        final RewardVideoAd loader=new RewardVideoAd(activity,unitId);
        loader.setListener(new RewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdLoaded");
                // The loaded ad is wrapped with this loader, the unit id and the rewarded-video
                // style before it is reported as loaded.
                ToponRewardVideo videoAd=new ToponRewardVideo(loader);
                videoAd.setAd(ToponRewardVideoLoader.this);
                AdWrapper<ToponRewardVideo> wyAd=new ToponRewardVideoWrapper(videoAd);
                wyAd.setUnitId(unitId);
                wyAd.setStyle(Style.topon_rewards_video);
                onAdLoaded(wyAd);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdFailed:"+adError.getDetail());
                onLoadFailed(adError.getCode()+" "+adError.getMessage());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdPlayFailed:"+adError.getDetail());
                onShowFailed(adError.getMessage());
            }

            // Play end is only logged; the reward is delivered through onReward and the close
            // through onRewardedVideoAdClosed.
            @Override
            public void onRewardedVideoAdPlayEnd(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdClosed(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdClosed");
                onAdClosed();
            }

            @Override
            public void onReward(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onReward");

                // An empty RewardResult is passed; no amount comes from the ad info.
                onRewarded(new RewardResult());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdPlayClicked");
                onAdClicked();
            }

            @Override
            public void onRewardedVideoAdPlayStart(AdInfo adExtra) {
                LogUtils.print("AdsAPI","topon "+"onRewardedVideoAdPlayStart");
                onAdShow();
            }
        });
        loader.load();
    }

    @Override
    protected void loadAd() {

        EActivity.Callback listener=new EActivity.Callback() {
            @Override
            public void onNoActivity() {
                onLoadFailed("activity = NULL");
            }

            @Override
            public void onActivity(Activity activity) {
                loadTopOnAd(activity);
            }
        };

        // Without a current activity, one is obtained asynchronously; if none exists, the load
        // fails with "activity = NULL".
        Activity activity=getActivity();
        if(activity == null){
            EActivity.obtain(adManager.getContext(),listener);
        }else {
            listener.onActivity(activity);
        }
    }
}
