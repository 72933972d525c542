/*
 * Lazily created singleton holding three executors: a single-thread pool for ordered work, and two
 * cached pools for general and background tasks. Runnables are wrapped in TimedTask objects
 * stamped with the creation time in seconds. They are then routed by type id: 1 goes to the single
 * pool, 2 to the normal pool and 3 to the background pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolManager {
    private static ThreadPoolManager instance;

    private ExecutorService normalPool = null;
    private ExecutorService singlePool = null;
    private ExecutorService backgroundPool = null;

    protected ThreadPoolManager() {
        normalPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
        backgroundPool = Executors.newCachedThreadPool();
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public final void postBackground(final Runnable task) {
        final TimedTask local = new TimedTask() {
            @Override
            public final void runTask() {
                task.run();
            }
        };
        // The timestamp is Unix time in seconds, truncated to int.
        local.setTimestamp(new Long(System.currentTimeMillis() / 1000).intValue());
        execute(local, 3);
    }

    public final void execute(TimedTask runnable, int typeid) {
        switch (typeid) {
            case 1:
                singlePool.execute(runnable);
                break;
            case 2:
                normalPool.execute(runnable);
                break;
            case 3:
                backgroundPool.execute(runnable);
                break;
            // Any other type id drops the task without running it.
            default:
                break;
        }
    }

    public final void execute(TimedTask runnable) {
        execute(runnable, 2);
    }

    /**
     * Even a zero delay goes through the normal pool rather than running inline.
     */
    public final void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public final void postDelayed(final Runnable task, final long delay) {
        // A null task is ignored.
        if (task != null) {
            final TimedTask local = new TimedTask() {
                @Override
                public final void runTask() {
                    try {
                        // The delay is a sleep on a pool thread, so each pending delayed task
                        // occupies a thread. An interrupt ends the wait early, and the task still
                        // runs.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                    }
                    DebugLog.log("t", "thread-" + getTimestamp());
                    task.run();
                }
            };
            local.setTimestamp(new Long(System.currentTimeMillis() / 1000).intValue());
            execute(local, 2);
        }
    }
}
