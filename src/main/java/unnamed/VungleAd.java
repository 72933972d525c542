/*
 * Vungle video loader: doRequest loads the unit's placement when the SDK is initialised and passes
 * a wrapped holder to onLoaded, failing otherwise. The playback callbacks map a start to onShowed,
 * and an end to an optional click followed by onClosed.
 */
package unnamed;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAd extends BaseVideoAdNetwork {

    public void onError2(String placementId, VungleException error) {
        // The error text is "onError-code:" followed by the code and message, or "null" when no
        // exception is given.
        onFailed("onError-code:" + (error == null ? "null" :
                (error.getExceptionCode() + ",Msg:" + error.getLocalizedMessage())));
    }

    public void onAdEnd(String placementId, boolean completed, boolean isCtaClicked) {
        // A call-to-action click is reported before the close, so listeners see the click and then
        // the close.
        if (isCtaClicked) {
            onClicked();
        }
        onClosed();
    }

    public void onAdStart(String placementId) {
        onShowed();
    }

    @Override
    public void doRequest() {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(unitId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    VungleNativeAdHolder holder = new VungleNativeAdHolder(VungleAd.this);
                    holder.setPlacementId(unitId);

                    AdWrapper<VungleNativeAdHolder> wrapper = new VungleNativeWrapper(holder);
                    wrapper.setTag(unitId);
                    wrapper.setAdListener(cachedAd);
                    onLoaded(wrapper);
                }

                @Override
                public void onError(String id, VungleException exception) {
                    onFailed("onError-code:" + (exception == null ? "null" :
                            (exception.getExceptionCode() + ",Msg:" + exception.getLocalizedMessage())));
                }
            });
        } else {
            // No load is attempted while the SDK is not initialised.
            onFailed("Vungle SDK no init ");
        }
    }
}
