/*
 * Reads cursor columns defensively: an index of -1, as Cursor.getColumnIndex returns for a missing
 * column, an SQL NULL or an IllegalStateException all give "" or 0 instead of an exception.
 */
package com.torvevex.android.utils;

import android.database.Cursor;

public class CursorHelper {
    public static String getString(Cursor cursor, int colIndex) {
        if (colIndex == -1) {
            return "";
        }
        try {
            // isNull is checked first so a NULL text column gives "" rather than whatever
            // getString returns for it.
            return cursor.isNull(colIndex) ? "" : cursor.getString(colIndex);
        } catch (IllegalStateException ignored) {
            return "";
        }
    }

    public static long getLong(Cursor cursor, int colIndex) {
        if (colIndex == -1) {
            return 0;
        }
        try {
            return cursor.isNull(colIndex) ? 0 : cursor.getLong(colIndex);
        } catch (IllegalStateException ignored) {
            return 0;
        }
    }


    public static int getInt(Cursor cursor, int colIndex) {
        if (colIndex == -1) {
            return 0;
        }
        try {
            return cursor.isNull(colIndex) ? 0 : cursor.getInt(colIndex);
        } catch (IllegalStateException ignored) {
            return 0;
        }
    }
}
