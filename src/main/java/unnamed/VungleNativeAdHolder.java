/*
 * Lazily fetches a single MREC-sized Vungle native ad for the stored placement and forwards its
 * play callbacks to a VungleAd listener; release finishes the display and clears the ad, so the
 * next getNativeAd fetches a fresh one.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

public class VungleNativeAdHolder implements PlayAdCallback {
    private VungleNativeAd nativeAd;
    private VungleAd listener;
    private String placementId;

    public VungleNativeAdHolder(VungleAd listener) {
        this.listener = listener;
    }

    public void release() {
        if (nativeAd != null) {
            nativeAd.finishDisplayingAd();
            nativeAd = null;
        }
    }

    /**
     * Only read when a new ad is fetched, so changing it after getNativeAd has no effect until
     * release is called.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public VungleNativeAd getNativeAd() {
        if (nativeAd == null) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
            nativeAd = Vungle.getNativeAd(placementId, adConfig, this);
        }
        return nativeAd;
    }

    @Override
    public void onAdEnd(String s, boolean b, boolean b1) {
        // Each callback is dropped when the listener is null.
        if (listener != null) {
            listener.onAdEnd(s, b, b1);
        }
    }

    @Override
    public void onAdStart(String s) {
        if (listener != null) {
            listener.onAdStart(s);
        }
    }

    @Override
    public void onError(String s, VungleException e) {
        if (listener != null) {
            listener.onError2(s, e);
        }
    }
}
