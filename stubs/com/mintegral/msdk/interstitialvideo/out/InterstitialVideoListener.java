// Stand-in for Mintegral's com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener.
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onAdClose(boolean completeView);

    void onShowFail(String message);

    void onVideoAdClicked(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onAdCloseWithIVReward(boolean completeView, int rewardAlertStatus);

    void onEndcardShow(String placementId, String unitId);
}
