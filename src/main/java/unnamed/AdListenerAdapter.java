/*
 * Each AdCallback method passes its arguments unchanged to the wrapped AdListener2 and adds
 * nothing. This lets an AdListener2 be used wherever an ad position takes an AdCallback, such as
 * AdEventContext.setListener.
 */
package unnamed;

import com.calrero.ads.AdCallback;
import com.calrero.ads.AdListener2;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

/**
 * Hands an ad position's events (AdCallback) on to an AdListener2.
 */
public class AdListenerAdapter implements AdCallback {
    final AdListener2 listener;

    /**
     * The listener must be non-null, because every method below calls it without a check. All six
     * callbacks are forwarded, including onAdEvent for status codes.
     */
    public AdListenerAdapter(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onAdEvent(StatusCode status) {
        listener.onAdEvent(status);
    }

    @Override
    public void onAdLoaded(CachedAd ad) {
        listener.onAdLoaded(ad);
    }

    @Override
    public void onAdRewarded(CachedAd ad, RewardResult result) {
        listener.onAdRewarded(ad, result);
    }

    @Override
    public void onAdClosed(CachedAd ad) {
        listener.onAdClosed(ad);
    }

    @Override
    public void onAdShown(CachedAd ad) {
        listener.onAdShown(ad);
    }

    @Override
    public void onAdClicked(CachedAd ad) {
        listener.onAdClicked(ad);
    }
}
