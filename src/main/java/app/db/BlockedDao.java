/*
 * Records blocked calls and messages in the blocked table, one row per blocked event, with the
 * number, a display name, an avatar, text, a type, a timestamp and a seen flag. block reuses the
 * name and avatar already stored for a number when it is given none, and rewrites every earlier
 * row of that number when they change. It then inserts the new row as unseen and sends a local
 * broadcast so listeners can refresh counts. Reads return blank entries with id 0 when nothing
 * matches. All methods share one writable database held by the singleton.
 */
package app.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.calls.Person2;
import app.core.AppCore;
import app.core.PersonManager;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;
import app.util.PhoneNumberHelper;

import static app.db2.CommonColumns.ID_COLUMN;

public class BlockedDao {

    /**
     * Actions of the local broadcasts sent by block; type 0 picks callsBanCountAction and any
     * other type picks smsBanCountAction.
     */
    public static String smsBanCountAction = "com.torvevex.android.db.helpers.SMS_BAN_COUNT_CHANGED";
    public static String callsBanCountAction = "com.torvevex.android.db.helpers.CALLS_BAN_COUNT_CHANGED";

    public static class BlockedTable extends CommonColumns {

        public static final String createStatement = "CREATE TABLE IF NOT EXISTS blocked ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "number TEXT, "
                + "name TEXT, "
                + "avatar TEXT, "
                + "text TEXT, "
                + "type INTEGER, "
                + "date INTEGER, "
                + "seen INTEGER );";

        /**
         * Upgrade step: the seen column is added only when an upgrade crosses version 72500 from
         * below, so a run of later upgrades does not add it twice.
         */
        public static void migrate(SQLiteDatabase db, int from, int to) {

            if (from < 72500 && to >= 72500) {
                // The default of 1 marks rows that existed before the upgrade as already seen, so
                // they do not add to countUnseen.
                db.execSQL("ALTER TABLE blocked ADD COLUMN seen INTEGER DEFAULT 1;");
            }

        }

    }

    /**
     * Row value returned by the readers. The no-argument constructor gives id 0 and null strings;
     * block and updateNames rely on that to detect a missing row.
     */
    public static class BlockedEntry {

        public BlockedEntry() {
        }

        public BlockedEntry(long id, String number, String name, String avatar, String text, int type, long date, int seen) {

            this.id = id;
            this.number = number;
            this.name = name;
            this.avatar = avatar;
            this.text = text;
            this.type = type;
            this.date = date;
            this.seen = seen;
        }

        private long id;
        private String number;
        private String name;
        private String avatar;

        private String text;

        private int type;

        private long date;

        private int seen;

        public String getAvatar() {
            return avatar;
        }

        public long getDate() {
            return date;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    private static final String TABLE = "blocked";

    private static final String NUMBER_COLUMN = "number";
    private static final String NAME_COLUMN = "name";
    private static final String AVATAR_COLUMN = "avatar";
    private static final String TEXT_COLUMN = "text";
    private static final String TYPE_COLUMN = "type";
    private static final String DATE_COLUMN = "date";
    private static final String SEEN_COLUMN = "seen";

    private SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

    private static volatile BlockedDao instance;

    protected BlockedDao() {
    }

    private ContentValues toContentValues(BlockedEntry e) {

        ContentValues values = new ContentValues();

        values.put(NUMBER_COLUMN, e.getNumber());
        values.put(NAME_COLUMN, e.getName());
        values.put(AVATAR_COLUMN, e.getAvatar());
        values.put(TEXT_COLUMN, e.getText());
        values.put(TYPE_COLUMN, e.getType());
        values.put(DATE_COLUMN, e.getDate());
        // Reads the private seen field directly, which the outer class may do; carrying it through
        // lets updateNames rewrite a row without resetting its seen flag.
        values.put(SEEN_COLUMN, e.seen);

        return values;
    }

    /**
     * Used for new rows only: seen is forced to 0, so every freshly blocked event counts as unseen
     * until markSeen clears it for its type.
     */
    private ContentValues buildContentValues(String number,
                                             String name,
                                             String avatar,
                                             String text,
                                             int type, long date) {

        ContentValues values = new ContentValues();

        values.put(NUMBER_COLUMN, number);
        values.put(NAME_COLUMN, name);
        values.put(AVATAR_COLUMN, avatar);
        values.put(TEXT_COLUMN, text);
        values.put(TYPE_COLUMN, type);
        values.put(DATE_COLUMN, date);
        values.put(SEEN_COLUMN, 0);

        return values;
    }

    /**
     * Lazily builds the one instance with double-checked locking on the volatile field.
     */
    public static BlockedDao getInstance() {

        if (instance == null) {

            synchronized (BlockedDao.class) {

                if (instance == null) {

                    instance = new BlockedDao();

                }
            }
        }

        return instance;
    }

    private BlockedEntry readRow(Cursor cursor) {

        long id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(ID_COLUMN));

        String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NUMBER_COLUMN));
        String name = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NAME_COLUMN));
        String avatar = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(AVATAR_COLUMN));
        String text = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(TEXT_COLUMN));

        int type = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(TYPE_COLUMN));

        long date = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(DATE_COLUMN));

        int seen = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(SEEN_COLUMN));

        return new BlockedEntry(id, number, name, avatar, text, type, date, seen);
    }

    /**
     * Inserts a new event row and returns its id, or -1 if an SQLiteException is thrown. The first
     * row stored for the same number supplies fallbacks. An empty name, or one that is only the
     * number, is replaced by the stored name when that is a real name. An empty avatar is replaced
     * by the stored avatar. A new name or avatar that differs from the stored one sets modified.
     * For example, with "Ann" stored, block(n, "", null, ...) reuses "Ann" and the old avatar and
     * rewrites nothing.
     */
    public synchronized long block(String number, String name, String avatar, String text, int type) {

        BlockedEntry el = getByNumber(number);

        boolean modified = false;

        // a missing or number-like name falls back to the stored one
        if (TextUtils.isEmpty(name) || PhoneNumberHelper.getInstance().isSameNumber(name, number)) {
            // The stored name is taken only if it too is more than a copy of its number, so a
            // number never replaces a number.
            if (!TextUtils.isEmpty(el.getName()) && !PhoneNumberHelper.getInstance().isSameNumber(el.getName(), el.getNumber())) {
                name = el.getName();
            }
        } else if (!name.equals(el.getName())) {
            modified = true;
        }

        // A non-empty avatar that differs from the stored one also triggers the rewrite of older
        // rows; an empty one inherits the stored avatar.
        if (!TextUtils.isEmpty(avatar)) {
            if (!avatar.equals(el.getAvatar())) {
                modified = true;
            }
        } else {
            if (!TextUtils.isEmpty(el.getAvatar())) {
                avatar = el.getAvatar();
            }
        }

        try {

            // Runs before the insert, so all earlier rows for the number carry the same name and
            // avatar as the row about to be added.
            if (modified) {
                updateNumberNames(number, name, avatar);
            }

            long date = System.currentTimeMillis();

            ContentValues values = buildContentValues(number, name, avatar, text, type, date);

            // SQLiteDatabase.insert returns -1 on a failed insert without throwing; the broadcast
            // below is sent either way.
            long id = db.insert(TABLE, null, values);

            String actionKey;

            if (type == 0) {
                actionKey = callsBanCountAction;
            } else {
                actionKey = smsBanCountAction;
            }

            Intent callback = new Intent(actionKey);

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppCore.getInstance().getContext());

            broadcastManager.sendBroadcast(callback);

            return id;

        } catch (SQLiteException e) {
        }

        return -1;
    }

    /**
     * Resolves a display name for the number through PersonManager and blocks with no avatar, so
     * block falls back to any avatar already stored for the number.
     */
    public synchronized void blockContact(String number, String text, int type) {

        Person2 person = PersonManager.getInstance().getPerson(number, true);

        block(number, person.getBestName(), null, text, type);
    }

    /**
     * Throws if any listed column is missing; seen is not checked here.
     */
    public void checkSchema() throws Exception {

        String q = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TABLE, ID_COLUMN);

        Cursor cursor = db.rawQuery(q, new String[]{});

        final int idx = cursor.getColumnIndexOrThrow(ID_COLUMN);
        final int n = cursor.getColumnIndexOrThrow(NUMBER_COLUMN);
        final int name = cursor.getColumnIndexOrThrow(NAME_COLUMN);
        final int a = cursor.getColumnIndexOrThrow(AVATAR_COLUMN);
        final int t = cursor.getColumnIndexOrThrow(TEXT_COLUMN);
        final int ty = cursor.getColumnIndexOrThrow(TYPE_COLUMN);
        final int d = cursor.getColumnIndexOrThrow(DATE_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }

    }

    /**
     * Ignores ids of zero or below, such as the id 0 of a blank entry; no broadcast is sent.
     */
    public synchronized void removeById(long id) {

        if (id > 0) {
            db.delete(TABLE, ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
        }

    }

    /**
     * Deletes every row of one type, then sends a blocked-changed broadcast whether or not any row
     * was removed.
     */
    public synchronized void removeByType(int type) {

        db.delete(TABLE, TYPE_COLUMN + " = ?", new String[]{String.valueOf(type)});

        Intent callback = new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED");

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppCore.getInstance().getContext());
        broadcastManager.sendBroadcast(callback);

    }

    /**
     * Counts by reading the whole result and taking getCount; type is an int, so joining it into
     * the SQL text keeps the query well formed.
     */
    public int countByType(int type) {

        final List<String> params = new ArrayList<>();
        int total = 0;

        final String query = "SELECT * FROM " + TABLE + " WHERE " + TYPE_COLUMN + " == " + type;

        Cursor c = db.rawQuery(query, params.toArray(new String[params.size()]));

        if (c != null) {
            total = c.getCount();
            c.close();
        }

        return total;
    }

    /**
     * Returns an open cursor, newest first by date, which the caller must close. A non-empty
     * filter adds a substring match on name, number or text; null or "" lists every row of the
     * type.
     */
    public Cursor queryByType(int type, String filter) {

        String query = TYPE_COLUMN + " = ? ";

        String[] params;

        if (!TextUtils.isEmpty(filter)) {

            query += "AND (" + NAME_COLUMN + " LIKE (?) OR " +
                    NUMBER_COLUMN + " LIKE (?) OR " +
                    TEXT_COLUMN + " LIKE (?)) ";

            // The same wrapped filter fills all three LIKE slots; filter "55" becomes "%55%",
            // matching "+15551234". Any % or _ inside the filter keeps its LIKE meaning.
            params = new String[]{
                    String.valueOf(type),
                    "%".concat(filter).concat("%"),
                    "%".concat(filter).concat("%"),
                    "%".concat(filter).concat("%")
            };

        } else {
            params = new String[]{String.valueOf(type)};
        }

        Cursor cursor;

        final String DESC = " DESC";

        String order = DATE_COLUMN + DESC;

        cursor = db.query(TABLE, null, query, params, null, null, order);

        return cursor;
    }

    /**
     * Exact string match on number, so differently formatted copies of the same number are not
     * found.
     */
    public synchronized ArrayList<Long> findIdsByNumber(String number) {

        ArrayList<Long> ids = new ArrayList<>();

        Cursor cursor;

        String query = NUMBER_COLUMN + " = ?";

        String[] params = {number};

        cursor = db.query(TABLE, null, query, params, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                do {

                    BlockedEntry e = readRow(cursor);

                    ids.add(e.getId());

                } while (cursor.moveToNext());
            }

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return ids;
    }

    /**
     * Returns a blank entry with id 0 when no row has this id.
     */
    public synchronized BlockedEntry getById(long id) {

        BlockedEntry res = new BlockedEntry();

        Cursor cursor;

        String query = ID_COLUMN + " = ?";

        String[] params = {String.valueOf(id)};

        cursor = db.query(TABLE, null, query, params, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                // just one
                res = readRow(cursor);
            }

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return res;
    }

    /**
     * Returns the first matching row of a query with no ORDER BY, or a blank entry with id 0;
     * block uses this row as its source of fallback name and avatar.
     */
    public synchronized BlockedEntry getByNumber(String number) {

        BlockedEntry res = new BlockedEntry();

        Cursor cursor;

        String query = NUMBER_COLUMN + " = ?";

        String[] params = {number};

        cursor = db.query(TABLE, null, query, params, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                res = readRow(cursor);
            }

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return res;
    }

    /**
     * Counts unseen rows across every type.
     */
    public int countUnseen() {

        final List<String> params = new ArrayList<>();
        int total = 0;

        final String query = "SELECT * FROM " + TABLE + " WHERE " + SEEN_COLUMN + " == 0";

        Cursor c = db.rawQuery(query, params.toArray(new String[params.size()]));

        if (c != null) {
            total = c.getCount();
            c.close();
        }

        return total;
    }

    /**
     * Sets seen to 1 on the unseen rows of one type; the type put in values equals the type in the
     * where clause, so it writes back the same value.
     */
    public void markSeen(int type) {

        List<String> params = new ArrayList<>();
        params.add(String.valueOf(0));
        params.add(String.valueOf(type));

        String query = SEEN_COLUMN + " = ? AND " + TYPE_COLUMN + " = ? ";

        ContentValues values = new ContentValues();

        values.put(SEEN_COLUMN, 1);
        values.put(TYPE_COLUMN, type);

        db.update(TABLE, values, query, params.toArray(new String[params.size()]));
    }

    /**
     * Re-reads the row and writes all its columns back with the new name and avatar; date, text,
     * type and seen keep their stored values. A missing id is a no-op.
     */
    public synchronized void updateNames(long id, String name, String avatar) {

        BlockedEntry el = getById(id);
        if (el.getId() <= 0) return;

        el.setName(name);
        el.setAvatar(avatar);

        ContentValues values = toContentValues(el);

        db.update(TABLE, values, ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Applies the new name and avatar to every row for the number, one read and one update per
     * row.
     */
    public synchronized void updateNumberNames(String number, String name, String avatar) {

        ArrayList<Long> ids = findIdsByNumber(number);

        for (Long id : ids) {
            updateNames(id, name, avatar);
        }
    }

}
