/*
 * Null-aware equality: null equals only null; otherwise obj1.equals(obj2) decides.
 */
package com.torvevex.android.utils;

public class Objects {

    public final static String TAG = Objects.class.getSimpleName();

    public static boolean equals(Object obj1, Object obj2) {
        return (obj1 == null) ? obj2 == null : obj1.equals(obj2);
    }
}
