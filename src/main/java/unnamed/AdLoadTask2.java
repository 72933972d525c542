package unnamed;

/**
 * Wraps a UnityAd so it is released when the wrapper is destroyed.
 */
public class AdLoadTask2 extends AdWrapper<UnityAd> {

    public AdLoadTask2(UnityAd ad) {
        super(ad);
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.release();
        }
        super.destroy();
    }

    @Override
    public void showDirect() {
        ad.show();
    }
}
