package com.lordetra.xmuso.xfly.sdk;

/** The HUD entrances that open a reward SDK page. */
public enum EntranceButtonType {
    /**
     * Passed to SdkBridge.openEntrance to choose which page opens.
     */
    Head, MoneyCountBg, NewYear, Roulette, Withdraw, ScratchCard
}
