package unnamed;

/**
 * Wraps a loaded Vungle video; destroy frees content first, then base state.
 */
public class CustomAdWrapper extends AdWrapper<VungleAdCallbackAdapter> {

    public CustomAdWrapper(VungleAdCallbackAdapter content) {
        super(content);
    }

    @Override
    public void destroy() {
        if(this.ad != null) {
            this.ad.reset();
        }
        super.destroy();
    }

    @Override
    public void showDirect() {
        this.ad.playAd();
    }
}
