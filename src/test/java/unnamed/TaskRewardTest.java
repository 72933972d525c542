/*
 * Checks that collecting the daily login task pays 100 coins, marks the task done and opens the
 * coin dialog, and that a later click on it pays nothing. Idling the main looper for 400 ms lets
 * work posted with a delay after the click run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calrero.fwk.FwkInitProvider;
import com.ji.rewardsdk.taskmodule.bean.Task;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskRewardTest {

    @Test
    public void aTaskDoneAndCollectedPaysItsRewardOnce() throws Exception {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        AdManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        TaskApi tasks = AdManager.getTaskManager();

        tasks.getTaskAndRefresh("login_daily");
        Task task = tasks.getRewardTask("login_daily");
        // The refresh above is what makes the task ready to collect, which the click needs before
        // it pays.
        assertTrue(task.isToBeCollected());
        tasks.handleTaskClick(task, activity);
        // Moves the main looper's clock 400 ms on and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(100, AdManager.getInstance().getCoins());
        assertTrue(task.isDone());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetCompareCoinDialog);

        // Past the rapid-click guard, a second click on the collected task pays nothing.
        Thread.sleep(1100);
        tasks.handleTaskClick(task, activity);
        assertEquals(100, AdManager.getInstance().getCoins());
    }
}
