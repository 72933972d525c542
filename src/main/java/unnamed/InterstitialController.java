/*
 * Holds an AnyThink rewarded video ad and shows it, using the Activity of the attached
 * ToponRewardVideoLoader when one is available.
 */
package unnamed;

import android.app.Activity;

import com.anythink.rewardvideo.api.RewardVideoAd;

public class InterstitialController {
    ToponRewardVideoLoader adListener;
    RewardVideoAd adSource;

    public InterstitialController(RewardVideoAd adSource) {
        this.adSource = adSource;
    }

    public void clear() {
        this.adListener = null;
    }

    public void setAd(ToponRewardVideoLoader ad) {
        this.adListener = ad;
    }

    /**
     * Returns true whenever an ad object exists, whichever show overload runs. It returns false
     * only when constructed with null. With no loader, or a loader without an Activity, it falls
     * back to the no-argument show.
     */
    public boolean show() {
        if(adSource != null) {
            Activity activity = null;
            if(this.adListener != null && this.adListener.getActivity() != null) {
                activity = this.adListener.getActivity();
            }
            if(activity != null) {
                this.adSource.show(activity);
            }else {
                this.adSource.show();
            }
            return true;
        }
        return false;
    }
}
