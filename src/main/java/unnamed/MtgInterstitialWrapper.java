/*
 * Holds a Mintegral interstitial handler and shows it on request; preload does nothing.
 */
package unnamed;

import com.calrero.fwk.utils.LogUtils;
import com.mintegral.msdk.out.MTGInterstitialHandler;

public class MtgInterstitialWrapper {
  MTGInterstitialHandler interstitialHandler;

  public MtgInterstitialWrapper(MTGInterstitialHandler interstitialHandler) {
    this.interstitialHandler = interstitialHandler;
  }

  public void preload() {
  }

  /**
   * Returns true once show is called, or logs an error and returns false when no handler is held.
   */
  public boolean show() {
    if (this.interstitialHandler != null) {
      this.interstitialHandler.show();
      return true;
    }
    LogUtils.logError("AdsAPI", "MTGInterstitialHandler空，无法展示mtg插屏视频");
    return false;
  }
}
