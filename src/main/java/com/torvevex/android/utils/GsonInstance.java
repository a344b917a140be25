/*
 * Creates one shared Gson lazily with double-checked locking; volatile makes the assigned instance
 * visible to every thread once set.
 */
package com.torvevex.android.utils;

import com.google.gson.Gson;

public class GsonInstance {

    private static volatile Gson sGson;
    private static final String TAG = GsonInstance.class.getSimpleName();

    public static Gson get() {
        if (sGson == null) {
            synchronized (GsonInstance.class) {
                if (sGson == null) {
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }
}
