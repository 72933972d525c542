/*
 * Manages the row of parking slots that hold planes or dropped SDK gold, kept in ParkData from the
 * save entry wired up in onInit, which must run before any other method. A slot's type is 0 for
 * empty, 1 for a plane and 2 for a gold drop, and a cleared slot has planeId -1. The check methods
 * only return a ResultCode; swapPlanes, mergePlanes and movePlane run their check first and act
 * only when it passes. Buying goes through planePresenter for price and gold, then placeAndNotify
 * fills the slot, fires OnPlaneChanged and reports task progress. Slot changes mark the store
 * dirty at once.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lannonia.BigNumber;
import com.renviro.ParkData;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.ResultCode;
import com.lordetra.xmuso.xfly.SaveEntry;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

public class ParkPresenter extends BasePresenter {


    private SaveEntry store;
    private ParkData parkData;

    /**
     * Turns a slot into a plane slot with the given id. An index past the end is ignored without
     * any error. The coin field is left as it is.
     */
    private void placePlane(int index, int planeId) {
        var parkItemData = this.getParkItem(index);
        if (parkItemData != null) {
            parkItemData.planeId = planeId;
            parkItemData.type = 1;
            store.markDirtyNow(true);
        }
    }

    private ParkData.ParkItemData getParkItem(int index) {
        var parkList = parkData.parkList;
        // Only the upper bound is checked, so callers must pass non-negative indices. An index at
        // or past the end yields null, which every caller treats as invalid.
        if (index < parkList.size) {
            return parkList.get(index);
        }
        return null;
    }

    /**
     * Resets a slot to the empty state: type 0, planeId -1 and coin 0. Both plane slots and gold
     * slots can be cleared this way.
     */
    private void clearPark(int index) {
        var parkItemData = this.getParkItem(index);
        if (parkItemData != null) {
            parkItemData.type = 0;
            parkItemData.planeId = -1;
            parkItemData.coin = 0;
            store.markDirtyNow(true);
        }
    }


    public ResultCode checkMerge(int from, int to) {
        // The checks run in a fixed order, and the first match decides the code. Same slot gives
        // SamePark, out of range gives InvalidParkIndex, either slot empty gives No, and either
        // slot holding gold gives InvalidParkIndex. Different levels give PlaneIdDiff, and a pair
        // already at the highest configured id gives MaxConfigPlaneLimit. For example, two level-3
        // planes with a maximum of 10 give Ok.
        if (from == to) {
            return ResultCode.SamePark;
        }
        ParkData.ParkItemData food = getParkItem(from);
        ParkData.ParkItemData to1 = getParkItem(to);
        if (food == null || to1 == null) {
            return ResultCode.InvalidParkIndex;
        }
        //不是飞机
        if (food.type == 0 || to1.type == 0) {
            return ResultCode.No;
        }
        if (food.type != 1 || to1.type != 1) {
            return ResultCode.InvalidParkIndex;
        }
        var fromPlane = food.planeId;
        var toPlane = to1.planeId;
        if (fromPlane != toPlane) {
            return ResultCode.PlaneIdDiff;
        }
        if (toPlane >= player.planePresenter.getMaxPlaneId()) {
            return ResultCode.MaxConfigPlaneLimit;
        }
        return ResultCode.Ok;
    }


    /**
     * 检查是否可以交换
     * 1、目标停机位不是空的
     * 2、有引导
     */
    public ResultCode checkSwap(int from, int to) {
        // Unlike checkMerge, an empty slot here gives InvalidParkIndex rather than No. Gold slots
        // also fail, because only a pair of plane slots reaches the final Ok.
        if (from == to) {
            return ResultCode.SamePark;
        }
        ParkData.ParkItemData food = getParkItem(from);
        ParkData.ParkItemData to1 = getParkItem(to);
        if (food == null || to1 == null) {
            return ResultCode.InvalidParkIndex;
        }
        //不是飞机
        if (food.type == 0 || to1.type == 0) {
            return ResultCode.InvalidParkIndex;
        }
        if (food.type == 1 && to1.type == 1) {
            var fromPlane = food.planeId;
            var toPlane = to1.planeId;
            if (fromPlane == toPlane) {
                return ResultCode.PlaneIdEqual;
            }
            // A swap is blocked while the current guide id is 2001 or 4001. Equal levels give
            // PlaneIdEqual, since such a pair is meant to merge instead.
            if (player.guidePresenter.getCurrentGuideId() == 2001 || player.guidePresenter.getCurrentGuideId() == 4001) {//需要引导
                return ResultCode.IsGuiding;
            }
            return ResultCode.Ok;
        }
        return ResultCode.InvalidParkIndex;
    }

    /**
     * Defaults mean an untouched result reads Invalid, with no plane and no slot.
     */
    public static class BuyResult {
        public ResultCode result = ResultCode.Invalid;
        public int planeId = -1;

        //停机坪的位置
        public int parkIndex = -1;

        public BuyResult() {
            new BigNumber(0);
        }
    }

    public class SwapResult {
        public ResultCode result;
    }

    public class MergeResult {
        public ResultCode result;
        public int planeId;
    }

    public class CollectResult {
        public ResultCode result;
        public int planeId;
        public BigNumber reward;
    }

    public class MoveResult {
        public ResultCode result;
    }

    public class ParkInfo {
        public String type;
        public int planeId = -1;
        public int coin;
    }


    @Override
    void onInit() {
        // Sets up the fields the rest of the class reads. The cast assumes the entry holds
        // ParkData.
        this.store = saveData.parkDataEntry;
        this.parkData = (ParkData) store.getValue();
    }

    public ResultCode checkMoveToEmpty(int from, int to) {
        if (from == to) {
            return ResultCode.SamePark;
        }
        // Only the source must hold something, plane or gold; the target must be empty by type.
        ParkData.ParkItemData food = getParkItem(from);
        ParkData.ParkItemData to1 = getParkItem(to);
        if (food == null || to1 == null) {
            return ResultCode.InvalidParkIndex;
        }
        //不是飞机,不是合法位置
        if (food.type == 0) {
            return ResultCode.InvalidParkIndex;
        }
        if (to1.type != 0) {
            return ResultCode.TargetParkNotEmpty;
        }
        if (player.guidePresenter.getCurrentGuideId() == 2001 || player.guidePresenter.getCurrentGuideId() == 4001) {
            return ResultCode.IsGuiding;
        }
        return ResultCode.Ok;
    }

    public BuyResult buyPlane(int planeId) {
        BuyResult result = new BuyResult();
        // The free slot is found before planePresenter.buyPlane charges any gold, so a full park
        // never costs the player. planeId is filled in even on failure, and parkIndex stays -1 on
        // this path.
        int index = findEmptyPark();
        if (index == -1) {
            //停机坪不足
            result.result = ResultCode.LackEmptyPark;
            return result;
        }

        result.result = player.planePresenter.buyPlane(planeId);
        if (result.result.isOk()) {
            //添加事件
            player.taskManager.addProgress("buy_plane_in_shop", 1);
            placeAndNotify(index, planeId);

        }
        result.planeId = planeId;

        return result;
    }

    public BuyResult buyBestPlane() {
        var bestPlane = player.planePresenter.findBestPlaneToBuy();
        BuyResult result = new BuyResult();
        // Gold is checked first, then free space, so a player who is both short of gold and out of
        // slots sees notEnoughGold. Only the success path fills in planeId and parkIndex.
        BigNumber price = player.planePresenter.getBuyPrice(bestPlane);
        if (!player.hasEnoughGold(price)) {
            result.result = ResultCode.notEnoughGold;
            return result;
        }
        int index = findEmptyPark();
        if (index == -1) {
            //停机坪不足
            result.result = ResultCode.LackEmptyPark;
            return result;
        }
        result.result = player.planePresenter.buyPlane(bestPlane);
        if (result.result.isOk()) {
            getParkItem(index).planeId = bestPlane;
            result.planeId = bestPlane;
            result.parkIndex = index;
            placeAndNotify(index, bestPlane);
            //必须保存
            store.markDirtyNow(true);
            //添加事件
            player.taskManager.addProgress("buy_plane_in_shop", 1);
        }
        return result;
    }


    /**
     * 是否可以合并
     * 1、起点和终点不能相同
     * 2、都必须是飞机
     * 3、飞机等级相同
     */
    public boolean canMerge(int from, int to) {
        // planeId is compared before type, so two empty slots (both -1) pass that test and then
        // fail the type test. Unlike checkMerge, this check does not look at the highest
        // configured id.
        if (from == to) {
            return false;
        }
        ParkData.ParkItemData food = getParkItem(from);
        ParkData.ParkItemData to1 = getParkItem(to);
        if (food != null && to1 != null) {
            if (food.planeId != to1.planeId) {
                return false;
            }
            if (food.type == 1 && to1.type == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 可以交换
     * 可以把飞机交换
     */
    public SwapResult swapPlanes(int from, int to) {
        SwapResult result = new SwapResult();
        result.result = this.checkSwap(from, to);
        if (result.result.isFailed()) {
            return result;
        }
        ParkData.ParkItemData food = getParkItem(from);
        ParkData.ParkItemData to1 = getParkItem(to);
        // Only the plane ids are exchanged; both slots already have type 1, so their types stay
        // correct.
        var toPlaneId = to1.planeId;
        var fromPlaneId = food.planeId;
        to1.planeId = fromPlaneId;
        food.planeId = toPlaneId;
        //保存
        store.markDirtyNow(true);
        return result;
    }

    public MergeResult mergePlanes(int from, int to) {
        MergeResult result = new MergeResult();
        result.result = this.checkMerge(from, to);
        if (result.result.isFailed()) {
            return result;
        }
        ParkData.ParkItemData food = getParkItem(from);
        ParkData.ParkItemData to1 = getParkItem(to);
        // The source is cleared first and may then become a gold drop through spawnSdkGold. For
        // example, merging two level-4 planes leaves a level-5 plane on the target, and if 4 was
        // the highest unlocked id, plane 5 is unlocked.
        clearPark(from);
        to1.planeId = to1.planeId + 1;
        result.planeId = to1.planeId;
        if (result.planeId > player.planePresenter.getMaxUnlockedPlaneId()) {
            //解锁飞机
            player.planePresenter.unlockPlane(to1.planeId);
        }
        //掉落金币
        spawnSdkGold(from);
        //飞机信息变化
        player.fireEvent(PlayerEventType.OnPlaneChanged);
        store.markDirtyNow(true);
        player.mainStage.sdk.doTask(JiTaskBean.merge_plane);
        return result;
    }

    public MoveResult movePlane(int from, int to) {
        MoveResult result = new MoveResult();
        result.result = this.checkMoveToEmpty(from, to);
        if (result.result.isFailed()) {
            return result;
        }
        //把飞机移到终点
        ParkData.ParkItemData food = getParkItem(from);

        // A gold drop moves its coin amount with it; a plane goes through placePlane. The source
        // is cleared only after the data is copied, otherwise the coin or planeId would be lost.
        if (food.type == 2) {
            ParkData.ParkItemData to1 = getParkItem(to);
            to1.type = 2;
            to1.coin = food.coin;
        } else {
            placePlane(to, food.planeId);
        }
        clearPark(from);
        store.markDirtyNow(true);
        return result;
    }

    public ParkInfo getParkInfo(int idx) {
        // For an out-of-range index, the info comes back with a null type and planeId -1.
        ParkInfo info = new ParkInfo();
        ParkData.ParkItemData data = getParkItem(idx);
        if (data != null) {
            if (data.type == 0) {
                info.type = "empty";
            } else if (data.type == 2) {
                info.type = "sdkGold";
                info.coin = data.coin;
            } else {
                info.type = "plane";
                info.planeId = data.planeId;
            }
        }
        return info;
    }

    //出售停机位上的飞机
    public CollectResult sellPlane(int index) {
        CollectResult result = new CollectResult();
        ParkData.ParkItemData data = getParkItem(index);
        // Only plane slots can be sold. The reward is planePresenter's sell value for the plane's
        // level, which is then added to the player's gold.
        if (data == null || data.type != 1) {
            result.result = ResultCode.InvalidParkIndex;
            return result;
        }
        result.planeId = data.planeId;
        BigNumber reward = player.planePresenter.getSellValue(result.planeId);
        player.addGold(reward);
        clearPark(index);
        store.markDirtyNow(true);
        result.result = ResultCode.Ok;
        result.reward = reward;
        player.guidePresenter.incrementRecycleGuide();
        player.fireEvent(PlayerEventType.OnPlaneChanged);
        return result;
    }

    public int getParkCount() {
        return parkData.parkList.size;
    }

    public boolean canAffordRecommendedPlane() {
        var bestPlaneId = player.planePresenter.findBestPlaneToBuy();
        BigNumber price = player.planePresenter.getBuyPrice(bestPlaneId);
        return player.hasEnoughGold(price);
    }

    //提升停机位上飞机的等级
    public ResultCode upgradePlane(int index, int levels) {
        ParkData.ParkItemData data = getParkItem(index);
        // The new level is capped at the highest configured id. For example, level 8 raised by 5
        // with a maximum of 10 ends at 10. A plane already at the maximum gives Error. The highest
        // unlocked id is not changed here.
        if (data != null && data.type == 1 && data.planeId < player.planePresenter.getMaxPlaneId()) {
            data.planeId = Math.min(data.planeId + levels, player.planePresenter.getMaxPlaneId());
            player.hudPresenter.refreshHud();
            store.markDirtyNow(true);
            return ResultCode.Ok;
        }
        return ResultCode.Error;
    }

    //等级最低的飞机所在的停机位，没有飞机返回-1
    public int findLowestPlanePark() {
        int index = -1;
        int lowestPlaneId = -1;
        // Slots with planeId -1 are skipped. The strict comparison keeps the first slot when
        // several hold the same lowest level.
        for (int i = 0; i < parkData.parkList.size; i++) {
            int planeId = parkData.parkList.get(i).planeId;
            if (planeId != -1 && (index == -1 || planeId < lowestPlaneId)) {
                index = i;
                lowestPlaneId = planeId;
            }
        }
        return index;
    }

    Array<ParkData.ParkItemData> getParkList() {
        return parkData.parkList;
    }

    //自动放置飞机
    public void autoPlace(int planeId) {
        // Places the plane at no gold cost. It does nothing when no slot is free.
        int index = findEmptyPark();
        if (index != -1) {
            player.taskManager.addProgress("buy_plane_in_shop", 1);
            placeAndNotify(index, planeId);
        }
    }

    public void spawnSdkGold(int index) {
        //生成
        if (player.dropCoinPresenter.canDrop()) {
            ParkData.ParkItemData data = getParkItem(index);
            if (data != null) {
                int coin = MathUtils.random(50, 100);
                data.coin = coin;
                data.type = 2;
                player.dropCoinPresenter.recordDrop();
                store.markDirtyNow(true);
                player.fireEvent(PlayerEventType.OnSdkGoldDrop, index);
            }
        }
    }

    public int getPlaneId(int index) {
        // Returns the stored planeId whatever the slot type, so an empty slot gives -1.
        var data = getParkItem(index);
        if (data != null) {
            return data.planeId;
        }
        return -1;
    }

    public int getCoin(int index) {
        var data = getParkItem(index);
        if (data != null) {
            if (data.type == 2) {
                return data.coin;
            }
        }
        return 0;
    }

    /**
     * Unlike findEmptyPark, this tests planeId and the gold type rather than type 0. An
     * out-of-range index counts as empty.
     */
    public boolean isParkEmpty(int index) {
        var data = getParkItem(index);
        if (data == null) {
            return true;
        }
        return data.planeId == -1 && data.type != 2;
    }

    public int getSlotCost(int index) {
        // Every index costs 1.
        return 1;
    }

    public BuyResult buyPlaneWithCoin(int planeId) {
        BuyResult result = new BuyResult();

        // This needs a free slot but places nothing and saves nothing. It reports the level bonus
        // through grantOfflineReward and returns WaitForCostCoinResult.
        int index = findEmptyPark();
        if (index == -1) {
            //停机坪不足
            result.result = ResultCode.LackEmptyPark;
            return result;
        }
        //平台币购买，等待扣币结果
        //有可能扣币成功，也可能失败
        player.planePresenter.grantOfflineReward(planeId);
        result.result = ResultCode.WaitForCostCoinResult;
        return result;
    }

    public void removePlane(int index) {
        var park = this.getParkItem(index);
        if (park != null) {
            this.clearPark(index);
            this.store.markDirtyNow(true);
        }
    }

    //一个空的停机坪
    public int findEmptyPark() {
        // The first slot with type 0 wins. The result is -1 when there are no free slots,
        // including when the list is empty.
        for (int i = 0; i < parkData.parkList.size; i++) {
            var item = parkData.parkList.get(i);
            if (item.type == 0) {
                return i;
            }
        }
        return -1;
    }

    //看是否停机坪满
    public boolean isParkFull() {
        // An empty list counts as full.
        for (int i = 0; i < parkData.parkList.size; i++) {
            var item = parkData.parkList.get(i);
            if (item.type == 0) {
                return false;
            }
        }
        return true;
    }

    private void placeAndNotify(int index, int planeId) {
        this.placePlane(index, planeId);
        player.fireEvent(PlayerEventType.OnPlaneChanged);
        // The parking_full progress is reported only when this placement leaves no type-0 slot.
        if (isParkFull()) {
            player.taskManager.addProgress("parking_full", 1);
        }
    }
}
