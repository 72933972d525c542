/*
 * One static method per AdListener2 callback, each taking the listener followed by the same
 * arguments that callback takes.
 */
package com.calrero.ads;

import unnamed.RewardResult;

public final class AdListeners {

    /**
     * The only one with no CachedAd, as with onAdEvent.
     */
    public static void dispatchAdEvent( AdListener2 ad, StatusCode adEvent ) {
    }

    public static void dispatchAdLoaded( AdListener2 ad, CachedAd cached ) {
    }

    public static void dispatchAdRewarded( AdListener2 ad, CachedAd cached, RewardResult result ) {
    }

    public static void dispatchAdClosed( AdListener2 ad, CachedAd cached ) {
    }

    public static void dispatchAdShown( AdListener2 ad, CachedAd cached ) {
    }

    public static void dispatchAdClicked( AdListener2 ad, CachedAd cached ) {
    }

}
