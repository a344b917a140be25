package com.torvevex.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowServiceManager;

import com.android.internal.telephony.ISms;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Test support (a helper, with no tests of its own): the phone's SMS store, which Robolectric lacks, as the
 * system's telephony provider keeps it: content://sms with its folders (inbox 1, sent 2, outbox 4; a row's type
 * follows the folder it is written to), content://sms/N for one row, and content://mms-sms/threadID?recipient=
 * for a recipient's thread. {@link #install()} registers it for the test; {@link #receive} stores a message the way
 * the phone does before it broadcasts SMS_RECEIVED to apps that are not the default SMS app; {@link #deliverPdu}
 * builds the PDU that the radio hands to SMS_DELIVER / SMS_RECEIVED.
 */
public class TelephonyProvider extends ContentProvider {

    public static final Uri SMS = Uri.parse("content://sms");

    private SQLiteDatabase database;

    /**
     * Registers a new, empty store under the authorities sms and mms-sms, and the phone's SMS service, which
     * SmsManager asks for the SMS subscription (Robolectric has none; the answer is subscription 0), with no
     * message sent yet (Robolectric keeps SmsManager's last message from test to test).
     */
    public static TelephonyProvider install() {
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        Shadows.shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        return Robolectric.buildContentProvider(TelephonyProvider.class).create("sms;mms-sms").get();
    }

    /** Stores an incoming message in the inbox, unread, received at the date given (ms), as the phone does; gives its row. */
    public static Uri receive(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.withAppendedPath(SMS, "inbox"), values);
    }

    /** A GSM SMS-DELIVER PDU from the address (international when it starts with +), UCS-2 text. */
    public static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages waiting
        String digits = from.replace("+", "");
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (digits.charAt(i) - '0'));
        }
        pdu.write(0x00); // protocol identifier
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[]{0x52, 0x10, 0x11, 0x21, 0x43, 0x65, 0x00}, 0, 7); // 2025-01-11 12:34:56
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0,"
                + " status INTEGER DEFAULT -1, type INTEGER, reply_path_present INTEGER, subject TEXT, body TEXT,"
                + " service_center TEXT, locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1, error_code INTEGER DEFAULT 0,"
                + " creator TEXT, seen INTEGER DEFAULT 0)");
        database.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient TEXT UNIQUE)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("mms-sms".equals(uri.getAuthority())) {
            MatrixCursor thread = new MatrixCursor(new String[]{"_id"});
            thread.addRow(new Object[]{threadId(uri.getQueryParameter("recipient"))});
            return thread;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("sms");
        String where = where(uri, null);
        if (where != null) builder.appendWhere(where);
        return builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int type = folderType(uri);
        if (type > 0) row.put("type", type);
        if (!row.containsKey("date")) row.put("date", System.currentTimeMillis());
        if (!row.containsKey("thread_id") || row.getAsLong("thread_id") == 0) {
            row.put("thread_id", threadId(row.getAsString("address")));
        }
        return ContentUris.withAppendedId(SMS, database.insert("sms", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update("sms", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete("sms", where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/sms";
    }

    private long threadId(String recipient) {
        ContentValues values = new ContentValues();
        values.put("recipient", recipient);
        database.insertWithOnConflict("threads", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        try (Cursor cursor = database.rawQuery("SELECT _id FROM threads WHERE recipient = ?", new String[]{recipient})) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** The folder's or the row's condition, joined to the caller's selection. */
    private static String where(Uri uri, String selection) {
        String own = null;
        int type = folderType(uri);
        if (type > 0) own = "type = " + type;
        else if (uri.getPathSegments().size() == 1 && TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            own = "_id = " + uri.getLastPathSegment();
        }
        if (own == null) return selection;
        return TextUtils.isEmpty(selection) ? own : own + " AND (" + selection + ")";
    }

    private static int folderType(Uri uri) {
        if (uri.getPathSegments().isEmpty()) return 0;
        switch (uri.getPathSegments().get(0)) {
            case "inbox": return 1;
            case "sent": return 2;
            case "outbox": return 4;
            default: return 0;
        }
    }
}
