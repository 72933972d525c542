/*
 * A Robolectric test runs the task page against an AdTestServer. It initialises AdManager,
 * refreshes the "login_daily" task and launches the page from a host activity's start intent. It
 * then clicks today's check-in cell and expects today's reward as the whole coin balance. Last, it
 * clicks the login task's row button and expects both rewards summed. The server is shut down in
 * the finally block whether or not an assertion fails.
 */
package com.ji.rewardsdk.taskmodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.taskmodule.bean.IndexTask;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdManager;
import unnamed.AdTestServer;
import unnamed.TaskApi;

@RunWith(RobolectricTestRunner.class)
public class TaskPageActivityTest {

    @Test
    public void thePageChecksInPaysTheDayAfterItsVideoAndCollectsADoneTask() throws Exception {
        // The server is built from one entry, key 2101 mapped to its sources, and is shut down in
        // the finally block below.
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AdManager.init(RuntimeEnvironment.getApplication());
            TaskApi tasks = AdManager.getTaskManager();
            tasks.getTaskAndRefresh("login_daily");
            Activity host = Robolectric.setupActivity(Activity.class);
            // start only records the intent on the host's shadow; the next line takes it with
            // getNextStartedActivity, and setup() runs the lifecycle so the views exist.
            TaskPageActivity.start(host);
            TaskPageActivity page = Robolectric.buildActivity(TaskPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

            ViewGroup checkIn = page.findViewById(R.id.layout_bottom_sign);
            // Index 0 of the sign tasks is read as today's cell, the one clicked at child 0 below.
            IndexTask today = tasks.getSignTasks().get(0);
            assertEquals(7, checkIn.getChildCount());
            assertTrue(today.isToBeCollected());
            // The page has started loading the check-in's video.
            assertTrue(AdTestServer.await(() -> AdManager.nativeAds().isAdReady(1101)));
            checkIn.getChildAt(0).performClick();
            // The coin check waits for the task to be done; the equality expects a zero balance
            // before the check-in.
            assertTrue(AdTestServer.await(today::isDone));
            assertEquals(today.getRewardNum(), AdManager.getInstance().getCoins());

            List<IntervalTask> list = tasks.getIntervalTasks();
            // A linear search for the login row's adapter index; if the task is absent, list.get
            // throws IndexOutOfBoundsException.
            int login = 0;
            while (!"login_daily".equals(list.get(login).getTaskId())) login++;
            RecyclerView rows = page.findViewById(R.id.rv_task);
            Thread.sleep(1100);
            // findViewHolderForAdapterPosition returns null if that row is not laid out, so this
            // relies on the row being bound.
            rows.findViewHolderForAdapterPosition(login).itemView.findViewById(R.id.btn_task).performClick();
            // On Robolectric's paused main looper, idleFor moves the clock 400 ms and runs the
            // work the click posted up to then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(list.get(login).isDone());
            assertEquals(today.getRewardNum() + list.get(login).getRewardNum(), AdManager.getInstance().getCoins());
        } finally {
            server.shutdown();
        }
    }
}
