/*
 * Wraps a Unity ad adapter and tries to show its ad, returning false when no adapter was given.
 */
package unnamed;

import com.calrero.fwk.utils.LogUtils;

public class UnityVideoHelper {

    private UnityAdAdapter unityRequest;

    public UnityVideoHelper(UnityAdAdapter request) {
        this.unityRequest = request;
    }

    public void release() {
    }

    public boolean isUnityReady() {
        if (unityRequest != null) {
            // Returns whatever showAd reports.
            return unityRequest.showAd();
        } else {
            LogUtils.debug("AdsAPI", "UnityRequest空，无法展示unity插屏视频");
        }
        return false;
    }

}
