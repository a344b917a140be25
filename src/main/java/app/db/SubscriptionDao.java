/*
 * Stores subscription records in the numcy_subs table and keeps them in step with a list supplied
 * by the caller. Each Subscription2 is turned into column values with null strings stored as "",
 * and read back by column name. replaceAll compares the stored set with the new list using
 * Subscription2 equality, which looks only at commentId. It inserts the new comment ids and
 * deletes the ones that disappeared, inside a single transaction. The methods that use the shared
 * database are synchronized on the singleton, so replaceAll's nested calls re-enter the same lock.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

import static app.db2.CommonColumns.ID_COLUMN;

public class SubscriptionDao {

    public static class SubscriptionTable extends CommonColumns {

        public static final String createStatement = "CREATE TABLE IF NOT EXISTS numcy_subs ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "comment_id BIGINT, "
                + "first_name TINYTEXT, "
                + "last_name TINYTEXT, "
                + "avatar TEXT, "
                + "text TEXT, "
                + "price TINYINT, "
                + "end_date BIGINT" + ");";

    }

    /**
     * Table name; the key constants below must match the column names in createStatement.
     */
    private static final String TABLE = "numcy_subs";

    private final static String DATE_KEY = "end_date";
    private final static String COMMENT_ID_KEY = "comment_id";
    private final static String FIRST_NAME_KEY = "first_name";
    private final static String LAST_NAME_KEY = "last_name";
    private final static String AVATAR_KEY = "avatar";
    private final static String TEXT_KEY = "text";
    private final static String PRICE_KEY = "price";

    private SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

    private static volatile SubscriptionDao instance;

    private Context context;

    protected SubscriptionDao(Context context) {
        this.context = context;
    }

    public static SubscriptionDao getInstance() {

        if (instance == null) {

            synchronized (SubscriptionDao.class) {

                if (instance == null) {

                    Context context = AppCore.getInstance().getContext();

                    instance = new SubscriptionDao(context);

                }
            }
        }

        return instance;
    }

    /**
     * Maps a subscription onto the table's columns; price goes in unchanged and end_date as the
     * long stored on the object.
     */
    private ContentValues toContentValues(Subscription2 s) {

        ContentValues values = new ContentValues();

        // A positive id is written as given; a new entry (id 0) gets the next rowid.
        if (s.getId() > 0) values.put(ID_COLUMN, s.getId());
        values.put(COMMENT_ID_KEY, s.getCommentId());
        values.put(DATE_KEY, s.getEndDate());
        // Null strings become "", so reading a row back gives empty strings rather than nulls for
        // these columns.
        values.put(AVATAR_KEY, (s.getAvatar() != null) ? s.getAvatar() : "");
        values.put(FIRST_NAME_KEY, (s.getFirstName() != null) ? s.getFirstName() : "");
        values.put(LAST_NAME_KEY, (s.getLastName() != null) ? s.getLastName() : "");
        values.put(TEXT_KEY, (s.getText() != null) ? s.getText() : "");
        values.put(PRICE_KEY, s.getPrice());

        return values;

    }

    /**
     * A null cursor yields a blank Subscription2 with id 0 and default fields. Columns are looked
     * up by name, so their order in the table does not matter.
     */
    private Subscription2 readRow(Cursor cursor) {

        Subscription2 s = new Subscription2();

        if (cursor != null) {

            long id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(ID_COLUMN));

            s.setId(id);

            long commentId = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(COMMENT_ID_KEY));

            s.setCommentId(commentId);

            long endDate = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(DATE_KEY));

            s.setEndDate(endDate);

            String avatar = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(AVATAR_KEY));

            s.setAvatar(avatar);

            String firstName = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(FIRST_NAME_KEY));

            s.setFirstName(firstName);

            String lastName = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(LAST_NAME_KEY));

            s.setLastName(lastName);

            String text = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(TEXT_KEY));

            s.setText(text);

            int price = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(PRICE_KEY));

            s.setPrice(price);

        }

        return s;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public synchronized long insert(Subscription2 s) {

        ContentValues values = toContentValues(s);

        return db.insert(TABLE, null, values);

    }

    /**
     * Checks only that the id column exists.
     */
    public void checkSchema() throws Exception {

        String q = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TABLE, ID_COLUMN);

        Cursor cursor = db.rawQuery(q, new String[]{});

        final int idx = cursor.getColumnIndexOrThrow(ID_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }

    }

    /**
     * Needs a positive id, as on rows read by getAll; otherwise returns -1 and touches nothing.
     * Returns the number of rows removed.
     */
    public synchronized int delete(Subscription2 s) {

        int deleted = -1;

        if (s.getId() > 0) {

            deleted = db.delete(TABLE, ID_COLUMN + " = ? ",
                    new String[]{String.valueOf(s.getId())});

        }

        return deleted;
    }

    public synchronized void deleteAll() {
        db.delete(TABLE, null, null);
    }

    /**
     * Reads every row, latest end_date first; an empty table gives an empty list.
     */
    public synchronized ArrayList<Subscription2> getAll() {

        Cursor cursor;

        ArrayList<Subscription2> subscriptions = new ArrayList<>();

        cursor = db.rawQuery("SELECT * FROM " + TABLE + " ORDER BY " + DATE_KEY + " DESC", new String[]{});

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                do {

                    Subscription2 s = readRow(cursor);

                    subscriptions.add(s);

                } while (cursor.moveToNext());

            }

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return subscriptions;

    }

    /**
     * Diffs by commentId. For example, stored ids {1, 2} and new ids {2, 3} insert 3, delete 1 and
     * leave 2 as stored, even if its other fields changed in the new list. Both contains checks
     * are linear, so the diff costs stored count times new count comparisons.
     */
    public synchronized void replaceAll(ArrayList<Subscription2> subs) {

        ArrayList<Subscription2> previous = getAll();

        ArrayList<Subscription2> inserts = new ArrayList<>();
        ArrayList<Subscription2> deletes = new ArrayList<>();

        // New entries whose commentId is not yet stored are queued for insert.
        for (Subscription2 s : subs) {

            if (!previous.contains(s)) {
                inserts.add(s);
            }

        }

        // Stored entries, whose ids come from the database and so can be deleted, are queued when
        // their commentId is absent from the new list.
        for (Subscription2 p : previous) {

            if (!subs.contains(p)) {
                deletes.add(p);
            }

        }

        // Wraps all inserts and deletes so they are applied together; if an exception is thrown,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back.
        db.beginTransaction();

        try {

            if (inserts.size() > 0) {

                for (Subscription2 s : inserts) {
                    insert(s);
                }
            }

            if (deletes.size() > 0) {

                for (Subscription2 s : deletes) {
                    delete(s);
                }
            }

            db.setTransactionSuccessful();

        } catch (Exception ignore) {
        } finally {
            // Must run on every path to close the transaction begun above.
            db.endTransaction();
        }

    }

    /**
     * Plain holder for one subscription; strings default to "" and numbers to 0, so an unset id of
     * 0 makes delete refuse it.
     */
    public static class Subscription2 {

        private long id = 0;
        private long commentId = 0;

        private String firstName = "";
        private String lastName = "";

        private String avatar = "";
        private String text = "";

        private int price = 0;

        private long endDate = 0;

        public Subscription2() {
        }

        public Subscription2(long id, long commentId, String firstName, String lastName, String avatar, String text, int price, long endDate) {
            this.id = id;
            this.commentId = commentId;
            this.firstName = firstName;
            this.lastName = lastName;
            this.avatar = avatar;
            this.text = text;
            this.price = price;
            this.endDate = endDate;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCommentId() {
            return commentId;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getFirstName() {
            return firstName;
        }

        public long getId() {
            return id;
        }

        /**
         * Two subscriptions are equal when their commentId matches, whatever their id, names or
         * dates; replaceAll's contains checks depend on this.
         */
        @Override
        public boolean equals(Object obj) {

            if (this == obj)
                return true;

            if (!(obj instanceof Subscription2))
                return false;

            Subscription2 p = (Subscription2) obj;

            return commentId == p.commentId;
        }

        public String getLastName() {
            return lastName;
        }

        public int getPrice() {
            return price;
        }

        public String getText() {
            return text;
        }

        @Override
        public int hashCode() {
            // Only commentId, as in equals. Folds the high 32 bits of commentId into the low 32.
            // For example, commentId 4294967297 (0x1_00000001) hashes as 1 ^ 1 = 0.
            return (int) (commentId ^ (commentId >>> 32));
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
