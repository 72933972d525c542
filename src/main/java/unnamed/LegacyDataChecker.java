package unnamed;

import com.calrero.fwk.utils.PrefsFactory;
import com.calrero.fwk.utils.PrefsStore;

/**
 * Reads what an older version of the reward SDK left in its own preferences file ("ji_legacy"):
 * the coin string and, per task id, the reward and the times collected. A migration is needed
 * while that file holds data.
 */
public class LegacyDataChecker {

    private static PrefsStore legacy() {
        return PrefsFactory.getPrefs(AppContextHolder.getInstance().getContext(), "ji_legacy");
    }

    public static boolean hasLegacyData() {
        // An absent or empty coin string means no legacy data, whatever the task keys hold.
        return !legacy().getString("coooon", "").isEmpty();
    }

    public static boolean isMigrationNeeded() {
        return hasLegacyData();
    }

    public static String getLegacyValue(String key, String def) {
        return legacy().getString(key, def);
    }

    public static int getLegacyRewardNum(String taskId) {
        // Keys are reward_ or collect_ plus the task id; absent keys read as 0.
        return legacy().getInt("reward_" + taskId, 0);
    }

    public static int getLegacyTimesCollected(String taskId) {
        return legacy().getInt("collect_" + taskId, 0);
    }

    public static int getLegacyIntervalTimesCollected(String taskId) {
        // Reads the same collect_ count as getLegacyTimesCollected; no separate interval key is
        // read.
        return getLegacyTimesCollected(taskId);
    }
}
