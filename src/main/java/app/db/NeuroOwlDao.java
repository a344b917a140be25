/*
 * Stores report answers per phone number in the neuro_owl_result table through one shared writable
 * database handle. Callers reach it through getInstance. replaceAll is the write path: it clears a
 * number's rows and then inserts the new report items. getByNumber and getByUuid read rows back as
 * NeuroOwlResult objects through cursorToResult. Writes are synchronized on the instance, but
 * reads are not.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.calls.NeuroOwlResult;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

import com.torvevex.android.api.models.NeuroOwlReportItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NeuroOwlDao {
    /**
     * The field is volatile so that the double-checked lock in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile NeuroOwlDao instance;
    private SQLiteDatabase database;

    /**
     * The constructor is private, so instances only come from getInstance. The database handle is
     * taken once here and kept for the life of the instance.
     */
    private NeuroOwlDao() {
        database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    public static NeuroOwlDao getInstance() {
        if (instance == null) {
            synchronized (NeuroOwlDao.class) {
                if (instance == null) {
                    instance = new NeuroOwlDao();
                }
            }
        }
        return instance;
    }

    public static class NeuroOwlTable extends CommonColumns {

        /**
         * toContentValues writes only number, uuid and answer, so purchased is left to the column
         * default for rows inserted here.
         */
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS "
                + "neuro_owl_result" + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "number TEXT, "
                + "uuid TEXT, "
                + "answer TEXT, "
                + "purchased INTEGER"
                + ");";
    }

    private ContentValues toContentValues(String number, NeuroOwlReportItem item) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("uuid", item.getId());
        values.put("answer", item.getAnswer());
        return values;
    }

    /**
     * Reads the current row only and does not move the cursor. getColumnIndexOrThrow throws if
     * uuid or answer is missing from the result set. Returns null only for a null cursor.
     */
    private NeuroOwlResult cursorToResult(Cursor cur) {
        NeuroOwlResult result = null;
        if (cur != null) {
            String uuid = cur.getString(cur.getColumnIndexOrThrow("uuid"));
            String answer = cur.getString(cur.getColumnIndexOrThrow("answer"));
            result = new NeuroOwlResult(answer, uuid);
        }
        return result;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
     */
    public synchronized long insert(String number, NeuroOwlReportItem item) {
        ContentValues values = toContentValues(number, item);
        return database.insert("neuro_owl_result", null, values);
    }

    // Throws if any expected column is missing from the table
    public void verifySchema() throws Exception {
        // Only the column names matter here, so one row is enough. On an empty table the cursor
        // still carries the column list.
        String limitQuery = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                "neuro_owl_result", CommonColumns.ID_COLUMN);

        Cursor c = database.rawQuery(limitQuery, new String[]{});
        c.getColumnIndexOrThrow(NeuroOwlTable.ID_COLUMN);
        c.getColumnIndexOrThrow("uuid");
        c.getColumnIndexOrThrow("answer");
        c.getColumnIndexOrThrow("purchased");
        if (!c.isClosed()) {
            c.close();
        }
    }

    public synchronized void deleteAll() {
        database.delete("neuro_owl_result", null, null);
    }

    private synchronized long deleteByNumber(final String number) {
        return database.delete("neuro_owl_result", "number = ? ", new String[]{number});
    }

    /**
     * Rows come back sorted by purchased, highest first; rows with equal purchased values have no
     * fixed order. An unknown number gives an empty list, never null.
     */
    public List<NeuroOwlResult> getByNumber(final String number) {
        String selectQuery = "SELECT * FROM neuro_owl_result WHERE number = ? ORDER BY purchased DESC";
        Cursor cur = database.rawQuery(selectQuery, new String[]{String.valueOf(number)});
        List<NeuroOwlResult> result = new ArrayList<>();
        if (cur != null && cur.moveToFirst()) {
            if (cur.moveToFirst()) {
                do {
                    NeuroOwlResult cr = cursorToResult(cur);
                    if (cr != null) {
                        result.add(cr);
                    }
                } while (cur.moveToNext());
            }
        }

        if (cur != null && !cur.isClosed()) {
            cur.close();
        }

        return result;
    }

    /**
     * When several rows share the uuid, each is converted in turn and the last one read wins. No
     * match returns null.
     */
    public NeuroOwlResult getByUuid(final String uuid) {
        String selectQuery = "SELECT * FROM neuro_owl_result WHERE uuid = ?";
        Cursor cur = database.rawQuery(selectQuery, new String[]{uuid});
        NeuroOwlResult result = null;
        if (cur != null && cur.moveToFirst()) {
            if (cur.moveToFirst()) {
                do {
                    result = cursorToResult(cur);

                } while (cur.moveToNext());
            }
        }

        if (cur != null && !cur.isClosed()) {
            cur.close();
        }

        return result;
    }

    private void addItem(String number, NeuroOwlReportItem item) {
        insert(number, item);
    }

    /**
     * Rows for a non-null number are deleted before the checks, so a null or empty list still clears what
     * was stored for it. The new items are then inserted one at a time.
     */
    public void replaceAll(String number, List<NeuroOwlReportItem> neuroOwlResults) {
        if (number == null) {
            return;
        }
        deleteByNumber(number);
        if (number.isEmpty()) {
            return;
        }

        if (neuroOwlResults == null || neuroOwlResults.size() == 0) {
            return;
        }

        // Each item is a separate insert with no surrounding transaction. Rows are added in list
        // order, and a failed insert does not undo the others or restore the rows deleted above.
        neuroOwlResults.forEach(item -> addItem(number, item));
    }

}
