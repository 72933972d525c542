/*
 * Computes a one-time offline reward as income per second times the offline seconds, capped at two
 * hours, and asks the UI to show it. onSecondTick calls checkOfflineReward until offlineChecked is
 * set. The check waits while there are no offline seconds or timestamp, an ad is playing, less
 * than five minutes have passed since the last dialog, or the network is down. After that it sets
 * the flag and, for more than 600 offline seconds, stores the reward and fires the dialog event.
 * addOfflineReward multiplies the stored reward and adds it as gold.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.lannonia.BigNumber;
import com.lordetra.xmuso.xfly.PlayerEventType;

public class OfflinePresenter extends BasePresenter {
    // 最大离线时间(秒)
    private int maxOfflineSeconds = 2 * 3600;
    /**
     * Absences of 600 seconds or less give no reward and no dialog.
     */
    private int minOfflineSeconds = 10 * 60;
    public BigNumber getOfflineReward(int time) {
        return player.planePresenter.getIncomePerSecond().multiplyByInt(time);
    }
    /**
     * Written by checkOfflineReward; until then it is 0, so scaling or adding before a check
     * yields nothing.
     */
    private BigNumber offlineReward = new BigNumber("0");

    public BigNumber getMaxOfflineReward() {
        return player.planePresenter.getIncomePerSecond().multiplyByInt(maxOfflineSeconds);
    }
    public BigNumber scaleOfflineReward(int multiple) {
        return offlineReward.multiplyByInt(multiple);
    }
    /**
     * Uses the reward stored by the last check; it does not clear it, so a second call would pay
     * again.
     */
    public void addOfflineReward(int multiple) {
        BigNumber reward = scaleOfflineReward(multiple);
        player.addGold(reward);
    }

    /**
     * Cleared in afterInit, so each init allows one offline check.
     */
    private boolean offlineChecked;
    @Override
    public void afterInit() {
        super.afterInit();
        offlineChecked = false;
    }
    @Override
    public void onSecondTick() {
        if (!offlineChecked) {
            checkOfflineReward();
        }
    }
    /**
     * Wall-clock milliseconds of the last dialog; it starts at 0, so the five-minute gate passes
     * on the first check.
     */
    private long lastOfflineShowTime;
    public void checkOfflineReward() {
        int offlineSeconds = player.saveManager.getOfflineSeconds();
        if (offlineSeconds != 0 && player.lastTimestamp != 0) {
            if (player.mainStage.adActionHandler.isAdPlaying()) {
                return;
            }
            long dt = System.currentTimeMillis() - lastOfflineShowTime;
            if (dt < 5 * 60 * 1000) {
                return;
            }

            // 网络是否可用
            if (!player.mainStage.sdk.isNetworkOk()) {
                return;
            }

            // Set before the minimum check, so a 300-second absence ends checking with no dialog.
            offlineChecked = true;
            if (offlineSeconds > minOfflineSeconds) {
                // For example, 3 hours offline (10800 seconds) is cut to 7200.
                if (offlineSeconds > maxOfflineSeconds) {
                    offlineSeconds = maxOfflineSeconds;
                }

                offlineReward = getOfflineReward(offlineSeconds);
                player.fireEvent(PlayerEventType.ShowOfflineDialog);
                lastOfflineShowTime = System.currentTimeMillis();
            }
        }
    }
}
