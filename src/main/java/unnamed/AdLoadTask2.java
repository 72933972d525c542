package unnamed;

/**
 * Wraps a loaded Unity ad so it is released when the wrapper is destroyed.
 */
public class AdLoadTask2 extends AdWrapper<UnityVideoHelper> {

    public AdLoadTask2(UnityVideoHelper ad) {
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
        ad.isUnityReady();
    }
}
