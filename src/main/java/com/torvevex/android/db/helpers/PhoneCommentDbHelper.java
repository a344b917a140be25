/*
 * Keeps rows that link a comment number, a sending profile, a target phone and a privacy flag in
 * the SQLite table phones_comments. A lazily built singleton holds the app's writable database and
 * a context. add, update, replace and flush are synchronized on that instance. replace looks for a
 * row matching all four link fields and either updates it or inserts a new one, and sync builds a
 * fresh record and runs replace without a broadcast. Writes can send a local broadcast so
 * listeners reload; PhoneComment is the row model and TableInfo holds the names and schema.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;

import java.sql.Timestamp;
import java.util.Locale;

public class PhoneCommentDbHelper {

    /**
     * Must stay volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private volatile static PhoneCommentDbHelper instance;

    /**
     * Fetched once in the constructor and reused for every query and write, so all calls share one
     * database handle.
     */
    private SQLiteDatabase database;
    private Context context;

    protected PhoneCommentDbHelper(Context context) {
        database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = context;
    }


    /**
     * Double-checked locking on the volatile field builds a single instance; the context is the
     * one AppCore holds at the first call.
     */
    public static PhoneCommentDbHelper getInstance() {
        if (instance == null) {
            synchronized (PhoneCommentDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new PhoneCommentDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs a one-row query only to read the result's column names, so it also works on an empty
     * table. getColumnIndexOrThrow throws IllegalArgumentException if any expected column is
     * absent, and rawQuery throws if the table itself is missing, so callers can detect a schema
     * that does not match TableInfo.
     */
    public void checkTable() throws Exception {
        String checkQuery = String.format(Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",TableInfo.TABLE_NAME, TableInfo._ID_COLUMN);
        final Cursor cr = database.rawQuery(checkQuery, new String[]{});
        cr.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cr.getColumnIndexOrThrow(TableInfo.COMMENT_ID_COLUMN);
        cr.getColumnIndexOrThrow(TableInfo.TO_PHONE_ID_COLUMN);
        cr.getColumnIndexOrThrow(TableInfo.FROM_PROFILE_ID_COLUMN);
        cr.getColumnIndexOrThrow(TableInfo.IS_PRIVATE_COLUMN);
        cr.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        cr.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);
        if(!cr.isClosed()){cr.close();}
    }

    /**
     * Deletes every row and sends no broadcast, so listeners are not told about the wipe.
     */
    public synchronized void flush() {
        database.delete(TableInfo.TABLE_NAME, null, null);
    }

    /**
     * Matches on comment_id alone, so when several rows share that number, whichever row SQLite
     * returns first wins. It never returns null: with no match, the result is a PhoneComment
     * holding only its default field values.
     */
    public PhoneCommentDbHelper.PhoneComment findByCommentId(long commentId) {
        final Cursor cursor = database.rawQuery(
                "SELECT * FROM " + TableInfo.TABLE_NAME +
                        " WHERE " + TableInfo.COMMENT_ID_COLUMN + " = ?" + " LIMIT 1",
                new String[]{
                        String.valueOf(commentId)
                });

        PhoneComment phoneComment = parseFromCursor(cursor);

        if(cursor!=null && !cursor.isClosed()){
            cursor.close();
        }

        return phoneComment;
    }

    public synchronized long add(PhoneComment phoneComment, boolean sendBroadcast) {
        ContentValues values = asContentValues(phoneComment);

        // A missing creation time becomes the current time in Timestamp.toString form (yyyy-mm-dd
        // hh:mm:ss.fffffffff). A set one is stored as its String.valueOf text.
        if(phoneComment.getCreatedAt()==null){
            values.put(TableInfo.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        } else {
            values.put(TableInfo.CREATED_AT_COLUMN, String.valueOf(phoneComment.getCreatedAt()));
        }

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long insertId = database.insert(TableInfo.TABLE_NAME, null, values);

        if(sendBroadcast){
            sendBroadcastDataChanged();
        }

        return insertId;
    }

    public synchronized boolean update(PhoneComment phoneComment, boolean sendBroadcast) {
        ContentValues values = asContentValues(phoneComment);
        // updated_at is overwritten on each update, while created_at is left alone because
        // asContentValues never includes it.
        values.put(TableInfo.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        // The row is chosen by the model's id, so that id must already be set. The result is true
        // only if at least one row changed.
        boolean updated = (database.update(TableInfo.TABLE_NAME, values, TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(phoneComment.getId())}) >= 1);

        if(sendBroadcast){
            sendBroadcastDataChanged();
        }

        return updated;
    }

    public synchronized long replace(PhoneComment phoneComment, boolean sendBroadcast) {
        // findIdByComment gives -1 when no row matches all four link fields. For example, with no
        // match, id -1 is stored on the model, then add inserts a row and id becomes the new row
        // id, say 7. The insert is unaffected by the -1 because asContentValues omits the id
        // column.
        long id = findIdByComment(phoneComment);

        phoneComment.setId(id);
        // AUTOINCREMENT ids start at 1, so any positive id means a matching row exists.
        if (id > 0)
            update(phoneComment, sendBroadcast);
        else
            id = add(phoneComment, sendBroadcast);

        if(sendBroadcast) {
            sendBroadcastDataChanged();
        }

        return id;
    }

    /**
     * The privacy flag is bound as "1" or "0", the form SQLite holds for the boolean that
     * asContentValues writes. This lets the equality test match stored rows.
     */
    private long findIdByComment(PhoneComment phoneComment) {
        long id = -1;
        String query = "SELECT " + TableInfo._ID_COLUMN + " FROM " + TableInfo.TABLE_NAME + " WHERE " +
                TableInfo.COMMENT_ID_COLUMN + " = ?" +
                " AND " + TableInfo.FROM_PROFILE_ID_COLUMN + " = ?" +
                " AND " + TableInfo.TO_PHONE_ID_COLUMN + " = ?" +
                " AND " + TableInfo.IS_PRIVATE_COLUMN + " = ?" +
                " LIMIT 1";
        final Cursor cursor = database.rawQuery(query,
                new String[] {
                        String.valueOf(phoneComment.getCommentId()),
                        String.valueOf(phoneComment.getFromProfileId()),
                        String.valueOf(phoneComment.getToPhoneId()),
                        String.valueOf(phoneComment.isPrivate()?1:0)
                });

        if(cursor!=null && cursor.moveToFirst()){
            id = cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN));
        }

        if(cursor!=null && !cursor.isClosed()){
            cursor.close();
        }

        return id;
    }
    /**
     * Listeners must register for this exact action string on the same LocalBroadcastManager to
     * hear about changes.
     */
    protected void sendBroadcastDataChanged() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
    }


    /**
     * Builds a record with no id or timestamps, so a new row gets created_at set to now and a
     * matching row gets only updated_at refreshed.
     */
    public void sync(long commentId, long fromProfileId, long toPhoneId, boolean isPrivate) {
        PhoneComment comment = new PhoneComment(commentId, fromProfileId, toPhoneId, isPrivate);

        replace(comment, false);
    }


    /**
     * Only the four link fields are written. The id and both timestamps are left to add and update
     * to handle.
     */
    public static ContentValues asContentValues(PhoneComment phoneComment) {
        ContentValues values = new ContentValues();
        values.put(TableInfo.COMMENT_ID_COLUMN, phoneComment.getCommentId());
        values.put(TableInfo.TO_PHONE_ID_COLUMN, phoneComment.getToPhoneId());
        values.put(TableInfo.FROM_PROFILE_ID_COLUMN, phoneComment.getFromProfileId());
        values.put(TableInfo.IS_PRIVATE_COLUMN, phoneComment.isPrivate());
        return values;
    }

    /**
     * Reads only the first row of the cursor and does not close it; the caller owns the cursor.
     * Only a stored value of exactly 1 maps to private.
     */
    private static PhoneComment parseFromCursor(Cursor cursor) {
        PhoneComment phoneComment = new PhoneComment();
        if (cursor != null && cursor.moveToFirst()) {
            phoneComment.setId(cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN)));
            phoneComment.setCommentId(cursor.getLong(cursor.getColumnIndex(TableInfo.COMMENT_ID_COLUMN)));
            phoneComment.setToPhoneId(cursor.getLong(cursor.getColumnIndex(TableInfo.TO_PHONE_ID_COLUMN)));
            phoneComment.setFromProfileId(cursor.getLong(cursor.getColumnIndex(TableInfo.FROM_PROFILE_ID_COLUMN)));
            phoneComment.setPrivate(cursor.getInt(cursor.getColumnIndex(TableInfo.IS_PRIVATE_COLUMN)) == 1);
            phoneComment.setCreatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.CREATED_AT_COLUMN)));
            phoneComment.setUpdatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.UPDATED_AT_COLUMN)));
        }
        return phoneComment;
    }

    /**
     * Row model; id, created and updated times come from BaseModel2 through the setId,
     * setCreatedAt and setUpdatedAt calls seen in parseFromCursor.
     */
    public static class PhoneComment extends BaseModel2 {

        private boolean isPrivate = false;//личное/публичное
        private long commentId = 0;//номер коммента
        private long toPhoneId = 0;
        private long fromProfileId = 0;

        public PhoneComment() {
        }

        public PhoneComment(long commentId, long fromProfileId, long toPhoneId, boolean isPrivate) {
            this.commentId = commentId;
            this.toPhoneId = toPhoneId;
            this.fromProfileId = fromProfileId;
            this.isPrivate = isPrivate;
        }

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public long getToPhoneId() {
            return toPhoneId;
        }

        public void setToPhoneId(long toPhoneId) {
            this.toPhoneId = toPhoneId;
        }

        public long getFromProfileId() {
            return fromProfileId;
        }

        public void setFromProfileId(long fromProfileId) {
            this.fromProfileId = fromProfileId;
        }

        public boolean isPrivate() {
            return isPrivate;
        }

        public void setPrivate(boolean isPrivate) {
            this.isPrivate = isPrivate;
        }

        @Override
        public String toString() {
            return "PhoneProfile: id - " + getId() + ", commentId: " + getCommentId() + ", toPhoneId: " + getToPhoneId() + ", fromProfileId: " + getFromProfileId() + ", isPrivate: " + isPrivate()  ;
        }
    }

    public static class TableInfo extends MyBaseColumns {
        /**
         * Table name.
         */
        public static final String TABLE_NAME = "phones_comments";

        public static final String COMMENT_ID_COLUMN = "comment_id";
        public static final String TO_PHONE_ID_COLUMN = "to_phone_id";
        public static final String FROM_PROFILE_ID_COLUMN = "from_profile_id";
        public static final String IS_PRIVATE_COLUMN = "is_private";

        /**
         * Create table query.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COMMENT_ID_COLUMN + " INTEGER, "
                + TO_PHONE_ID_COLUMN + " INTEGER, "
                + FROM_PROFILE_ID_COLUMN + " INTEGER, "
                + IS_PRIVATE_COLUMN + " INTEGER, "
                + CREATED_AT_COLUMN + " DATETIME, "
                + UPDATED_AT_COLUMN + " DATETIME"
                + ");";

        /**
         * Prefixes a column with the table name for qualified use, for example
         * getField("comment_id") gives "phones_comments.comment_id".
         */
        public static String getField(String column) {
            return TABLE_NAME.concat(".").concat(column);
        }
    }
}
