/*
 * Provides a generic SQLite table accessor that subclasses fill in with a table name, DDL,
 * expected columns, a row-key mapper and a broadcast action. The constructor takes the application
 * context and a writable database once, so every DAO instance shares those handles for its
 * lifetime. Reads build SQL, run it through rawQuery and turn cursors into maps keyed by the
 * mapper. Writes use insert or update and can optionally send a local broadcast so listeners in
 * the same process learn the table changed. The add, update, flush and checkTable methods are
 * synchronized on the DAO instance.
 */
package com.torvevex.android.db.dao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.dao.objects.BaseObject;
import app.core.AppCore;
import com.torvevex.android.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class DaoImpl<T extends BaseObject> implements Dao<T> {

    //region Constructors

    private final Class<T> mValueClazz;

    protected Context mContext;
    protected SQLiteDatabase mDB;

    /**
     * Both singletons must already be usable here, since the context and writable database are
     * fetched eagerly and kept.
     */
    protected DaoImpl(Class<T> valueClazz) {
        mValueClazz = valueClazz;
        mContext = AppCore.getInstance().getContext();
        mDB = MyAppDBManager.getInstance().getWritableDatabase();
    }

    //endregion

    //region Utility methods

    public synchronized void checkTable() throws Exception {
        // Column metadata comes from the query itself, so the check works even on an empty table;
        // a missing table makes rawQuery throw.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s LIMIT 1", tableName());
        Cursor cursor = mDB.rawQuery(sql, new String[]{});
        String[] columns = tableColumns();

        for (String column : columns) {
            // Throws IllegalArgumentException on the first listed column that the table lacks, so
            // a successful return means every expected column exists.
            cursor.getColumnIndexOrThrow(column);
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    public void createTable() {
        mDB.execSQL(createTableSQL());
    }

    public void dropTable() {
        mDB.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", tableName()));
    }

    public synchronized void flush() {
        // Deletes every row and sends no broadcast.
        mDB.delete(tableName(), null, null);
    }

    //endregion

    //region CRUD

    public HashMap<String, T> queryIn(String columnName, Collection<String> queryInValues) {
        final HashMap<String, T> valuesInDb = new HashMap<>(queryInValues.size() * 1);

        // Splits the values into slices of at most 50 bound arguments: for 120 values, portions is
        // 2, 100 is below 120, so it becomes 3, with slices 0–50, 50–100 and 100–120. An empty
        // collection gives 0 portions and an empty map.
        int portions = queryInValues.size() / 50;

        if (portions * 50 < queryInValues.size()) {
            portions++;
        }

        List<String> selectionList = new ArrayList<>(queryInValues);

        for (int i = 0; i < portions; i++) {
            int from = i * 50;
            int to = Math.min(selectionList.size(), (i + 1) * 50);

            List<String> subListValues = selectionList.subList(from, to);

            // The placeholder list is sized to the slice and matched by the args array, so values
            // are bound rather than pasted into the SQL.
            String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s IN (%s)",
                    tableName(),
                    columnName,
                    MyStringUtils.makePlaceholders(subListValues.size()));

            String[] args = subListValues.toArray(new String[subListValues.size()]);
            Cursor cursor = mDB.rawQuery(sql, args);
            // Results from every slice merge into one map, and a key seen twice keeps the later
            // row.
            valuesInDb.putAll(getAllAndClose(cursor, mapper()));
        }

        return valuesInDb;
    }

    public HashMap<String, T> queryEqual(String columnName, String value) {
        return queryIn(columnName, Collections.singletonList(value));
    }

    public synchronized long add(T value, boolean notify) {
        ContentValues contentValues = value.asContentValues();

        // A creation time is filled in only when the object carries none, so a preset created_at
        // is kept.
        if (value.getCreatedAt() == 0) {
            contentValues.put("created_at", System.currentTimeMillis());
        }

        // SQLiteDatabase.insert returns -1 on failure, and that value is still written to the
        // object and returned.
        long id = mDB.insert(tableName(), null, contentValues);

        value.setId(id);

        if (notify) {
            sendBroadcast();
        }

        return id;
    }

    public synchronized long update(T value, boolean notify) {
        // Updates target the row by _id, so an object that was never inserted is rejected up
        // front.
        if (value.getId() <= 0) {
            throw new IllegalArgumentException(String.format("%s <= 0", "_id"));
        }

        ContentValues contentValues = value.asContentValues();
        // Every update overwrites updated_at with the current time, replacing any value set on the
        // object.
        contentValues.put("updated_at", System.currentTimeMillis());

        int result = mDB.update(
                tableName(),
                contentValues,
                "_id = ?",
                new String[]{String.valueOf(value.getId())}
        );

        if (result >= 1) {

        }

        if (notify) {
            sendBroadcast();
        }

        // The object's id is returned whatever the number of rows changed.
        return value.getId();
    }

    public HashMap<String, T> getAllAndClose(Cursor cursor, Mapper<T> mapper) {
        // A null or empty cursor yields this empty map.
        HashMap<String, T> values = new HashMap<>(0);

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    values = new HashMap<>(cursor.getCount());

                    T object;

                    do {
                        // Needs an accessible no-argument constructor on the value class; each row
                        // is bound into a fresh instance, and rows sharing a mapper key overwrite
                        // each other.
                        object = mValueClazz.newInstance().bind(cursor, mValueClazz);
                        values.put(mapper.uniqueField(object), object);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any failure while reading closes the cursor before wrapping the error, so callers
            // never get back an open cursor.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw new IllegalStateException("Failed to read rows from " + tableName(), e);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }


        return values;
    }

    //endregion

    //region Broadcast

    public final void sendBroadcast() {
        // LocalBroadcastManager delivers only within this process, to receivers registered for the
        // subclass's action.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(intentAction()));
    }

    //endregion

    protected abstract Mapper<T> mapper();

    protected abstract String createTableSQL();

    protected abstract String tableName();

    protected abstract String[] tableColumns();

    protected abstract String intentAction();

}
