package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public class UnityRewardedAd extends UnityAdAdapter {
    //是否已回调过结果
    private boolean loaded = false;

    private void showUnityAd(Activity activity) {
        getListener().show(activity, adConfig.getShowParams(), adUnitId);
    }

    @Override
    protected void onActivityReady(Activity activity) {
        // The Unity show call is posted to the main thread.
        ThreadUtils.runOnMain(() -> showUnityAd(activity));
    }

    @Override
    void onUnityError(UnityAds.UnityAdsError unityAdsError, String s) {
        loaded = true;
        notifyFailed(s);
    }

    @Override
    void onReward(AdErrorInfo2 err) {
    }

    @Override
    void onFailed(String s) {
        // After the first result, later calls are ignored.
        if (loaded) {
            return;
        }
        // Here a callback whose string equals this unit id is treated as a successful load and
        // wrapped as a loaded ad. Other strings are ignored.
        if (!TextUtils.isEmpty(s) && s.equals(adUnitId)) {
            loaded = true;

            UnityVideoHelper unityInterHelper = new UnityVideoHelper(this);
            AdWrapper<UnityVideoHelper> unityAdWrapper = new UnityVideoWrapper(unityInterHelper);
            unityAdWrapper.setTag(adUnitId);
            unityAdWrapper.setStyle(style);
            notifyLoaded(unityAdWrapper);
        }
    }
}
