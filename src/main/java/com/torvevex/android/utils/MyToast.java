/*
 * Thin wrapper over Toast.makeText; the three-argument form delegates to the four-argument one,
 * and callers must still call show().
 */
package com.torvevex.android.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static Toast makeText(Context context, CharSequence message, int duration, int style) {
        Toast toast = Toast.makeText(context, message, duration);

        return toast;
    }

    public static Toast makeText(Context context, CharSequence message, int duration) {
        return makeText(context, message, duration, 2130771968);
    }
}
