/*
 * Lazily created singleton that owns a HandlerThread and posts Runnables to its Looper. Tasks run
 * one at a time, in posting order, off the caller's thread. The constructor starts only the inner
 * LooperThread, which does the work.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread extends Thread {
    private LooperThread looperThread;
    private static BackgroundThread instance = null;

    private BackgroundThread() {
        this.looperThread = new BackgroundThread.LooperThread(BackgroundThread.class.getSimpleName());
        // start must come before initHandler, because getLooper waits for the started thread to
        // prepare its Looper, so the Handler is bound to the background thread.
        this.looperThread.start();
        this.looperThread.initHandler();
    }

    public static synchronized BackgroundThread getInstance() {
        if(instance == null) {
            instance = new BackgroundThread();
        }
        return instance;
    }

    public synchronized void post(Runnable task) {
        if(this.looperThread == null) {
            return;
        }
        // If the handler has not been set, the task is dropped without notice.
        Handler callerHandler = this.looperThread.getHandler();
        if(callerHandler != null) {
            callerHandler.post(task);
        }
    }

    private class LooperThread extends HandlerThread {
        private Handler handler;

        LooperThread(String name) {
            super(name);
            this.setUncaughtExceptionHandler(new com.ironsource.mediationsdk.logger.g());
        }

        Handler getHandler() {
            return this.handler;
        }

        void initHandler() {
            this.handler = new Handler(this.getLooper());
        }
    }
}
