/*
 * Stores call history entries in the SQLite histories table and reads them back, through a lazily
 * created singleton that shares one writable database with the rest of the app. HistoryEntry
 * objects go to rows through toContentValues and come back through cursorToEntry, which every
 * single-row and list read uses. Writes hold the instance lock, and each can send an in-process
 * broadcast through notifyChanged so that listeners reload. Entries are hidden by setting the
 * archived flag, which every read filter tests, rather than by deleting rows. HistoryTable holds
 * the column names, the create statement and the upgrade step.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.AppCore;
import app.db2.BaseModel2;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.StringUtils;

public class HistoryDbHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile HistoryDbHelper instance = null;
    private SQLiteDatabase database;
    private Context context;

    protected HistoryDbHelper(Context context) {
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Builds the column values shared by insert and updateEntry; the search column is the
     * lowercased number followed by the lowercased, trimmed name with no separator, so number
     * "555-01" and name " Ann " give "555-01ann".
     */
    public static ContentValues toContentValues(HistoryEntry historyEntry) {
        ContentValues values = new ContentValues();
        values.put(HistoryTable.NUMBER_COLUMN, historyEntry.getNumber());
        values.put(HistoryTable.NAME_COLUMN, historyEntry.getName());
        values.put(HistoryTable.DURATION_COLUMN, historyEntry.getDuration());
        values.put(HistoryTable.TYPE_COLUMN, historyEntry.getType());
        // The boolean is stored as 1 or 0, which is why cursorToEntry tests for 1.
        values.put(HistoryTable.ARCHIVED_COLUMN, historyEntry.isArchived());
        values.put(HistoryTable.INTERNAL_ID_COLUMN, historyEntry.getInternalId());
        values.put(HistoryTable.SIM_ID_COLUMN, historyEntry.getSimId());

        StringBuilder sb = new StringBuilder();
        if (historyEntry.getNumber() != null) {
            sb.append(historyEntry.getNumber().toLowerCase());
        }

        if (historyEntry.getName() != null) {
            sb.append(historyEntry.getName().toLowerCase().trim());
        }

        values.put(HistoryTable.SEARCH_COLUMN, sb.toString());

        // Left out when null, so an update keeps the stored creation time and insert can fill in
        // the current time itself.
        if (historyEntry.getCreatedAt() != null) {
            values.put(HistoryTable.CREATED_AT_COLUMN, historyEntry.getCreatedAt());
        }

        return values;
    }

    /**
     * The first call takes the application context from AppCore; later calls return the same
     * instance.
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
     * Reads columns by name, so any SELECT * over this table can be mapped; an archived value of
     * NULL reads as 0 and gives false.
     */
    private HistoryEntry cursorToEntry(Cursor cursor) {
        final int idIndex = cursor.getColumnIndex(HistoryTable.ID_COLUMN);
        final int numberIndex = cursor.getColumnIndex(HistoryTable.NUMBER_COLUMN);
        final int nameIndex = cursor.getColumnIndex(HistoryTable.NAME_COLUMN);
        final int durationIndex = cursor.getColumnIndex(HistoryTable.DURATION_COLUMN);
        final int typeIndex = cursor.getColumnIndex(HistoryTable.TYPE_COLUMN);
        final int internalIdIndex = cursor.getColumnIndex(HistoryTable.INTERNAL_ID_COLUMN);
        final int simIdIndex = cursor.getColumnIndex(HistoryTable.SIM_ID_COLUMN);
        final int createdAtIndex = cursor.getColumnIndex(HistoryTable.CREATED_AT_COLUMN);
        final int updatedAtIndex = cursor.getColumnIndex(HistoryTable.UPDATED_AT_COLUMN);
        final int archivedAtIndex = cursor.getColumnIndex(HistoryTable.ARCHIVED_COLUMN);

        HistoryEntry phoneProfile = new HistoryEntry();
        phoneProfile.setId(cursor.getLong(idIndex));
        phoneProfile.setNumber(cursor.getString(numberIndex));
        phoneProfile.setName(cursor.getString(nameIndex));
        phoneProfile.setDuration(cursor.getInt(durationIndex));
        phoneProfile.setType(cursor.getInt(typeIndex));
        phoneProfile.setInternalId(cursor.getLong(internalIdIndex));
        phoneProfile.setSimId(cursor.getString(simIdIndex));
        phoneProfile.setCreatedAt(cursor.getString(createdAtIndex));
        phoneProfile.setUpdatedAt(cursor.getString(updatedAtIndex));
        phoneProfile.setArchived(cursor.getInt(archivedAtIndex) == 1);

        return phoneProfile;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row.
     */
    public synchronized long insert(HistoryEntry phoneProfile, boolean notifyChange) {
        ContentValues values = toContentValues(phoneProfile);
        // A Timestamp string such as "2020-01-02 03:04:05.123" sorts as text in time order, which
        // the ORDER BY created_at DESC queries rely on.
        if (phoneProfile.getCreatedAt() == null) {
            values.put(HistoryTable.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }

        long id = this.database.insert(HistoryTable.TABLE_NAME, null, values);

        if (notifyChange) {
            notifyChanged();
        }

        return id;
    }

    /**
     * Runs every insert in one transaction without a broadcast for each row; the intrinsic lock is
     * reentrant, so the nested synchronized insert calls do not block.
     */
    public synchronized void insertAll(final List<HistoryEntry> histories) {
        this.database.beginTransaction();
        try {
            for (HistoryEntry phoneProfile : histories) {
                insert(phoneProfile, false);
            }

            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            // the transaction is rolled back without being marked successful
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Does nothing for null or for an id of zero or less; when sendNotification is true and the
     * update matches a row, one broadcast comes from updateEntry and a second from here.
     */
    public synchronized void archive(HistoryEntry phoneProfile, boolean sendNotification) {
        if (phoneProfile == null || phoneProfile.getId() <= 0) {
            return;
        }

        phoneProfile.setArchived(true);

        if (updateEntry(phoneProfile, sendNotification) && sendNotification) {
            notifyChanged();
        }
    }

    /**
     * Relies on archive's id check when getById finds no row and returns a fresh entry.
     */
    public synchronized void archiveById(long id, boolean sendNotification) {
        HistoryEntry entry = getById(id);
        archive(entry, sendNotification);
    }

    public synchronized void archiveNumbers(List<String> numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return;
        }
        // One bound argument per number keeps the values out of the SQL text.
        String placeholders = StringUtils.buildPlaceholders(numbers.size());
        Cursor cursor = database.rawQuery("UPDATE " + HistoryTable.TABLE_NAME + " SET " + HistoryTable.ARCHIVED_COLUMN + " = 1 WHERE " + HistoryTable.NUMBER_COLUMN + " IN (" + placeholders + ")", numbers.toArray(new String[0]), null);
        // rawQuery runs its statement lazily, so the cursor has to be moved before the UPDATE
        // reaches the table; no broadcast is sent afterwards.
        if (cursor != null)
            cursor.moveToFirst();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Throws IllegalArgumentException through getColumnIndexOrThrow when a column is missing;
     * column names come from the query itself, so an empty table passes too.
     */
    public void validateSchema() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", HistoryTable.TABLE_NAME, HistoryTable.ID_COLUMN);
        Cursor cursor = this.database.rawQuery(sql, new String[]{});
        int idIndex = cursor.getColumnIndexOrThrow(HistoryTable.ID_COLUMN);
        int numberIndex = cursor.getColumnIndexOrThrow(HistoryTable.NUMBER_COLUMN);
        int nameIndex = cursor.getColumnIndexOrThrow(HistoryTable.NAME_COLUMN);
        int durationIndex = cursor.getColumnIndexOrThrow(HistoryTable.DURATION_COLUMN);
        int typeIndex = cursor.getColumnIndexOrThrow(HistoryTable.TYPE_COLUMN);
        int internalIdIndex = cursor.getColumnIndexOrThrow(HistoryTable.INTERNAL_ID_COLUMN);
        int archivedIndex = cursor.getColumnIndexOrThrow(HistoryTable.ARCHIVED_COLUMN);
        int searchIndex = cursor.getColumnIndexOrThrow(HistoryTable.SEARCH_COLUMN);
        int simIdIndex = cursor.getColumnIndexOrThrow(HistoryTable.SIM_ID_COLUMN);
        int createdAtIndex = cursor.getColumnIndexOrThrow(HistoryTable.CREATED_AT_COLUMN);
        int updatedAtIndex = cursor.getColumnIndexOrThrow(HistoryTable.UPDATED_AT_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }


    /**
     * Returns a fresh HistoryEntry, not null, when no row has this id.
     */
    public synchronized HistoryEntry getById(long id) {
        String sql = "SELECT * FROM " + HistoryTable.TABLE_NAME + " WHERE " + HistoryTable.ID_COLUMN + " = ?";
        sql += " LIMIT 1";

        String[] values = new String[]{String.valueOf(id)};
        Cursor cursor = this.database.rawQuery(sql, values);

        HistoryEntry phoneProfile = new HistoryEntry();
        if (cursor != null && cursor.moveToFirst()) {
            phoneProfile = cursorToEntry(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return phoneProfile;
    }

    public synchronized void deleteAll() {
        this.database.delete(HistoryTable.TABLE_NAME, null, null);
    }

    /**
     * Returns an open cursor over one page of unarchived history joined with person data; the
     * caller must close it.
     */
    public synchronized Cursor queryPage(String query, int offset, int limit, int historyType) {
        final List<String> queryParams = new ArrayList<>();
        final StringBuilder queryBuilder = new StringBuilder("SELECT *");

        queryBuilder.append(" FROM ")
                .append(HistoryTable.TABLE_NAME);

        String personSqlQuery = PersonQueries.buildPersonsQuery();

        // The left join keeps history rows whose number matches no person, with the person columns
        // left NULL.
        queryBuilder.append(SqlJoins.leftJoin(personSqlQuery, HistoryTable.qualify(HistoryTable.NUMBER_COLUMN), PersonQueries.personColumn("persons_number")));

        StringBuilder queryMatch = new StringBuilder();
        queryMatch.append("WHERE")
                .append(" ")
                .append(HistoryTable.ARCHIVED_COLUMN)
                .append(" = 0");
        if (query != null && !TextUtils.isEmpty(query)) {

            queryMatch.append(" AND ");
            // A digits-only query is matched against the person search column; any other text is
            // matched against the three person name columns, so "Ann" adds "%ann%" three times and
            // "555" adds "%555%" once.
            if (query.matches("[0-9]+")) {
                queryMatch.append("(")
                        .append("persons_search")
                        .append(" LIKE (?) ")
                        .append(")");
                queryParams.add("%".concat(query.toLowerCase()).concat("%"));
            } else {
                queryMatch.append("(")
                        .append("persons_local_name")
                        .append(" LIKE (?) ")
                        .append(" OR ")
                        .append("persons_average_name")
                        .append(" LIKE (?) ")
                        .append(" OR ")
                        .append("persons_profile_name")
                        .append(" LIKE (?) ")
                        .append(")");

                queryParams.add("%".concat(query.toLowerCase()).concat("%"));
                queryParams.add("%".concat(query.toLowerCase()).concat("%"));
                queryParams.add("%".concat(query.toLowerCase()).concat("%"));
            }
        }

        // Arguments are added in the same order as their placeholders: search terms first, then
        // the excluded type, then the optional type filter.
        queryParams.add(String.valueOf(HistoryEntry.HISTORY_TYPE_ANSWERED_EXTERNALLY));

        queryMatch.append(" AND ");
        // The answered-externally type is always left out of pages.
        queryMatch.append(HistoryTable.qualify(HistoryTable.TYPE_COLUMN).concat(" <> ?"));

        // HISTORY_TYPE_UNKNOWN means no type filter.
        if (historyType != HistoryEntry.HISTORY_TYPE_UNKNOWN) {
            queryParams.add(String.valueOf(historyType));
            queryMatch.append(" AND ");
            queryMatch.append(HistoryTable.qualify(HistoryTable.TYPE_COLUMN).concat(" = ?"));
        }

        // SQLite reads "LIMIT 20, 10" as skip 20 rows and return the next 10.
        queryBuilder.append(" ")
                .append(queryMatch)
                .append(" ")
                .append("ORDER BY")
                .append(" ")
                .append(HistoryTable.CREATED_AT_COLUMN)
                .append(" ")
                .append("DESC")
                .append(" LIMIT ")
                .append(offset)
                .append(", ")
                .append(limit);

        String[] params = queryParams.toArray(new String[queryParams.size()]);
        return database.rawQuery(queryBuilder.toString(), params);
    }

    /**
     * numbers must not be null; returns 0 when the cursor gives no row.
     */
    public synchronized Integer countByNumbers(List<String> numbers) {
        final String placeholders = StringUtils.buildPlaceholders(numbers.size());
        final Cursor cNumbers = database.rawQuery(
                "SELECT COUNT(*) AS count FROM " + HistoryTable.TABLE_NAME
                        + " WHERE archived = 0"
                        + " AND number in (" + placeholders + ")",
                numbers.toArray(new String[0])
        );

        Integer count = 0;
        if (cNumbers != null && cNumbers.moveToFirst()) {
            final int columnIndex = cNumbers.getColumnIndexOrThrow("count");
            count = cNumbers.getInt(columnIndex);
        }

        if (cNumbers != null && !cNumbers.isClosed()) {
            cNumbers.close();
        }

        return count;
    }

    /**
     * Newest first and paged like queryPage; rows whose id reads as zero or less are skipped.
     */
    public synchronized List<HistoryEntry> getByNumbers(List<String> numbers, int offset, int limit) {
        List<HistoryEntry> result = new ArrayList<>();

        final String placeholders = StringUtils.buildPlaceholders(numbers.size());
        final Cursor cNumbers = database.rawQuery(
                "SELECT * FROM " + HistoryTable.TABLE_NAME
                        + " WHERE archived = 0"
                        + " AND number in (" + placeholders + ")"
                        + " ORDER BY " + HistoryTable.CREATED_AT_COLUMN + " DESC"
                        + " LIMIT " + offset + ", " + limit,
                numbers.toArray(new String[0])
        );

        if (cNumbers != null && cNumbers.moveToFirst()) {
            do {
                HistoryEntry entry = cursorToEntry(cNumbers);
                if (entry.getId() > 0) {
                    result.add(entry);
                }
            } while (cNumbers.moveToNext());
        }

        if (cNumbers != null && !cNumbers.isClosed()) {
            cNumbers.close();
        }

        return result;
    }

    /**
     * Returns at most count numbers, newest first, with duplicates removed; count is formatted
     * straight into the SQL.
     */
    public synchronized List<String> getRecentNumbers(int count) {
        List<String> result = new ArrayList<>();
        String sql = String.format(Locale.ENGLISH, "SELECT DISTINCT %s FROM %s ORDER BY %s DESC LIMIT %d",
                HistoryTable.NUMBER_COLUMN,
                HistoryTable.TABLE_NAME,
                HistoryTable.CREATED_AT_COLUMN,
                count);

        // Passing null as the arguments is allowed because the SQL has no placeholders.
        Cursor cursor = database.rawQuery(sql, null);

        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(cursor.getColumnIndex(HistoryTable.NUMBER_COLUMN)));
                } while (cursor.moveToNext());
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns a fresh HistoryEntry when the table is empty.
     */
    public HistoryEntry getLatest() {
        String sql = "SELECT * FROM " + HistoryTable.TABLE_NAME + " ORDER BY " + HistoryTable.CREATED_AT_COLUMN + " DESC LIMIT 1";

        Cursor cursor = this.database.rawQuery(sql, new String[]{});

        HistoryEntry phoneProfile = new HistoryEntry();
        if (cursor != null && cursor.moveToFirst()) {
            phoneProfile = cursorToEntry(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return phoneProfile;
    }

    /**
     * Receivers must register with LocalBroadcastManager for this exact action; the broadcast
     * stays inside the app process.
     */
    public void notifyChanged() {
        Intent updateIntent = new Intent("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(updateIntent);
    }

    /**
     * Writes every field of the entry and stamps updated_at; returns false when no row has the
     * entry's id, yet still broadcasts when sendNotification is true.
     */
    public synchronized boolean updateEntry(HistoryEntry entry, boolean sendNotification) {
        boolean result = true;
        ContentValues values = toContentValues(entry);
        values.put(HistoryTable.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        if (this.database.update(HistoryTable.TABLE_NAME, values, HistoryTable.ID_COLUMN + " = ?", new String[]{String.valueOf(entry.getId())}) < 1) {
            result = false;
        }

        if (sendNotification) {
            notifyChanged();
        }

        return result;
    }

    public static class HistoryEntry extends BaseModel2 {

        /**
         * Used by queryPage to mean that no type filter applies.
         */
        public static final int HISTORY_TYPE_UNKNOWN = 0;
        public static final int HISTORY_TYPE_ANSWERED_EXTERNALLY = 4;

        /**
         * Defaults are empty strings, but cursorToEntry can set them to null from NULL columns.
         */
        private String name = "";
        private String number = "";
        private int duration = 0;
        private int type = 0;
        private long internalId = 0;
        private String simId;
        private boolean archived;

        public HistoryEntry() {
            super();
        }

        public int getDuration() {
            return this.duration;
        }

        public long getInternalId() {
            return this.internalId;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getSimId() {
            return simId;
        }

        public int getType() {
            return type;
        }

        public boolean isArchived() {
            return archived;
        }

        public void setArchived(boolean archived) {
            this.archived = archived;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setInternalId(long internalId) {
            this.internalId = internalId;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "PhoneProfile: id - " + getId() + ", name: " + getName() + ", number: " + getNumber() + ", duration: " + getDuration() + ", type: " + getType() + ", simId: " + getSimId();
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSimId(String simId) {
            this.simId = simId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class HistoryTable extends CommonColumns {

        public static final String ARCHIVED_COLUMN = "archived";
        public static final String INTERNAL_ID_COLUMN = "internal_id";
        public static final String TABLE_NAME = "histories";
        public static final String NUMBER_COLUMN = "number";
        public static final String NAME_COLUMN = "name";
        public static final String DURATION_COLUMN = "duration";
        public static final String TYPE_COLUMN = "type";
        public static final String SIM_ID_COLUMN = "sim_id";


        public static final String SEARCH_COLUMN = "search";


        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + HistoryTable.ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NAME_COLUMN + " TEXT, "
                + NUMBER_COLUMN + " TEXT, "
                + SEARCH_COLUMN + " TEXT, "
                + DURATION_COLUMN + " INTEGER, "
                + TYPE_COLUMN + " INTEGER, "
                + ARCHIVED_COLUMN + " INTEGER, "
                + INTERNAL_ID_COLUMN + " INTEGER, "
                + SIM_ID_COLUMN + " TEXT, "
                + CommonColumns.CREATED_AT_COLUMN + " DATETIME, "
                + CommonColumns.UPDATED_AT_COLUMN + " DATETIME"
                + ");";

        /**
         * For example qualify("type") gives "histories.type", which ties a column to this table
         * once another table is joined.
         */
        public static String qualify(String column) {
            return TABLE_NAME.concat(".").concat(column);
        }

        /**
         * Databases at version 5 or lower moving past 5 get the archived and internal_id columns.
         */
        public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion <= 5 && newVersion > 5) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ARCHIVED_COLUMN + " INTEGER;");
                // Existing rows get 0 so that the archived = 0 filters still match them.
                db.execSQL("UPDATE " + TABLE_NAME + " SET " + ARCHIVED_COLUMN + " = 0 WHERE " + ARCHIVED_COLUMN + " IS NULL;");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + INTERNAL_ID_COLUMN + " INTEGER;");
            }
        }

    }
}
