// Stand-in for Vungle's com.vungle.warren.AdConfig.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {VUNGLE_MREC, VUNGLE_DEFAULT, BANNER, BANNER_SHORT, BANNER_LEADERBOARD}

    private AdSize adSize = AdSize.VUNGLE_DEFAULT;

    /**
     * The size is only stored here, while Vungle uses it to pick the ad format.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }
}
