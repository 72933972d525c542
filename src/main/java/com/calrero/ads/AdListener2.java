package com.calrero.ads;

import unnamed.AdErrorInfo2;

/**
 * Callbacks for an ad's lifecycle. Every event except onAdEvent receives the CachedAd it concerns.
 */
public interface AdListener2 {

    void onAdEvent( StatusCode status );

    void onAdLoaded( CachedAd ad );

    void onAdFailed( CachedAd ad, AdErrorInfo2 error );

    void onAdClosed( CachedAd ad );

    void onAdShown( CachedAd ad );

    void onAdRewarded( CachedAd ad );

}
