package com.calrero.ads;

import unnamed.RewardResult;

/**
 * Callbacks for an ad's lifecycle. Every event except onAdEvent receives the CachedAd it concerns
 * (onAdLoaded gets null when no ad could be had).
 */
public interface AdListener2 {

    void onAdEvent( StatusCode status );

    void onAdLoaded( CachedAd ad );

    void onAdRewarded( CachedAd ad, RewardResult result );

    void onAdClosed( CachedAd ad );

    void onAdShown( CachedAd ad );

    void onAdClicked( CachedAd ad );

}
