/*
 * Backoff delay in milliseconds. The first two consecutive increases leave it unchanged; from the
 * third on it doubles, kept between 20,000 and 7,200,000 ms.
 */
package com.calrero.fwk.analy.task;

public class ExponentialBackoff implements BackoffPolicy {
    private long delay;
    private long maxDelay = 7200000;
    private long minDelay = 20000;
    private int attempts;

    @Override // com.calrero.fwk.analy.task.BackoffPolicy
    public long getDelay() {
        return this.delay;
    }

    @Override // com.calrero.fwk.analy.task.BackoffPolicy
    public void reset() {
        // Success restarts the failure count and cuts the delay to a quarter, dropping it to 0
        // below 20,000 ms. For example, 80,000 becomes 20,000, while 40,000 becomes 10,000 and
        // then 0.
        this.attempts = 0;
        onAttemptReset();
        long current = this.delay;
        if (current != 0) {
            this.delay = current / 4;
            if (this.delay < this.minDelay) {
                this.delay = 0L;
            }
        }
    }

    @Override // com.calrero.fwk.analy.task.BackoffPolicy
    public void increase() {
        this.attempts++;
        onAttemptReset();
        // Starting from 0, the third failure gives max(0, 20,000) = 20,000, then 40,000, 80,000
        // and so on until capped at 7,200,000.
        if (this.attempts < 3) {
            return;
        }
        this.delay = Math.min(this.delay * 2, this.maxDelay);
        this.delay = Math.max(this.delay, this.minDelay);
        onDelayCapped();
    }

    @Override // com.calrero.fwk.analy.task.BackoffPolicy
    public void cancel() {
        // Clears both the delay and the failure count.
        this.delay = 0L;
        this.attempts = 0;
    }

    private void onDelayCapped() {
    }

    private void onAttemptReset() {
    }
}
