/*
 * Extra delay added before uploads. TaskScheduler raises it on failure, lowers it on success and
 * clears it on reconnect.
 */
package com.calrero.fwk.analy.task;

public interface BackoffPolicy {
    long getDelay();

    void reset();

    void increase();

    void cancel();
}
