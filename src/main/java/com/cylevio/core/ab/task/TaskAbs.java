/*
 * Abstract base for a schedulable task that holds its start time, repeat interval, name, enabled
 * flag, tag and the PendingIntent that fires it, while subclasses supply the work in execute().
 * All of this is plain mutable state read and written through the accessors; nothing in this class
 * schedules the task or runs it.
 */
package com.cylevio.core.ab.task;

import android.app.PendingIntent;
import android.content.Context;

public abstract class TaskAbs {
  private long startTime = 0;
  private long interval = 0;
  private String name;
  private boolean enabled = false;
  private PendingIntent pendingIntent;
  private String tag = null;
  private int count = 0;
  /**
   * Resolves to the nested TaskType declared below, not to the enum of common/now/lazy in the
   * other package.
   */
  private TaskType type = TaskType.PERIOD;

  protected Context context;

  public TaskAbs(Context context) {
    this.count = 0;
    this.context = context;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public long getInterval() {
    return interval;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  public void setPendingIntent(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public abstract void execute();

  /**
   * Only drops the reference held here; any alarm already registered with this intent is left
   * untouched.
   */
  public void clearPendingIntent() {
    this.pendingIntent = null;
  }

  public TaskType getType() {
    return this.type;
  }

  public int getCount() {
    return this.count;
  }

  /**
   * 任务执行类型
   */
  public enum TaskType {
    /**
     * A PERIOD task repeats, while a CLOCKING task runs at a fixed time.
     */
    PERIOD, //周期性任务
    CLOCKING, //定时任务

  }
}
