/*
 * Runs tasks either on one lazily created background HandlerThread or on the main looper. init
 * creates both handlers once under the class lock, and post and postToMain call it on first use.
 * postDelayed2 needs only the worker handler, which is created by double-checked locking on the
 * volatile field.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    private static volatile Handler workHandler;
    private static Handler mainHandler;
    private static boolean mainInited;

    private static Handler getWorkHandler() {
        if (workHandler != null) {
            return workHandler;
        }
        synchronized (ThreadHelper.class) {
            if (workHandler == null) {
                final HandlerThread handlerThread = new HandlerThread(ThreadHelper.class.getName() + ThreadHelper.class.hashCode(), 1);
                handlerThread.start();
                workHandler = new Handler(handlerThread.getLooper());
            }
            return workHandler;
        }
    }


    public static void postDelayed2(Runnable r, long delay) {
        getWorkHandler().postDelayed(r, delay);
    }

    public static boolean post(Runnable r) {
        if (r == null) {
            // A null task is refused with false instead of being posted.
            return false;
        }
        if (!mainInited) {
            init();
        }
        workHandler.post(r);
        return true;
    }

    public static void init() {
        if (mainInited) {
            return;
        }
        synchronized (ThreadHelper.class) {
            if (mainInited) {
                return;
            }
            mainHandler = new Handler(Looper.getMainLooper());
            getWorkHandler();
            mainInited = true;
        }

    }

    public static void postToMain(Runnable runnable) {
        if (!mainInited) {
            init();
        }
        mainHandler.post(runnable);
    }
}
