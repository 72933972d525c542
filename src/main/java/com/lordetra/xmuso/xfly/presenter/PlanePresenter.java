/*
 * Derives plane prices, values, visibility and unlock progress from the plane config and from the
 * PlaneData save entry set in onInit. Buying increments a per-plane buy count that raises the next
 * price, and unlocking raises a single highest-unlocked id. Visibility for gold purchase trails
 * that id by four levels. Several values read the park list to sum income or progress, and
 * getTimeDecayFactor shrinks config coin values as the reward balance grows.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.lannonia.BigNumber;
import com.lannonia.LayoutUtils;
import com.renviro.PlaneData;
import com.lordetra.xmuso.xfly.AdPointId;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.ResultCode;
import com.lordetra.xmuso.xfly.SaveEntry;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

/**
 * Holds unlock and buy-count state from the plane store; prices and values come from the plane
 * config.
 */
public class PlanePresenter extends BasePresenter {


    /**
     * Bound in onInit; every method that reads planeData needs that call first.
     */
    private SaveEntry store;
    private PlaneData planeData;

    //金币越多，系数越小
    private float getTimeDecayFactor() {
        // The factor falls in steps with the reward balance. For example, a balance of 320000
        // gives 0.8 and 500000 gives 0.01.
        var coin = player.getRewardBalance();
        if (coin < 300000) {
            return 1;
        }
        if (coin < 350000) {
            return .8f;
        }
        if (coin < 400000) {
            return .5f;
        }
        if (coin < 450000) {
            return .2f;
        }
        if (coin < 480000) {
            return .1f;
        }
        return .01f;
    }

    private int getPlaneValue(int planeId) {
        // For example, a config coin of 1000 at a factor of 0.8 gives 800, truncated to an int. An
        // id past the configured maximum gives 0.
        if (planeId > getMaxPlaneId()) {
            //不超过配置的最大飞机
            return 0;
        }
        var config = this.config.planeConfigs.get(planeId);
        if (config != null) {
            return (int) (config.coin * getTimeDecayFactor());
        }
        return 0;
    }

    private PlaneData.PlaneItemData getOrCreatePlaneData(int planeId) {
        // Entries are keyed by the id as a decimal string. A lookup of an unknown id inserts a new
        // entry, so price queries also add entries to the map.
        String key = String.valueOf(planeId);
        if (planeData.planeList.containsKey(key)) {
            return planeData.planeList.get(key);
        }
        PlaneData.PlaneItemData data = new PlaneData.PlaneItemData();
        planeData.planeList.put(key, data);
        return data;
    }


    public class PlaneViewInfo {
        //飞机图标
        public String iconUrl;
        //飞机等级标识---需要本地化
        public String levelLabel;
        //飞机名称
        public String name;
        //解锁,锁，购买
        public String status = "lock";
        //货币类型 ,lock
        public String currency = "lock";
        //0 lock 1,gold,2,sdkGold
        public int currencyId;
    }

    /**
     * 两个区域
     * 不可购买-----（LockBuy,Lock）
     * 可以购买，-----(unlock)
     */
    public PlaneViewInfo getPlaneViewInfo(int planeId) {
        // Visibility is checked before the special test, so a plane that is both shows the gold
        // currency. An unlocked but non-purchasable plane gets lockBuy and keeps the currency
        // "lock".
        PlaneViewInfo planeViewInfo = new PlaneViewInfo();
        var planeConfig = this.config.planeConfigs.get(planeId);
        planeViewInfo.iconUrl = planeConfig.iconUrl;
        planeViewInfo.levelLabel = "Lv." + planeId;
        planeViewInfo.name = getPlaneName(planeId);
        if (isUnlocked(planeId)) {
            if (isPurchasable(planeId)) {
                //可购买可以详细的看一下
                if (isVisiblePlane(planeId)) {
                    planeViewInfo.currency = "gold";
                    planeViewInfo.currencyId = 1;
                } else if (isSpecialPlane(planeId)) {
                    planeViewInfo.currency = "sdkGold";
                    planeViewInfo.currencyId = 2;
                }
                planeViewInfo.status = "unlock";
            } else {
                planeViewInfo.status = "lockBuy";
            }

        } else {
            planeViewInfo.status = "lock";
            planeViewInfo.currency = "lock";
        }
        return planeViewInfo;
    }

    public BigNumber getIncomePerSecond() {
        // Adds each plane slot's reward gold divided by its rewardCd. With no plane slots the sum
        // is zero, and 100 is returned instead.
        BigNumber res = new BigNumber("0");
        var parkList = player.shopPresenter.getParkList();

        for (int i=0;i<parkList.size;i++) {
            var item = parkList.get(i);
            if (item.type == 1) {
                var cfg = this.config.planeConfigs.get(item.planeId);
                res = res.add(cfg.getRewardGold().scaleFloat(1f / cfg.rewardCd));
            }
        }
        //兜底
        if (res.isZero()) {
            res = new BigNumber("100");
        }
        return res;
    }

    public String getLevelTitle() {
        var maxUnLockId = this.getMaxUnlockedPlaneId();
        return "LV." + maxUnLockId + "  " + getPlaneName(maxUnLockId);
    }

    public int getMaxPlaneId() {
        int maxId = 1;
        for (int i = this.config.planeConfigs.size; i > 0; i--) {
            var config = this.config.planeConfigs.get(i);
            if (config.id > maxId) {
                maxId = config.id;
            }
        }
        return maxId;
    }

    public float getUnlockProgress() {
        int maxLv = this.getMaxUnlockedPlaneId();//最高
        // The target is the value of the next level, 2^(maxLv + 1), unless the maximum has already
        // been reached. For example, with 3 unlocked the target is 16; planes of levels 3, 3 and 2
        // add up to 8 + 8 + 4 = 20, which is above 16 and so gives 1. An equal sum goes on to the
        // ratio.
        if (maxLv < this.getMaxPlaneId()) {//还没到终点
            maxLv = maxLv + 1;
        }
        //当前所有飞机的价值
        var maxPlaneValue = new BigNumber("1").pow(2, maxLv);
        var currPlaneValue = new BigNumber("0");
        var parkList = player.shopPresenter.getParkList();

        for (int i=0;i<parkList.size;i++) {
            var item = parkList.get(i);
            if (item.planeId != -1) {
                var planeValue = new BigNumber("1").pow(2, item.planeId);
                currPlaneValue = currPlaneValue.add(planeValue);
            }
        }
        if (currPlaneValue.greaterThan(maxPlaneValue)) {
            return 1f;
        }
        float ratio = maxPlaneValue.multiplyByInt(10000).ratio(currPlaneValue.multiplyByInt(10000));
        LayoutUtils.log("飞机等级进度",currPlaneValue,maxPlaneValue,ratio);
        return ratio;
    }

    public float getBuyProgress() {
        var bestPlaneId = this.findBestPlaneToBuy();
        var bestPlanePrice = getBuyPrice(bestPlaneId);
        var currGold = player.getGold();
        return bestPlanePrice.ratio(currGold);
    }

    private String getPlaneName(int planeId) {
        var config = this.config.planeConfigs.get(planeId);
        if (config != null) {
            return player.mainStage.getLocalizedText(config.name);
        }
        return "plane" + planeId;
    }

    private BigNumber getBaseValue(int planeId) {
        var planeConfig = this.config.planeConfigs.get(planeId);
        return planeConfig.getRewardGold();
    }

    //领取飞机的金币奖励
    public BigNumber collectReward(int planeId) {
        BigNumber reward = getBaseValue(planeId);
        player.addGold(reward);
        return reward;
    }

    /**
     * 判断一个飞机是否可见
     * 1,是否解锁
     * 2,飞机等级是否合规
     */
    public boolean isVisiblePlane(int planeId) {
        // The cap is max(1, highest unlocked - 4); with 9 unlocked, planes 1 to 5 are visible.
        return planeId == 1 || planeId <= getVisibleLevelCap();
    }

    public boolean isUnlocked(int planeId) {
        return planeId <= planeData.maxUnlockPlaneId;
    }

    private int getVisibleLevelCap() {
        int maxUnLocked = this.getMaxUnlockedPlaneId();
        int visibleLevels = 4;
        return Math.max(1, maxUnLocked - visibleLevels);
    }


    @Override
    void onInit() {
        store = saveData.planeDataEntry;
        planeData = (PlaneData) store.getValue();
    }

    /**
     * Gold is charged through costGold; only on success is the buy count raised and saved, which
     * raises the next price.
     */
    public ResultCode buyPlane(int planeId) {
        //计算价格
        BigNumber price = this.getBuyPrice(planeId);
        if (player.costGold(price)) {
            PlaneData.PlaneItemData data = getOrCreatePlaneData(planeId);
            data.buyCount = data.buyCount + 1;
            store.markDirtyNow(true);
            return ResultCode.Ok;
        }
        return ResultCode.notEnoughGold;
    }

    public boolean isSpecialPlane(int planeId) {
        // With the SDK switch open, the planes two and three levels below the highest unlocked one
        // count as special. For example, with 9 unlocked these are 7 and 6.
        if (player.mainStage.sdk.isJiSwitchOpen()) {
            var curr = this.getMaxUnlockedPlaneId();
            if (planeId == curr - 2) {
                return true;
            }
            if (planeId == curr - 3) {
                return true;
            }
        }
        return false;
    }

    public boolean isPurchasable(int planeId) {
        return isVisiblePlane(planeId) || isSpecialPlane(planeId);
    }

    public BigNumber getBuyPrice(int planeId) {
        var config = this.config.planeConfigs.get(planeId);
        // The basic price is raised through pow with goldPriceCoef and buyCount - 1, so each
        // purchase raises the next price.
        int buyCount = getOrCreatePlaneData(planeId).buyCount;
        return config.getBasicGoldPrice().pow(config.goldPriceCoef, buyCount - 1);
    }

    public BigNumber getSellValue(int planeId) {
        // Selling returns 80% of one reward collection for that level.
        return getBaseValue(planeId).scaleFloat(0.8f);
    }

    public int getLevelBonus(int planeId) {
        // One twentieth of plane 2's decayed value, times planeId + 1, truncated. For example, a
        // value of 1000 and planeId 3 give 50 * 4 = 200.
        return (int) ((getPlaneValue(2) / 20f) * (planeId + 1));
    }

    public void grantOfflineReward(int planeId) {
        int bonus = getLevelBonus(planeId);
        player.reportStat(1, bonus);
    }

    public String getIconUrl(int planeId) {
        var config = this.config.planeConfigs.get(planeId);
        if (config != null) {
            return config.iconUrl;
        }
        return "";
    }

    public boolean unlockPlane(int planeId) {
        // The unlock only moves the id upward and never past the highest configured id; otherwise
        // nothing happens and false is returned.
        if (planeId > planeData.maxUnlockPlaneId && planeId <= this.getMaxPlaneId()) {
            planeData.maxUnlockPlaneId = planeId;
            store.markDirtyNow(true);
            player.fireEvent(PlayerEventType.OnUnlockNewPlane);

            player.mainStage.adActionHandler.presenters.reportLevelUp();
            player.mainStage.adActionHandler.presenters.reportPlaneLevel();
            player.mainStage.adActionHandler.presenters.sendParams();
            player.gameData.levelUpCostTime = 0;

            // These are the decayed values of this plane and the next; the next is 0 when planeId
            // is the highest configured id.
            var prevSellValue = getPlaneValue(planeId);
            var currSellValue = getPlaneValue(planeId + 1);
            player.mainStage.sdk.onPlaneLevelReached(planeId, this.getPlaneName(planeId),
                    prevSellValue,
                    currSellValue
            );
            //解锁新飞机
            player.mainStage.sdk.doTask(JiTaskBean.unlock_new_plane);
            player.mainStage.audioController.playSound("common/sound/升级新飞机");
            return true;
        }
        return false;
    }

    public void resetUnlock() {
        planeData.maxUnlockPlaneId = 1;
        this.store.markDirtyNow(true);
    }

    public int getMaxUnlockedPlaneId() {
        return planeData.maxUnlockPlaneId;
    }

    public BigNumber getLackGoldPrice() {
        //取当前最大的飞机
        int maxPlaneId = getVisibleLevelCap();
        // Today's play count of the lack-gold video picks the config row, clamped to the list
        // size. When no row is found, the coefficient stays 0 and the price comes out as zero.
        int index = player.adPresenter.getDailyPlayCount(AdPointId.Video_LackGold);

        index = Math.min(index, this.config.lackGoldConfigs.size);
        var lackGoldConfig = this.config.lackGoldConfigs.get(index);
        float coef = 0f;
        if (lackGoldConfig != null) {
            coef = lackGoldConfig.coef;
        }

        //取配置表对应的价格
        var buyPrice = this.getBuyPrice(maxPlaneId);
        //系数
        return buyPrice.scaleFloat(coef);
    }

    public int findBestPlaneToBuy() {
        //找到合适的最小飞机
        var maxPlaneId = this.getVisibleLevelCap();
        int minPlane = 1;//从一号飞机开始

        int startPlane = minPlane;
        int endPlane = maxPlaneId;
        if (endPlane > 6) {
            startPlane = endPlane - 6;
        }
        BigNumber bestRatio = null;
        int bestPlaneId = startPlane;
        for (int i = startPlane; i <= maxPlaneId; i++) {
            BigNumber price = getBuyPrice(i);
            var currValue = new BigNumber("1").pow(2, i);
            BigNumber ratio = price.divide(currValue);
            if (bestRatio == null || ratio.lessThan(bestRatio)) {
                bestPlaneId = i;
                bestRatio = ratio;
            }
        }
        return bestPlaneId;
    }

    public int getTotalBuyCount() {
        int count = 0;
        // Sums over every stored entry, including those created by price lookups with a count of
        // 0.
        for (var entry : planeData.planeList) {
            var item = entry.value;
            count = count + item.buyCount;
        }
        return count;
    }
}
