/*
 * Keeps the rating state in the shared game data and schedules the rating dialog.
 * showEvaluateGuide returns early when the SDK rate flag is off or a rating was already made.
 * Otherwise, order 1 schedules the dialog when the highest unlocked plane id is exactly 3, and
 * order 2 when the free upgrade count is exactly 1. Each call passes one order, so a call
 * schedules the dialog at most once.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.lannonia.LayoutUtils;
import com.renviro.GameData;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.SaveEntry;

public class EvaluatePresenter extends BasePresenter {
    private SaveEntry dataStore;
    private GameData data;

    @Override
    void onInit() {
        dataStore = saveData.gameDataEntry;
        data = (GameData) dataStore.getValue();
    }

    /**
     * showEvaluateGuide reads this counter and triggers only at exactly 1, so later increments
     * never trigger it again.
     */
    public void increaseFreeUpgrade() {
        data.freeUpgradeCount++;
        dataStore.markDirtyNow(true);
    }

    public boolean hasEvaluated() {
        return data.hasEvaluated;
    }

    /**
     * Once set, every later showEvaluateGuide call returns early.
     */
    public void markEvaluated() {
        data.hasEvaluated = true;
        dataStore.markDirtyNow(true);
    }

    public void showEvaluateGuide(int order) {
        if (!player.mainStage.sdk.isFunRateEnabled()) {
            LayoutUtils.log("评分引导", new Object[]{"开关关闭"});
            return;
        }
        if (hasEvaluated()) {
            LayoutUtils.log("评分引导", new Object[]{"已评分"});
            return;
        }
        LayoutUtils.log("评分引导", player.planePresenter.getMaxUnlockedPlaneId(), data.freeUpgradeCount);
        int maxPlaneLevel = player.planePresenter.getMaxUnlockedPlaneId();
        if (maxPlaneLevel == 3) {
            if (order == 1) {
                // The dialog event fires after a 1.5 delay on tickTimer and passes order along, so
                // listeners can tell the two triggers apart.
                player.tickTimer.schedule(1.5f, () -> {
                    player.fireEvent(PlayerEventType.ShowEvaluateDialog, order);
                });
            }
        }
        int freeUpgradeCount = data.freeUpgradeCount;
        if (freeUpgradeCount == 1) {
            if (order == 2) {
                player.tickTimer.schedule(1.5f, () -> {
                    player.fireEvent(PlayerEventType.ShowEvaluateDialog, order);
                });
            }
        }
    }
}
