/*
 * Reads typed cursor columns without throwing, falling back to a zero value or an empty string.
 */
package app.util;

import android.database.Cursor;

public class CursorUtils {

    /**
     * Index -1, which Cursor.getColumnIndex returns for a missing column, a SQL NULL, or an
     * IllegalStateException each give 0f instead of an error.
     */
    public static float readFloatSafe(Cursor cursor, int index) {
        if (index == -1) {
            return 0f;
        }
        try {
            return cursor.isNull(index) ? 0f : cursor.getFloat(index);
        } catch (IllegalStateException e) {
            return 0f;
        }
    }

    /**
     * Same three fallbacks as readFloatSafe, returning 0; the long and String readers below follow
     * suit with 0L and an empty string.
     */
    public static int readIntSafe(Cursor cursor, int index) {
        if (index == -1) {
            return 0;
        }
        try {
            return cursor.isNull(index) ? 0 : cursor.getInt(index);
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public static long readLongSafe(Cursor cursor, int index) {
        if (index == -1) {
            return 0L;
        }
        try {
            return cursor.isNull(index) ? 0L : cursor.getLong(index);
        } catch (IllegalStateException e) {
            return 0L;
        }
    }

    public static String readStringSafe(Cursor cursor, int index) {
        if (index == -1) {
            return "";
        }
        try {
            return cursor.isNull(index) ? "" : cursor.getString(index);
        } catch (IllegalStateException e) {
            return "";
        }
    }
}
