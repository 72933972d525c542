package unnamed;

/**
 * Wraps a CustomAd; destroy frees content first, then base state.
 */
public class CustomAdWrapper extends AdWrapper<CustomAd> {

    public CustomAdWrapper(CustomAd content) {
        super(content);
    }

    @Override
    public void destroy() {
        if(this.content != null) {
            ((CustomAd)this.content).destroy();
        }
        super.destroy();
    }

    @Override
    public void show() {
        ((CustomAd) this.content).show();
    }
}
