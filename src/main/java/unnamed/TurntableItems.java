/*
 * Builds the eight slots of a turntable. resetItems clears the list and fills slots 0–7 in order
 * through fillSlot. Each slot creates a TurnResult, appends it to the list and stores it in the
 * map under its slot index. Slots 2 and 6 carry coin ranges (defaults 20–40 and 30–50) that a
 * TurnGifConfig from the task manager can replace, with a second range once the completed count
 * reaches a threshold. itemNameOf gives a fixed label per index.
 */
package unnamed;

import android.content.Context;

import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResultType;
import com.ji.rewardsdk.taskmodule.bean.TurnGifConfig;
import com.ji.turnsdk.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurntableItems {
    /**
     * If list or map is null, the new instance is local only, because Java passes references by
     * value, so the caller sees nothing filled. A non-null map isn't cleared, but keys 0–7 are all
     * overwritten.
     */
    public static void resetItems(Context ctx, CopyOnWriteArrayList<TurnResult> list,
                                  ConcurrentHashMap<Integer, TurnResult> map) {
        if (list != null) {
            list.clear();
        } else {
            list = new CopyOnWriteArrayList<>();
        }
        if (map == null) {
            map = new java.util.concurrent.ConcurrentHashMap<>();
        }
        // Since the list was cleared first, each item's list index matches its slot index.
        for (int i = 0; i < 8; i++) {
            fillSlot(i, ctx, list, map);
        }
    }

    /**
     * Only an item at position 6 is changed; a null item or any other position comes back
     * untouched. Example: with gif2Min 100 and gif2Max 200 the range becomes 100–200. Once the
     * completed count reaches turnGifMax, a gif2MaxMin of 10 with gif2MaxMax 0 gives 10–200.
     */
    public static TurnResult applyType6Boost(TurnResult it) {
        if (it != null && it.getPosition() == 6) {
            int bMin = it.getMinCoin();
            int bMax = it.getMaxCoin();
            TurnGifConfig gcf = AdManager.getTaskManager().getTurnGifConfig();
            if (gcf != null) {
                if (gcf.getTurnGif2Min() > 0) {
                    bMin = gcf.getTurnGif2Min();
                }
                if (gcf.getTurnGif2Max() > 0) {
                    bMax = gcf.getTurnGif2Max();
                }
                // The threshold range is applied after the base override, so its positive values
                // take precedence.
                if (AdManager.getTaskManager().getCompletedCount() >= gcf.getTurnGifMax()) {
                    if (gcf.getTurnGif2MaxMin() > 0) {
                        bMin = gcf.getTurnGif2MaxMin();
                    }
                    if (gcf.getTurnGif2MaxMax() > 0) {
                        bMax = gcf.getTurnGif2MaxMax();
                    }
                }
            }
            it.setMinCoin(bMin);
            it.setMaxCoin(bMax);
        }
        return it;
    }

    /**
     * An index outside 0–7 adds nothing to the list or the map.
     */
    private static void fillSlot(int index, Context ctx, List<TurnResult> result,
                                 java.util.Map<Integer, TurnResult> table) {
        switch (index) {

            case 0:
                addTextItem(ctx, result, table, index, TurnResultType.HUAWEI_PIECE,
                        ctx.getString(R.string.ji_turn_turntable_huawei_piece),
                        R.drawable.ji_turn_img_turmtable_huawei);
                break;
            case 1:
                addItem(ctx, result, table, index, TurnResultType.GIFT_BOX, R.drawable.ji_turn_img_turmtable_gift);
                break;
            case 2:
                // The boost changes the same object already stored in the list and the map, so
                // both see the new range.
                applyType2Boost(addRandomCoinItem(ctx, result, table, index, TurnResultType.RANDOM_COINS,
                        20, 40, R.drawable.ji_turn_img_turmtable_coin));
                break;
            case 3:
                addItem(ctx, result, table, index, TurnResultType.GIFT_BOX, R.drawable.ji_turn_img_turmtable_gift);
                break;
            case 4:
                addTextItem(ctx, result, table, index, TurnResultType.IPHONE_PIECE,
                        ctx.getString(R.string.ji_turn_turntable_iphone_piece),
                        R.drawable.ji_turn_img_turmtable_iphone);
                break;
            case 5:
                addItem(ctx, result, table, index, TurnResultType.GIFT_BOX, R.drawable.ji_turn_img_turmtable_gift);
                break;
            case 6:
                applyType6Boost(addRandomCoinItem(ctx, result, table, index, TurnResultType.RANDOM_COINS,
                        30, 50, R.drawable.ji_turn_img_turmtable_coin));
                break;
            case 7:
                addItem(ctx, result, table, index, TurnResultType.GIFT_BOX, R.drawable.ji_turn_img_turmtable_gift);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the label text as content and the drawable id as tag. An existing map entry for the
     * slot is replaced.
     */
    public static TurnResult addTextItem(Context ctx, java.util.List<TurnResult> items,
                                         java.util.Map<Integer, TurnResult> table, int slot, TurnResultType type, String copy,
                                         int sticker) {
        java.util.Map owner = table;
        TurnResult node = new TurnResult(slot, type);
        node.setContent(copy);
        node.setTag(sticker);
        items.add(node);
        owner.put(slot, node);
        return node;
    }

    /**
     * Stores min and max exactly as given; nothing checks that min ≤ max.
     */
    public static TurnResult addRandomCoinItem(Context ctx, java.util.List<TurnResult> items,
                                               java.util.Map<Integer, TurnResult> table, int slot, TurnResultType type, int min, int max,
                                               int sticker) {
        java.util.Map owner = table;
        TurnResult node = new TurnResult(slot, type);
        node.setMaxCoin(max);
        node.setMinCoin(min);
        node.setTag(sticker);
        items.add(node);
        owner.put(slot, node);
        return node;
    }

    public static TurnResult addItem(Context ctx, java.util.List<TurnResult> items,
                                     java.util.Map<Integer, TurnResult> table, int slot, TurnResultType type, int sticker) {
        TurnResult node = new TurnResult(slot, type);
        node.setTag(sticker);
        items.add(node);
        table.put(slot, node);
        return node;
    }

    /**
     * Same as applyType6Boost, but for position 2 and the turnGif1 fields, sharing the same
     * turnGifMax threshold.
     */
    public static TurnResult applyType2Boost(TurnResult it) {
        if (it != null && it.getPosition() == 2) {
            int bMin = it.getMinCoin();
            int bMax = it.getMaxCoin();
            TurnGifConfig gcf = AdManager.getTaskManager().getTurnGifConfig();
            if (gcf != null) {
                if (gcf.getTurnGif1Min() > 0) {
                    bMin = gcf.getTurnGif1Min();
                }
                if (gcf.getTurnGif1Max() > 0) {
                    bMax = gcf.getTurnGif1Max();
                }
                if (AdManager.getTaskManager().getCompletedCount() >= gcf.getTurnGifMax()) {
                    if (gcf.getTurnGif1MaxMin() > 0) {
                        bMin = gcf.getTurnGif1MaxMin();
                    }
                    if (gcf.getTurnGif1MaxMax() > 0) {
                        bMax = gcf.getTurnGif1MaxMax();
                    }
                }
            }
            it.setMinCoin(bMin);
            it.setMaxCoin(bMax);
        }
        return it;
    }

    /**
     * Labels are fixed strings, not read from resources. Any index outside 0–7 gets the default
     * label.
     */
    public static String itemNameOf(int index) {
        switch (index) {
            case 0: return "华为碎片";
            case 1: return "礼盒1";
            case 2: return "随机金币1";
            case 3: return "礼盒2";
            case 4: return "iPhone碎片";
            case 5: return "礼盒3";
            case 6: return "随机碎片2";
            case 7: return "礼盒4";
            default: return "未命名";
        }
    }
}
