package com.torvevex.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work off the main thread (a new thread with the given name) or on it.
 */
public class MyThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable, String name) {
        new Thread(runnable, name).start();
    }

    public static void postMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
