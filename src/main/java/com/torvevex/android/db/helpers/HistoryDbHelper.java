/*
 * Keeps the call list in the SQLite table histories and returns it as History objects or as
 * cursors joined by number to the persons table from ListHelper. One lazily built instance holds
 * the writable database and the context. Inserts and updates go through asContentValues, which
 * also derives the lowercase search column, and may end in a local change broadcast so listeners
 * reload. getAllCursor and HistoryCursorLoader hide archived rows, counting a NULL archived as 0.
 * TableInfo owns the schema, its upgrade step and column qualification.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.loader.content.CursorLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryDbHelper {

    /**
     * Taken once in the constructor and shared by every method here and by HistoryCursorLoader.
     */
    private SQLiteDatabase database;
    private static volatile HistoryDbHelper instance;
    private Context context;

    protected HistoryDbHelper(Context context) {
        this.database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Double-checked locking; volatile publishes the fully built instance to other threads. The
     * context comes from AppCore on first call, so that manager must be ready by then.
     */
    public static HistoryDbHelper getInstance() {
        if (instance == null) {
            synchronized (HistoryDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new HistoryDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads at most one row and asks the cursor for each expected column; getColumnIndexOrThrow
     * throws IllegalArgumentException on the first missing one. Column names come from the query,
     * so an empty table passes too.
     */
    public void checkTable() throws Exception {
        String test_query = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                "histories", TableInfo._ID_COLUMN);
        Cursor testCursor = database.rawQuery(test_query, new String[]{});

        testCursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        testCursor.getColumnIndexOrThrow("number");
        testCursor.getColumnIndexOrThrow("name");
        testCursor.getColumnIndexOrThrow("duration");
        testCursor.getColumnIndexOrThrow("type");
        testCursor.getColumnIndexOrThrow("internal_id");
        testCursor.getColumnIndexOrThrow("archived");
        testCursor.getColumnIndexOrThrow("search");
        testCursor.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        testCursor.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);

        if (!testCursor.isClosed()) {
            testCursor.close();
        }
    }


    /**
     * Removes every row outright, without archiving and without a change broadcast.
     */
    public synchronized void flush() {
        database.delete("histories", null, null);
    }

    /**
     * Null and unsaved models (id 0 or less) are ignored, since update matches rows by id.
     */
    public synchronized void archive(History history, boolean withBroadcast) {
        if (history == null || history.getId() <= 0) {
            return;
        }
        history.setArchived(true);
        // update gets notify set, so it broadcasts on its own; withBroadcast adds another
        // broadcast only when a row changed.
        boolean result = update(history, true);
        if (result && withBroadcast) {
            sendBroadcastDataChanged();
        }
    }

    /**
     * Removes one call from the list: archived when archive is set, else deleted.
     */
    public synchronized void delete(long id, boolean archive, boolean notify) {
        if (archive) {
            // findById never returns null; for an unknown id the id check in archive decides
            // whether anything is written.
            archive(findById(id), notify);
        } else {
            database.delete("histories", TableInfo._ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
            if (notify) sendBroadcastDataChanged();
        }
    }

    /**
     * Produces SELECT * FROM histories LEFT JOIN persons ON(histories.number =
     * persons.persons_number) WHERE ... ORDER BY created_at DESC. The LEFT JOIN keeps calls with
     * no matching person, with their persons columns NULL, and a number matching several persons
     * rows yields one row per match.
     */
    public synchronized Cursor getAllCursor() {
        List<String> whereArgs = new ArrayList<>();

        StringBuilder rawQuery = new StringBuilder();

        rawQuery.append("SELECT ")
                .append("*")
                .append(" FROM ")
                .append("histories")
                .append(JoinHelper.leftJoin(ListHelper.joinPersons(), TableInfo.getField("number"), ListHelper.getField("persons_number")));

        // IFNULL counts rows added before migrate created the archived column, which hold NULL
        // there, as not archived.
        StringBuilder where = new StringBuilder("");

        where.append("WHERE")
                .append(" ")

                .append("IFNULL(archived, 0)")
                .append(" = 0");

        // history entries of type 4 are excluded
        whereArgs.add(String.valueOf(4));

        where.append(" AND ")
                .append(TableInfo.getField("type").concat(" <> ?"));

        rawQuery.append(" ").append(where).append(" ").append("ORDER BY").append(" ").append(TableInfo.CREATED_AT_COLUMN).append(" ").append("DESC");


        String[] whereClause = whereArgs.toArray(new String[whereArgs.size()]);
        // Returned open; the caller owns and closes it.
        Cursor result = database.rawQuery(rawQuery.toString(), whereClause);
        return result;
    }

    /**
     * A page of the call list joined to its persons, newest first; the same query as
     * app.db.HistoryDbHelper.queryPage over the same table. callFilter 0 is every type.
     */
    public Cursor getCallLogs(String query, int offset, int limit, int callFilter) {
        return app.db.HistoryDbHelper.getInstance().queryPage(query, offset, limit, callFilter);
    }

    /**
     * Records a call of the number (a blocked call is type 4) in the list.
     */
    public long sync(String number, int type, int duration) {
        // created_at stays null so add stamps the current time; returns the new row id, or -1 if
        // the insert failed.
        History history = new History();
        history.setNumber(number);
        history.setType(type);
        history.setDuration(duration);
        return add(history, true);
    }

    public synchronized History findById(long id) {
        String query = "SELECT * FROM " + "histories" + " WHERE " + TableInfo._ID_COLUMN + " = ? LIMIT 1";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        History phone = parseFromCursor(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return phone;
    }

    /**
     * The model's id is not written, so AUTOINCREMENT assigns a new one and the passed model keeps
     * its old id; SQLiteDatabase.insert returns -1 on failure.
     */
    public synchronized long add(History model, boolean notify) {
        ContentValues values = asContentValues(model);

        // Timestamp.toString gives fixed-width date and time fields, so comparing these texts
        // orders them by time for the ORDER BY created_at DESC queries.
        if (model.getCreatedAt() == null) {
            values.put(TableInfo.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }

        long result = database.insert("histories", null, values);
        if (notify) {
            sendBroadcastDataChanged();
        }
        return result;
    }

    /**
     * One transaction for the whole list, with per-row broadcasts off and a single broadcast at
     * the end.
     */
    public synchronized void add(List<History> list) {
        database.beginTransaction();
        try {
            for (History entity : list) {
                add(entity, false);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            return;
        } finally {
            database.endTransaction();
            sendBroadcastDataChanged();
        }
    }

    /**
     * Overwrites the row with the model's id and returns true when at least one row changed; with
     * notify the broadcast goes out even when none did.
     */
    public synchronized boolean update(History model, boolean notify) {
        ContentValues values = asContentValues(model);

        // asContentValues never sets updated_at; created_at is rewritten only when the model
        // carries one.
        values.put(TableInfo.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        int success = database.update("histories", values, TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(model.getId())});
        if (notify) {
            sendBroadcastDataChanged();
        }
        return (success < 1) ? false : true;
    }

    /**
     * Delivered only inside this app's process, to receivers registered for exactly this action.
     */
    public void sendBroadcastDataChanged() {
        Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_HISTORY_CHANGED");

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Newest row by created_at with no filter, so archived rows and every type count; an empty
     * table gives a History with no row data.
     */
    public History getLastCall() {
        String query = "SELECT * FROM " + "histories" + " ORDER BY " + TableInfo.CREATED_AT_COLUMN + " DESC LIMIT 1";
        Cursor cursor = database.rawQuery(query, new String[]{});
        History phone = parseFromCursor(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return phone;
    }

    /**
     * The id and updated_at are left out. archived goes in as a boolean, stored by SQLite as 1 or
     * 0, which parseFromCursor reads back with == 1.
     */
    public static ContentValues asContentValues(History model) {
        ContentValues values = new ContentValues();

        values.put("number", model.getNumber());
        values.put("name", model.getName());
        values.put("duration", model.getDuration());
        values.put("type", model.getType());
        values.put("archived", model.isArchived());
        values.put("internal_id", model.getInternalId());

        // search is the lowercase number followed directly by the lowercase, trimmed name,
        // skipping a null part: "12345" and " Bob " give "12345bob".
        StringBuilder tempSearchField = new StringBuilder();
        if (model.getNumber() != null) {
            tempSearchField.append(model.getNumber().toLowerCase());
        }
        if (model.getName() != null) {
            tempSearchField.append(model.getName().toLowerCase().trim());
        }
        values.put("search", tempSearchField.toString());

        if (model.getCreatedAt() != null) {
            values.put(TableInfo.CREATED_AT_COLUMN, model.getCreatedAt());
        }

        return values;
    }

    /**
     * Reads only the first row and leaves the cursor open; a null or empty cursor gives a fresh
     * History with its field defaults, never null.
     */
    private static History parseFromCursor(Cursor cursor) {
        History p = new History();
        if (cursor != null && cursor.moveToFirst()) {
            p.setId(cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN)));
            p.setNumber(cursor.getString(cursor.getColumnIndex("number")));
            p.setName(cursor.getString(cursor.getColumnIndex("name")));
            p.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            p.setType(cursor.getInt(cursor.getColumnIndex("type")));
            p.setInternalId(cursor.getLong(cursor.getColumnIndex("internal_id")));
            p.setCreatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.CREATED_AT_COLUMN)));
            p.setUpdatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.UPDATED_AT_COLUMN)));
            p.setArchived(cursor.getInt(cursor.getColumnIndex("archived")) == 1);
        }

        return p;
    }

    /**
     * name and number start as empty strings, so a History filled from no row still has non-null
     * text.
     */
    public static class History extends BaseModel2 {

        private String name = "";
        private String number = "";
        private int duration = 0;
        private int type = 0;
        private long internalId = 0;
        private boolean mArchived;

        public History() {
        }

        public long getInternalId() {
            return internalId;
        }

        public void setInternalId(long internalId) {
            this.internalId = internalId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "PhoneProfile: id - " + getId() + ", name: " + getName() + ", number: " + getNumber() + ", duration: " + getDuration() + ", type: " + getType();
        }

        public void setArchived(boolean archived) {
            this.mArchived = archived;
        }

        public boolean isArchived() {
            return mArchived;
        }
    }

    public static class TableInfo extends MyBaseColumns {

        public static final String CREATE_TABLE_QUERY =
                "CREATE TABLE IF NOT EXISTS " + "histories" + " (" +
                        _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "name" + " TEXT, " +
                        "number" + " TEXT, " +
                        "search" + " TEXT, " +
                        "duration" + " INTEGER, " +
                        "type" + " INTEGER, " +
                        "archived" + " INTEGER, " +
                        "internal_id" + " INTEGER, " +
                        CREATED_AT_COLUMN + " DATETIME, " +
                        UPDATED_AT_COLUMN + " DATETIME" + ");";

        /**
         * Runs when an upgrade crosses from version 5 or below to above 5, e.g. 4 to 7 but not 6
         * to 7. Both columns are added with no default, so existing rows hold NULL in them.
         */
        public static void migrate(SQLiteDatabase database, int oldVersion, int newVersion) {
            if (oldVersion <= 5 && newVersion > 5) {
                database.execSQL("ALTER TABLE "
                        + "histories"
                        + " ADD COLUMN "
                        + "archived"
                        + " INTEGER;");

                database.execSQL("ALTER TABLE "
                        + "histories"
                        + " ADD COLUMN "
                        + "internal_id"
                        + " INTEGER;");
            }
        }

        /**
         * Qualifies a column for joins: getField("number") gives "histories.number".
         */
        public static String getField(String column) {
            return "histories".concat(".").concat(column);
        }
    }

    /**
     * The unarchived calls with their persons, newest first, at most limit (0: all); with
     * distinctNumbers only the newest call of each number.
     */
    public static class HistoryCursorLoader extends CursorLoader {
        private final boolean distinctNumbers;
        private final int limit;

        public HistoryCursorLoader(Context context, boolean distinctNumbers, int limit) {
            super(context);
            this.distinctNumbers = distinctNumbers;
            this.limit = limit;
        }

        @Override
        public Cursor loadInBackground() {
            // With distinctNumbers, SQLite fills the plain columns of each number group from the
            // row holding max(created_at), which is how the newest call per number is kept;
            // last_call repeats that time. The limit is bound as a parameter, and the argument
            // array is null when there is none.
            return getInstance().database.rawQuery("SELECT *"
                    + (distinctNumbers ? ", max(" + TableInfo.getField(TableInfo.CREATED_AT_COLUMN) + ") AS last_call" : "")
                    + " FROM histories"
                    + JoinHelper.leftJoin(ListHelper.joinPersons(), TableInfo.getField("number"), ListHelper.getField("persons_number"))
                    + " WHERE IFNULL(archived, 0) = 0"
                    + (distinctNumbers ? " GROUP BY " + TableInfo.getField("number") : "")
                    + " ORDER BY " + TableInfo.getField(TableInfo.CREATED_AT_COLUMN) + " DESC"
                    + (limit > 0 ? " LIMIT ?" : ""), limit > 0 ? new String[]{String.valueOf(limit)} : null);
        }
    }
}
