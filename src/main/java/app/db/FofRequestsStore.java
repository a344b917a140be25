/*
 * Caches, for each profile id, an incoming and an outgoing request, told apart by a request_type
 * of "1" or "2" stored next to the profile_id. loadRequest reads the first matching row into a
 * Request and gives back an empty Request when none matches. syncRequests compares a fresh result
 * with what was loaded and, for each direction, deletes, inserts or replaces the row. toValues and
 * fromCursor convert between Request objects and rows, and the nested schema drops and recreates
 * the table on upgrades that cross version 65001.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.FOFModel;

import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class FofRequestsStore {
    private static volatile FofRequestsStore instance;
    private Context context;
    private SQLiteDatabase database;

    public static FofRequestsStore getInstance() {
        if (instance == null) {
            synchronized (FofRequestsStore.class) {
                if (instance == null) {
                    instance = new FofRequestsStore(AppCore.getInstance().getContext());
                }
            }
        }

        return instance;
    }

    protected FofRequestsStore(Context context) {
        this.context = context;
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    // Throws if the table or one of its expected columns is missing.
    public void verifySchema() throws Exception {
        // Only the column names are needed here, so reading at most one row keeps the probe cheap
        // even on a large table.
        Cursor data = database.rawQuery(
                String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", FofRequestsSchema.TABLE_NAME, FofRequestsSchema.ID_COLUMN), new String[0]);
        data.getColumnIndexOrThrow(FofRequestsSchema.ID_COLUMN);
        data.getColumnIndexOrThrow(FofRequestsSchema.PROFILE_ID_COLUMN);
        data.getColumnIndexOrThrow(FofRequestsSchema.REQUEST_TYPE_COLUMN);
        data.getColumnIndexOrThrow(FofRequestsSchema.FOF_ID_COLUMN);
        data.getColumnIndexOrThrow(FofRequestsSchema.TYPE_COLUMN);
        data.getColumnIndexOrThrow(FofRequestsSchema.STATUS_COLUMN);
        data.getColumnIndexOrThrow(FofRequestsSchema.COUNT_FRIENDS_COLUMN);
        data.getColumnIndexOrThrow(FofRequestsSchema.CREATED_COLUMN);

        if (!data.isClosed()) {
            data.close();
        }
    }

    /**
     * No WHERE clause is given, so every profile's rows are removed at once.
     */
    synchronized public void clearAll() {
        database.delete(FofRequestsSchema.TABLE_NAME, null, null);
    }

    /**
     * The profile id is bound as a string, but the INTEGER affinity of profile_id makes SQLite
     * compare it as a number. If several rows match, only the first one the cursor returns is
     * used. With no match, the caller gets a Request built by the default constructor, which
     * syncRequests then treats as nothing stored.
     */
    synchronized protected FOFModel.Request loadRequest(long profileId, String type) {
        FOFModel.Request record = new FOFModel.Request();

        Cursor data = this.database.rawQuery("SELECT * FROM " + FofRequestsSchema.TABLE_NAME + " WHERE " + FofRequestsSchema.PROFILE_ID_COLUMN + " = ? AND "+
                        FofRequestsSchema.REQUEST_TYPE_COLUMN + " = ? ",
                new String[]{String.valueOf(profileId), type});

        if (data != null && data.moveToFirst()) {
            record = fromCursor(data);
        }

        if (data != null && !data.isClosed()) {
            data.close();
        }

        return record;
    }

    /**
     * Removes every row for this profile and direction, however many there are, and returns the
     * count.
     */
    synchronized private long deleteRequests(long profileId, String type) {
        return database.delete(FofRequestsSchema.TABLE_NAME, FofRequestsSchema.PROFILE_ID_COLUMN + " = ? AND "+ FofRequestsSchema.REQUEST_TYPE_COLUMN + " = ?", new String[]{String.valueOf(profileId), type});
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert.
     */
    synchronized private long insertRequest(FOFModel.Request data, long profileId, String requestType) {
        ContentValues values = toValues(data, profileId, requestType);

        return database.insert(FofRequestsSchema.TABLE_NAME, null, values);
    }

    /**
     * storeRequests must hold non-null incoming and outgoing objects, because getId is called on
     * them directly, while result may hold nulls. Each direction is handled the same way, only
     * with a different type code. For example, with nothing stored (stored id 0) and a fresh
     * incoming id of 42, the objects differ and only the insert runs. With a fresh incoming null
     * and a stored id of 7, the rows for "1" are deleted.
     */
    protected synchronized void syncRequests(FOFModel.Requests result, FOFModel.Requests storeRequests, long profileId) {
        if (result.getIncoming() != null && result.getIncoming().getId() > 0) {
            // An equal stored request means the row is already current, so nothing is written.
            if (!result.getIncoming().equals(storeRequests.getIncoming())) {
                if (storeRequests.getIncoming().getId() > 0) {
                    deleteRequests(profileId, "1");
                    insertRequest(result.getIncoming(), profileId, "1");
                } else {
                    insertRequest(result.getIncoming(), profileId, "1");
                }
            }
        } else {
            // This tests != 0 rather than > 0, so a stored row with a negative id is also removed
            // when the server sends none.
            if (storeRequests.getIncoming().getId() != 0) {
                deleteRequests(profileId, "1");
            }
        }

        if (result.getOutgoing() != null && result.getOutgoing().getId() > 0) {
            if (!result.getOutgoing().equals(storeRequests.getOutgoing())) {
                if (storeRequests.getOutgoing().getId() > 0) {
                    deleteRequests(profileId, "2");
                    insertRequest(result.getOutgoing(), profileId, "2");
                } else {
                    insertRequest(result.getOutgoing(), profileId, "2");
                }
            }
        } else {
            if (storeRequests.getOutgoing().getId() != 0) {
                deleteRequests(profileId, "2");
            }
        }
    }

    /**
     * Fills only the request fields. profile_id, request_type and the local row id stay in the
     * table because they act as lookup keys.
     */
    private FOFModel.Request fromCursor(Cursor source) {
        FOFModel.Request request = new FOFModel.Request();

        if (source != null) {
            request.setId(source.getInt(source.getColumnIndex(FofRequestsSchema.FOF_ID_COLUMN)));
            request.setType(source.getString(source.getColumnIndex(FofRequestsSchema.TYPE_COLUMN)));
            request.setStatus(source.getString(source.getColumnIndex(FofRequestsSchema.STATUS_COLUMN)));
            request.setCountFriends(source.getInt(source.getColumnIndex(FofRequestsSchema.COUNT_FRIENDS_COLUMN)));
            request.setCreatedAtTimestamp(source.getInt(source.getColumnIndex(FofRequestsSchema.CREATED_COLUMN)));
        }

        return request;
    }

    /**
     * The local row id is omitted so that AUTOINCREMENT assigns it. The profile id and request
     * type come from the caller rather than from the request.
     */
    private ContentValues toValues(FOFModel.Request request, long profileId, String requestType) {
        ContentValues values = new ContentValues();

        values.put(FofRequestsSchema.PROFILE_ID_COLUMN, profileId);
        values.put(FofRequestsSchema.REQUEST_TYPE_COLUMN, requestType);
        values.put(FofRequestsSchema.FOF_ID_COLUMN, request.getId());
        values.put(FofRequestsSchema.TYPE_COLUMN, request.getType());
        values.put(FofRequestsSchema.STATUS_COLUMN, request.getStatus());
        values.put(FofRequestsSchema.COUNT_FRIENDS_COLUMN, request.getCountFriends());
        values.put(FofRequestsSchema.CREATED_COLUMN, request.getCreatedAtTimestamp());

        return values;
    }

    public static class FofRequestsSchema extends CommonColumns {
        public static final String TABLE_NAME = "fof_requests";

        public static final String PROFILE_ID_COLUMN = "profile_id";
        public static final String REQUEST_TYPE_COLUMN = "request_type";
        public static final String FOF_ID_COLUMN = "fof_id";
        public static final String TYPE_COLUMN = "type";
        public static final String STATUS_COLUMN = "status";
        public static final String COUNT_FRIENDS_COLUMN = "count_friends";
        public static final String CREATED_COLUMN = "created";

        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PROFILE_ID_COLUMN + " INTEGER, " +
                REQUEST_TYPE_COLUMN + " TEXT, " +
                FOF_ID_COLUMN + " INTEGER, " +
                TYPE_COLUMN + " TEXT, " +
                STATUS_COLUMN + " TEXT, " +
                COUNT_FRIENDS_COLUMN + " INTEGER, " +
                CREATED_COLUMN + " INTEGER" +
                ");";

        public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This fires only when the upgrade path crosses 65001. For example, 65001 to 65002
            // drops and recreates the table, but 65002 to 65003 does not. Dropping the table
            // discards every cached row, which the next sync has to rebuild.
            if (oldVersion <= 65001 && newVersion > 65001) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
                db.execSQL(createTableSql);
            }
        }
    }
}
