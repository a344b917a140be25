/*
 * Keeps one shared SQLiteOpenHelper for torvevex.db that creates, migrates, checks, flushes and
 * drops the tables defined by many per-table helper classes and two DAOs. The database handle is
 * cached in mDatabase, which onCreate, onUpgrade and onOpen set from the db they are given.
 * getWritableDatabase instead borrows the handle from DatabaseHelper and adds this layer's own
 * tables to it. If a migration fails, or the tables fail their checks afterwards, onUpgrade wipes
 * and rebuilds the schema and resets the last-sync preference to -1. close clears the singleton,
 * and exportDatabase copies the database file out to external storage.
 */
package com.torvevex.android.db;

import app.core.PreferenceStore;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.db.dao.dao.BadgeDao;
import com.torvevex.android.db.dao.dao.SuggestionDao;
import com.torvevex.android.db.dao.managers.BadgeDaoManager;
import com.torvevex.android.db.dao.managers.SuggestionDaoManager;
import com.torvevex.android.db.helpers.AftercallDbHelper;
import com.torvevex.android.db.helpers.AverageProfileDbHelper;
import com.torvevex.android.db.helpers.BlacklistDbHelper;
import com.torvevex.android.db.helpers.BlockedDbHelper;
import com.torvevex.android.db.helpers.BrandingDbHelper;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.db.helpers.ConfirmedNumberDbHelper;
import com.torvevex.android.db.helpers.FavoriteDbHelper;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.db.helpers.LocalProfileDbHelper;
import com.torvevex.android.db.helpers.NewsDbHelper;
import com.torvevex.android.db.helpers.NotifyDbHelper;
import com.torvevex.android.db.helpers.NumberInfoDbHelper;
import com.torvevex.android.db.helpers.NumberNamesDbHelper;
import com.torvevex.android.db.helpers.NumberPhonesDbHelper;
import com.torvevex.android.db.helpers.PhoneCommentDbHelper;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.db.helpers.PhoneProfileDbHelper;
import com.torvevex.android.db.helpers.ProfileDbHelper;
import com.torvevex.android.db.helpers.ProtectionDbHelper;
import com.torvevex.android.db.helpers.SearchHistoryDbHelper;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.db.helpers.TagDbHelper;
import app.core.AppCore;
import app.db2.DatabaseHelper;
import com.torvevex.android.managers.SettingsManager;
import com.torvevex.android.utils.Traktor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class MyAppDBManager extends SQLiteOpenHelper {
    private static final String TAG = MyAppDBManager.class.getSimpleName();
    /**
     * Cached handle; once it is non-null, getWritableDatabase returns it without contacting
     * DatabaseHelper again.
     */
    private SQLiteDatabase mDatabase;
    private Context context;
    /**
     * Volatile, so the unlocked null check in getInstance cannot see a half-built helper.
     */
    private static volatile MyAppDBManager instance;

    private MyAppDBManager(Context context) {
        // No cursor factory is given; SQLiteOpenHelper compares 43600 with the file's stored
        // version to choose between onCreate and onUpgrade.
        super(context, "torvevex.db", null, 43600);
        this.context = context;
    }

    /**
     * Calls flush on profile, phone, comment, SMS, history, number, tag and favorite helpers and
     * on both DAOs; the notify, branding, blocked, blacklist, search-history, protection,
     * aftercall and news helpers created in onCreate are not flushed here.
     */
    public void flushAll(){
        ProfileDbHelper.getInstance().flush();
        AverageProfileDbHelper.getInstance().flush();
        LocalProfileDbHelper.getInstance().flush();
        PhoneDbHelper.getInstance().flush();
        PhoneProfileDbHelper.getInstance().flush();
        CommentDbHelper.getInstance().flush();
        PhoneCommentDbHelper.getInstance().flush();
        SmsDbHelper.getInstance().flush();
        HistoryDbHelper.getInstance().flush();

        ConfirmedNumberDbHelper.getInstance().flush();
        FavoriteDbHelper.getInstance().flush();

        NumberInfoDbHelper.getInstance().flush();
        NumberNamesDbHelper.getInstance().flush();
        NumberPhonesDbHelper.getInstance().flush();
        TagDbHelper.getInstance().flush();

        BadgeDao.getInstance().flush();
        SuggestionDao.getInstance().flush();
    }

    /**
     * Double-checked locking on a volatile field, so only one helper is built. The context comes
     * from AppCore, which must already hold one.
     */
    public static MyAppDBManager getInstance(){
        if (instance == null) {
            synchronized (MyAppDBManager.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new MyAppDBManager(context);
                }
            }
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {
        // Set before any table is created, so a getWritableDatabase call made while onCreate runs
        // gets this same handle rather than going to DatabaseHelper.
        mDatabase = db;

        db.execSQL(ProfileDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(LocalProfileDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(AverageProfileDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(PhoneDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(CommentDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(SmsDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(HistoryDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(PhoneCommentDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(PhoneProfileDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(NotifyDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(BrandingDbHelper.TableInfo.CREATE_TABLE_QUERY);

        db.execSQL(ConfirmedNumberDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(FavoriteDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(BlockedDbHelper.TableInfo.CREATE_TABLE_QUERY);

        db.execSQL(NumberInfoDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(NumberNamesDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(NumberPhonesDbHelper.TableInfo.CREATE_TABLE_QUERY);

        db.execSQL(TagDbHelper.TableInfo.CREATE_TABLE_QUERY);

        db.execSQL(BlacklistDbHelper.TableInfo.CREATE_TABLE_QUERY);

        db.execSQL(SearchHistoryDbHelper.TableInfo.CREATE_TABLE_QUERY);

        db.execSQL(ProtectionDbHelper.TableInfo.CREATE_TABLE_QUERY);

        db.execSQL(AftercallDbHelper.TableInfo.CREATE_TABLE_QUERY);

        db.execSQL(NewsDbHelper.TableInfo.CREATE_TABLE_QUERY);

        // The DAOs take no db argument, so they create their tables through their own access path
        // after the helper-defined tables exist.
        BadgeDao.getInstance().createTable();
        SuggestionDao.getInstance().createTable();
    }

    /**
     * Runs app-wide migrations, then per-table migrations, then the DAO managers' upgrades; any
     * Throwable stops the chain, so later migrations are skipped and the schema is rebuilt
     * instead.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mDatabase = db;

        try {
            // Runs first, so a failure here means no table migration runs at all before the wipe.
            AppCore.getInstance().applyVersionMigrations(oldVersion, newVersion);

            CommentDbHelper.TableInfo.migrate(db, oldVersion, newVersion);
            BrandingDbHelper.TableInfo.migrate(db, oldVersion, newVersion);
            SmsDbHelper.TableInfo.migrate(db, oldVersion, newVersion);
            HistoryDbHelper.TableInfo.migrate(db, oldVersion, newVersion);
            PhoneDbHelper.TableInfo.migrate(db, oldVersion, newVersion);
            LocalProfileDbHelper.TableInfo.migrate(db, oldVersion, newVersion);

            NumberInfoDbHelper.TableInfo.migrate(db, oldVersion, newVersion);

            BadgeDaoManager.getInstance().onUpgrade(db, oldVersion, newVersion);
            SuggestionDaoManager.getInstance().onUpgrade(db, oldVersion, newVersion);
        } catch (Throwable e) {
            // Drop and recreate is the fallback for any failed migration, so data in the dropped
            // tables is lost rather than left half-migrated.
            dropTables(db);
            onCreate(db);

            Traktor.sendError("onUpgrade", e.getMessage());

            // Local data was just discarded, so the stored last-sync value is set to -1.
            App.getPreferences().putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);
        } finally {
            // Recreate the schema from scratch if any table is unusable after migration
            if (!isDatabaseValid()) {
                // The finally block runs after both the normal path and the catch path, so a
                // schema rebuilt by the catch is checked again and can be rebuilt a second time.
                dropTables(db);
                onCreate(db);

                Traktor.sendError("onUpgrade", "data base not valid");

                App.getPreferences().putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);

                // Unlike the catch path, only this path also broadcasts the sync action, using the
                // context given to the constructor.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.torvevex.android.ui.activities.MainActivity.ACTION_SYNC"));
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keeps the cache pointing at the handle SQLiteOpenHelper just opened.
        mDatabase = db;
    }

    /**
     * Calls checkTable on 22 helpers and both DAOs in order; the first Exception stops the checks
     * and leaves false, so true means every check returned normally. NotifyDbHelper is not
     * checked.
     */
    public boolean isDatabaseValid() {
        boolean result = false;

        try {

            AverageProfileDbHelper.getInstance().checkTable();
            LocalProfileDbHelper.getInstance().checkTable();
            ProfileDbHelper.getInstance().checkTable();
            HistoryDbHelper.getInstance().checkTable();
            SmsDbHelper.getInstance().checkTable();
            CommentDbHelper.getInstance().checkTable();
            BrandingDbHelper.getInstance().checkTable();
            PhoneDbHelper.getInstance().checkTable();
            PhoneCommentDbHelper.getInstance().checkTable();
            PhoneProfileDbHelper.getInstance().checkTable();
            ConfirmedNumberDbHelper.getInstance().checkTable();
            FavoriteDbHelper.getInstance().checkTable();
            BlockedDbHelper.getInstance().checkTable();
            NumberInfoDbHelper.getInstance().checkTable();
            NumberNamesDbHelper.getInstance().checkTable();
            NumberPhonesDbHelper.getInstance().checkTable();
            TagDbHelper.getInstance().checkTable();
            BlacklistDbHelper.getInstance().checkTable();
            SearchHistoryDbHelper.getInstance().checkTable();
            ProtectionDbHelper.getInstance().checkTable();
            AftercallDbHelper.getInstance().checkTable();
            NewsDbHelper.getInstance().checkTable();

            BadgeDao.getInstance().checkTable();
            SuggestionDao.getInstance().checkTable();

            result = true;
        } catch (Exception ignored) {

        }

        return result;
    }

    /**
     * The file is opened by app.db2.DatabaseHelper, at its own higher version, never by this older
     * helper, so this helper's onCreate and onUpgrade do not run. Its handle is shared here, and
     * the tables only this older layer uses are added to it.
     */
    @Override
    synchronized public SQLiteDatabase getWritableDatabase() {
        // Returns the cached handle if one is set. Otherwise it tries DatabaseHelper's handle
        // up to 5 times while the file is locked, sleeping 10 ms after each failure, which is
        // about 50 ms in all. It then rethrows the last SQLiteDatabaseLockedException. Interrupts
        // during the sleep are swallowed and count as a normal retry.
        if(mDatabase == null) {
            int count = 0;
            // Retry a few times while the database is locked, then rethrow
            while (true) {
                try {
                    mDatabase = DatabaseHelper.getInstance().getWritableDatabase();
                    // Runs right after the handle is obtained. If it throws a locked exception,
                    // the next loop pass fetches the handle again and reruns all of it.
                    createOwnTables(mDatabase);
                    break;
                } catch (SQLiteDatabaseLockedException e) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ignored) {}
                    count++;
                    if(count == 5){
                        throw e;
                    }
                }
            }
        }
        return mDatabase;
    }

    /**
     * Runs on each first acquisition of a handle, on a file that may already hold these tables.
     * The three CREATE queries are executed unconditionally, while each DAO creates its table only
     * when its checkTable throws.
     */
    private void createOwnTables(SQLiteDatabase db) {
        db.execSQL(CommentDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(TagDbHelper.TableInfo.CREATE_TABLE_QUERY);
        db.execSQL(NewsDbHelper.TableInfo.CREATE_TABLE_QUERY);
        try {
            BadgeDao.getInstance().checkTable();
        } catch (Exception e) {
            BadgeDao.getInstance().createTable();
        }
        try {
            SuggestionDao.getInstance().checkTable();
        } catch (Exception e) {
            SuggestionDao.getInstance().createTable();
        }
    }

    /**
     * Drops 17 tables by literal name, and these names must match those in the helpers' CREATE
     * queries. The blocked, blacklist, search-history, protection, aftercall and news tables
     * created in onCreate are not in this list.
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS profiles;");
        db.execSQL("DROP TABLE IF EXISTS local_profiles;");
        db.execSQL("DROP TABLE IF EXISTS average_profiles;");
        db.execSQL("DROP TABLE IF EXISTS phones;");
        db.execSQL("DROP TABLE IF EXISTS comments;");
        db.execSQL("DROP TABLE IF EXISTS sms;");
        db.execSQL("DROP TABLE IF EXISTS histories;");
        db.execSQL("DROP TABLE IF EXISTS phones_comments;");
        db.execSQL("DROP TABLE IF EXISTS phones_profiles;");
        db.execSQL("DROP TABLE IF EXISTS notify;");
        db.execSQL("DROP TABLE IF EXISTS brandings;");
        db.execSQL("DROP TABLE IF EXISTS confirmed_numbers;");
        db.execSQL("DROP TABLE IF EXISTS favorites;");
        db.execSQL("DROP TABLE IF EXISTS number_info;");
        db.execSQL("DROP TABLE IF EXISTS number_names;");
        db.execSQL("DROP TABLE IF EXISTS number_phones;");
        db.execSQL("DROP TABLE IF EXISTS tags;");

        BadgeDao.getInstance().dropTable();
        SuggestionDao.getInstance().dropTable();
    }

    synchronized public void close() {
        // Clearing instance after closing makes the next getInstance build a new helper whose
        // mDatabase starts as null.
        super.close();
        instance = null;
    }

    /**
     * Copies torvevex.db to the app-specific external files directory, overwriting any earlier copy. It does
     * nothing if storage is not writable or the file is missing, and every exception is swallowed.
     */
    public static void exportDatabase() {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable; the call on
            // null then throws, and the catch below ends the export with nothing copied.
            File sd = AppCore.getInstance().getContext().getExternalFilesDir(null);
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                // Resolved against the data directory, this gives the app's databases folder; File
                // collapses the doubled slashes.
                String currentDBPath = "//data//com.torvevex.android//databases//torvevex.db";
                String backupDBPath = "torvevex.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Copies src.size() bytes starting at position 0 of the destination, which
                    // FileOutputStream has already truncated.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Used by onUpgrade to get a LocalBroadcastManager for the sync broadcast.
     */
    public Context getContext(){
        return context;
    }
}
