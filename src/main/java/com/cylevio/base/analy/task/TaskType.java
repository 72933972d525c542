/*
 * Maps integer codes to task kinds and back; getByInt compares against ordinals, which equal the
 * codes here, and falls back to common for anything else.
 */
package com.cylevio.base.analy.task;

/**
 * 任务类型: 普通、立即、懒加载
 */
public enum TaskType {
  common(0), now(1), lazy(2);

  private int type;

  TaskType(int type) {
    this.type = type;
  }

  public static TaskType getByInt(int type) {
    if (type == now.ordinal()) {
      return TaskType.now;
    }
    if (type == lazy.ordinal()) {
      return TaskType.lazy;
    }
    return TaskType.common;
  }

  public int getTypeInt() {
    return type;
  }
}
