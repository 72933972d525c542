package unnamed;

import android.content.Context;

import com.calrero.fwk.utils.PrefsFactory;
import com.calrero.fwk.utils.PrefsStore;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.DateUtils;

/**
 * What the turntable keeps in its preferences. The free and rewarded turns played, the extra
 * rewards claimed and the extra reward coins are counted per day: the first use on a new day
 * clears them, carries the coins into the saved total and tells the listener. The prize hits per
 * position, the spins and the thank-you box count are kept for good.
 */
public class TurntableRecord {
    private final PrefsStore prefs;
    private ProgressListener listener;

    /**
     * The day check runs once at creation. No listener is set yet, so a rollover here is not
     * reported.
     */
    public TurntableRecord(Context context) {
        prefs = PrefsFactory.getPrefs(context, "ji_turntable_record");
        today();
    }

    /**
     * Every per-day read or write goes through this, so the first use on a new day rolls over
     * first. The day comes from the server time, not the device clock.
     */
    private PrefsStore today() {
        String day = DateUtils.formatDate(CommonUtils.getServerTime());
        String recorded = prefs.getString("day", "");
        if (!day.equals(recorded)) {
            // The day's coins are carried over before reset clears them: saved 500 and today 120
            // give 620.
            prefs.putLong("saved_time", getSavedTime() + prefs.getLong("refresh_time", 0L));
            reset();
            prefs.putString("day", day);
            // Only the install day is the first day.
            setFirstDay(recorded.isEmpty() ? 1 : 0);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return prefs;
    }

    /**
     * Clears the counts of the day.
     */
    public void reset() {
        // Spins, prize hits, saved coins and first_day are left untouched.
        prefs.putInt("free_count", 0);
        prefs.putInt("reward_count", 0);
        prefs.putLong("refresh_time", 0L);
        prefs.putString("extra_claimed", "");
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public boolean isFirstDay() {
        return today().getInt("first_day", 0) == 1;
    }

    public void setFirstDay(int firstDay) {
        prefs.putInt("first_day", firstDay);
    }

    public int getFreePlayedCount() {
        return today().getInt("free_count", 0);
    }

    public void addFreeCount() {
        today().putInt("free_count", getFreePlayedCount() + 1);
    }

    public int getRewardPlayedCount() {
        return today().getInt("reward_count", 0);
    }

    public void addRewardCount() {
        today().putInt("reward_count", getRewardPlayedCount() + 1);
    }

    public void recordSpin() {
        // Spins are not per day: this reads prefs directly, without the day check.
        prefs.putInt("spin_count", getCount() + 1);
    }

    public int getCount() {
        return prefs.getInt("spin_count", 0);
    }

    /**
     * The very first prize after install is a fixed one.
     */
    public boolean isFirstResult() {
        return getCount() == 0;
    }

    public int getPositionCount(int position) {
        return prefs.getInt("position_" + position, 0);
    }

    public int addPositionCount(int position) {
        int count = getPositionCount(position) + 1;
        prefs.putInt("position_" + position, count);
        return count;
    }

    public boolean isExtraRewardClaimed(int turns) {
        // The commas on both sides keep 5 from matching 15.
        return today().getString("extra_claimed", "").contains("," + turns + ",");
    }

    public void claimExtraReward(int turns) {
        String claimed = today().getString("extra_claimed", "");
        // The list starts and ends with a comma: "" becomes ",5,", then ",5,15,".
        prefs.putString("extra_claimed", (claimed.isEmpty() ? "," : claimed) + turns + ",");
    }

    /**
     * Extra reward coins of the days before.
     */
    public long getSavedTime() {
        // This is read without the day check. Until the next per-day call, the last recorded day's
        // coins are not yet in it.
        return prefs.getLong("saved_time", 0L);
    }

    /**
     * Extra reward coins of the day.
     */
    public long getRefreshTime() {
        return today().getLong("refresh_time", 0L);
    }

    public void setRefreshTime(long delta) {
        // delta is added to the day's total, not stored as given.
        today().putLong("refresh_time", getRefreshTime() + delta);
    }

    /**
     * No thank-you interstitial on the install day.
     */
    public boolean isThankYouBlocked() {
        return isFirstDay();
    }

    public int getLastBoxCount() {
        return prefs.getInt("last_box_count", 0);
    }

    public void setLastBoxCount(int count) {
        // This is kept for good; reset leaves it.
        prefs.putInt("last_box_count", count);
    }
}
