package com.torvevex.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support (a helper, with no tests of its own): the phone's call log, which Robolectric lacks, as the
 * system's provider keeps it: content://call_log/calls with the columns of CallLog.Calls that apps read.
 * {@link #install()} registers it for the test; {@link #add} stores a call the way the phone logs one.
 */
public class CallLogProvider extends ContentProvider {

    private SQLiteDatabase database;

    /** Registers a new, empty call log under the authority call_log. */
    public static CallLogProvider install() {
        return Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY).get();
    }

    /** Logs a call of the type (CallLog.Calls.*_TYPE) with the number, made at the date given (ms). */
    public static Uri add(String number, int type, long date, int duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, name TEXT, new INTEGER DEFAULT 1, is_read INTEGER DEFAULT 0,"
                + " subscription_id TEXT, subscription_component_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, database.insert("calls", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update("calls", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete("calls", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return CallLog.Calls.CONTENT_TYPE;
    }
}
