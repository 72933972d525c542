/*
 * Posts runnables to the main thread through one Handler bound to the main Looper, created once
 * when the class loads.
 */
package com.ji.rewardsdk.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public class ThreadUtils {

    private static Handler mainHandler;


    static {
        mainHandler = new Handler(Looper.getMainLooper());
        Executors.newFixedThreadPool(3);
        Executors.newFixedThreadPool(1);
    }


    /**
     * 发布在主线程
     */
    public static void runOnMainThread(Runnable runnable){
        // The runnable runs later on the main thread's queue, even when this is called from the
        // main thread.
        mainHandler.post(runnable);
    }

}
