/*
 * Owns the ad counters in the AdData save slot: per-point total and daily play counts keyed by
 * AdPointId.toString(), plus total and daily finished-video counts. Every change marks the slot
 * for saving on the next auto-save tick, and onNewDay clears the daily figures. canFreeUpgrade
 * combines the plane presenter's highest unlocked plane, a random roll and the daily count of
 * free-upgrade videos.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;
import com.lannonia.LayoutUtils;
import com.renviro.AdData;
import com.lordetra.xmuso.xfly.AdPointId;
import com.lordetra.xmuso.xfly.SaveEntry;

public class AdPresenter extends BasePresenter
{
    private SaveEntry entry;
    private AdData adData;
    
    @Override
    void onInit()
    {
        entry = saveData.adDataEntry;
        // adData is the same object the slot saves, so edits made here are what gets written.
        adData = entry.getValue();
    }
    
    public void clearState()
    {
    }
    
    public void addPlayCount(AdPointId point, int seconds)
    {
        // Adds seconds to the stored count, starting from 0 for an unseen point; prepareAd passes
        // 1 per play.
        String key = point.toString();
        int value = 0;
        if (adData.playCount.containsKey(key))
        {
            value = adData.playCount.get(key);
        }
        value += seconds;
        adData.playCount.put(key, value);
        entry.markDirtyNow(true);
    }
    
    @Override
    public void onNewDay()
    {
        AdData adData = this.adData;
        if (adData == null)
        {
            return;
        }
        // Only the daily figures reset; total play and finish counts carry over.
        adData.dailyPlayCount.clear();
        adData.dailyVideoFinishCount = 0;
        entry.markDirtyNow(true);
    }
    
    public int getTotalPlayCount()
    {
        int totalPlayCount = 0;
        for (ObjectMap.Entry<String, Integer> item : adData.playCount)
        {
            // Sums the total count of every point; the result is 0 when none are recorded.
            totalPlayCount += item.value;
        }
        return totalPlayCount;
    }
    
    public void addDailyPlayCount(AdPointId point, int seconds)
    {
        String key = point.toString();
        int value = 0;
        if (adData.dailyPlayCount.containsKey(key))
        {
            value = adData.dailyPlayCount.get(key);
        }
        value += seconds;
        adData.dailyPlayCount.put(key, value);
        entry.markDirtyNow(true);
    }
    
    public int getDailyPlayCount(AdPointId point)
    {
        int dailyPlayCount = 0;
        
        String key = point.toString();
        int value = 0;
        // A point with no entry reads as 0.
        if (adData.dailyPlayCount.containsKey(key))
        {
            value = adData.dailyPlayCount.get(key);
        }
        dailyPlayCount = value;
        
        return dailyPlayCount;
    }
    
    public void addTotalVideoFinish(int count)
    {
        adData.totalVideoFinishCount += count;
        entry.markDirtyNow(true);
    }
    
    public void addDailyVideoFinish(int count)
    {
        adData.dailyVideoFinishCount += count;
        entry.markDirtyNow(true);
    }
    
    public boolean isLackGoldLow()
    {
        // True while there are fewer than 10 daily plays; for example, 9 gives true and 10 gives
        // false.
        return getDailyPlayCount(AdPointId.Video_LackGold) < 10;
    }
    
    // 免费升级
    public boolean canFreeUpgrade(int planeId)
    {
        int maxLevel = player.planePresenter.getMaxUnlockedPlaneId();
        if (maxLevel < 7)
        {
            LayoutUtils.log("AdPresenter", "免费升级 未解锁7级飞机", maxLevel);
            return false;
        }
        // Free upgrades apply only to planes two to four below the highest; for example, a highest
        // of 10 allows ids 6 to 8.
        int minFreeId = maxLevel - 4;
        if (planeId >= minFreeId && planeId <= maxLevel - 2)
        {
            // random(100) returns 0 to 100 inclusive, so 21 of 101 rolls (0 to 20) pass.
            int value = MathUtils.random(100);
            if (value > 20)
            {
                LayoutUtils.log("AdPresenter", "免费升级 概率不中 %20", value);
                return false;
            }
            int showCount = player.adPresenter.getDailyPlayCount(AdPointId.Video_FreeUpgradePlane);
            int countLimit = 10;
            // The test is strictly greater, so a daily count of exactly 10 still passes.
            if (showCount > countLimit)
            {
                LayoutUtils.log("AdPresenter", "免费升级 每日次数>" + countLimit + ", showCount=", showCount);
                return false;
            }
            return true;
        }
        else
        {
            LayoutUtils.log("AdPresenter", new Object[] {"免费升级 不在范围内", planeId, "[" + minFreeId + "," +
            (maxLevel - 2) + "]"});
            return false;
        }
    }
}
