package com.torvevex.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support (a helper, with no tests of its own): the phone's call log, which Robolectric lacks, as the
 * system's call-log provider serves it (content://call_log/calls). {@link #install()} registers an empty log;
 * {@link #add} writes a call as the phone does when it ends.
 */
public class CallLogProvider extends ContentProvider {

    private SQLiteDatabase database;

    public static CallLogProvider install() {
        return Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY).get();
    }

    /** A call with the number, of the type (Calls.INCOMING_TYPE, ...), at the date (ms), lasting seconds; gives its row. */
    public static Uri add(String number, int type, long date, int seconds) {
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, number);
        values.put(Calls.TYPE, type);
        values.put(Calls.DATE, date);
        values.put(Calls.DURATION, seconds);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(Calls.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER, number TEXT, name TEXT,"
                + " duration INTEGER, type INTEGER, subscription_id TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(Calls.CONTENT_URI, database.insert("calls", null, values));
        getContext().getContentResolver().notifyChange(Calls.CONTENT_URI, null);
        return row;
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
        return Calls.CONTENT_TYPE;
    }
}
