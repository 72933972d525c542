/*
 * Loads a Unity ad on the main thread once an activity is ready, and reports a single outcome: the
 * requested flag lets only the first error or matching ready callback reach onFailed or onLoaded.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public class UnityAdLoader extends UnityAdAdapter {
    private boolean requested = false;

    @Override
    protected void onActivityReady(final Activity act) {
        ThreadHelper.postToMain(() -> loadAd(act));
    }

    private void loadAd(Activity act) {
        getListener().loadAd(act, slotInfo.getUnityGameId(), unitId);
    }


    @Override
    void onUnityError(UnityAds.UnityAdsError error, String msg) {
        if (requested == true) return;
        requested = true;
        onFailed(msg);
    }

    @Override
    void onReady(String msg) {
        // Ready callbacks for other unit ids are ignored and do not set the flag.
        if (!TextUtils.isEmpty(msg) && msg.equals(unitId)) {
            if (requested == true) return;
            requested = true;
            UnityVideoHelper ad = new UnityVideoHelper(this);
            // The helper is wrapped in an AdLoadTask2 tagged with the unit id before it is passed
            // to onLoaded.
            AdWrapper<UnityVideoHelper> adLoadTask = new AdLoadTask2(ad);
            adLoadTask.setTag(unitId);
            onLoaded(adLoadTask);
        }
    }
}
