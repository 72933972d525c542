/*
 * Requests a Mintegral banner. It builds an MTGBannerView, chooses a size code and maps it to
 * pixel dimensions, and initializes the view with the style's placement id and unitId. It also
 * sets a 30 refresh time and hides the close button. It then attaches a listener that forwards the
 * SDK callbacks to the BaseAdLoader hooks onLoaded, onFailed, onClicked, onClosed and onShowed,
 * and finally starts the load. Any exception during setup is reported once through onFailed.
 */
package unnamed;

import android.widget.FrameLayout;

import com.calrero.ads.Style;
import com.calrero.fwk.utils.MidpDisplayUtils;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

/**
 * Mintegral Banner 广告处理
 */
public class MintegralBannerAd extends BaseAdLoader{

    BannerAdView bannerView;
    @Override
    protected void doRequest() {
        try {
            final MTGBannerView mtgBannerView=new MTGBannerView(getContext());
            final SourceStyleConfig placementConfig=getAdSettings();
            // If the placement size for this style parses to 4, the size in the style name is used
            // instead.
            int sizeCode=Style.parseMintegralBannerSize(placementConfig.getSource(style));
            int sizeCode2=Style.parseMintegralBannerSize(config.getStyleName());
            if (sizeCode==4){
                sizeCode= sizeCode2;
                if (sizeCode==4){
                    sizeCode=4;
                }
            }
            final int width;
            final int height;
            // Code 1 maps to 320x90 and code 2 to 300x250. Every other code, including 4, uses
            // 320x50. So if both parses give 4, BannerSize receives code 4 with 320x50.
            switch (sizeCode){
                case 1:
                    width=320;
                    height=90;
                    break;
                case 2:
                    width=300;
                    height=250;
                    break;
                default:
                    width=320;
                    height=50;
                    break;
            }
            log("mtg banner size = "+sizeCode+" width = "+width+"  height = "+height);
            mtgBannerView.init(new BannerSize(sizeCode,width,height),placementConfig.getPlacementId(style),unitId);
            mtgBannerView.setRefreshTime(30);
            mtgBannerView.setAllowShowCloseBtn(false);
            // The view fills the parent's width at a fixed 60 dp height, regardless of the banner
            // height chosen above.
            mtgBannerView.setLayoutParams(new FrameLayout.LayoutParams(-1,MidpDisplayUtils.dpToPx(60.0f)));
            mtgBannerView.setBannerAdListener(new BannerAdListener() {

                // The view refreshes every 30, so load and impression callbacks can repeat. These
                // flags make each report happen only once per request.
                private boolean is_loaded=false;
                private boolean retionedLog=false;

                @Override
                public void closeFullScreen() {

                }

                @Override
                public void onClick() {
                    onClicked();
                }

                @Override
                public void onCloseBanner() {
                    onClosed();
                }

                @Override
                public void onLeaveApp() {

                }

                @Override
                public void onLoadFailed(String s) {
                    // This callback has no once-only guard, so every load failure reaches
                    // onFailed, even after a successful load.
                    onFailed("onError :, Msg:"+s);
                }

                @Override
                public void onLoadSuccessed() {
                    if (is_loaded){
                        return;
                    }
                    // The wrapper carries the chosen pixel size, unitId as its tag and the style
                    // as its extra before it is handed to onLoaded.
                    bannerView=new BannerAdView(mtgBannerView);
                    bannerView.width=width;
                    bannerView.height=height;
                    bannerView.setTag(unitId);
                    bannerView.setExtra(style);
                    onLoaded(bannerView);
                    is_loaded=true;
                }

                @Override
                public void onLogImpression() {
                    if (retionedLog){
                        return;
                    }
                    onShowed();
                    retionedLog=true;
                }

                @Override
                public void showFullScreen() {

                }
            });
            // The load starts only after the listener is attached, so no callback can arrive
            // without a handler.
            mtgBannerView.load();
        } catch (Exception e) {
            // Catches failures in view creation, size parsing, init or load. A null message
            // produces "Msg:null".
            onFailed("onError :, Msg:"+e.getMessage());
        }
    }
}
