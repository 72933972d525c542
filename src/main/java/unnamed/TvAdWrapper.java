package unnamed;

/**
 * Shows a SplashHandlerHolder through BannerViewShow and releases the holder before the base
 * destroy runs.
 */
public class TvAdWrapper extends AdWrapper<SplashHandlerHolder> {
    public TvAdWrapper(SplashHandlerHolder adHolder) {
        super(adHolder);
        presenter = new BannerViewShow();
    }

    @Override
    public void destroy() {
        if(ad!=null)
        {
             ad.release();
        }
        super.destroy();

    }

}
