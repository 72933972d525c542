package com.lordetra.xmuso.xfly.sdk;

import com.badlogic.gdx.Gdx;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.PlayerEventType;

/**
 * Receives the SDK layer's callbacks and hands each to the Player or AdActionHandler method that
 * handles it, on the game's thread: a call from another (Android's UI thread) waits for the next
 * frame. The player is read at each call, since MainStage creates it after this listener.
 */
public class SdkListener {
    private final MainStage stage;
    /**
     * The listener must be built on the game thread, because the thread that builds it is taken as
     * the game thread.
     */
    private final Thread gameThread = Thread.currentThread();

    public SdkListener(MainStage stage) {
        this.stage = stage;
    }

    /**
     * Runs the call at once on the game thread. From any other thread it is posted, so it runs
     * before the next frame is rendered.
     */
    private void onGameThread(Runnable call) {
        if (Thread.currentThread() == gameThread) {
            call.run();
        } else {
            Gdx.app.postRunnable(call);
        }
    }

    public void onLoadStateChanged(boolean loadFinished) {
        // The game has no loading page waiting on the SDK.
    }

    public void onSdkReady() {
        onGameThread(() -> stage.player.refreshHud());
    }

    /** Server time in milliseconds; the game counts in seconds. */
    public void onServerTime(long time) {
        onGameThread(() -> {
            // Integer division drops the milliseconds: 1,699,999 ms gives 1699 s. Both calls get
            // the same second value.
            stage.player.updateTimestamp(time / 1000);
            stage.player.onTick(time / 1000);
        });
    }

    public void onVideoRewarded(int positionId, boolean rewarded) {
        onGameThread(() -> stage.adActionHandler.onVideoClosed(positionId, rewarded));
    }

    public void onInterstitialClosed(int positionId) {
        onGameThread(() -> stage.adActionHandler.prepareAd(positionId));
    }

    public void onJiSwitchChanged() {
        onGameThread(() -> stage.player.fireEvent(PlayerEventType.onJiSwitchChanged));
    }

    /** A tapped notification. */
    public void onEvent(int index) {
        onGameThread(() -> stage.player.fireEvent(PlayerEventType.onClickNotificaition, index));
    }

    public void onTaskDataChanged(GameTaskData data) {
        onGameThread(() -> stage.player.taskManager.buildTaskList(data));
    }

    public void onDataReady() {
        onGameThread(() -> stage.player.refreshHud());
    }

    public void onStatsChanged() {
        onGameThread(() -> stage.player.refreshHud());
    }

    public void onShowDialog(JiTaskDialogType type) {
        onGameThread(() -> stage.player.hudPresenter.playCoinFlyAnimation());
    }

    /** The plane-unlock dialog closed; the turntable and scratch card guides may follow. */
    public void onDialogClosed() {
        onGameThread(() -> stage.player.fireEvent(PlayerEventType.onCloseUnlockNewPlaneDialog, 1, 1));
    }

    public void onRewardDialogClosed() {
        onGameThread(() -> stage.player.fireEvent(PlayerEventType.onCloseLackGoldDialog));
    }

    public void onTaskReward(String taskId, String result) {
        onGameThread(() -> stage.player.onRewardGoldFromSdk(taskId, result));
    }

    public void onDoubleCoinResult(String taskId, String result) {
        onGameThread(() -> stage.player.onLackGoldReward(taskId, result));
    }

    public void onVideoReward(String taskId, long coins) {
        onGameThread(() -> stage.player.onRewardCoinFromSdk(taskId, coins));
    }

    public void onCoinCost(int requestId, boolean success) {
        onGameThread(() -> stage.player.onCostCoinResult(requestId, success));
    }
}
