/*
 * Wraps an InterstitialController: destroy clears it before the base cleanup, and showDirect shows
 * it, each skipped when it is null.
 */
package unnamed;

public class ListenerTask extends AdWrapper<InterstitialController> {
  public ListenerTask(InterstitialController ad) {
    super(ad);
  }

  @Override
  public void destroy() {
    if (this.ad != null) {
      this.ad.clear();
    }
    super.destroy();
  }

  @Override
  public void showDirect() {
    if (this.ad != null) {
      this.ad.show();
    }
  }
}
