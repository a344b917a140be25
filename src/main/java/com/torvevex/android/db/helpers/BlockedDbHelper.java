/*
 * Stores a log of blocked calls and messages in a SQLite table, one row per event with number,
 * display name, avatar, text, type and timestamp. add first compares the incoming name and avatar
 * with the row already stored for that number. A new real name or a different avatar is written
 * back to every earlier row of that number, and a missing name or avatar on the new row is filled
 * from the stored one. Each add and each deleteAllByType sends a local broadcast so listeners can
 * refresh. Reads return models, id lists or a live cursor ordered newest first.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.ui.views.InfoView;
import com.torvevex.android.utils.CursorHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;

import java.util.ArrayList;
import java.util.Locale;

public class BlockedDbHelper {


    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see the
     * fully built object.
     */
    private static volatile BlockedDbHelper instance;
    private SQLiteDatabase database;
    private Context context;

    protected BlockedDbHelper(Context ctx) {
        database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = ctx;
    }

    /**
     * The first call needs AppCore to already provide a context.
     */
    public static BlockedDbHelper getInstance() {
        if (instance == null) {
            synchronized (BlockedDbHelper.class) {
                if (instance == null) {
                    instance = new BlockedDbHelper(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Probes the schema: getColumnIndexOrThrow throws when any of the seven expected columns is
     * absent. An empty table still passes, because column names come from the query and not from
     * rows.
     */
    public void checkTable() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TableInfo.TABLE_NAME,
                TableInfo._ID_COLUMN);
        Cursor dbCursor = database.rawQuery(sql, new String[] {});
        dbCursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.NUMBER_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.NAME_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.AVATAR_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.TEXT_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.TYPE_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.DATE_COLUMN);
        if (!dbCursor.isClosed()) {
            dbCursor.close();
        }
    }

    /**
     * Counts all rows of every type by loading a full cursor. It is not synchronized, unlike the
     * writers.
     */
    public int getBlockedCount() {
        int result = 0;
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, null, null, null, null, null);
        if (dbCursor != null) {
            result = dbCursor.getCount();
            dbCursor.close();
        }
        return result;
    }

    /**
     * Logs one blocked event and returns the new row id, or -1 when a SQLiteException is thrown.
     * The first stored row for the number, or an empty model if there is none, sets two flags.
     * updateOld means the older rows get the new name or avatar. updateNew means the new row
     * borrows the stored name or avatar. A name counts as real only when MyPhoneNumberUtil says it
     * is not a humanized form of the number.
     */
    public synchronized long add(String number, String name, String avatar, String msg, int type) {
        BlockedModel record = getRecordByNumber(number);
        boolean updateOld = false;
        boolean updateNew = false;
        String updateName = name;
        String updateAvatar = avatar;
        if (!TextUtils.isEmpty(name)) {
            if (!MyPhoneNumberUtil.getInstance().isHumanized(name, number)) {
                // With no stored row, record.getName() is null, so any real name sets updateOld.
                // update then finds no ids and changes nothing.
                if (!name.equals(record.getName())) {
                    updateOld = true;
                }
            }
            else if (!TextUtils.isEmpty(record.getName())) {
                // Example: the incoming name is only a formatted number, but the stored name is a
                // real one. updateName takes the stored name, so the new row is saved under the
                // real name.
                if (!MyPhoneNumberUtil.getInstance().isHumanized(record.getName(), record.getNumber())) {
                    updateName = record.getName();
                    updateNew = true;
                }
            }
        }
        else if (!TextUtils.isEmpty(record.getName())) {
            if (!MyPhoneNumberUtil.getInstance().isHumanized(record.getName(), record.getNumber())) {
                updateName = record.getName();
                updateNew = true;
            }
        }
        // The avatar follows the same rule without the humanized test. A non-empty avatar that
        // differs sets updateOld, and an empty one borrows the stored avatar.
        if (!TextUtils.isEmpty(avatar)) {
            if (!avatar.equals(record.getAvatar())) {
                updateOld = true;
            }
        }
        else if (!TextUtils.isEmpty(record.getAvatar())) {
            updateAvatar = record.getAvatar();
            updateNew = true;
        }

        long result;
        try {
            // Rewrites name and avatar on all earlier rows for this number before the insert.
            // updateName or updateAvatar may already hold a value borrowed from the stored row.
            if (updateOld) {
                update(number, updateName, updateAvatar);
            }
            // Insert time in epoch milliseconds, stored in the date column that getBlockedCursor
            // sorts on.
            long contentDate = System.currentTimeMillis();
            // The borrowed values replace the caller's arguments only when updateNew is set;
            // otherwise updateName and updateAvatar equal them anyway.
            if (updateNew) {
                name = updateName;
                avatar = updateAvatar;
            }
            ContentValues contentValues = asContentValues(number, name, avatar, msg, type, contentDate);
            result = database.insert(TableInfo.TABLE_NAME, null, contentValues);
            // HISTORY_TYPE (0) selects the call counter action; any other type selects the SMS
            // action. The broadcast goes out whenever no SQLiteException is thrown.
            String action = (type == BlockedModel.HISTORY_TYPE) ? InfoView.callsBanCountAction :
                    InfoView.smsBanCountAction;
            Intent intent = new Intent(action);
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(AppCore.getInstance().getContext());
            broadcaster.sendBroadcast(intent);
        } catch (SQLiteException e) {
            result = -1;
        }
        return result;
    }

    /**
     * Resolves the display name and avatar for the number through PersonManager, then delegates to
     * the full add. The row id is discarded.
     */
    public synchronized void add(String number, String msg, int type) {
        Person person = PersonManager.getInstance().assemblePerson(number, true);
        add(number, person.getDisplayProfileName(), person.getDisplayProfileAvatar(), msg, type);
    }

    /**
     * Applies the name and avatar to every row with this number, one id at a time. An unknown
     * number yields no ids and no change.
     */
    public synchronized void update(String number, String name, String avatar) {
        ArrayList<Long> idForChange = getIdsByNumber(number);
        for (Long id : idForChange)
            update(id, name, avatar);
    }

    /**
     * Reloads the row so that number, text, type and date are written back unchanged while only
     * name and avatar change. Ids with no row are skipped.
     */
    public synchronized void update(long id, String name, String avatar) {
        BlockedModel item = getRecordById(id);
        if (item.getId() > 0) {
            item.setName(name);
            item.setAvatar(avatar);
            ContentValues value = asContentValues(item);
            database.update(TableInfo.TABLE_NAME, value, TableInfo._ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Ignores non-positive ids and sends no broadcast, unlike deleteAllByType.
     */
    public synchronized void delete(long id) {
        if (id > 0) {
            database.delete(TableInfo.TABLE_NAME, TableInfo._ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Removes every row of one type, then broadcasts a change action: history for HISTORY_TYPE,
     * SMS for any other type. These action strings differ from the counter actions that add sends.
     */
    public synchronized void deleteAllByType(int type) {
        database.delete(TableInfo.TABLE_NAME, TableInfo.TYPE_COLUMN + " = ?", new String[]{String.valueOf(type)});
        String action = (type == BlockedModel.HISTORY_TYPE) ? "com.torvevex.android.db.helpers.INTENT_HISTORY_CHANGED" :
                "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED";
        Intent intent = new Intent(action);
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(AppCore.getInstance().getContext());
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Returns an open cursor sorted newest first by date; the caller owns it and must close it. It
     * is not synchronized.
     */
    public Cursor getBlockedCursor(int type) {
        String selection = TableInfo.TYPE_COLUMN + " = ? ";
        String[] arguments = new String[]{String.valueOf(type)};
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, selection, arguments, null, null, TableInfo.DATE_COLUMN + " DESC");
        return dbCursor;
    }

    /**
     * Returns the first matching row in unspecified order, or an empty model with id 0 and null
     * fields. add relies on those nulls for a first-time number.
     */
    public synchronized BlockedModel getRecordByNumber(String number) {
        BlockedModel result = new BlockedModel();
        String selection = TableInfo.NUMBER_COLUMN + " = ?";
        String[] arguments = new String[]{number};
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, selection, arguments, null, null, null);
        if (dbCursor != null && dbCursor.moveToFirst()) {
            result = parseCursorToModel(dbCursor);
        }
        if (dbCursor != null && !dbCursor.isClosed()) {
            dbCursor.close();
        }
        return result;
    }

    /**
     * Same pattern keyed on _id; update(long, ...) uses the empty model to detect a missing row.
     */
    public synchronized BlockedModel getRecordById(long id) {
        BlockedModel result = new BlockedModel();
        String selection = TableInfo._ID_COLUMN + " = ?";
        String[] arguments = new String[]{String.valueOf(id)};
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, selection, arguments, null, null, null);
        if (dbCursor != null && dbCursor.moveToFirst()) {
            result = parseCursorToModel(dbCursor);
        }
        if (dbCursor != null && !dbCursor.isClosed()) {
            dbCursor.close();
        }
        return result;
    }

    /**
     * Collects the ids of all rows for the number, parsing full rows only to read each id.
     */
    public synchronized ArrayList<Long> getIdsByNumber(String number) {
        ArrayList<Long> result = new ArrayList<>();
        String selection = TableInfo.NUMBER_COLUMN + " = ?";
        String[] arguments = new String[]{number};
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, selection, arguments, null, null, null);
        if (dbCursor != null && dbCursor.moveToFirst()) {
            do {
                BlockedModel item = parseCursorToModel(dbCursor);
                result.add(item.getId());
            } while (dbCursor.moveToNext());
        }
        if (dbCursor != null && !dbCursor.isClosed()) {
            dbCursor.close();
        }
        return result;
    }

    /**
     * Looks up columns by name; date is the millisecond timestamp written by add.
     */
    private BlockedModel parseCursorToModel(Cursor dbCursor) {
        long id = CursorHelper.getLong(dbCursor, dbCursor.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(dbCursor, dbCursor.getColumnIndex(TableInfo.NUMBER_COLUMN));
        String name = CursorHelper.getString(dbCursor, dbCursor.getColumnIndex(TableInfo.NAME_COLUMN));
        String avatar = CursorHelper.getString(dbCursor, dbCursor.getColumnIndex(TableInfo.AVATAR_COLUMN));
        String text = CursorHelper.getString(dbCursor, dbCursor.getColumnIndex(TableInfo.TEXT_COLUMN));
        int type = CursorHelper.getInt(dbCursor, dbCursor.getColumnIndex(TableInfo.TYPE_COLUMN));
        long date = CursorHelper.getLong(dbCursor, dbCursor.getColumnIndex(TableInfo.DATE_COLUMN));
        return new BlockedModel(id, number, name, avatar, text, type, date);
    }

    private ContentValues asContentValues(String number, String name, String avatar, String msg, int type, long date) {
        ContentValues cv = new ContentValues();
        cv.put(TableInfo.NUMBER_COLUMN, number);
        cv.put(TableInfo.NAME_COLUMN, name);
        cv.put(TableInfo.AVATAR_COLUMN, avatar);
        cv.put(TableInfo.TEXT_COLUMN, msg);
        cv.put(TableInfo.TYPE_COLUMN, type);
        cv.put(TableInfo.DATE_COLUMN, date);

        return cv;
    }

    /**
     * Copies all six data columns from the model. This is how update(long, ...) keeps the fields
     * it does not change.
     */
    private ContentValues asContentValues(BlockedModel blockedModel) {
        ContentValues cv = new ContentValues();
        cv.put(TableInfo.NUMBER_COLUMN, blockedModel.getNumber());
        cv.put(TableInfo.NAME_COLUMN, blockedModel.getName());
        cv.put(TableInfo.AVATAR_COLUMN, blockedModel.getAvatar());
        cv.put(TableInfo.TEXT_COLUMN, blockedModel.getText());
        cv.put(TableInfo.TYPE_COLUMN, blockedModel.getType());
        cv.put(TableInfo.DATE_COLUMN, blockedModel.getDate());

        return cv;
    }

    /**
     * In-memory copy of one row; id 0 from the default constructor means not found. HISTORY_TYPE
     * is the only named type, and the broadcast code here treats any other type as SMS.
     */
    public static class BlockedModel {
        private long id;
        private String number;
        private String name;
        private String avatar;
        private String text;
        private int type;
        private long date;
        public static final int HISTORY_TYPE = 0;

        public BlockedModel() {
        }

        public BlockedModel(long id, String number, String name, String avatar, String text, int type, long date) {
            this.id = id;
            this.number = number;
            this.name = name;
            this.avatar = avatar;
            this.text = text;
            this.type = type;
            this.date = date;
        }

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public long getDate() {
            return date;
        }
    }

    /**
     * Schema for the blocked table: DATE_COLUMN holds milliseconds and TYPE_COLUMN the event type;
     * _ID_COLUMN is inherited from MyBaseColumns.
     */
    public static class TableInfo extends MyBaseColumns {
        public static final String TABLE_NAME = "blocked";
        public static final String NUMBER_COLUMN = "number";
        public static final String NAME_COLUMN = "name";
        public static final String AVATAR_COLUMN = "avatar";
        public static final String TEXT_COLUMN = "text";
        public static final String TYPE_COLUMN = "type";
        public static final String DATE_COLUMN = "date";


        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NUMBER_COLUMN +" TEXT, "
                + NAME_COLUMN + " TEXT, "
                + AVATAR_COLUMN + " TEXT, "
                + TEXT_COLUMN + " TEXT, "
                + TYPE_COLUMN + " INTEGER, "
                + DATE_COLUMN + " INTEGER"
                + ");";
    }

}
