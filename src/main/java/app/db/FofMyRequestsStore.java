/*
 * Mirrors three lists of the user's own requests into one table and tags each row with the type
 * string "1", "2" or "3", which loadAll maps to incoming, outgoing and confirmed. loadAll reads
 * each group with queryByType and wraps the three lists in one MyAllRequests. syncAll first reads
 * the stored groups, then hands each fresh list and its stored copy to syncType, which deletes,
 * inserts or replaces the rows of that type. toValues and fromCursor turn requests into rows and
 * back, and the instance is built lazily on the writable database from DatabaseHelper.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.FOFModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class FofMyRequestsStore {
    private static volatile FofMyRequestsStore instance;
    private Context context;
    private SQLiteDatabase database;

    public static FofMyRequestsStore getInstance() {
        if (instance == null) {
            synchronized (FofMyRequestsStore.class) {
                if (instance == null) {
                    instance = new FofMyRequestsStore(AppCore.getInstance().getContext());
                }
            }
        }

        return instance;
    }

    protected FofMyRequestsStore(Context context) {
        this.context = context;
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    // Throws if the table or one of its expected columns is missing.
    public void verifySchema() throws Exception {
        Cursor data = database.rawQuery(
                String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", FofMyRequestsSchema.TABLE_NAME, FofMyRequestsSchema.ID_COLUMN), new String[0]);
        // Each lookup throws IllegalArgumentException if the column is absent, and the throws
        // clause lets it reach the caller.
        data.getColumnIndexOrThrow(FofMyRequestsSchema.ID_COLUMN);
        data.getColumnIndexOrThrow(FofMyRequestsSchema.TYPE_COLUMN);
        data.getColumnIndexOrThrow(FofMyRequestsSchema.FOF_ID_COLUMN);
        data.getColumnIndexOrThrow(FofMyRequestsSchema.NUMBER_COLUMN);
        data.getColumnIndexOrThrow(FofMyRequestsSchema.FIRST_NAME_COLUMN);
        data.getColumnIndexOrThrow(FofMyRequestsSchema.LAST_NAME_COLUMN);
        data.getColumnIndexOrThrow(FofMyRequestsSchema.AVATAR_COLUMN);
        data.getColumnIndexOrThrow(FofMyRequestsSchema.CREATED_COLUMN);
        data.getColumnIndexOrThrow(FofMyRequestsSchema.HAS_FLAG_COLUMN);

        if (!data.isClosed()) {
            data.close();
        }
    }

    /**
     * Runs one insert per item in list order and no explicit transaction wraps them, so an empty
     * list writes nothing. A failed insert returns -1, which is not checked, so the later items
     * are still tried.
     */
    private synchronized void insertRequests(List<FOFModel.MyRequest> data, String type) {
        for (FOFModel.MyRequest item : data) {
            ContentValues values = toValues(item, type);
            database.insert(FofMyRequestsSchema.TABLE_NAME, null, values);
        }
    }

    /**
     * The local row id is left out so that AUTOINCREMENT assigns it. The boolean flag goes into
     * the INTEGER column as 1 or 0.
     */
    private ContentValues toValues(FOFModel.MyRequest request, String type) {
        ContentValues values = new ContentValues();

        values.put(FofMyRequestsSchema.TYPE_COLUMN, type);
        values.put(FofMyRequestsSchema.FOF_ID_COLUMN, request.getId());
        values.put(FofMyRequestsSchema.NUMBER_COLUMN, request.getNumber());
        values.put(FofMyRequestsSchema.FIRST_NAME_COLUMN, request.getFirstName());
        values.put(FofMyRequestsSchema.LAST_NAME_COLUMN, request.getLastName());
        values.put(FofMyRequestsSchema.AVATAR_COLUMN, request.getAvatar());
        values.put(FofMyRequestsSchema.CREATED_COLUMN, request.getCreatedAtTimestamp());
        values.put(FofMyRequestsSchema.HAS_FLAG_COLUMN, request.isHasFlag() ? 1 : 0);

        return values;
    }

    /**
     * Reads back every field toValues wrote except the type, which the caller already knows from
     * its query. The id set here is the remote fof_id, not the local row id. A null cursor returns
     * the new, empty request unchanged.
     */
    private FOFModel.MyRequest fromCursor(Cursor source) {
        FOFModel.MyRequest request = new FOFModel.MyRequest();

        if (source != null) {
            request.setId(source.getInt(source.getColumnIndex(FofMyRequestsSchema.FOF_ID_COLUMN)));
            request.setNumber(source.getString(source.getColumnIndex(FofMyRequestsSchema.NUMBER_COLUMN)));
            request.setFirstName(source.getString(source.getColumnIndex(FofMyRequestsSchema.FIRST_NAME_COLUMN)));
            request.setLastName(source.getString(source.getColumnIndex(FofMyRequestsSchema.LAST_NAME_COLUMN)));
            request.setAvatar(source.getString(source.getColumnIndex(FofMyRequestsSchema.AVATAR_COLUMN)));
            request.setCreatedAtTimestamp(source.getInt(source.getColumnIndex(FofMyRequestsSchema.CREATED_COLUMN)));
            request.setHasFlag(source.getInt(source.getColumnIndex(FofMyRequestsSchema.HAS_FLAG_COLUMN)) == 1);
        }

        return request;
    }

    /**
     * The type is bound as a parameter. There is no ORDER BY, so the list comes back in whatever
     * order SQLite yields the rows.
     */
    private List<FOFModel.MyRequest> queryByType(String type) {
        List<FOFModel.MyRequest> records = new ArrayList<>();

        Cursor data = this.database.rawQuery("SELECT * FROM " + FofMyRequestsSchema.TABLE_NAME + " WHERE " + FofMyRequestsSchema.TYPE_COLUMN + " = ?",
                new String[]{type});

        if (data != null && data.moveToFirst()) {
            do {
                FOFModel.MyRequest request = fromCursor(data);
                // Rows with a fof_id of 0 or less are dropped. A stored list that held such a row
                // is shorter than the list syncAll wrote, so List.equals in syncType fails and
                // that type is rewritten on the next sync.
                if (request.getId() > 0) {
                    records.add(request);
                }
            } while (data.moveToNext());
        }

        if (data != null && !data.isClosed()) {
            data.close();
        }

        return records;
    }

    /**
     * Returns how many rows were removed. syncType ignores that count.
     */
    private synchronized long deleteByType(String type) {
        return database.delete(FofMyRequestsSchema.TABLE_NAME, FofMyRequestsSchema.TYPE_COLUMN + " = ?", new String[]{type});
    }

    synchronized public void clearAll() {
        database.delete(FofMyRequestsSchema.TABLE_NAME, null, null);
    }

    /**
     * Each group becomes an empty list, never null, when it has no rows, so callers can iterate
     * without null checks.
     */
    synchronized public FOFModel.MyAllRequests loadAll() {
        FOFModel.MyAllRequests record = new FOFModel.MyAllRequests();

        List<FOFModel.MyRequest> incoming = queryByType("1");
        List<FOFModel.MyRequest> outgoing = queryByType("2");
        List<FOFModel.MyRequest> confirmed = queryByType("3");

        record.setIncoming(incoming);
        record.setOutgoing(outgoing);
        record.setConfirmed(confirmed);

        return record;
    }

    /**
     * All three stored snapshots are read before any write. The three lists in result must not be
     * null, because syncType calls isEmpty on them directly.
     */
    public void syncAll(FOFModel.MyAllRequests result) {
        List<FOFModel.MyRequest> incoming = result.getIncoming();
        List<FOFModel.MyRequest> outgoing = result.getOutgoing();
        List<FOFModel.MyRequest> confirmed = result.getConfirmed();

        List<FOFModel.MyRequest> storeIncoming = queryByType("1");
        List<FOFModel.MyRequest> storeOutgoing = queryByType("2");
        List<FOFModel.MyRequest> storeConfirmed = queryByType("3");

        syncType(incoming, storeIncoming, "1");
        syncType(outgoing, storeOutgoing, "2");
        syncType(confirmed, storeConfirmed, "3");
    }

    /**
     * There are five cases. Empty source with stored rows deletes the type, and empty with empty
     * writes nothing. Source rows with an empty store are inserted. When both hold rows, unequal
     * lists are replaced and equal lists are left alone. For example, stored [A, B] against fresh
     * [A, B, C] fails the size check in equals, so both rows are deleted and all three are
     * inserted.
     */
    private void syncType(List<FOFModel.MyRequest> source, List<FOFModel.MyRequest> store, String type) {
        if (source.isEmpty()) {
            if (!store.isEmpty()) {
                deleteByType(type);
            }
        } else {
            if (store.isEmpty()) {
                insertRequests(source, type);
            } else {
                // List.equals compares element by element in order using MyRequest.equals, so the
                // same items in a different order also trigger a full delete and reinsert.
                if (!source.equals(store)) {
                    deleteByType(type);
                    insertRequests(source, type);
                }
            }
        }
    }

    public static class FofMyRequestsSchema extends CommonColumns {
        public static final String TABLE_NAME = "fof_all_my_requests";

        public static final String TYPE_COLUMN = "type";
        public static final String FOF_ID_COLUMN = "fof_id";
        public static final String NUMBER_COLUMN = "number";
        public static final String FIRST_NAME_COLUMN = "first_name";
        public static final String LAST_NAME_COLUMN = "last_name";
        public static final String AVATAR_COLUMN = "avatar";
        public static final String CREATED_COLUMN = "created";
        public static final String HAS_FLAG_COLUMN = "has_flag";

        /**
         * type is stored as TEXT to match the string codes used by the queries. fof_id holds the
         * remote id, kept apart from the local row id.
         */
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                TYPE_COLUMN + " TEXT, " +
                FOF_ID_COLUMN + " INTEGER, " +
                NUMBER_COLUMN + " TEXT, " +
                FIRST_NAME_COLUMN + " TEXT, " +
                LAST_NAME_COLUMN + " TEXT, " +
                AVATAR_COLUMN + " TEXT, " +
                CREATED_COLUMN + " INTEGER, " +
                HAS_FLAG_COLUMN + " INTEGER" +
                ");";

        /**
         * The body is empty, so this table keeps its layout and rows across every version change.
         */
        public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
