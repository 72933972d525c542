/*
 * Keeps the HUD's coin balance and task red-dot count in line with the SDK task snapshot.
 * afterInit copies the snapshot coins into the player and asks for a task refresh. refreshHud
 * later corrects any drift in the balance and recomputes the red-dot total, firing player events
 * so the views can redraw.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.lannonia.MessageBus;
import com.lordetra.xmuso.xfly.PlayerEventType;

public class HudPresenter extends BasePresenter {
    /**
     * Last red-dot total sent with ShowTaskBtnRedot; it starts at 0, so a first computed total of
     * 0 fires nothing.
     */
    private int taskRedDot;

    public HudPresenter() {
        super();
        new MessageBus((eventType, data, args) -> {

        });
    }

    /**
     * Overwrites the local coin balance with the task model snapshot before asking it to refresh.
     */
    @Override
    public void afterInit() {
        //恢复金币到当前界面
        var snapshot = player.mainStage.sdk.getTaskSnapshot();
        player.setRewardBalance(snapshot.coins);
        //触发一次刷新
        player.mainStage.sdk.refreshTasks();
    }



    public void refreshHud() {
        //回状态因为错过某些指令
        var snapshot = player.mainStage.sdk.getTaskSnapshot();


        var codeCoin = player.getRewardBalance();
        //错过的金币数
        if (codeCoin != snapshot.coins) {
            var zlib = snapshot.coins;
            if (codeCoin > zlib) {//延迟了
                player.setRewardBalance(zlib);
                player.fireEvent(PlayerEventType.UpdateCoinState);
            } else {
                player.setRewardBalance(zlib);
            }
        }
        //任务红点是否需要更新
        int checkInState = snapshot.taskData.checkIn.todayState;
        int currTaskRedDot = snapshot.collectableTaskCount + snapshot.collectableAchievementCount;
        // Today's check-in, undone (0) or to collect (1), adds one red dot on top of the snapshot
        // task counts.
        if (checkInState == 0 || checkInState == 1) {
            currTaskRedDot = currTaskRedDot + 1;
        }
        if (player.taskManager != null) {
            //任务中的红点数量
            currTaskRedDot += player.taskManager.countCompleted();
        }
        // Fires only on change, so repeated refreshes with the same total stay silent.
        if (taskRedDot != currTaskRedDot) {
            taskRedDot = currTaskRedDot;
            player.fireEvent(PlayerEventType.ShowTaskBtnRedot, taskRedDot);
        }

    }

    public void playCoinFlyAnimation() {
        player.fireEventNow(PlayerEventType.PlayCoinFlyAnimation);
    }

    public void playGoldFlyAnimation() {
        player.fireEventNow(PlayerEventType.PlayGoldFlyAnimation);
    }

}
