package unnamed;

/**
 * A piece of work for the analytics thread; TaskHandler runs it (code 11), runs it again
 * (restart, 13) and ends it (complete, 12, or stop, 14). An ended task is not run again.
 */
public abstract class SendTask {
    private boolean ended;

    public abstract void execute();

    public static void restart(SendTask task) {
        // Ended tasks are skipped here, but calling execute() directly has no such check.
        if (!task.ended) {
            task.execute();
        }
    }

    public static void complete(SendTask task) {
        // complete and stop set the same flag, and nothing clears it.
        task.ended = true;
    }

    public static void stop(SendTask task) {
        task.ended = true;
    }
}
