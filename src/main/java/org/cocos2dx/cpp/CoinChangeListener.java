/*
 * Reacts to a coin change by pausing the host controller and setting its static bannerAllowed
 * flag; the coin amount is not used, and nothing happens when host is null.
 */
package org.cocos2dx.cpp;

import unnamed.CoinChangeListener2;

public class CoinChangeListener implements CoinChangeListener2 {
    private final GameSdkController host;

    public CoinChangeListener(GameSdkController host) {
        this.host = host;
    }

    @Override
    public void onCoinChange(long coins) {
        if (this.host != null) {
            this.host.pause();
            GameSdkController.bannerAllowed = true;
        }

    }
}
