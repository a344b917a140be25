/*
 * Stores one branding image per number in the SQLite table brandings, as JSON in the column that
 * matches the device's screen density. A singleton holds the writable database and a projection
 * built once for that density. sync looks up the stored row with getByNumber, compares image links
 * and then calls update or add; both build their values through asContentValues. Reads come back
 * through parseFromCursor, which picks the density column again. The constructor, asContentValues
 * and parseFromCursor each repeat the same density-to-column switch, so changing one mapping
 * without the others makes reads ask for a column the projection lacks.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;
import com.torvevex.android.utils.GsonInstance;
import com.torvevex.android.utils.MyStringUtils;
import com.torvevex.android.utils.Objects;

import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

public class BrandingDbHelper {
    private static volatile BrandingDbHelper instance;
    private static final String TAG = BrandingDbHelper.class.getSimpleName();
    private SQLiteDatabase database;
    /**
     * Holds _id, number and only the one image column for this device's density; parseFromCursor
     * relies on that column being present in every cursor built from it.
     */
    private String[] PROJECTION;

    protected BrandingDbHelper(Context context) {
        this.database = MyAppDBManager.getInstance().getWritableDatabase();
        final Context mainContext = AppCore.getInstance().getContext();
        String columnOfDPI;

        final int currentDPI = mainContext.getResources().getDisplayMetrics().densityDpi;

        // Example: a densityDpi of 640 or 480 maps to xxhdpi, 320 to xhdpi, 240 to hdpi, and 160
        // or 120 to mpdi; any other value, such as 420, falls to the default hdpi.
        switch (currentDPI) {
            case DisplayMetrics.DENSITY_XXXHIGH:
                columnOfDPI = TableInfo.XXHDPI_COLUMN;
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                columnOfDPI = TableInfo.XXHDPI_COLUMN;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                columnOfDPI = TableInfo.XHDPI_COLUMN;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                columnOfDPI = TableInfo.HDPI_COLUMN;
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                columnOfDPI = TableInfo.MPDI_COLUMN;
                break;

            case DisplayMetrics.DENSITY_LOW:
                columnOfDPI = TableInfo.MPDI_COLUMN;
                break;

            default:
                columnOfDPI = TableInfo.HDPI_COLUMN;
        }

        PROJECTION = new String[]{
                TableInfo._ID_COLUMN,
                TableInfo.NUMBER_COLUMN,
                columnOfDPI
        };

    }

    /**
     * Double-checked locking on the volatile field means only one instance is built even when
     * several threads call this first.
     */
    public static BrandingDbHelper getInstance() {
        if (instance == null) {
            synchronized (BrandingDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new BrandingDbHelper(context);
                }
            }
        }

        return instance;
    }


    /**
     * number is UNIQUE, so a second insert for the same number fails. All four image columns are
     * NOT NULL, which is why asContentValues fills the unused ones with empty strings.
     */
    public static class TableInfo extends MyBaseColumns {
        public static final String MPDI_COLUMN = "mpdi";
        public static final String HDPI_COLUMN = "hdpi";
        public static final String XHDPI_COLUMN = "xhdpi";
        public static final String XXHDPI_COLUMN = "xxhdpi";

        public static final String NUMBER_COLUMN = "number";

        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS brandings" +
                " (" + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                " " + NUMBER_COLUMN + " TEXT NOT NULL UNIQUE," +
                " " + MPDI_COLUMN + " TEXT NOT NULL," +
                " " + HDPI_COLUMN + " TEXT NOT NULL," +
                " " + XHDPI_COLUMN + " TEXT NOT NULL," +
                " " + XXHDPI_COLUMN + " TEXT NOT NULL," +
                " " + CREATED_AT_COLUMN + " DATETIME," +
                " " + UPDATED_AT_COLUMN + " DATETIME" +
                ");";

        public static final String MIGRATE_FROM_V2 = CREATE_TABLE_QUERY;

        /**
         * Creates the table when an upgrade crosses version 2: 2 to 3 or 1 to 5 runs it, while 3
         * to 4 does not. IF NOT EXISTS means a rerun on an existing table changes nothing.
         */
        public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion <= 2 && newVersion > 2) {
                db.execSQL(MIGRATE_FROM_V2);
            }
        }
    }

    /**
     * Validates the schema rather than the data. The column set comes from the query itself, so an
     * empty table still passes. A missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException, and a missing table makes rawQuery throw.
     */
    public void checkTable() throws Exception {
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "brandings", TableInfo._ID_COLUMN);
        Cursor cI = database.rawQuery(query, new String[]{});
        cI.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.MPDI_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.HDPI_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.XHDPI_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.XXHDPI_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.NUMBER_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);

        if (!cI.isClosed()) {
            cI.close();
        }
    }

    /**
     * Writes only when the stored image link differs from the incoming one. Returns true after a
     * write, and false for a null model or an unchanged link.
     */
    public synchronized boolean sync(BrandingModel model) {
        if (model == null) {
            return false;
        }

        // getByNumber yields an empty model when no row exists. Copying its id onto the incoming
        // model gives it the stored row's id when one exists, so update targets that row;
        // otherwise add inserts a new one.
        BrandingModel savedM = getByNumber(model.getNumber());
        model.setId(savedM.getId());

        if (!Objects.equals(savedM.getImageByDensity().getLink(), model.getImageByDensity().getLink())) {
            if (model.getId() > 0) {
                update(model);
            } else {
                long id = add(model);
                model.setId(id);
            }
            return true;
        }

        return false;
    }

    /**
     * Returns the first row whose number is in the list. A null or empty list, or no match, gives
     * an empty model. With no ORDER BY, SQLite decides which row wins when several numbers match.
     */
    public BrandingModel getByNumbers(List<String> numbers) {
        BrandingModel person = new BrandingModel();
        if (numbers == null || numbers.size() == 0) {
            return person;
        }

        String selection = TableInfo.NUMBER_COLUMN + " IN (" + MyStringUtils.makePlaceholders(numbers.size()) + ")";
        String[] selectionArgs = numbers.toArray(new String[numbers.size()]);

        String limit = "1";

        Cursor cursor = database.query("brandings", PROJECTION, selection, selectionArgs, null, null, null, limit);
        if (cursor != null && cursor.moveToFirst()) {
            person = parseFromCursor(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return person;
    }

    /**
     * String.valueOf turns a null number into the text "null", which is then matched literally as
     * a value.
     */
    public synchronized BrandingModel getByNumber(String number) {
        String selection = TableInfo.NUMBER_COLUMN + " = ?";
        String[] selectionArgs = {String.valueOf(number)};

        Cursor cursor = database.query("brandings", PROJECTION, selection, selectionArgs, null, null, null);
        BrandingModel person = new BrandingModel();
        if (cursor != null && cursor.moveToFirst()) {
            person = parseFromCursor(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return person;
    }

    /**
     * Sets created_at in Timestamp.toString form. Writes the new row id back onto the model; that
     * id is -1 when SQLite reports an error, such as a duplicate number.
     */
    public synchronized long add(BrandingModel model) {
        ContentValues contentValues = asContentValues(model);
        contentValues.put(TableInfo.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        long newId = database.insert("brandings", null, contentValues);
        model.setId(newId);
        return newId;
    }

    /**
     * created_at is left out of the values, so the insert time survives. Because asContentValues
     * puts empty strings in the other density columns, an update also clears them. Returns true
     * when at least one row with this id changed.
     */
    public synchronized boolean update(BrandingModel model) {

        ContentValues contentValues = asContentValues(model);
        contentValues.put(TableInfo.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        int count = database.update(
                "brandings",
                contentValues,
                TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(model.getId())}
        );
        return count >= 1;
    }

    /**
     * Builds a full row for the current density: the number, an empty string in every image column
     * to satisfy NOT NULL, and then the model's matching image as JSON in that density's column.
     */
    public static ContentValues asContentValues(BrandingModel model) {
        ContentValues cV = new ContentValues();

        // _id is included only for a model that already has an id, so a new model's insert lets
        // AUTOINCREMENT choose it.
        if (model.getId() > 0) {
            cV.put(TableInfo._ID_COLUMN, model.getId());
        }

        Gson gson = GsonInstance.get();

        String columnOfDPI;
        final Context mainContext = AppCore.getInstance().getContext();

        final int currentDPI = mainContext.getResources().getDisplayMetrics().densityDpi;

        cV.put(TableInfo.NUMBER_COLUMN, model.getNumber());
        cV.put(TableInfo.MPDI_COLUMN, "");
        cV.put(TableInfo.HDPI_COLUMN, "");
        cV.put(TableInfo.XHDPI_COLUMN, "");
        cV.put(TableInfo.XXHDPI_COLUMN, "");

        // Must stay in step with the constructor's switch, so that the column written here is the
        // one PROJECTION reads back.
        switch (currentDPI) {
            case DisplayMetrics.DENSITY_XXXHIGH:
                columnOfDPI = TableInfo.XXHDPI_COLUMN;
                cV.put(columnOfDPI, gson.toJson(model.getImageXxhdpi()));
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                columnOfDPI = TableInfo.XXHDPI_COLUMN;
                cV.put(columnOfDPI, gson.toJson(model.getImageXxhdpi()));
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                columnOfDPI = TableInfo.XHDPI_COLUMN;
                cV.put(columnOfDPI, gson.toJson(model.getImageXhdpi()));
                break;

            case DisplayMetrics.DENSITY_HIGH:
                columnOfDPI = TableInfo.HDPI_COLUMN;
                cV.put(columnOfDPI, gson.toJson(model.getImageHdpi()));
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                columnOfDPI = TableInfo.MPDI_COLUMN;
                cV.put(columnOfDPI, gson.toJson(model.getImageMdpi()));
                break;

            case DisplayMetrics.DENSITY_LOW:
                columnOfDPI = TableInfo.MPDI_COLUMN;
                cV.put(columnOfDPI, gson.toJson(model.getImageMdpi()));
                break;

            default:
                columnOfDPI = TableInfo.HDPI_COLUMN;
                cV.put(columnOfDPI, gson.toJson(model.getImageHdpi()));
        }

        return cV;
    }

    /**
     * Expects the cursor to sit on a row that includes this density's column; a null cursor yields
     * an empty model.
     */
    public static BrandingModel parseFromCursor(Cursor cursor) {
        BrandingModel model = new BrandingModel();
        Gson gson = GsonInstance.get();

        final Context mainContext = AppCore.getInstance().getContext();

        final int currentDPI = mainContext.getResources().getDisplayMetrics().densityDpi;
        final String imageJson;

        if (cursor != null) {
            switch (currentDPI) {
                case DisplayMetrics.DENSITY_XXXHIGH:
                    imageJson = cursor.getString(cursor.getColumnIndex(TableInfo.XXHDPI_COLUMN));

                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    imageJson = cursor.getString(cursor.getColumnIndex(TableInfo.XXHDPI_COLUMN));
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    imageJson = cursor.getString(cursor.getColumnIndex(TableInfo.XHDPI_COLUMN));
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    imageJson = cursor.getString(cursor.getColumnIndex(TableInfo.HDPI_COLUMN));
                    break;

                case DisplayMetrics.DENSITY_MEDIUM:
                    imageJson = cursor.getString(cursor.getColumnIndex(TableInfo.MPDI_COLUMN));
                    break;

                case DisplayMetrics.DENSITY_LOW:
                    imageJson = cursor.getString(cursor.getColumnIndex(TableInfo.MPDI_COLUMN));
                    break;

                default:
                    imageJson = cursor.getString(cursor.getColumnIndex(TableInfo.HDPI_COLUMN));
            }


            // The single stored image goes into all four density slots, so it is returned
            // whichever slot a caller reads. A row written on a device of another density holds
            // only an empty string in this column.
            ES3Model image = gson.fromJson(imageJson, ES3Model.class);

            model.setImageMdpi(image);
            model.setImageHdpi(image);
            model.setImageXhdpi(image);
            model.setImageXxhdpi(image);

            model.setId(
                    cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN))
            );
            model.setNumber(
                    cursor.getString(cursor.getColumnIndex(TableInfo.NUMBER_COLUMN))
            );
        }

        return model;
    }

}
