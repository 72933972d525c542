/*
 * Holds one queued analytics record: its task type, priority, timestamp and payload, with the
 * payload kept both as a JSON string and as a lazily parsed JSONObject.
 */
package unnamed;

import android.text.TextUtils;

import com.calrero.fwk.analy.task.TaskType;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord {
    /**
     * Stays -1 until setTimeMillis is called.
     */
    private long timeMillis = -1L;
    private int priority = 0;
    private String data;
    private JSONObject json;
    private TaskType taskType= TaskType.common;
    EventRecord(){

    }

    /**
     * Keeps the given object and its string form, so getJson returns this same object without
     * parsing.
     */
    EventRecord(TaskType taskType, JSONObject json) {
        this.taskType = taskType;
        this.json = json;
        this.data = json.toString();
        System.currentTimeMillis();
    }

    int getPriority() {
        return this.priority;
    }

    void setPriority(int priority) {
        this.priority = priority;
    }

    void onDelay(long timeMillis) {
    }

    public void setData(String json) {
        this.data = json;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskTypeCode) {
        this.taskType = TaskType.fromCode(taskTypeCode);
    }

    void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    int getTaskCode() {
        return this.taskType.getCode();
    }

    public String getData() {
        return this.data;
    }

    /**
     * Returns the cached object if there is one; otherwise it parses data once and caches the
     * result. With empty or unparseable data, it returns a new uncached empty object on each call.
     * A cached object takes precedence over later setData values.
     */
    public JSONObject getJson() {
        if (this.json != null) {
            return this.json;
        }
        if (!TextUtils.isEmpty(this.data)) {
            try {
                this.json = new JSONObject(this.data);
                return this.json;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    long getTimeMillis() {
        return timeMillis;
    }
}
