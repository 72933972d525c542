/*
 * Calls registered listeners repeatedly on its own HandlerThread at a fixed interval, 33 ms by
 * default. Adding the first listener starts the ticking and removing the last one stops it; start
 * and stop can also be called directly. Each tick calls onTick on the listeners whose isReady
 * returns true and then, if still running, posts itself again after intervalMs.
 */
package com.calrero.fwk.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PeriodicTicker {
    private Handler handler;
    private long intervalMs;
    private Set<TickListener> listeners;
    private boolean paused;

    /**
     * paused is checked again under the lock after the listeners ran, so a stop during a tick
     * prevents the repost; removeCallbacks first keeps at most one tick pending. The real period
     * is intervalMs plus the time the listeners take.
     */
    private final Runnable tickRunnable;

    public interface TickListener {
        boolean isReady();

        void onTick();
    }

    public PeriodicTicker() {
        this(PeriodicTicker.class.getCanonicalName());
    }

    public PeriodicTicker(String name) {
        this.paused = true;
        this.intervalMs = 33;
        this.listeners = new CopyOnWriteArraySet<TickListener>();
        this.tickRunnable = new Runnable() {
            public void run() {
                if (!PeriodicTicker.this.paused) {
                    PeriodicTicker.this.notifyListeners();
                    synchronized (PeriodicTicker.this) {
                        if (!PeriodicTicker.this.paused) {
                            PeriodicTicker.this.handler.removeCallbacks(PeriodicTicker.this.tickRunnable);
                            PeriodicTicker.this.handler.postDelayed(PeriodicTicker.this.tickRunnable, PeriodicTicker.this.intervalMs);
                        }
                    }
                }
            }
        };
        // The second argument is passed as the thread priority.
        HandlerThread thread = new HandlerThread(name, 1);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * A single try covers the whole loop, so an exception from one listener skips the remaining
     * listeners for that tick.
     */
    protected void notifyListeners() {
        if (this.listeners != null && this.listeners.size() != 0) {
            try {
                for (TickListener listener : this.listeners) {
                    if (listener != null && listener.isReady()) {
                        listener.onTick();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Integer division: 60 Hz gives 16 ms, values below 1 fall back to 30 Hz (33 ms), and rates
     * above 1000 Hz give 0 ms. The new interval applies from the next repost.
     */
    public void setFrequency(int hz) {
        if (hz < 1) {
            hz = 30;
        }
        this.intervalMs = 1000 / hz;
    }

    public void addListener(TickListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
            if (this.listeners.size() > 0 && this.paused) {
                start();
            }
        }
    }

    public synchronized void start() {
        if (this.paused) {
            this.paused = false;
            this.handler.post(this.tickRunnable);
        }
    }

    public void removeListener(TickListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
            if (this.listeners.size() == 0 && !this.paused) {
                stop();
            }
        }
    }

    /**
     * Removes any pending tick; a tick that is already running still finishes its listener calls.
     */
    public synchronized void stop() {
        this.handler.removeCallbacks(this.tickRunnable);
        if (!this.paused) {
            this.paused = true;
        }
    }
}
