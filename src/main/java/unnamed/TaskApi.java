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

/**
 * Module contract for reading and starting reward tasks, exposing task lists, progress, listeners
 * and permission results.
 */
public interface TaskApi extends TaskModuleApi, ModuleApi {
    boolean isEnabled();

    AchievementTask getTaskInfo(String taskId);

    List<AchievementTask> getTaskList();


    int getPoints();

    long getTotal();

    int getStatus();

    int getTaskCount();

    List<AchievementTask> getCompletedTasks();

    Task getTask(String taskId);

    void reset();

    void refresh();

    void setTimeout(long delayed);

    void startTask(Task  task, Activity activity);

    void startTaskWithCallback(Task  task, Activity activity, AdSlotConfig config);

    /**
     * Activity permission results are forwarded here with a Context so a task waiting on a
     * permission can continue.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Context context);

    void addStateListener(TaskActionHandler listener);

    void removeStateListener(TaskActionHandler listener);

    Task getTaskByKey(String key);

    void addListener(ProgressListener listener);

    void removeListener(ProgressListener listener);

    boolean isReady(Activity activity);

    TurnGifConfig getCurrent();

    int getVersion();

    IntervalTask getTaskGroup(String taskId);

    /**
     * The placeholder flag is passed along when a task is created for a key that has none yet.
     */
    Task getTaskOrCreate(String key,boolean placeholder);

    String getName();

    int getProgress();

    int getIndex();

    List<LinkTask> getNotices();

    List<IntervalTask> getRewards();

    List<RandomRewardTask> getSteps();

    int getLimit();

    List<LevelTask> getExtras();

    List<IndexTask> getHistory();

    List<RewardConfig> getBanners();

    int getSize();

    long getTimestamp();
}
