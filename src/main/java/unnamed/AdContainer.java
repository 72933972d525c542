/*
 * Wraps an AdHandle so that showing or destroying the container forwards to the wrapped ad.
 */
package unnamed;

public class AdContainer extends AdWrapper<AdHandle> {
    public AdContainer(AdHandle ad) {
        super(ad);
    }

    @Override
    public void destroy() {
        if (this.ad != null) {
            this.ad.destroy();
        }
        super.destroy();
    }

    @Override
    public void show() {
        ad.show();
    }
}
