/*
 * Upload queue kinds with codes 0, 1 and 2. fromCode compares against ordinal, which equals each
 * code here, and maps any unknown code to common.
 */
package com.calrero.fwk.analy.task;

public enum TaskType {
    common(0),
    now(1),
    lazy(2);
    
    private int code;

    TaskType(int code) {
        this.code = code;
    }

    /**
     * For example, 1 gives now, 2 gives lazy, and 0, 7 or -1 give common.
     */
    public static TaskType fromCode(int code) {
        if (code == now.ordinal()) {
            return now;
        }
        if (code == lazy.ordinal()) {
            return lazy;
        }
        return common;
    }

    public int getCode() {
        return this.code;
    }
}
