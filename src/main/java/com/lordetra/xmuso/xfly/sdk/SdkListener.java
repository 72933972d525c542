package com.lordetra.xmuso.xfly.sdk;

import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.PlayerEventType;

/**
 * Receives the SDK layer's callbacks and hands each to the Player or AdActionHandler method that
 * handles it. The player is read at each call, since MainStage creates it after this listener.
 */
public class SdkListener {
    private final MainStage stage;

    public SdkListener(MainStage stage) {
        this.stage = stage;
    }

    public void onLoadStateChanged(boolean loadFinished) {
        // The game has no loading page waiting on the SDK.
    }

    public void onSdkReady() {
        stage.player.refreshHud();
    }

    /** Server time in milliseconds; the game counts in seconds. */
    public void onServerTime(long time) {
        stage.player.updateTimestamp(time / 1000);
        stage.player.onTick(time / 1000);
    }

    public void onVideoRewarded(int positionId, boolean rewarded) {
        stage.adActionHandler.onVideoClosed(positionId, rewarded);
    }

    public void onInterstitialClosed(int positionId) {
        stage.adActionHandler.prepareAd(positionId);
    }

    public void onJiSwitchChanged() {
        stage.player.fireEvent(PlayerEventType.onJiSwitchChanged);
    }

    /** A tapped notification. */
    public void onEvent(int index) {
        stage.player.fireEvent(PlayerEventType.onClickNotificaition, index);
    }

    public void onTaskDataChanged(GameTaskData data) {
        stage.player.taskManager.buildTaskList(data);
    }

    public void onDataReady() {
        stage.player.refreshHud();
    }

    public void onStatsChanged() {
        stage.player.refreshHud();
    }

    public void onShowDialog(JiTaskDialogType type) {
        stage.player.hudPresenter.playCoinFlyAnimation();
    }

    /** The plane-unlock dialog closed; the turntable and scratch card guides may follow. */
    public void onDialogClosed() {
        stage.player.fireEvent(PlayerEventType.onCloseUnlockNewPlaneDialog, 1, 1);
    }

    public void onRewardDialogClosed() {
        stage.player.fireEvent(PlayerEventType.onCloseLackGoldDialog);
    }

    public void onTaskReward(String taskId, String result) {
        stage.player.onRewardGoldFromSdk(taskId, result);
    }

    public void onDoubleCoinResult(String taskId, String result) {
        stage.player.onLackGoldReward(taskId, result);
    }

    public void onVideoReward(String taskId, long coins) {
        stage.player.onRewardCoinFromSdk(taskId, coins);
    }

    public void onCoinCost(int requestId, boolean success) {
        stage.player.onCostCoinResult(requestId, success);
    }
}
