package unnamed;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAd extends BaseVideoAdNetwork {

    /**
     * A null error is reported as "null" instead of an error code.
     */
    public void onError2(String placementId, VungleException error) {
        notifyError("onError-code:" + (error == null ? "null" :
                (error.getExceptionCode() + ",Msg:" + error.getLocalizedMessage())));
    }

    /**
     * Click is reported before close, so listeners see it while the ad is still open.
     */
    public void onAdEnd(String placementId, boolean completed, boolean isCtaClicked) {
        if (isCtaClicked) {
            notifyClicked();
        }
        notifyClosed();
    }

    public void onAdStart(String placementId) {
        notifyOpened();
    }

    @Override
    public void loadAd() {
        // Loading without an initialised SDK reports an error instead of a load attempt.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(adUnitId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    VungleNativeAdHolder holder = new VungleNativeAdHolder(VungleAd.this);
                    holder.setPlacementId(adUnitId);

                    AdWrapper<VungleNativeAdHolder> wrapper = new VungleAdWrapper(holder);
                    wrapper.setTag(adUnitId);
                    wrapper.setAdListener(adListener);
                    onAdLoaded(wrapper);
                }

                @Override
                public void onError(String id, VungleException exception) {
                    notifyError("onError-code:" + (exception == null ? "null" :
                            (exception.getExceptionCode() + ",Msg:" + exception.getLocalizedMessage())));
                }
            });
        } else {
            notifyError("Vungle SDK no init ");
        }
    }
}
