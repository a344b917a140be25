package com.torvevex.android.utils;

import android.util.Log;

/**
 * Short logging calls under one app tag; a two-argument call prefixes the message with its label.
 */
public class L {
    private static final String TAG = "Torvevex";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String label, String message) {
        Log.i(TAG, label + ": " + message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String label, String message) {
        Log.e(TAG, label + ": " + message);
    }
}
