/*
 * Limits the upload queues read: batch size, intervals in milliseconds, and backlog counts above
 * which a queue uploads after 5,000 ms.
 */
package com.calrero.fwk.analy.task;

public interface TaskLimits {
    long getLazyInterval();

    long getWifiInterval();

    int getComMaxCache();

    long getNetInterval();

    int getLazyMaxCache();

    int getUpMaxCount();
}
