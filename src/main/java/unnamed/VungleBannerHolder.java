/*
 * Creates a Vungle banner lazily for the set adId and adSize, registering itself as the banner's
 * PlayAdCallback. It forwards each callback to the unnamed.VungleBanner listener: onAdEnd goes to
 * handleLoadResult, onAdStart to handleClose, and onError to handleError. Callbacks are dropped
 * when the listener is null.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

public class VungleBannerHolder implements PlayAdCallback{
    private unnamed.VungleBanner listener;
    private String adId;
    private AdConfig.AdSize adSize;
    private VungleBanner banner;

    public VungleBannerHolder(unnamed.VungleBanner listener) {
        this.listener=listener;
    }

    /**
     * Does nothing if getBanner was never called. The field is not cleared afterwards.
     */
    public void destroyBanner(){
        if (banner!=null) {
            banner.destroyAd();
        }
    }

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * The banner is created once and cached, so setAdId and setAdSize must be called before the
     * first call. Later changes do not affect the cached banner.
     */
    public VungleBanner getBanner() {
        if (banner==null){
            banner= Banners.getBanner(adId,adSize,this);
        }

        return banner;
    }


    @Override
    public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        if (listener!=null){
            listener.handleLoadResult(placementReferenceId,wasSuccessfulView,wasCallToActionClicked);
        }

    }

    @Override
    public void onAdStart(String placementReferenceId) {
        if (listener!=null){
            listener.handleClose(placementReferenceId);
        }

    }

    @Override
    public void onError(String placementReferenceId, VungleException exception) {
        if (listener!=null){
            listener.handleError(placementReferenceId,exception);
        }

    }
}
