/*
 * Keeps a local SQLite table of per-number tag counts in step with the tags of a fetched person. A
 * lazily created singleton holds a writable database handle from MyAppDBManager. sync reads the
 * stored rows for a number, matches them by tag type against the converted tags, and calls update,
 * delete or add for each difference. The public row methods other than checkTable are synchronized
 * on the singleton, so their reads and writes do not interleave. checkTable only probes that the
 * expected columns exist.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;
import com.torvevex.android.managers.TagManager;
import com.torvevex.android.ui.models.Tag;
import com.torvevex.android.utils.CursorHelper;

import java.util.ArrayList;
import java.util.Locale;

public class TagDbHelper {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile TagDbHelper instance = null;

    public static class TableInfo extends MyBaseColumns {
        public final static String CREATE_TABLE_QUERY =
                "CREATE TABLE IF NOT EXISTS " + "tags" + " (" +
                        _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "number TEXT, " +
                        "tag INTEGER, " +
                        "count INTEGER);";
    }

    /**
     * Field initializers run when the instance is constructed, so the handle is fetched once per
     * instance, before the constructor body.
     */
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();
    private Context context;

    protected TagDbHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists. The
     * context comes from AppCore, not from the caller.
     */
    public static TagDbHelper getInstance() {
        if (instance == null) {
            synchronized (TagDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new TagDbHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Removes every row in the table. A SQLiteException is swallowed, so the caller cannot tell
     * whether the table was emptied.
     */
    public synchronized void flush() {
        try {
            database.delete("tags", null, null);
        } catch (SQLiteException e) {
            // do nothing at this moment
        }
    }

    /**
     * Each getColumnIndexOrThrow throws if the column is absent. Column metadata exists even when
     * the table has no rows, so the check also passes on an empty table. LIMIT 1 keeps the probe
     * to at most one row.
     */
    public void checkTable() throws Exception {
        String sqlQuery = String.format(Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "tags", TableInfo._ID_COLUMN);

        Cursor cursor = database.rawQuery(sqlQuery, new String[]{});
        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cursor.getColumnIndexOrThrow("number");
        cursor.getColumnIndexOrThrow("tag");
        cursor.getColumnIndexOrThrow("count");
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Returns true if any row was added, changed or removed. Example: stored {tag 1: 3, tag 2: 1}
     * and incoming {tag 1: 5, tag 4: 2} update tag 1 to 5, delete tag 2, add tag 4, and return
     * true.
     */
    public synchronized boolean sync(PersonModel person) {
        boolean updated = false;

        String number = person.getNumber();
        ArrayList<Tag> uiTags = TagManager.convert(person.getTags(), person.getBans());
        ArrayList<TagModel> dbTags = getRecordsByNumber(number);

        // First pass over the stored rows: update counts that differ, and delete types no longer
        // present in the incoming tags.
        for (TagModel t : dbTags) {
            boolean isFound = false;

            for (Tag tag : uiTags) {
                // Rows are matched by tag type only; the count is compared after a match.
                if (tag.getType() != t.getTag()) {
                    continue;
                }

                isFound = true;

                if (tag.getCount() != t.getCount()) {
                    updated = true;
                    t.setCount(tag.getCount());
                    update(t);
                }
                break;
            }

            if (!isFound) {
                updated = true;
                // Deletes by number and tag, not by id, so every stored row with that pair goes.
                delete(number, t.getTag());
            }
        }

        // Second pass over the incoming tags: insert any type that was not among the rows read at
        // the start.
        for (Tag tag : uiTags) {
            boolean isFound = false;

            for (TagModel t : dbTags) {
                if (t.getTag() != tag.getType()) {
                    continue;
                }

                isFound = true;
                break;
            }

            if (!isFound) {
                updated = true;
                add(number, tag.getType(), tag.getCount());
            }
        }

        return updated;
    }

    /**
     * A lookup that finds nothing yields a model with id 0, which gives -1. Otherwise it returns
     * the count of deleted rows, which can exceed one if the pair is stored more than once.
     */
    public synchronized int delete(String number, int tag) {
        TagModel model = getRecordByNumberAndTag(number, tag);
        return (model.getId() > 0)
                ? database.delete(
                "tags", "number = ? AND tag = ? ", new String[] {number, String.valueOf(tag)})
                : -1;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 if the insert fails.
     */
    public synchronized long add(String number, int tag, int count) {
        ContentValues cv = asContentValues(number, tag, count);

        long id = database.insert("tags", null, cv);
        return id;
    }

    /**
     * Rewrites number, tag and count of the row with this id, and returns the number of rows
     * changed.
     */
    public synchronized long update(TagModel tagModel) {
        ContentValues cv = asContentValues(tagModel.getNumber(), tagModel.getTag(), tagModel.getCount());
        return database.update("tags", cv, TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(tagModel.getId())});
    }

    /**
     * Never returns null. With no match it returns a default TagModel with id 0; with several
     * matches it returns only the first.
     */
    public synchronized TagModel getRecordByNumberAndTag(String number, int tag) {
        TagModel result = new TagModel();
        Cursor cursor = null;

        String whereClause = "number = ? AND tag = ? ";
        String[] whereArgs = {number, String.valueOf(tag)};

        cursor = database.query("tags", null, whereClause, whereArgs, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            result = parseCursorToModel(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    public synchronized ArrayList<TagModel> getRecordsByNumber(String number) {
        ArrayList<TagModel> result = new ArrayList<>();
        Cursor cursor = null;

        String whereClause = "number = ? ";
        String[] whereArgs = {number};

        cursor = database.query("tags", null, whereClause, whereArgs, null, null, null);

        // moveToFirst is false on an empty result, so an unknown number yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TagModel tagModel = parseCursorToModel(cursor);
                result.add(tagModel);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    private TagModel parseCursorToModel(Cursor cursor) {
        long _id = CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(cursor, cursor.getColumnIndex("number"));
        int tag = CursorHelper.getInt(cursor, cursor.getColumnIndex("tag"));
        int count = CursorHelper.getInt(cursor, cursor.getColumnIndex("count"));

        return new TagModel(_id, number, tag, count);
    }

    private ContentValues asContentValues(String number, int tag, int count) {
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("tag", tag);
        cv.put("count", count);
        return cv;
    }

    /**
     * Plain row holder. An id of 0 from the no-argument constructor marks "not found" for delete.
     */
    public static class TagModel {
        private long id;
        private String number;
        private int tag;
        private int count;

        public TagModel() { }

        public TagModel(long id, String number, int tag, int count) {
            this.id = id;
            this.number = number;
            this.tag = tag;
            this.count = count;
        }

        public long getId() {
            return this.id;
        }

        public String getNumber() {
            return this.number;
        }

        public int getTag() {
            return this.tag;
        }

        public int getCount() {
            return this.count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
