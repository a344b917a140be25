package com.torvevex.android.utils;

import android.content.Context;
import android.text.TextUtils;

import app.util.StringUtils;

/**
 * The older string helpers; most are app.util.StringUtils under their older names.
 */
public class MyStringUtils {

    /**
     * Null gives "", anything else is trimmed.
     */
    public static String trim(String value) {
        return StringUtils.nullToEmptyTrim(value);
    }

    /**
     * 3 gives "?,?,?"; amount must be at least 1.
     */
    public static String makePlaceholders(int amount) {
        return StringUtils.buildPlaceholders(amount);
    }

    public static boolean isValidMd5(String value) {
        return StringUtils.isMd5(value);
    }

    public static String pasteTextFromClipboard(Context context) {
        return StringUtils.getClipboardText(context);
    }

    public static boolean hasNullValues(String[] values) {
        for (String value : values) {
            if (value == null) return true;
        }
        return false;
    }

    /**
     * A name's short label: the initials of its first two words ("Ann Lee" gives "AL"), or the
     * first two letters of a single word ("Ann" gives "An"; all capitals with upperCase).
     */
    public static String getShortLabel(String name, boolean upperCase) {
        String[] words = trim(name).split("\\s+");
        if (TextUtils.isEmpty(words[0])) return "";
        String label = words.length > 1
                ? words[0].substring(0, 1) + words[1].substring(0, 1)
                : words[0].substring(0, Math.min(2, words[0].length()));
        return upperCase || words.length > 1 ? label.toUpperCase() : label.substring(0, 1).toUpperCase() + label.substring(1);
    }
}
