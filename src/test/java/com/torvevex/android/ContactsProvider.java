package com.torvevex.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

/**
 * Test support (a helper, with no tests of its own): the phone's address book, which Robolectric lacks, as the
 * system's contacts provider serves it: content://com.android.contacts/contacts (with has_phone_number),
 * /data and /data/phones (each contact's numbers, on /phones with the contact's display_name), /phone_lookup/NUMBER
 * (the contacts with that number, compared as the phone compares numbers). {@link #install()} registers an empty
 * book; {@link #add} and {@link #delete} change it as the user's contacts app does, and tell the observers of the
 * contacts.
 */
public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase database;

    public static ContactsProvider install() {
        return Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY).get();
    }

    /** Adds a contact with its numbers as the user typed them; gives its id. */
    public long add(String name, String... numbers) {
        ContentValues contact = new ContentValues();
        contact.put(Contacts.DISPLAY_NAME, name);
        contact.put(Contacts.HAS_PHONE_NUMBER, numbers.length > 0 ? 1 : 0);
        long id = database.insert("contacts", null, contact);
        for (String number : numbers) {
            ContentValues phone = new ContentValues();
            phone.put(Data.CONTACT_ID, id);
            phone.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            phone.put(Phone.NUMBER, number);
            database.insert("data", null, phone);
        }
        changed();
        return id;
    }

    public void delete(long id) {
        String[] args = {String.valueOf(id)};
        database.delete("data", Data.CONTACT_ID + " = ?", args);
        database.delete("contacts", Contacts._ID + " = ?", args);
        changed();
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(Contacts.CONTENT_URI, null);
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, photo_uri TEXT,"
                + " has_phone_number INTEGER, lookup TEXT)");
        database.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 TEXT, data3 TEXT, data5 TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("phone_lookup".equals(uri.getPathSegments().get(0))) return lookup(uri.getLastPathSegment(), projection);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(uri.getPathSegments().get(0));
        if (uri.getPathSegments().size() > 1 && "phones".equals(uri.getPathSegments().get(1))) {
            builder.setTables("(SELECT data.*, contacts.display_name FROM data JOIN contacts ON contacts._id = data.contact_id)");
            builder.appendWhere(Data.MIMETYPE + " = ");
            builder.appendWhereEscapeString(Phone.CONTENT_ITEM_TYPE);
        }
        return builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private Cursor lookup(String number, String[] projection) {
        MatrixCursor found = new MatrixCursor(projection);
        try (Cursor rows = database.rawQuery("SELECT c._id AS _id, d.data1 AS number, c.display_name AS display_name FROM data d"
                + " JOIN contacts c ON c._id = d.contact_id WHERE d.mimetype = ?", new String[] {Phone.CONTENT_ITEM_TYPE})) {
            while (rows.moveToNext()) {
                if (!PhoneNumberUtils.compare(rows.getString(1), number)) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = rows.getString(rows.getColumnIndexOrThrow(projection[i]));
                found.addRow(row);
            }
        }
        return found;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("add contacts with add()");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
