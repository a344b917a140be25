package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.AppCore;
import app.db2.BaseModel2;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;
import app.util.StringUtils;

/**
 * The app's copy of the SMS messages (table sms): imported from the system provider, received and
 * sent by the app. Types follow the provider: 1 inbox, 2 sent. Times are Timestamp.toString()
 * text, so they sort as text.
 */
public class SmsDao {

    public static final String INTENT_SMS_CHANGED = "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED";

    private static volatile SmsDao instance = null;
    private SQLiteDatabase database;
    private Context context;

    protected SmsDao(Context context) {
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    public static SmsDao getInstance() {
        if (instance == null) {
            synchronized (SmsDao.class) {
                if (instance == null) {
                    instance = new SmsDao(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * The row values without the id. A message without a date gets the current time, and
     * created_at is the message's date, so both orders agree.
     */
    public static ContentValues toContentValues(SmsMessage2 message) {
        if (TextUtils.isEmpty(message.getDate())) {
            message.setDate(new Timestamp(System.currentTimeMillis()).toString());
        }
        ContentValues values = new ContentValues();
        values.put(SmsTable.INTERNAL_ID_COLUMN, message.getInternalId());
        values.put(SmsTable.NUMBER_COLUMN, message.getNumber());
        values.put(SmsTable.TEXT_COLUMN, message.getText());
        values.put(SmsTable.TYPE_COLUMN, message.getType());
        values.put(SmsTable.READ_COLUMN, message.getRead());
        values.put(SmsTable.SEEN_COLUMN, message.getSeen());
        values.put(SmsTable.STATUS_COLUMN, message.getStatus());
        values.put(SmsTable.DATE_COLUMN, message.getDate());
        values.put(SmsTable.DELIVERED_COLUMN, message.getDelivered());
        values.put(SmsTable.SENT_COLUMN, message.isSent() ? 1 : 0);
        values.put(SmsTable.SUB_ID_COLUMN, message.getSubId());
        values.put(SmsTable.ARCHIVED_COLUMN, message.isArchived() ? 1 : 0);
        values.put(SmsTable.EXTENSION_COLUMN, message.getExtension());
        values.put(SmsTable.CREATED_AT_COLUMN, message.getDate());
        return values;
    }

    /**
     * Fills the message from the cursor's current row; columns the cursor lacks stay as they
     * were. With single set, the cursor is first moved to its first row and closed afterwards; an
     * empty cursor then leaves the message unfilled.
     */
    public static <T extends SmsMessage2> T fillMessage(T message, Cursor cursor, boolean single) {
        if (cursor == null) return message;
        if (single && !cursor.moveToFirst()) {
            cursor.close();
            return message;
        }
        int index = cursor.getColumnIndex(SmsTable.ID_COLUMN);
        if (index >= 0) message.setId(CursorUtils.readLongSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.INTERNAL_ID_COLUMN);
        if (index >= 0) message.setInternalId(CursorUtils.readLongSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.NUMBER_COLUMN);
        if (index >= 0) message.setNumber(CursorUtils.readStringSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.TEXT_COLUMN);
        if (index >= 0) message.setText(CursorUtils.readStringSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.TYPE_COLUMN);
        if (index >= 0) message.setType(CursorUtils.readIntSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.READ_COLUMN);
        if (index >= 0) message.setRead(CursorUtils.readIntSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.SEEN_COLUMN);
        if (index >= 0) message.setSeen(CursorUtils.readIntSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.STATUS_COLUMN);
        if (index >= 0) message.setStatus(CursorUtils.readIntSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.DATE_COLUMN);
        if (index >= 0) message.setDate(CursorUtils.readStringSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.DELIVERED_COLUMN);
        if (index >= 0) message.setDelivered(CursorUtils.readStringSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.SENT_COLUMN);
        if (index >= 0) message.setSentColumn(CursorUtils.readIntSafe(cursor, index) == 1);
        index = cursor.getColumnIndex(SmsTable.SUB_ID_COLUMN);
        if (index >= 0) message.setSubId(CursorUtils.readIntSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.ARCHIVED_COLUMN);
        if (index >= 0) message.setArchived(CursorUtils.readIntSafe(cursor, index) == 1);
        index = cursor.getColumnIndex(SmsTable.EXTENSION_COLUMN);
        if (index >= 0) message.setExtension(CursorUtils.readStringSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.CREATED_AT_COLUMN);
        if (index >= 0) message.setCreatedAt(CursorUtils.readStringSafe(cursor, index));
        index = cursor.getColumnIndex(SmsTable.UPDATED_AT_COLUMN);
        if (index >= 0) message.setUpdatedAt(CursorUtils.readStringSafe(cursor, index));
        if (single) cursor.close();
        return message;
    }

    private ArrayList<SmsMessage2> readAll(Cursor cursor) {
        ArrayList<SmsMessage2> messages = new ArrayList<>();
        if (cursor == null) return messages;
        if (cursor.moveToFirst()) {
            do {
                messages.add(fillMessage(new SmsMessage2(), cursor, false));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return messages;
    }

    /**
     * Returns the new row id, or -1 when the insert fails; the message keeps its id unset.
     */
    public synchronized long insert(SmsMessage2 message, boolean notify) {
        ContentValues values = toContentValues(message);
        values.put(SmsTable.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        long id = database.insert(SmsTable.TABLE_NAME, null, values);
        if (notify) notifyChanged();
        return id;
    }

    public synchronized void insertAll(List<SmsMessage2> messages, boolean notify) {
        database.beginTransaction();
        try {
            for (SmsMessage2 message : messages) {
                insert(message, false);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (notify) notifyChanged();
    }

    public synchronized boolean update(SmsMessage2 message, boolean notify) {
        ContentValues values = toContentValues(message);
        values.put(SmsTable.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        boolean result = database.update(SmsTable.TABLE_NAME, values, SmsTable.ID_COLUMN + " = ?",
                new String[]{String.valueOf(message.getId())}) > 0;
        if (notify) notifyChanged();
        return result;
    }

    public synchronized void updateAll(List<? extends SmsMessage2> messages) {
        database.beginTransaction();
        try {
            for (SmsMessage2 message : messages) {
                update(message, false);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        notifyChanged();
    }

    public synchronized SmsMessage2 findById(long id) {
        return fillMessage(new SmsMessage2(), queryById(id), true);
    }

    /**
     * The row of the id; the caller closes the cursor.
     */
    public Cursor queryById(long id) {
        return database.rawQuery(String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ?",
                SmsTable.TABLE_NAME, SmsTable.ID_COLUMN), new String[]{String.valueOf(id)});
    }

    /**
     * The last message imported from the provider (highest internal id), else the newest one.
     * Never null: an empty table gives an unfilled message.
     */
    public synchronized SmsMessage2 findLatest() {
        return fillMessage(new SmsMessage2(), database.rawQuery(String.format(Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC, %s DESC LIMIT 1", SmsTable.TABLE_NAME,
                SmsTable.INTERNAL_ID_COLUMN, SmsTable.CREATED_AT_COLUMN), null), true);
    }

    /**
     * The newest unarchived message of the numbers; an unfilled message when there is none.
     */
    public synchronized SmsMessage2 findLatestByNumbers(List<String> numbers) {
        return fillMessage(new SmsMessage2(), queryUnarchivedByNumbers(numbers, 1), true);
    }

    /**
     * The unarchived messages of the numbers, newest first. The caller closes the cursor.
     */
    public synchronized Cursor queryUnarchivedByNumbers(List<String> numbers) {
        return queryUnarchivedByNumbers(numbers, -1);
    }

    /**
     * As queryUnarchivedByNumbers, at most limit rows (-1: all). No numbers give no rows.
     */
    public synchronized Cursor queryUnarchivedByNumbers(List<String> numbers, int limit) {
        if (numbers == null || numbers.isEmpty()) numbers = Collections.singletonList("");
        List<String> args = new ArrayList<>(numbers);
        args.add(String.valueOf(limit));
        return database.rawQuery(String.format(Locale.ENGLISH,
                "SELECT * FROM %s WHERE %s = 0 AND %s IN (%s) ORDER BY %s DESC LIMIT ?", SmsTable.TABLE_NAME,
                SmsTable.ARCHIVED_COLUMN, SmsTable.NUMBER_COLUMN, StringUtils.buildPlaceholders(numbers.size()),
                SmsTable.CREATED_AT_COLUMN), args.toArray(new String[0]));
    }

    /**
     * The conversations: with lastOnly 1, one row per number (its newest message) with
     * unread_count and unsent_count; with withPersons, joined to the persons query. An int filter
     * of -1 is off: archived (0 or 1), type (1 inbox, 2 sent), banned (0 leaves out banned
     * numbers, 1 keeps only them). query matches the number, the names or the text. A null
     * numbers list is no filter. A limit of -1 has no cap. The caller closes the cursor.
     */
    public synchronized Cursor queryConversations(String query, int archived, int lastOnly, int type, int banned,
                                                  boolean withPersons, List<String> numbers, int offset, int limit) {
        List<String> params = new ArrayList<>();
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        if (archived != -1) {
            where.append(" AND ").append(SmsTable.ARCHIVED_COLUMN).append(" = ?");
            params.add(String.valueOf(archived));
        }
        if (type != -1) {
            where.append(" AND ").append(SmsTable.TYPE_COLUMN).append(" = ?");
            params.add(String.valueOf(type));
        }
        if (numbers != null && !numbers.isEmpty()) {
            where.append(" AND ").append(SmsTable.NUMBER_COLUMN).append(" IN (")
                    .append(StringUtils.buildPlaceholders(numbers.size())).append(")");
            params.addAll(numbers);
        }

        StringBuilder sql = new StringBuilder("SELECT * FROM ");
        if (lastOnly == 1) {
            sql.append(String.format(Locale.ENGLISH, "(SELECT %s.*, %s, %s FROM %s %s GROUP BY %s) AS %s",
                    SmsTable.TABLE_NAME,
                    String.format(Locale.ENGLISH, "max(%s) AS %s", SmsTable.CREATED_AT_COLUMN, "last_created_at"),
                    String.format(Locale.ENGLISH, "sum(%s = 0) AS %s, sum(%s = 2 AND %s = 0) AS %s",
                            SmsTable.READ_COLUMN, "unread_count", SmsTable.TYPE_COLUMN, SmsTable.SENT_COLUMN, "unsent_count"),
                    SmsTable.TABLE_NAME, where, SmsTable.NUMBER_COLUMN, SmsTable.TABLE_NAME));
        } else {
            sql.append(String.format(Locale.ENGLISH, "(SELECT * FROM %s %s) AS %s", SmsTable.TABLE_NAME, where, SmsTable.TABLE_NAME));
        }
        if (withPersons) {
            sql.append(SqlJoins.leftJoin(PersonQueries.buildPersonsQuery(), SmsTable.qualify(SmsTable.NUMBER_COLUMN),
                    PersonQueries.personColumn("persons_number")));
        }
        sql.append(" WHERE 1 = 1");
        if (withPersons && banned != -1) {
            sql.append(" AND ifnull(persons_is_banned, 0) = CAST(? AS INTEGER)");
            params.add(String.valueOf(banned));
        }
        if (!TextUtils.isEmpty(query)) {
            String like = "%" + query.toLowerCase() + "%";
            sql.append(" AND (").append(SmsTable.qualify(SmsTable.NUMBER_COLUMN)).append(" LIKE ? OR lower(")
                    .append(SmsTable.qualify(SmsTable.TEXT_COLUMN)).append(") LIKE ?");
            params.add(like);
            params.add(like);
            if (withPersons) {
                sql.append(" OR persons_search LIKE ? OR lower(persons_local_name) LIKE ? OR lower(persons_profile_name) LIKE ?");
                params.add(like);
                params.add(like);
                params.add(like);
            }
            sql.append(")");
        }
        sql.append(String.format(Locale.ENGLISH, " GROUP BY %s ORDER BY %s DESC LIMIT ?, ?",
                SmsTable.qualify(SmsTable.ID_COLUMN), SmsTable.qualify(SmsTable.CREATED_AT_COLUMN)));
        params.add(String.valueOf(offset));
        params.add(String.valueOf(limit));
        return database.rawQuery(sql.toString(), params.toArray(new String[params.size()]));
    }

    /**
     * Unread unarchived messages; all numbers when numbers is null.
     */
    public synchronized ArrayList<SmsMessage2> getUnreadMessages(List<String> numbers) {
        return readAll(queryUnread(numbers));
    }

    /**
     * The cursor behind getUnreadMessages; the caller closes it.
     */
    public synchronized Cursor queryUnread(List<String> numbers) {
        if (numbers == null) {
            return database.rawQuery(String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = 0 AND %s = 0",
                    SmsTable.TABLE_NAME, SmsTable.READ_COLUMN, SmsTable.ARCHIVED_COLUMN), null);
        }
        if (numbers.isEmpty()) numbers = Collections.singletonList("");
        return database.rawQuery(String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = 0 AND %s = 0 AND %s IN (%s)",
                SmsTable.TABLE_NAME, SmsTable.READ_COLUMN, SmsTable.ARCHIVED_COLUMN, SmsTable.NUMBER_COLUMN,
                StringUtils.buildPlaceholders(numbers.size())), numbers.toArray(new String[0]));
    }

    public synchronized int getUnreadCount() {
        return count(String.format(Locale.ENGLISH, "SELECT COUNT(*) FROM %s WHERE %s = 0 AND %s = 0",
                SmsTable.TABLE_NAME, SmsTable.READ_COLUMN, SmsTable.ARCHIVED_COLUMN), null);
    }

    public synchronized int countUnread(String number) {
        return count(String.format(Locale.ENGLISH, "SELECT COUNT(*) FROM %s WHERE %s = 0 AND %s = 0 AND %s = ?",
                SmsTable.TABLE_NAME, SmsTable.READ_COLUMN, SmsTable.ARCHIVED_COLUMN, SmsTable.NUMBER_COLUMN), new String[]{number});
    }

    private int count(String sql, String[] params) {
        Cursor cursor = database.rawQuery(sql, params);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /**
     * The provider row ids of the number's messages, for deleting them there.
     */
    public synchronized ArrayList<String> getInternalIdsByNumber(String number) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = database.rawQuery(String.format(Locale.ENGLISH, "SELECT %s FROM %s WHERE %s = ? AND %s > 0",
                SmsTable.INTERNAL_ID_COLUMN, SmsTable.TABLE_NAME, SmsTable.NUMBER_COLUMN, SmsTable.INTERNAL_ID_COLUMN), new String[]{number});
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        return ids;
    }

    /**
     * Up to count numbers, the most recently messaged first.
     */
    public synchronized List<String> getRecentNumbers(int count) {
        List<String> numbers = new ArrayList<>();
        Cursor cursor = database.rawQuery(String.format(Locale.ENGLISH, "SELECT %s FROM %s GROUP BY %s ORDER BY max(%s) DESC LIMIT ?",
                SmsTable.NUMBER_COLUMN, SmsTable.TABLE_NAME, SmsTable.NUMBER_COLUMN, SmsTable.CREATED_AT_COLUMN), new String[]{String.valueOf(count)});
        while (cursor.moveToNext()) {
            numbers.add(cursor.getString(0));
        }
        cursor.close();
        return numbers;
    }

    /**
     * Marks every message read and seen (the "read all" action).
     */
    public synchronized void markAllSeen() {
        ContentValues values = new ContentValues();
        values.put(SmsTable.READ_COLUMN, 1);
        values.put(SmsTable.SEEN_COLUMN, 1);
        database.update(SmsTable.TABLE_NAME, values, SmsTable.READ_COLUMN + " = 0 OR " + SmsTable.SEEN_COLUMN + " = 0", null);
        notifyChanged();
    }

    public synchronized void markArchivedById(long id, boolean notify) {
        setArchived(SmsTable.ID_COLUMN, String.valueOf(id), notify);
    }

    public synchronized void markArchivedByNumber(String number, boolean notify) {
        setArchived(SmsTable.NUMBER_COLUMN, number, notify);
    }

    private void setArchived(String column, String value, boolean notify) {
        ContentValues values = new ContentValues();
        values.put(SmsTable.ARCHIVED_COLUMN, 1);
        database.update(SmsTable.TABLE_NAME, values, column + " = ?", new String[]{value});
        if (notify) notifyChanged();
    }

    public synchronized void deleteById(long id, boolean notify) {
        database.delete(SmsTable.TABLE_NAME, SmsTable.ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
        if (notify) notifyChanged();
    }

    public synchronized void deleteByNumber(String number, boolean notify) {
        database.delete(SmsTable.TABLE_NAME, SmsTable.NUMBER_COLUMN + " = ?", new String[]{number});
        if (notify) notifyChanged();
    }

    public synchronized void deleteAll() {
        database.delete(SmsTable.TABLE_NAME, null, null);
    }

    public void notifyChanged() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(INTENT_SMS_CHANGED));
    }

    /**
     * Throws IllegalArgumentException when a column is missing.
     */
    public void verifySchema() throws Exception {
        Cursor cursor = database.rawQuery(String.format(Locale.ENGLISH, "SELECT * FROM %s LIMIT 1", SmsTable.TABLE_NAME), null);
        try {
            for (String column : SmsTable.COLUMNS) {
                cursor.getColumnIndexOrThrow(column);
            }
        } finally {
            cursor.close();
        }
    }

    public static class SmsMessage2 extends BaseModel2 {

        private long internalId;
        private String number;
        private String text;
        private int type;
        private int read;
        private int seen;
        private int status = -1;
        private String date;
        private String delivered;
        private boolean sent;
        private int subId = -1;
        private boolean archived;
        private String extension;

        public long getInternalId() {
            return internalId;
        }

        public void setInternalId(long internalId) {
            this.internalId = internalId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRead() {
            return read;
        }

        public boolean isRead() {
            return read == 1;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public int getSeen() {
            return seen;
        }

        public void setSeen(int seen) {
            this.seen = seen;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * The message's time, as Timestamp.toString() text.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * The date as milliseconds; 0 when it is missing or unreadable.
         */
        public long getTimestamp() {
            try {
                return Timestamp.valueOf(date).getTime();
            } catch (Exception e) {
                return 0;
            }
        }

        public String getDelivered() {
            return delivered;
        }

        public void setDelivered(String delivered) {
            this.delivered = delivered;
        }

        public boolean isSent() {
            return sent;
        }

        public void setSentColumn(boolean sent) {
            this.sent = sent;
        }

        public int getSubId() {
            return subId;
        }

        public void setSubId(int subId) {
            this.subId = subId;
        }

        public boolean isArchived() {
            return archived;
        }

        public void setArchived(boolean archived) {
            this.archived = archived;
        }

        /**
         * The attachment (JSON) that goes with the text, if any.
         */
        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public boolean hasExtension() {
            return !TextUtils.isEmpty(extension);
        }

        public boolean isOutgoing() {
            return type == 2;
        }

        public boolean isInboxOrSent() {
            return type == 1 || type == 2;
        }

        @Override
        public String toString() {
            return "SmsMessage2{id=" + id + ", internalId=" + internalId + ", number='" + number + "', type=" + type
                    + ", read=" + read + ", status=" + status + ", date='" + date + "'}";
        }
    }

    public static class SmsTable extends CommonColumns {

        public static final String TABLE_NAME = "sms";
        public static final String INTERNAL_ID_COLUMN = "internal_id";
        public static final String NUMBER_COLUMN = "number";
        public static final String TEXT_COLUMN = "text";
        public static final String TYPE_COLUMN = "type";
        public static final String READ_COLUMN = "read";
        public static final String SEEN_COLUMN = "seen";
        public static final String STATUS_COLUMN = "status";
        public static final String DATE_COLUMN = "date";
        public static final String DELIVERED_COLUMN = "delivered";
        public static final String SENT_COLUMN = "sent";
        public static final String SUB_ID_COLUMN = "sub_id";
        public static final String ARCHIVED_COLUMN = "archived";
        public static final String EXTENSION_COLUMN = "extension";

        static final String[] COLUMNS = {ID_COLUMN, INTERNAL_ID_COLUMN, NUMBER_COLUMN, TEXT_COLUMN, TYPE_COLUMN,
                READ_COLUMN, SEEN_COLUMN, STATUS_COLUMN, DATE_COLUMN, DELIVERED_COLUMN, SENT_COLUMN, SUB_ID_COLUMN,
                ARCHIVED_COLUMN, EXTENSION_COLUMN, CREATED_AT_COLUMN, UPDATED_AT_COLUMN};

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + INTERNAL_ID_COLUMN + " INTEGER, "
                + NUMBER_COLUMN + " TEXT, "
                + TEXT_COLUMN + " TEXT, "
                + TYPE_COLUMN + " INTEGER, "
                + READ_COLUMN + " INTEGER DEFAULT 0, "
                + SEEN_COLUMN + " INTEGER DEFAULT 0, "
                + STATUS_COLUMN + " INTEGER, "
                + DATE_COLUMN + " DATETIME, "
                + DELIVERED_COLUMN + " TEXT, "
                + SENT_COLUMN + " INTEGER DEFAULT 0, "
                + SUB_ID_COLUMN + " INTEGER DEFAULT -1, "
                + ARCHIVED_COLUMN + " INTEGER DEFAULT 0, "
                + EXTENSION_COLUMN + " TEXT, "
                + CREATED_AT_COLUMN + " DATETIME, "
                + UPDATED_AT_COLUMN + " DATETIME"
                + ");";

        /**
         * "type" gives "sms.type".
         */
        public static String qualify(String column) {
            return TABLE_NAME.concat(".").concat(column);
        }

        /**
         * ("_id", "recent_count", "COUNT") gives "COUNT(sms._id) AS recent_count".
         */
        public static String qualifyWithFunction(String column, String alias, String function) {
            return String.format(Locale.ENGLISH, "%s(%s) AS %s", function, qualify(column), alias);
        }
    }
}
