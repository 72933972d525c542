/*
 * Loads Vungle banners for the base video network. The size comes from the ad settings' source for
 * this style, then from the config's style name, and otherwise defaults to the standard banner. A
 * successful load becomes a VungleBannerHolder inside a VungleBannerWrapper, tagged with the unit
 * id and carrying the size as its extra. The SDK must already be initialized, or the request fails
 * at once. The three handle methods turn Vungle outcomes into base-class events.
 */
package unnamed;

import com.calrero.ads.Style;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleBanner extends BaseVideoAdNetwork {

    public void handleError(String s, Throwable ex){
        onFailed("onError:" + (ex != null?ex.getMessage():"null"));
    }
    /**
     * isLoaded is not read. A cached result calls onClicked, and onClosed is called in every case.
     */
    public void handleLoadResult(String id, boolean isLoaded, boolean isCached){
        if(isCached){
            onClicked();
        }
        onClosed();
    }
    public void handleClose(String id){
        onShowed();
    }

    @Override
    public void doRequest(){

        if(Vungle.isInitialized()){
            final AdConfig.AdSize finalSize;
            AdConfig.AdSize parsedSize=Style.parseVungleBannerSize(getAdSettings().getSource(style));
            AdConfig.AdSize contentSize=Style.parseVungleBannerSize(config.getStyleName());

            // Example: if the settings source names no Vungle size but the style name does, the
            // style-name size is used; if neither parses, BANNER is used.
            if(parsedSize!=null){
                finalSize=parsedSize;
            }
            else {
                finalSize =contentSize!=null?contentSize:AdConfig.AdSize.BANNER;
            }

            // finalSize is final so the load callback records the same size that was requested.
            Banners.loadBanner(unitId, finalSize,  new LoadAdCallback(){

                @Override
                public void onAdLoad(String value) {
                    VungleBannerHolder impl=new VungleBannerHolder(VungleBanner.this);

                    impl.setAdId(unitId);
                    impl.setAdSize(finalSize);

                    AdWrapper container=new VungleBannerWrapper(impl);

                    container.setTag(unitId);
                    container.setExtra(finalSize);

                    VungleBanner.this.onLoaded(container);
                }

                @Override
                public void onError(String id, VungleException cause) {
                    // A null exception gives the message "onError-code:null".
                    onFailed("onError-code:"+(cause!=null?(cause.getExceptionCode()+",Msg:"+cause.getLocalizedMessage()):"null"));
                }

            });

        }
        else {
            onFailed("Vungle SDK no init ");
        }


    }
}
