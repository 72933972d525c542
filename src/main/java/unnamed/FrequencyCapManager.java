/*
 * Enforces per-day and per-hour impression caps against counters held in a CapRecordStore. Every
 * read and write formats the current time into a day key (yyyyMMdd) and an hour key (yyyyMMddHH)
 * and passes both to the store, so the counts it gets back belong to the current period. isCapped
 * checks whole-placement totals and isOverLimit checks one item. recordEvent bumps an item's
 * counters, restarting a counter when its stored key no longer matches the current period. A cap
 * of -1 means no limit.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class FrequencyCapManager {
    CapRecordStore store;
    SimpleDateFormat dayFormat;
    SimpleDateFormat hourFormat;

    private static FrequencyCapManager instance;

    /**
     * Created lazily without a lock; the first caller's context picks the database helper.
     */
    public static FrequencyCapManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new FrequencyCapManager(ctx);
        }
        return instance;
    }

    private FrequencyCapManager(Context ctx) {
        store = CapRecordStore.getInstance(CapDatabaseHelper.getInstance(ctx));
        dayFormat = new SimpleDateFormat("yyyyMMdd");
        // The hour key is the day key followed by two hour digits, so a new hour or a new day
        // gives a new key.
        hourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    /**
     * Formats today's day key at the time the pool task runs and hands it to the store's
     * updateDate.
     */
    public final void saveDate() {
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                store.updateDate(dayFormat.format(new Date(System.currentTimeMillis())));
            }

        });
    }

    /**
     * Returns false without reading the store when both caps are -1. With dayCap 5 and 5 day
     * impressions it returns true; an hour cap of -1 is ignored. Missing stats count as 0
     * impressions.
     */
    public final boolean isCapped(AdContext t, String str) {
        if (t.getDayCap() == -1 && t.getHourCap() == -1) {
            return false;
        }
        long cuTime = System.currentTimeMillis();
        String dayStr = dayFormat.format(new Date(cuTime));
        String hourStr = hourFormat.format(new Date(cuTime));

        CapStats statistic = store.getStats(str, dayStr, hourStr);
        int include24hImps = 0;
        int include1hImps = 0;
        if (statistic != null) {
            include24hImps = statistic.dayImpressions;
            include1hImps = statistic.hourImpressions;
        }

        if ((t.getDayCap() != -1 && include24hImps >= t.getDayCap()) || (t.getHourCap() != -1 && include1hImps >= t.getHourCap())) {
            return true;
        }
        return false;
    }

    /**
     * An item is under its limit only while every cap that is not -1 is above its count; with
     * hourCap 2, hourCount 1 and dayCap -1 the result is false.
     */
    public final boolean isOverLimit(String placementId, AdContext.Format fcFormat) {
        if (fcFormat.hourCap != -1 || fcFormat.dayCap != -1) {
            long cuTime = System.currentTimeMillis();
            String dayStr = dayFormat.format(new Date(cuTime));
            String hourStr = hourFormat.format(new Date(cuTime));
            CapStats.Record itemData = store.getRecord(placementId, fcFormat.itemId, dayStr, hourStr);
            // When nothing is stored for this item, the counts of a newly built Record are
            // compared instead.
            if (itemData == null) {
                itemData = new CapStats.Record();
            }
            if ((fcFormat.hourCap == -1 || itemData.hourCount < fcFormat.hourCap) && (fcFormat.dayCap == -1 || itemData.dayCount < fcFormat.dayCap)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final CapStats getStats(String placementId) {
        long cuTime = System.currentTimeMillis();
        String dayStr = dayFormat.format(new Date(cuTime));
        String hourStr = hourFormat.format(new Date(cuTime));
        return store.getStats(placementId, dayStr, hourStr);
    }

    public final CapStats.Record getRecord(String placementId, String itemId) {
        long cuTime = System.currentTimeMillis();
        String dayStr = dayFormat.format(new Date(cuTime));
        String hourStr = hourFormat.format(new Date(cuTime));
        return store.getRecord(placementId, itemId, dayStr, hourStr);
    }

    public final Map<String, CapStats> getAllStats(int adType) {
        long cuTime = System.currentTimeMillis();
        String dayStr = dayFormat.format(new Date(cuTime));
        String hourStr = hourFormat.format(new Date(cuTime));
        return store.getAllStats(adType, dayStr, hourStr);
    }

    public final void recordEvent(String adType, String placementId, String itemId) {
        long cuTime = System.currentTimeMillis();
        String dayStr = dayFormat.format(new Date(cuTime));
        String hourStr = hourFormat.format(new Date(cuTime));
        // Integer.parseInt throws a NumberFormatException on a non-numeric adType, before anything
        // is read or saved.
        int type = Integer.parseInt(adType);
        CapStats.Record itemData = getRecord(placementId, itemId);
        if (itemData == null) {
            itemData = new CapStats.Record();
            itemData.itemId = itemId;
        }

        // A new record has no stored key, so its counters start at 1. A stored key from an earlier
        // period also restarts the counter at 1, while a matching key increments it, for example 3
        // becomes 4.
        if (!TextUtils.equals(dayStr, itemData.dayKey)) {
            itemData.dayCount = 1;
            itemData.dayKey = dayStr;
        } else {
            itemData.dayCount++;
        }

        if (!TextUtils.equals(hourStr, itemData.hourKey)) {
            itemData.hourCount = 1;
            itemData.hourKey = hourStr;
        } else {
            itemData.hourCount++;
        }

        // updateTime is stamped before the record is saved under the parsed type and placement.
        itemData.updateTime = cuTime;
        store.saveRecord(type, placementId, itemData);
    }
}
