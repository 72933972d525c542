package unnamed;

/**
 * A repeating job posted on a Handler: each run hands itself to its callback, which posts it
 * again.
 */
public class ScheduledTask implements Runnable {
    private final Callback callback;

    public ScheduledTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback must post the task again; if it does not, the repetition stops.
        callback.onRun(this);
    }

    public interface Callback {
        void onRun(ScheduledTask task);
    }
}
