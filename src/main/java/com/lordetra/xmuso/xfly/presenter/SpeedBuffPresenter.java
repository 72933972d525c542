/*
 * Runs the timed speed buff and its daily activation count, stored in GameData from the save entry
 * bound in onInit. startSpeedBuff sets the remaining and initial durations, update counts the
 * remaining time down each frame, and OnSpeedBuffChanged fires at the start and when time runs
 * out. activateSpeedBuff only raises the daily count, which onNewDay resets to zero.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.lannonia.LayoutUtils;
import com.renviro.GameData;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.SaveEntry;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

public class SpeedBuffPresenter extends BasePresenter {

    private SaveEntry store;
    private GameData gameData;

    @Override
    public void update(float dt) {
        // Frames arriving before onInit has bound the data are skipped.
        if (this.gameData == null) {
            return;
        }
        if (this.gameData.speedBuff.duration > 0) {
            this.gameData.speedBuff.duration = this.gameData.speedBuff.duration - dt;
            // Marks the entry dirty without forcing a save every frame.
            saveData.gameDataEntry.markDirty();

            // Fires once, on the frame the remaining time crosses to zero or below; after that the
            // outer test stops further updates.
            if (this.gameData.speedBuff.duration <= 0) {
                player.fireEvent(PlayerEventType.OnSpeedBuffChanged);
            }
        }
    }

    @Override
    void onInit() {
        this.store = saveData.gameDataEntry;
        this.gameData = (GameData) store.getValue();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        this.checkNewDay();
    }

    /** A start on a later day resets the daily count even before the player's day change runs. */
    private void checkNewDay() {
        if (player.saveManager.isNewDay(player.lastTimestamp)) {
            onNewDay();
        }
    }

    @Override
    public void onNewDay() {
        if (this.gameData == null) {
            return;
        }
        this.gameData.speedBuff.dailyActivateCount = 0;
        this.store.markDirtyNow(true);
    }

    public void onDispose() {

    }

    public void activateSpeedBuff() {
        this.gameData.speedBuff.dailyActivateCount = this.gameData.speedBuff.dailyActivateCount + 1;
        this.store.markDirtyNow(true);
    }

    public float getSpeedBuffProgress() {
        // Remaining time over the starting time, so the value is 1 right after startSpeedBuff.
        return gameData.speedBuff.duration / gameData.speedBuff.initDuration;
    }

    public String getSpeedBuffTimeText() {
        // The remaining seconds are truncated to a whole number before formatting.
        return LayoutUtils.formatTime((int) gameData.speedBuff.duration, "m:s");
    }

    public int getRemainingActivations() {
        // The daily allowance is 3; for example, two activations today leave 1.
        return 3 - gameData.speedBuff.dailyActivateCount;
    }

    public boolean isSpeedBuffActive() {
        return gameData.speedBuff.duration > 0;
    }

    public void startSpeedBuff(float duration) {
        // Both durations are set together so the progress starts at 1. The daily count is not
        // changed here.
        this.gameData.speedBuff.duration = duration;
        this.gameData.speedBuff.initDuration = duration;
        this.store.markDirtyNow(true);

        player.fireEvent(PlayerEventType.OnSpeedBuffChanged);
        //领取加速任务
        player.mainStage.sdk.doTask(JiTaskBean.get_speed_buff);
    }
}
