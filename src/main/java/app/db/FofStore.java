/*
 * Stores one price per profile in the fof table, and assembles or synchronizes a whole FOFModel
 * for a profile. buildFofModel reads requests, price, countries and known numbers from four stores
 * into one model. syncFromModel builds that stored model and compares it with an incoming one.
 * Only when they differ does it hand each part to its store's sync method and rewrite the price
 * row. Each store is a lazily created singleton sharing the helper's writable database.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.PersonModel;

import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class FofStore {
    private SQLiteDatabase database;
    private static volatile FofStore instance = null;
    private Context context;

    protected FofStore(Context context) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Inserts a new row and returns its id, or -1 if SQLiteDatabase.insert fails; it does not
     * remove an older price row for the profile.
     */
    private synchronized long insertPriceDirectly(long profileId, int priceDirectly) {
        ContentValues values = buildPriceValues(profileId, priceDirectly);
        return database.insert(FofTableSchema.TABLE_NAME, null, values);
    }

    private ContentValues buildPriceValues(long profileId, int priceDirectly) {
        ContentValues values = new ContentValues();
        values.put(FofTableSchema.PROFILE_ID_COLUMN, profileId);
        values.put(FofTableSchema.PRICE_COLUMN, priceDirectly);
        return values;
    }

    public static FofStore getInstance() {
        FofStore localInstance = instance;
        if (localInstance == null) {
            synchronized (FofStore.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FofStore(AppCore.getInstance().getContext());
                }
            }
        }
        return localInstance;
    }

    /**
     * Reads the first row found for the profile and returns -1 when no price row exists.
     */
    private int getPriceDirectly(long profileId) {
        final String sql = "SELECT * FROM " + FofTableSchema.TABLE_NAME + " WHERE " + FofTableSchema.PROFILE_ID_COLUMN + " = ? ";
        final Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(profileId)});

        int result = -1;

        if (cursor != null && cursor.moveToFirst()) {
            result = readPrice(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    private int readPrice(Cursor cursor) {
        int result = -1;
        if (cursor != null) {
            result = cursor.getInt(cursor.getColumnIndex(FofTableSchema.PRICE_COLUMN));
        }
        return result;
    }

    private long deleteByProfile(long profileId) {
        return database.delete(FofTableSchema.TABLE_NAME, FofTableSchema.PROFILE_ID_COLUMN +" = ?", new String[]{String.valueOf(profileId)});
    }

    /**
     * Schema for the price table: one INTEGER price per profile id row.
     */
    public static class FofTableSchema extends CommonColumns {
        public static final String TABLE_NAME = "fof";
        public static final String PROFILE_ID_COLUMN = "profile_id";
        public static final String PRICE_COLUMN = "price_directly";

        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PROFILE_ID_COLUMN + " INTEGER, " +
                PRICE_COLUMN + " INTEGER);";

        /**
         * Makes no changes for any version pair.
         */
        public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }

    /**
     * Throws if the table or any of its three columns is missing; the check also works when the
     * table has no rows.
     */
    public void validateSchema() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
            FofTableSchema.TABLE_NAME, FofTableSchema.ID_COLUMN);

        Cursor cursor = database.rawQuery(sql, new String[]{});
        cursor.getColumnIndexOrThrow(FofTableSchema.ID_COLUMN);
        cursor.getColumnIndexOrThrow(FofTableSchema.PROFILE_ID_COLUMN);
        cursor.getColumnIndexOrThrow(FofTableSchema.PRICE_COLUMN);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public synchronized void clearAll() {
        database.delete(FofTableSchema.TABLE_NAME, null, null);
    }

    /**
     * Request type "1" is set as the incoming request and "2" as the outgoing one. The price is -1
     * when no price row is stored.
     */
    public FOFModel buildFofModel(long profileId) {
        FOFModel fofModel = new FOFModel();

        FOFModel.Request requestIn = FofRequestsStore.getInstance().loadRequest(profileId, "1");
        FOFModel.Request requestOut = FofRequestsStore.getInstance().loadRequest(profileId, "2");
        FOFModel.Requests requests = new FOFModel.Requests();
        requests.setIncoming(requestIn);
        requests.setOutgoing(requestOut);
        fofModel.setRequests(requests);

        fofModel.setPriceDirectly(getPriceDirectly(profileId));
        fofModel.setCountriesList(FofCountryStore.getInstance().getCountries(profileId));

        fofModel.setKnownList(FofKnownNumbersStore.getInstance().loadByProfile(profileId));

        return fofModel;
    }

    /**
     * Does nothing when the model is null, the profile id is below 1, or isHasContacts is false.
     * Comparing against the stored model skips every write when nothing changed.
     */
    public void syncFromModel(PersonModel pm) {
        FOFModel fof = pm.getFofModel();
        long profileId = pm.getProfile().getId();
        if (fof != null && profileId >= 1) {
            if (fof.isHasContacts()) {
                FOFModel fofCurrent = buildFofModel(profileId);
                if (!fofCurrent.equals(fof)) {
                    FofRequestsStore.getInstance().syncRequests(fof.getRequests(), fofCurrent.getRequests(), profileId);

                    FofCountryStore.getInstance().syncCountries(fofCurrent.getCountriesList(), fof.getCountriesList(), profileId);

                    FofKnownNumbersStore.getInstance().syncKnownNumbers(fof.getKnownList(), fofCurrent.getKnownList(), profileId);

                    // The price is replaced as a delete followed by an insert, so the profile ends
                    // with a single price row. For example, stored -1 (no row) and new 5 makes the
                    // delete a no-op and inserts 5.
                    if (fofCurrent.getPriceDirectly() != fof.getPriceDirectly()) {
                        deleteByProfile(profileId);
                        insertPriceDirectly(profileId, fof.getPriceDirectly());
                    }
                }
            }
        }
    }
}
