/*
 * Persists per-number report flags and prices in one SQLite table and reads them back as a model.
 * Saving goes through saveReport, which removes any rows for the number and then inserts one row
 * built by toContentValues. Reading goes through getReportByNumber, which maps columns back
 * through fromCursor. Every method uses the single writable database opened when the singleton is
 * first built, and the writing methods synchronize on that instance.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.NeuroOwlReport;

import app.calls.NeuroOwlModel;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class NeuroOwlStore {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed store.
     */
    private static volatile NeuroOwlStore instance;
    private SQLiteDatabase database;

    private NeuroOwlStore() {
        // Opened once here and reused by every query, so callers never open or close the database
        // themselves.
        database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    public static NeuroOwlStore getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating a store.
        if (instance == null) {
            synchronized (NeuroOwlStore.class) {
                if (instance == null) {
                    instance = new NeuroOwlStore();
                }
            }
        }
        return instance;
    }

    /**
     * Removes every row with this number, including duplicates, and returns how many were removed.
     */
    private synchronized long deleteByNumber(String number) {
        return database.delete(NeuroOwlTable.TABLE_NAME, NeuroOwlTable.numberColumn + " = ? ", new String[]{number});
    }

    /**
     * Reads only the row the cursor currently points at, so the caller must position it first. A
     * flag is true only when the stored value is exactly 1. A missing column makes
     * getColumnIndexOrThrow throw, and a null cursor yields null.
     */
    private NeuroOwlModel fromCursor(final Cursor cursor) {
        NeuroOwlModel neuroOwlModel = null;
        if (cursor != null) {
            boolean show = cursor.getInt(cursor.getColumnIndexOrThrow(NeuroOwlTable.showColumn)) == 1;
            boolean canGenerateNewReport = cursor.getInt(cursor.getColumnIndexOrThrow(NeuroOwlTable.canGenerateNewReportColumn)) == 1;
            boolean canBuyOldReport = cursor.getInt(cursor.getColumnIndexOrThrow(NeuroOwlTable.canBuyOldReportColumn)) == 1;
            int leftFreeRequests = cursor.getInt(cursor.getColumnIndexOrThrow(NeuroOwlTable.leftFreeRequestsColumn));
            int priceNewReport = cursor.getInt(cursor.getColumnIndexOrThrow(NeuroOwlTable.priceNewReportColumn));
            int priceOldReport = cursor.getInt(cursor.getColumnIndexOrThrow(NeuroOwlTable.priceOldReportColumn));
            neuroOwlModel = new NeuroOwlModel(show, canGenerateNewReport, canBuyOldReport, leftFreeRequests, priceNewReport, priceOldReport);
        }
        return neuroOwlModel;
    }

    /**
     * SQLite has no boolean type, so each flag becomes 1 or 0; for example, show true with
     * canBuyOldReport false stores 1 and 0.
     */
    private ContentValues toContentValues(String number, NeuroOwlReport report) {
        ContentValues values = new ContentValues();

        values.put(NeuroOwlTable.numberColumn, number);
        values.put(NeuroOwlTable.showColumn, (report.isShow()) ? 1 : 0);
        values.put(NeuroOwlTable.canGenerateNewReportColumn, (report.isCanGenerateNewReport()) ? 1 : 0);
        values.put(NeuroOwlTable.canBuyOldReportColumn, (report.isCanBuyOldReport()) ? 1 : 0);
        values.put(NeuroOwlTable.leftFreeRequestsColumn, report.getLeftFreeRequests());
        values.put(NeuroOwlTable.priceNewReportColumn, report.getPriceNewReport());
        values.put(NeuroOwlTable.priceOldReportColumn, report.getPriceOldReport());

        return values;
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. It does not remove existing
     * rows, so calling it alone can leave several rows for one number.
     */
    public synchronized long insertReport(String number, NeuroOwlReport report) {
        ContentValues values = toContentValues(number, report);

        return database.insert(NeuroOwlTable.TABLE_NAME, null, values);
    }

    public NeuroOwlModel getReportByNumber(String number) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + NeuroOwlTable.TABLE_NAME + " WHERE " + NeuroOwlTable.numberColumn + " = ?", new String[]{String.valueOf(number)});
        NeuroOwlModel neuroOwlModel = null;
        // Each pass overwrites the result, so when several rows match, the last one the cursor
        // returns wins; no match leaves null.
        if (cursor != null && cursor.moveToFirst() && cursor.moveToFirst()) {
            do {
                neuroOwlModel = fromCursor(cursor);
            } while (cursor.moveToNext());
        }
        if (cursor != null && (!cursor.isClosed())) cursor.close();

        return neuroOwlModel;
    }

    /**
     * A null or empty number or a null report leaves the table untouched. The old row is deleted
     * first so that the number keeps a single report.
     */
    public void saveReport(String number, NeuroOwlReport report) {
        if (number == null || number.isEmpty() || report == null) {
            return;
        }

        deleteByNumber(number);
        insertReport(number, report);
    }

    /**
     * Column names shared by the queries and the schema; ID_COLUMN comes from CommonColumns.
     */
    public static class NeuroOwlTable extends CommonColumns {
        public static final String TABLE_NAME = "neuro_owl";
        public static final String numberColumn = "number";
        public static final String showColumn = "show";
        public static final String canGenerateNewReportColumn = "canGenerateNewReport";
        public static final String canBuyOldReportColumn = "canBuyOldReport";
        public static final String leftFreeRequestsColumn = "leftFreeRequests";
        public static final String priceNewReportColumn = "priceNewReport";
        public static final String priceOldReportColumn = "priceOldReport";

        /**
         * IF NOT EXISTS lets this run on every startup; number has no unique constraint, so
         * single-row-per-number depends on saveReport deleting first.
         */
        public static final String createSql = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + numberColumn + " TEXT, "
                + showColumn + " INTEGER, "
                + canGenerateNewReportColumn + " INTEGER, "
                + canBuyOldReportColumn + " INTEGER, "
                + leftFreeRequestsColumn + " INTEGER, "
                + priceNewReportColumn + " INTEGER, "
                + priceOldReportColumn + " INTEGER"
                + ");";

    }
}
