/*
 * Shows an IronSource rewarded video, naming the stored unit id as the placement when it is usable
 * and using the SDK's no-argument call otherwise.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;
import com.calrero.ads.AdLog;

public class IronSourceRewardedAd {
    private String unitId;

    public IronSourceRewardedAd(IronSourceAd adLoader, @Nullable String unitId)
    {
        this.unitId = unitId;
    }

    public void onDismissed() {

    }

    public void showRewardedVideo() {
        // Only a non-empty id longer than three characters is passed; null, "" or "abc" use the
        // no-argument call.
        if(!TextUtils.isEmpty(unitId)&&unitId.length()>3)
        {
            AdLog.info("IronSource.showRewardedVideo("+unitId+")");
            IronSource.showRewardedVideo(unitId);
            return;
        }
        IronSource.showRewardedVideo();
        AdLog.info("IronSource.showRewardedVideo()");

    }
}
