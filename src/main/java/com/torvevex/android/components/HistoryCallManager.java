/*
 * Deletes one call-log entry for a number. It queries the system call log for rows whose number
 * equals the argument, takes the id of the first row, deletes the row with that id, and reports
 * true only when exactly one row was deleted.
 */
package com.torvevex.android.components;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

public class HistoryCallManager {

    public static boolean deleteLastHistoryCall(Context context, String phoneNumber) {
        boolean deleted = false;

        String querySelection = CallLog.Calls.NUMBER + " = ?";
        String[] selectionArgs = {phoneNumber};
        String[] projection = {CallLog.Calls._ID};

        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(CallLog.Calls.CONTENT_URI, projection,
                querySelection, selectionArgs, null);
        // A null cursor or no matching row leaves the result false; no sort order is passed, so
        // the provider decides which match comes first.
        if (c != null && c.moveToFirst()) {
            int idx = c.getColumnIndex(CallLog.Calls._ID);
            long rowId = c.getInt(idx);
            int numRowsDeleted = context.getContentResolver().delete(
                    CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "= ? ",
                    new String[] { String.valueOf(rowId) });
            deleted = numRowsDeleted == 1;
        }

        return deleted;
    }

}
