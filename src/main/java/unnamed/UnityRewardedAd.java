/*
 * Loads a Unity rewarded ad on the main thread and reports only the first outcome: either an
 * error, or readiness of this unitId wrapped for showing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public class UnityRewardedAd extends UnityAdAdapter {
    //是否已回调过结果
    private boolean loaded = false;

    private void loadUnityAd(Activity activity) {
        getListener().loadAd(activity, slotInfo.getUnityGameId(), unitId);
    }

    @Override
    protected void onActivityReady(Activity activity) {
        // The Unity load call is posted to the main thread.
        ThreadHelper.postToMain(() -> loadUnityAd(activity));
    }

    @Override
    void onUnityError(UnityAds.UnityAdsError unityAdsError, String s) {
        loaded = true;
        onFailed(s);
    }

    void onReward(RewardResult err) {
    }

    @Override
    void onReady(String s) {
        // Ignores ready events once any earlier result has been reported, including an error.
        if (loaded) {
            return;
        }
        // Ready events for other placements are ignored.
        if (!TextUtils.isEmpty(s) && s.equals(unitId)) {
            loaded = true;

            UnityVideoHelper unityInterHelper = new UnityVideoHelper(this);
            AdWrapper<UnityVideoHelper> unityAdWrapper = new AdLoadTask2(unityInterHelper);
            unityAdWrapper.setTag(unitId);
            unityAdWrapper.setStyle(style);
            onLoaded(unityAdWrapper);
        }
    }
}
