/*
 * Runs a one-second repeating tick on a Handler and calls each registered TickListener on every
 * tick. start must be called first, since it creates the handler, listener list and task.
 * Listeners arrive through onItemAdded, which restarts the tick, and the task stops reposting
 * itself once the list is empty.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public class TickManager implements ItemListener {

    public interface TickListener {
        void onTick();
    }

    private Handler handler;
    private Runnable tickTask;
    private ArrayList<TickListener> tickListeners;

    private static volatile TickManager instance;

    private TickManager() {

    }

    public static TickManager getInstance() {

        if (instance == null) {

            synchronized (TickManager.class) {
                if (instance == null) {
                    instance = new TickManager();
                }
            }

        }

        return instance;
    }

    public void start() {
        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one, and ticks then run on that thread.
        handler = new Handler();
        tickListeners = new ArrayList<>();
        tickTask = new Runnable() {
            @Override
            public void run() {
                for (TickListener tickListener : tickListeners) {
                        tickListener.onTick();
                }
                // keep ticking every second while anyone is listening
                if (tickListeners.size() > 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
    }


    @Override
    public void onItemRemoved(TickListener item) {
        tickListeners.remove(item);
    }

    @Override
    public void onItemAdded(TickListener item) {

        if (!tickListeners.contains(item)) {
            tickListeners.add(item);
        }
        // Removing before posting leaves a single pending tick, so adding several listeners does
        // not speed up the rate.
        handler.removeCallbacks(tickTask);
        handler.post(tickTask);
    }
}
