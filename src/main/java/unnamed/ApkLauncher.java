package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.fwk.utils.IntentUtils;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;

import java.util.List;

/**
 * Opens the configured extra game's download link; the "extra_game_start" task among the tasks it
 * was made with is then finished.
 */
public class ApkLauncher {
    private final List<IntervalTask> tasks;

    private ApkLauncher(List<IntervalTask> tasks) {
        this.tasks = tasks;
    }

    public static ApkLauncher create(Context context, String url, List<IntervalTask> tasks) {
        return new ApkLauncher(tasks);
    }

    public void launch(Context context, String url) {
        // The tasks count only when the URL opened. A failed open leaves them unchanged.
        if (!IntentUtils.openUrl(context, url, true)) {
            return;
        }
        for (IntervalTask task : tasks) {
            // Every task with this id is incremented, not only the first.
            if (TextUtils.equals(task.getTaskId(), "extra_game_start")) {
                task.incrementTimesFinished();
            }
        }
    }
}
