/*
 * Caches branding records in a local SQLite table, one row per number, and stores only the image
 * that matches the device's screen density. The density bucket is worked out in three places from
 * the same DisplayMetrics switch. The constructor fixes the read projection, toContentValues picks
 * the column to write, and fromCursor picks the column to parse, so all three agree on which
 * column holds the data. saveIfChanged ties them together: it looks a record up by number,
 * compares image links, then calls update or insert, all through one lazily created singleton
 * holding the app's writable database.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import com.torvevex.android.utils.Objects;
import app.util.StringUtils;

import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.api.models.ES3Model;

import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;
import com.torvevex.android.utils.GsonInstance;

public class BrandingDbHelper {
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * helper visible to other threads.
     */
    private static volatile BrandingDbHelper instance = null;
    private SQLiteDatabase database;
    /**
     * Holds id, number and the one density column chosen in the constructor; both finder methods
     * use it, so their cursors never carry the other three image columns.
     */
    private String[] projection;

    protected BrandingDbHelper() {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        final DisplayMetrics displayMetrics = AppCore.getInstance().getContext().getResources().getDisplayMetrics();
        String columnImage = "xxhdpi";
        // Low and medium share the mpdi column, and extra-extra and extra-extra-extra high share
        // xxhdpi. Any density not listed falls back to hdpi, and every branch overwrites the
        // initial value.
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                columnImage = "mpdi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                columnImage = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                columnImage = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                columnImage = "xxhdpi";
                break;
            default:
                columnImage = "hdpi";
        }
        projection = new String[] {
                BrandingTable.ID_COLUMN,
                BrandingTable.NUMBER_COLUMN,
                columnImage
        };
    }

    public static ContentValues toContentValues(BrandingModel b) {
        final ContentValues val = new ContentValues();
        // Non-positive ids are left out so SQLite assigns the AUTOINCREMENT key on insert; update
        // matches rows by its where clause, not by this value.
        if (b.getId() > 0) {
            val.put(BrandingTable.ID_COLUMN, b.getId());
        }
        final Gson gson = GsonInstance.get();
        final DisplayMetrics displayMetrics = AppCore.getInstance().getContext().getResources().getDisplayMetrics();
        String columnImage = "hdpi";
        String value = "";
        val.put(BrandingTable.NUMBER_COLUMN, b.getNumber());
        // Picks both the target column and which of the model's four images to serialize; the
        // mapping matches the constructor's projection and fromCursor, so a row written here is
        // read back from the same column on this device.
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                columnImage = "mpdi";
                value = gson.toJson(b.getImageMdpi());
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                columnImage = "mpdi";
                value = gson.toJson(b.getImageMdpi());
                break;
            case DisplayMetrics.DENSITY_HIGH:
                columnImage = "hdpi";
                value = gson.toJson(b.getImageHdpi());
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                columnImage = "xhdpi";
                value = gson.toJson(b.getImageXhdpi());
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                columnImage = "xxhdpi";
                value = gson.toJson(b.getImageXxhdpi());
                break;
            default:
                columnImage = "hdpi";
                value = gson.toJson(b.getImageHdpi());
        }
        // All four density columns are NOT NULL in CREATE_TABLE, so each gets an empty string
        // first and the chosen one is then overwritten with the JSON. For example, on an xhdpi
        // screen hdpi stays empty and xhdpi holds the serialized image.
        val.put("mpdi", "");
        val.put("hdpi", "");
        val.put("xhdpi", "");
        val.put("xxhdpi", "");
        val.put(columnImage, value);
        return  val;
    }

    /**
     * Lazy singleton; the constructor reads display metrics and opens the writable database, so
     * the first call needs AppCore's context to be available.
     */
    public static BrandingDbHelper getInstance() {
        if (instance == null) {
            synchronized (BrandingDbHelper.class) {
                if (instance == null) {
                    instance = new BrandingDbHelper();
                }
            }
        }
        return instance;
    }

    public static BrandingModel fromCursor(Cursor cursor) {
        final BrandingModel brandingModel = new BrandingModel();
        final Gson gson = GsonInstance.get();
        final DisplayMetrics displayMetrics = AppCore.getInstance().getContext().getResources().getDisplayMetrics();
        // A null cursor yields a blank model; a non-null cursor must already sit on a row, as both
        // finders ensure with moveToFirst.
        if (cursor != null) {
            String value = "";
            switch (displayMetrics.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                case DisplayMetrics.DENSITY_MEDIUM:
                    value = cursor.getString(cursor.getColumnIndex("mpdi"));
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    value = cursor.getString(cursor.getColumnIndex("hdpi"));
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    value = cursor.getString(cursor.getColumnIndex("xhdpi"));
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                case DisplayMetrics.DENSITY_XXXHIGH:
                    value = cursor.getString(cursor.getColumnIndex("xxhdpi"));
                    break;
                default:
                    value = cursor.getString(cursor.getColumnIndex("hdpi"));
            }
            // Only one density column is stored per row, so the single parsed image is set into
            // all four density slots, and a request for any density gets the one stored for this
            // screen.
            final ES3Model es3Model = gson.fromJson(value, ES3Model.class);
            brandingModel.setImageMdpi(es3Model);
            brandingModel.setImageHdpi(es3Model);
            brandingModel.setImageXhdpi(es3Model);
            brandingModel.setImageXxhdpi(es3Model);
            brandingModel.setId(cursor.getLong(cursor.getColumnIndex(BrandingTable.ID_COLUMN)));
            brandingModel.setNumber(cursor.getString(cursor.getColumnIndex(BrandingTable.NUMBER_COLUMN)));
        }
        return brandingModel;
    }

    /**
     * The creation timestamp is added here rather than in toContentValues so that update stamps
     * only updated_at. SQLiteDatabase.insert returns -1 on failure, for example a second row with
     * the same UNIQUE number, and that -1 is written back into the model.
     */
    public synchronized long insert(BrandingModel branding) {
        final ContentValues values = toContentValues(branding);
        final String createdAt = new Timestamp(System.currentTimeMillis()).toString();
        values.put(BrandingTable.CREATED_AT_COLUMN, createdAt);
        final long inserId = database.insert(BrandingTable.TABLE_NAME, null, values);
        branding.setId(inserId);
        return inserId;
    }

    public void verifyColumns() throws Exception {
        // SELECT * over an empty table still describes every column, so this check works whether
        // or not rows exist; getColumnIndexOrThrow raises IllegalArgumentException at the first
        // missing column.
        final String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", BrandingTable.TABLE_NAME, BrandingTable.ID_COLUMN);
        final Cursor c = database.rawQuery(sql, new String[0]);
        c.getColumnIndexOrThrow(BrandingTable.ID_COLUMN);
        c.getColumnIndexOrThrow("mpdi");
        c.getColumnIndexOrThrow("hdpi");
        c.getColumnIndexOrThrow("xhdpi");
        c.getColumnIndexOrThrow("xxhdpi");
        c.getColumnIndexOrThrow(BrandingTable.NUMBER_COLUMN);
        c.getColumnIndexOrThrow(BrandingTable.CREATED_AT_COLUMN);
        c.getColumnIndexOrThrow(BrandingTable.UPDATED_AT_COLUMN);
        if (!c.isClosed()) {
            c.close();
        }
    }

    public synchronized BrandingModel findByNumber(final String number) {
        // Returns a blank BrandingModel when no row matches, so callers test the id rather than
        // null.
        final Cursor cursor = database.query(BrandingTable.TABLE_NAME, projection, BrandingTable.NUMBER_COLUMN + " = ?", new String[] {
                String.valueOf(number)
        }, null, null, null);
        BrandingModel b = new BrandingModel();
        if ((cursor != null) && (cursor.moveToFirst())) {
            b = fromCursor(cursor);
        }
        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }
        return b;
    }

    public BrandingModel findFirstByNumbers(List<String> numbers) {
        // Null or empty input returns a blank model without querying, which also avoids building
        // an IN () clause with no placeholders.
        if ((numbers == null) || (numbers.size() == 0)) {
            return new BrandingModel();
        }
        final String[] selectionArgs = numbers.toArray(new String[numbers.size()]);
        // Binds one placeholder per number with limit 1. There is no ORDER BY, so when several
        // numbers match, the row returned is whichever SQLite yields first.
        final Cursor cursor = database.query(
                BrandingTable.TABLE_NAME,
                projection,
                BrandingTable.NUMBER_COLUMN + " IN (" + StringUtils.buildPlaceholders(numbers.size()) + ")",
                selectionArgs,
                null,
                null,
                null,
                "1");

        BrandingModel b = new BrandingModel();
        if ((cursor != null) && (cursor.moveToFirst())) {
            b = fromCursor(cursor);
        }
        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }
        return b;
    }

    /**
     * Returns true only when a write was attempted because the stored image link differs from the
     * new one; an unchanged link leaves the database untouched.
     */
    public synchronized boolean saveIfChanged(final BrandingModel b) {
        if (b == null) {
            return false;
        }
        boolean result = false;

        BrandingModel gb = findByNumber(b.getNumber());

        // Copying the stored id decides the branch below: a found row gives a positive id and an
        // update, while a miss leads to an insert only if the blank model's id is not positive.
        b.setId(gb.getId());

        // Only the link of the density image is compared, so a change in other fields alone does
        // not trigger a save.
        final Object prevValue = gb.getImageByDensity().getLink();
        final Object nextValue = b.getImageByDensity().getLink();
        if (!Objects.equals(prevValue, nextValue)) {
            if (b.getId() > 0) {
                update(b);
            } else {
                long id = insert(b);
                b.setId(id);
            }
            result = true;
        }
        return result;
    }

    public synchronized boolean update(BrandingModel branding) {
        ContentValues values = toContentValues(branding);
        final String createdAt = new Timestamp(System.currentTimeMillis()).toString();
        values.put(BrandingTable.UPDATED_AT_COLUMN, createdAt);
        // Matches by id, so a non-positive id matches no row and returns false. Each call sets
        // updated_at and leaves created_at as stored.
        int rows = database.update(BrandingTable.TABLE_NAME, values, BrandingTable.ID_COLUMN + " = ?", new String[] {
                String.valueOf(branding.getId())
        });
        return rows >= 1;
    }

    public static class BrandingTable extends CommonColumns {
        public static final String TABLE_NAME = "brandings";
        public static final String NUMBER_COLUMN = "number";
        /**
         * number is UNIQUE, so a second insert for the same number fails; the four density columns
         * are NOT NULL, which is why toContentValues fills them all.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        NUMBER_COLUMN + " TEXT NOT NULL UNIQUE, " +
                        "mpdi TEXT NOT NULL, " +
                        "hdpi TEXT NOT NULL, " +
                        "xhdpi TEXT NOT NULL, " +
                        "xxhdpi TEXT NOT NULL, " +
                        CREATED_AT_COLUMN + " DATETIME, " +
                        UPDATED_AT_COLUMN + " DATETIME" +
                        ");";

        public static final String CREATE_TABLE_COPY = CREATE_TABLE;

        /**
         * Creates the table for databases coming from schema version 2 or older; IF NOT EXISTS
         * makes a repeat run harmless.
         */
        public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion){

            // Create the table when upgrading from version 2 or older.
            if (oldVersion <= 2 && newVersion > 2) {
                db.execSQL(CREATE_TABLE_COPY);
            }

        }

    }
}
