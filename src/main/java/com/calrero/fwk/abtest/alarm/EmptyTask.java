/*
 * A Task with no context whose run does nothing.
 */
package com.calrero.fwk.abtest.alarm;

class EmptyTask extends Task {
    protected EmptyTask() {
        super(null);
    }

    @Override
    public void run() {
    }
}
