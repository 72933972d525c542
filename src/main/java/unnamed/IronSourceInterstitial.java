/*
 * Shows an IronSource interstitial through the SDK's static calls. A placement longer than three
 * characters is passed by name, while a null, empty or shorter one uses the no-argument call.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;
import com.calrero.ads.AdLog;

public class IronSourceInterstitial {
    private String placement;

    public IronSourceInterstitial(IronSourceInterstitial2 adLoader, @Nullable String placement) {
        this.placement = placement;
    }

    public void preload() {

    }

    public void show() {
        if (!TextUtils.isEmpty(placement) && placement.length() > 3) {
            AdLog.info("IronSource.showInterstitial(" + placement + ")");
            IronSource.showInterstitial(placement);
        } else {
            AdLog.info("IronSource.showInterstitial()");
            IronSource.showInterstitial();
        }
    }
}
