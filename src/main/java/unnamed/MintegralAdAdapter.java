/*
 * Holds a loaded Mintegral interstitial video handler until destroy.
 */
package unnamed;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

/**
 * A loaded Mintegral interstitial video.
 */
public class MintegralAdAdapter {
    private MTGInterstitialVideoHandler handler;

    public MintegralAdAdapter(MTGInterstitialVideoHandler handler) {
        this.handler = handler;
    }

    public void show() {
        if (handler != null) {
            handler.show();
        }
    }

    /**
     * After this, show does nothing.
     */
    public void destroy() {
        handler = null;
    }
}
