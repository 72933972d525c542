package unnamed;

public class TvAdWrapper extends AdWrapper<SplashHandlerHolder> {
    public TvAdWrapper(SplashHandlerHolder adHolder) {
        super(adHolder);
        showHandler = new BannerViewShow();
    }

    @Override
    public void release() {
        // Releases the held handler before the base wrapper.
        if(ad!=null)
        {
             ad.release();
        }
        super.release();

    }

}
