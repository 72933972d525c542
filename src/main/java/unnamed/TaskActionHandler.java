package unnamed;

import com.ji.rewardsdk.taskmodule.bean.Task;

/**
 * Gets a clicked task first; returning true keeps TaskController from handling it.
 */
public interface TaskActionHandler {
    /**
     * True means it was handled here, and TaskController leaves the task alone.
     */
    boolean handleTaskAction(Task task);
}
