/*
 * Wraps a MintegralAdAdapter as an AdWrapper: showDirect calls its show, and destroy releases the
 * adapter before the base cleanup.
 */
package unnamed;

public class AdLoadTask extends AdWrapper<MintegralAdAdapter> {


    public AdLoadTask(MintegralAdAdapter ad) {
        super(ad);
    }

    @Override
    public void destroy() {
        if(this.ad != null) {
            this.ad.destroy();
        }
        super.destroy();
    }

    @Override
    public void showDirect() {
        this.ad.show();
    }
}
