/*
 * Returns the locale of the current resource configuration as a string such as "en_US", and falls
 * back to the JVM default locale when the configuration has none.
 */
package com.torvevex.android.utils;

import android.content.Context;

import java.util.Locale;

public class MyLocaleUtils {

    public static String getLocale(Context context) {
        String isoLocale = Locale.getDefault().toString();
        Locale current = context.getResources()
                .getConfiguration().locale;

        if (current != null) {
            isoLocale = current.toString();
        }

        return isoLocale;
    }
}
