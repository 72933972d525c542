package unnamed;

/**
 * Wraps a loaded Facebook native ad; NativeAdPresenter binds it into the container's layout.
 */
public class AdViewData extends AdWrapper<NativeAdWrapper2> {

    public AdViewData(NativeAdWrapper2 ad) {
        super(ad);
        // Every AdViewData is bound through a NativeAdPresenter.
        presenter = new NativeAdPresenter();
    }
}
