package unnamed;

import com.mintegral.msdk.out.MTGBannerView;

/**
 * Wraps a loaded Mintegral banner view with its size in dp; ViewCache puts it into the container.
 */
public class BannerAdView extends ViewHolder<MTGBannerView> {
    /**
     * Given in dp and set by the caller; each stays 0 until then.
     */
    public int width;
    public int height;

    public BannerAdView(MTGBannerView view) {
        super(view);
        presenter = new ViewCache();
    }
}
