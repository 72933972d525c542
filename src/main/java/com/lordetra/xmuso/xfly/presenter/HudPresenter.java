package com.lordetra.xmuso.xfly.presenter;

import com.lannonia.MessageBus;
import com.lordetra.xmuso.xfly.PlayerEventType;

/**
 * The bus listener created here does nothing and is not kept.
 */
public class HudPresenter extends BasePresenter {

    public HudPresenter() {
        super();
        new MessageBus((eventType, data, args) -> {

        });
    }

    /**
     * Overwrites local coin and gold with the task model snapshot before asking it to refresh.
     */
    @Override
    public void onShow() {
        //恢复金币到当前界面
        var snapshot = GameContext.gameRes.taskModel.getSnapshot();
        GameContext.setCoin(snapshot.coin);
        GameContext.setGold(snapshot.gold);
        //触发一次刷新
        GameContext.gameRes.taskModel.refresh();
    }



    /**
     * The snapshot always wins on coin. An update event is posted only when the local coin was
     * higher.
     */
    public void refreshHud() {
        //回状态因为错过某些指令
        var snapshot = GameContext.gameRes.taskModel.getSnapshot();


        var codeCoin = GameContext.getCoin();
        //错过的金币数
        if (codeCoin != snapshot.coin) {
            var zlib = snapshot.coin;
            if (codeCoin > zlib) {//延迟了
                GameContext.setCoin(zlib);
                GameContext.post(PlayerEventType.UpdateCoinState);
            } else {
                GameContext.setCoin(zlib);
            }
        }
        //任务红点是否需要更新
        int guideStepType = snapshot.guide.step.stepType;
        int currTaskRedDot = snapshot.completedTasks + snapshot.pendingTasks;
        // Guide step types 0 and 1 add one red dot on top of the snapshot task counts.
        if (guideStepType == 0 || guideStepType == 1) {//开始，第一步
            currTaskRedDot = currTaskRedDot + 1;
        }
        if (GameContext.taskPresenter != null) {
            //任务中的红点数量
            currTaskRedDot += GameContext.taskPresenter.countCompleted();
        }
        // Posts only on change, so repeated refreshes do not flood the event bus.
        if (GameContext.getTaskRedDot() != currTaskRedDot) {
            GameContext.setTaskRedDot(currTaskRedDot);
            GameContext.post(PlayerEventType.ShowTaskBtnRedot);
        }

    }

    public void playCoinFlyAnimation() {
        GameContext.dispatch(PlayerEventType.PlayCoinFlyAnimation);
    }

    public void playGoldFlyAnimation() {
        GameContext.dispatch(PlayerEventType.PlayGoldFlyAnimation);
    }

}
