/*
 * Gates the lucky star with a countdown kept in memory and a daily show count kept in the save.
 * afterInit loads the countdown from config, and onSecondTick lowers it by one per tick until it
 * reaches 0. canShowLuckyStar requires the SDK switch to be open, the countdown to be 0, the daily
 * count not to exceed the limit, and the highest unlocked plane id to reach the configured unlock
 * id. The reward is income per second times 90.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.badlogic.gdx.math.MathUtils;
import com.lannonia.BigNumber;
import com.lannonia.LayoutUtils;
import com.renviro.GameData;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.SaveDataManager;
import com.lordetra.xmuso.xfly.SaveEntry;

public class LuckyStarPresenter extends BasePresenter {
    private SaveEntry dataStore;
    private GameData data;
    /**
     * Not saved; it restarts from the configured interval after init and on each resetInterval
     * call.
     */
    private int remainingInterval;

    @Override
    void onInit() {
        dataStore = saveData.gameDataEntry;
        data = (GameData) dataStore.getValue();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        resetInterval();
    }

    @Override
    public void onNewDay() {
        super.onNewDay();
        // data is set in onInit, so the guard covers a new-day call made before init.
        if (data == null) {
            return;
        }
        data.luckyStar.dailyShowCount = 0;
    }

    @Override
    public void onSecondTick() {
        if (remainingInterval > 0) {
            remainingInterval--;
        }
    }

    public void incrementShowCount() {
        data.luckyStar.dailyShowCount++;
        dataStore.markDirtyNow(true);
    }

    /**
     * A balance of 300000 or more replaces the configured daily limit with 10. The check is a
     * strict greater-than, so with a limit of 10 a count of 10 still passes and a count of 11 does
     * not.
     */
    public boolean canShowLuckyStar() {
        if (!player.mainStage.sdk.isJiSwitchOpen()) {
            LayoutUtils.log("TAG", new Object[]{"激励系统关闭，不掉落 幸运星"});
            return false;
        }
        if (remainingInterval > 0) {
            return false;
        }

        int maxLimit = config.gameConfig.luckyStar_dailyCount;

        long gold = player.getRewardBalance();
        if (gold >= 300000) {
            maxLimit = 10;
        }

        if (data.luckyStar.dailyShowCount > maxLimit) {
            return false;
        }

        int maxPlaneId = player.planePresenter.getMaxUnlockedPlaneId();
        if (maxPlaneId >= config.gameConfig.luckyStar_unlockPlaneId) {
            return true;
        }
        return false;
    }

    public BigNumber getLuckyStarReward() {
        return player.planePresenter.getIncomePerSecond().multiplyByInt(90);
    }

    /**
     * MathUtils.random with two ints returns a value from 60 to 150 inclusive.
     */
    public int randomInterval() {
        return MathUtils.random(60, 150);
    }

    public void resetInterval() {
        this.remainingInterval = config.gameConfig.luckyStar_interval;
    }
}
