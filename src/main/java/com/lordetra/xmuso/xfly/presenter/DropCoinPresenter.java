/*
 * Limits floating coin drops with a persisted count of allowed drops that recovers over time.
 * canDrop first tops up the count through recoverDropable, then refuses when the SDK switch is
 * off, the reward balance is 350000 or more, the network is down, no plane is unlocked, or no
 * drops remain. recordDrop stores the drop time, raises the total and lowers the allowed count. If
 * no timestamp is known yet, the time is written on a later onSecondTick through
 * pendingDropRecord.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.lannonia.LayoutUtils;
import com.renviro.DropCoinData;
import com.lordetra.xmuso.xfly.SaveEntry;

public class DropCoinPresenter extends BasePresenter {
    private SaveEntry dataStore;
    private DropCoinData data;
    /**
     * Set when recordDropTime ran before a timestamp existed; onSecondTick retries it each second
     * until a time is stored.
     */
    private boolean pendingDropRecord;

    @Override
    void onInit() {
        dataStore = saveData.dropCoinDataEntry;
        data = (DropCoinData) dataStore.getValue();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        recoverDropable();
    }

    @Override
    public void onSecondTick() {
        if (pendingDropRecord) {
            recordDropTime();
        }
    }

    /**
     * Sets the count to 10, above the cap of 3 used by recoverDropable, which returns early at 3
     * or more and so leaves this value alone.
     */
    public void refillDropable() {
        data.dropableCount = 10;
        dataStore.markDirty();
    }
    public boolean canDrop() {
        recoverDropable();
        if (!player.mainStage.sdk.isJiSwitchOpen()) {
            LayoutUtils.log("DropSdkGoldPresenter", new Object[]{"激励系统关闭，不掉落 悬浮金币"});
            return false;
        }
        long balance = player.getRewardBalance();

        if (balance >= 350000) {
            LayoutUtils.log("DropSdkGoldPresenter", new Object[]{"allowDropSdkGold 金币超过350000,不再出现"});
            return false;
        }

        if (!player.mainStage.sdk.isNetworkOk()) {
            return false;
        }

        // 最大解锁的飞机等级
        int maxPlane = player.planePresenter.getMaxUnlockedPlaneId();
        if (maxPlane < 1) {
            LayoutUtils.log("DropSdkGoldPresenter", "allowDropSdkGold 最大飞机解锁等级:", maxPlane);
            return false;
        }
        long now = player.lastTimestamp;
        // dt is only logged here; the decision rests on dropableCount alone.
        int dt = (int)(now - data.lastDropTime);
        if (data.dropableCount <= 0) {
            LayoutUtils.log("DropSdkGoldPresenter", "allowDropSdkGold 可掉落数量不足", data.dropableCount);
            LayoutUtils.log("DropSdkGoldPresenter", "未到间隔", dt);
            return false;
        }
        LayoutUtils.log("DropSdkGoldPresenter", "已到间隔:", dt, ",可掉落数量:", data.dropableCount);
        return true;
    }
    /**
     * 检查可以掉落的数量
     */
    public void recoverDropable() {
         // Nothing recovers before the first drop, while 3 or more drops are available, or before
         // a timestamp is known.
         if (data == null) return;
        if (data.totalDropCount == 0) {
            return;
        }
        if (data.dropableCount >= 3) {
            return;
        }
        long now = player.lastTimestamp;
        if (now == 0) {
            return;
        }
        // 间隔时间
        int dt = (int)(now - data.lastDropTime);
        LayoutUtils.log("DropSdkGoldPresenter", "间隔时间  dt=", dt);
        // Caps the counted gap at 5400, so one call adds at most 3 drops of 1800 each.
        if (dt > 1.5f * 60 * 60) {
            dt = (int)(1.5f * 60 * 60);
        }
        // For example, a count of 1 with a gap of 4000 gives 2 more drops, raising the count to 3
        // and moving lastDropTime forward by 3600.
        int count = dt / (30 * 60);
        if (count > 0) {
            data.dropableCount+=count;
            // When the sum passes 3, the count is clamped and lastDropTime is reset to now, so the
            // extra time is dropped. For example, a count of 2 plus 3 becomes 3.
            if (data.dropableCount > 3) {
                data.dropableCount = 3;
                data.lastDropTime = now;
            } else {
                // Advancing by whole steps keeps the leftover part of the gap toward the next
                // drop.
                data.lastDropTime+=count * 30 * 60;
            }
            dataStore.markDirtyNow(true);
        }
    }

    private void recordDropTime() {

        long now = player.lastTimestamp;
        if (now == 0) {
            pendingDropRecord = true;
        } else {
            data.lastDropTime = now;
            pendingDropRecord = false;
        }
    }
    void recordDrop() {

        // The time is recorded before the counts change; it may be deferred if no timestamp exists
        // yet.
        recordDropTime();
        data.totalDropCount++;
        data.dropableCount--;
        dataStore.markDirtyNow(true);
    }
}
