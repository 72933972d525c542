/*
 * Tracks one ad position's display state and keeps it in a per-position preference store, so the
 * values survive restarts. The constructor registers the tracker with AdPositionManager and
 * reloads the last ad unit, dismiss time, show day and daily show count. Load, event and click
 * callbacks are forwarded to AdListeners, while show, reward and close callbacks update and
 * persist the tracked state. Callers walk an ad list with the index methods and read the getters
 * to decide what to show next.
 */
package unnamed;

import android.text.TextUtils;

import com.calrero.ads.AdListener2;
import com.calrero.ads.AdListeners;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

import java.util.Calendar;

/**
 * 广告列表的广告计时器等信息
 * 记录当前播放的位置等。
 *
 */
public class AdSlotTracker implements AdListener2 {

    private int currentIndex = -1;
    com.calrero.fwk.utils.PrefsStore store;
    private String lastAdUnitId;
    private long lastDismissTime;
    private int lastShowDay;
    private int todayShowTimes;

    /**
     * 构造函数
     */
    public AdSlotTracker(int iPostionID){
        AdPositionManager.getInstance().register(iPostionID,this);
        // Each position id gets its own store named "Adc_position_" plus the id, so positions
        // never share counters.
        store = com.calrero.fwk.utils.PrefsFactory.getPrefs(AdLoader.getContext(),"Adc_position_" + iPostionID);

        lastAdUnitId = store.getString("last_show_ad_unitid", "");
        lastDismissTime = store.getLong("last_ad_dismiss_time", 0L);
        lastShowDay = store.getInt("last_show_date", 0);
        todayShowTimes = store.getInt("today_show_times", 0);
    }

    /**
     * 记录最后展示的广告单元ID
     */
    private void saveAdUnitId(String adUnitId) {
        // Writes only when the unit id changes; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(adUnitId, lastAdUnitId)) {
            lastAdUnitId = adUnitId;
            store.putString("last_show_ad_unitid", lastAdUnitId);
        }
    }

    /**
     * 保存
     */
    private void saveTodayShowTimes(int times) {
        todayShowTimes = times;
        store.putInt("today_show_times", times);
    }

    private void saveDismissTime() {
        lastDismissTime = System.currentTimeMillis();
        store.putLong("last_ad_dismiss_time", lastDismissTime);
    }

    private void recordShow() {
        // Field 6 is Calendar.DAY_OF_YEAR. If a show comes on day 40 while lastShowDay is 40 and
        // the count is 2, the count becomes 3; on day 41 the day is stored and the count restarts
        // at 1.
        int today = Calendar.getInstance().get(6);
        if (today == lastShowDay) {
            saveTodayShowTimes(++todayShowTimes);
        } else {
            lastShowDay = today;
            store.putInt("last_show_date", lastShowDay);
            saveTodayShowTimes(1);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * An index of -1 stays at -1; any other index moves forward by one and becomes -1 once it
     * passes maxIndex. For example, 2 with maxIndex 2 becomes 3, which exceeds 2, so the result is
     * -1.
     */
    public int advanceIndex(int maxIndex) {
        if (currentIndex != -1) {
            ++currentIndex;
            if (currentIndex > maxIndex) {
                currentIndex = -1;
            }
        }
        return currentIndex;
    }

    /**
     * 广告事件通知
     */
    @Override
    public void onAdEvent(StatusCode code) {
        AdListeners.dispatchAdEvent(this, code);
    }

    @Override
    public void onAdLoaded(CachedAd ad) {
        AdListeners.dispatchAdLoaded(this, ad);
    }

    /**
     * Show, reward and close events update the tracked state and are not forwarded to AdListeners.
     */
    @Override
    public void onAdShown(CachedAd ad) {
        saveAdUnitId(ad.getAdName());
        recordShow();
    }

    @Override
    public void onAdRewarded(CachedAd ad, RewardResult result) {
        saveAdUnitId(ad.getAdName());
        // A reward is recorded like a close, so both update the last dismiss time.
        saveDismissTime();
    }

    /**
     * 广告关闭的事件
     */
    @Override
    public void onAdClosed(CachedAd ad) {
        saveAdUnitId(ad.getAdName());
        saveDismissTime();
    }

    @Override
    public void onAdClicked(CachedAd ad) {
        AdListeners.dispatchAdClicked(this, ad);
    }

    public int setCurrentIndex(int idx) {
        currentIndex = idx;
        return currentIndex;
    }

    public long getDismissTime() {
        return lastDismissTime;
    }

    public String getAdUnitId() {
        return lastAdUnitId;
    }

    /**
     * When the stored show day differs from today, the stored date is set to today and the count
     * is saved as 0 before it is returned.
     */
    public int getTodayShowTimes() {
        int current = Calendar.getInstance().get(6);
        if (current != lastShowDay) {
            store.putInt("last_show_date", current);
            saveTodayShowTimes(0);
        }
        return todayShowTimes;
    }
}
