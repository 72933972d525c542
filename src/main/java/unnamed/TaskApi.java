/*
 * Declares a task module's contract with no behaviour of its own: getters for sign-in, interval,
 * random-reward, achievement, link and level tasks and for counts and progress, lookups of a task
 * by id or name, refresh listeners and timer control, task clicks that can involve an ad,
 * blockers, and the usage-access permission flow. Every result comes from an implementation; this
 * interface fixes only the signatures.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.taskmodule.bean.AchievementTask;
import com.ji.rewardsdk.taskmodule.bean.IndexTask;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;
import com.ji.rewardsdk.taskmodule.bean.LevelTask;
import com.ji.rewardsdk.taskmodule.bean.LinkTask;
import com.ji.rewardsdk.taskmodule.bean.RandomRewardTask;
import com.ji.rewardsdk.taskmodule.bean.RewardConfig;
import com.ji.rewardsdk.taskmodule.bean.Task;
import com.ji.rewardsdk.taskmodule.bean.TurnGifConfig;

import java.util.List;

public interface TaskApi {
    IndexTask getSignTask();

    void addRefreshListener(ProgressListener listener);

    void removeRefreshListener(ProgressListener listener);

    int getCoinCount();

    List<IntervalTask> getIntervalTasks();

    int getRemainingCount();

    List<RandomRewardTask> getNormalCoinTasks();

    int getCompletedCount();

    int getMaxCount();

    List<AchievementTask> getAllTasks();

    List<LinkTask> getGameTasks();

    String getShareContent();

    List<LevelTask> getAchievements();

    int getTodayProgress();

    void resetIfNeeded();

    void startRefreshTimer();

    TurnGifConfig getTurnGifConfig();

    boolean isRefreshDue();

    long getNewUserReward();

    int getLevel();

    List<IndexTask> getSignTasks();

    int getPendingCount();

    int getPlayCount();

    int getProgress();

    boolean isPermissionGranted();

    /**
     * Looks up by String id but is typed to IntervalTask, while getTask returns the general Task.
     */
    IntervalTask getRewardTask(String taskId);

    List<AchievementTask> getRecentTasks();

    long getRemainingTime();

    List<RewardConfig> getDailyTasks();

    Task getTask(String taskId);

    AchievementTask getTaskByName(String achievementName);

    Task getTaskAndRefresh(String taskId);

    /**
     * With onlyGetTask the task is claimed without its reward being paid.
     */
    Task getTaskWithReport(String taskId, boolean onlyGetTask);

    boolean tryShowAdTask(Activity activity);

    void handleTaskClick(Task task, Activity activity);

    void handleTaskClickWithCallback(Task task, Activity activity, AdSlotConfig callback);

    int getDailyCount();

    void addBlocker(TaskActionHandler taskActionHandler);

    void removeBlocker(TaskActionHandler taskActionHandler);

    /**
     * Takes the same three arguments as Android's Activity.onRequestPermissionsResult, with both
     * arrays marked non-null, plus a Context.
     */
    void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Context activity);

    void openUsageAccessSettings(Activity currentActivity);

    void setRefreshTime(long time);
}
