/*
 * Owns the app's single SQLite database file through a lazily created singleton, creating every
 * table on first open and migrating tables when the stored schema version differs. onUpgrade runs
 * each table's migration in turn; if any of them throws, all tables are dropped and recreated and
 * the stored last-sync value is set to -1. Afterwards reloadAll runs every store's schema check,
 * and if any fails the same rebuild runs again and a sync broadcast is sent. The open database is
 * cached in a field that getWritableDatabase and all three open callbacks set, and resetAll calls
 * a clear, delete or reload method on each store in turn.
 */
package app.db2;

import app.core.AppCore;
import app.core.PreferenceStore;
import app.db.AfterCallStore;
import app.db.AverageProfilesDb;
import app.db.BlackListDao;
import app.db.BlockedDao;
import app.db.BrandingDbHelper;
import app.db.ConfirmedNumberDao;
import app.db.EventStore;
import app.db.FavoritesStore;
import app.db.FofCountryStore;
import app.db.FofKnownNumbersStore;
import app.db.FofMyRequestsStore;
import app.db.FofRequestsStore;
import app.db.FofStore;
import app.db.HistoryDbHelper;
import app.db.IconStoreDbHelper;
import app.db.LocalProfileStore;
import app.db.NameStore;
import app.db.NeuroOwlDao;
import app.db.NeuroOwlStore;
import app.db.NeuroanalysisStore;
import app.db.NoteDao;
import app.db.NumberInfoDao;
import app.db.NumberPhonesDb;
import app.db.PhoneDao;
import app.db.PhoneProfileDbHelper;
import app.db.PhonesCommentsDao;
import app.db.PollDao;
import app.db.ProfileStore;
import app.db.ProtectionStore;
import app.db.ProxyStore;
import app.db.SearchHistoryStore;
import app.db.SmsDao;
import app.db.SubscriptionDao;
import app.db.TagStore;
import app.db.DomainDao;
import app.db.AfterCallStore.AfterCallTable;
import app.db.AverageProfilesDb.AverageProfilesTable;
import app.db.BlackListDao.BlackListTable;
import app.db.BlockedDao.BlockedTable;
import app.db.BrandingDbHelper.BrandingTable;
import app.db.ConfirmedNumberDao.ConfirmedNumberTable;
import app.db.DomainDao.DomainTable;
import app.db.EventStore.EventTable;
import app.db.FavoritesStore.FavoritesSchema;
import app.db.FofCountryStore.FofCountryTable;
import app.db.FofKnownNumbersStore.KnownNumbersSchema;
import app.db.FofMyRequestsStore.FofMyRequestsSchema;
import app.db.FofRequestsStore.FofRequestsSchema;
import app.db.FofStore.FofTableSchema;
import app.db.HistoryDbHelper.HistoryTable;
import app.db.IconStoreDbHelper.IconStoreTable;
import app.db.LocalProfileStore.LocalProfileTable;
import app.db.NameStore.NameTable;
import app.db.NeuroOwlDao.NeuroOwlTable;
import app.db.NeuroanalysisStore.NeuroanalysisTable;
import app.db.NoteDao.NotesTable;
import app.db.NotifyDao.NotifyTable;
import app.db.NumberInfoDao.NumberInfoTable;
import app.db.NumberPhonesDb.NumberPhonesTable;
import app.db.PhoneDao.PhoneTable;
import app.db.PhoneProfileDbHelper.PhoneProfileTable;
import app.db.PhonesCommentsDao.PhonesCommentsTable;
import app.db.PollDao.PollTable;
import app.db.ProtectionStore.ProtectionTable;
import app.db.SearchHistoryStore.SearchHistorySchema;
import app.db.SmsDao.SmsTable;
import app.db.SubscriptionDao.SubscriptionTable;
import app.db.TagStore.TagsSchema;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import extra.ExtraTables;

import friends.FriendStore;
import friends.FriendTable;

import app.suggest.SuggestedNameStore;

import com.torvevex.android.App;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread reading a
     * non-null value also sees a fully constructed helper.
     */
    private static volatile DatabaseHelper instance;
    /**
     * Cached handle returned by getWritableDatabase; onCreate, onOpen and onUpgrade each store the
     * database that SQLiteOpenHelper passes them.
     */
    private SQLiteDatabase database;
    private Context context;

    /**
     * Only getInstance calls this. SQLiteOpenHelper compares 72900 with the version stored in the
     * file: a new file leads to onCreate, and a lower stored version, such as 72800, leads to
     * onUpgrade with oldVersion 72800 and newVersion 72900.
     */
    private DatabaseHelper(Context context) {
        super(context, "torvevex.db", (SQLiteDatabase.CursorFactory) null, 72900);
        this.context = context;
    }

    /**
     * IF EXISTS lets each statement succeed when the table is absent, so a partly created or
     * partly migrated schema can still be cleared. ExtraTables drops its own tables through its
     * own instance, as no db is passed to it.
     */
    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS profiles;");
        db.execSQL("DROP TABLE IF EXISTS local_profiles;");
        db.execSQL("DROP TABLE IF EXISTS average_profiles;");
        db.execSQL("DROP TABLE IF EXISTS phones;");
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
        db.execSQL("DROP TABLE IF EXISTS sms;");
        db.execSQL("DROP TABLE IF EXISTS numcy_subs;");
        db.execSQL("DROP TABLE IF EXISTS notes;");
        db.execSQL("DROP TABLE IF EXISTS neuroanalysis_description;");
        db.execSQL("DROP TABLE IF EXISTS neuroanalysis;");
        db.execSQL("DROP TABLE IF EXISTS fof;");
        db.execSQL("DROP TABLE IF EXISTS fof_countries;");
        db.execSQL("DROP TABLE IF EXISTS fof_known_numbers;");
        db.execSQL("DROP TABLE IF EXISTS fof_requests;");
        db.execSQL("DROP TABLE IF EXISTS fof_all_my_requests;");
        db.execSQL("DROP TABLE IF EXISTS v9tags;");
        db.execSQL("DROP TABLE IF EXISTS polls;");
        db.execSQL("DROP TABLE IF EXISTS proxies;");
        db.execSQL("DROP TABLE IF EXISTS domain;");
        db.execSQL("DROP TABLE IF EXISTS search_history;");
        db.execSQL("DROP TABLE IF EXISTS icon_store;");
        db.execSQL("DROP TABLE IF EXISTS friends;");
        ExtraTables.getInstance().dropTables();
    }

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * second check inside the lock stops two threads that both saw null from creating two helpers.
     * The context comes from AppCore, not from the caller.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Clearing instance after closing means the next getInstance builds a fresh helper instead of
     * handing out a closed one.
     */
    @Override
    public synchronized void close() {
        super.close();
        instance = null;
    }

    /**
     * Only data is touched here; no table is dropped or created. The stores are reached through
     * their own singletons, each of which is responsible for its own table.
     */
    public void resetAll() {
        ProfileStore.getInstance2().reloadAll();
        AverageProfilesDb.getInstance().clear();
        LocalProfileStore.getInstance().clearAll();
        PhoneDao.getInstance().clearAll();
        PhoneProfileDbHelper.getInstance().clear();
        PhonesCommentsDao.getInstance().clear();
        HistoryDbHelper.getInstance().deleteAll();
        ConfirmedNumberDao.getInstance().deleteConfirmedNumbers();
        FavoritesStore.getInstance().clearAll();
        NumberInfoDao.getInstance().clearAll();
        NameStore.getInstance().clearAll();
        NumberPhonesDb.getInstance().clear();
        SmsDao.getInstance().deleteAll();
        SubscriptionDao.getInstance().deleteAll();
        NoteDao.getInstance().deleteAll();
        NeuroanalysisStore.getInstance().clearAll();
        NeuroOwlDao.getInstance().deleteAll();
        ExtraTables.getInstance().clearAll();
        FofStore.getInstance().clearAll();
        FofCountryStore.getInstance().clear();
        FofKnownNumbersStore.getInstance().clearAll();
        FofRequestsStore.getInstance().clearAll();
        FofMyRequestsStore.getInstance().clearAll();
        TagStore.getInstance().clearAll();
        PollDao.getInstance().clear();
        DomainDao.getInstance().flushDomains();
        SearchHistoryStore.getInstance().clearAll();
        IconStoreDbHelper.getInstance().deleteAll();
        FriendStore.getInstance().clearAll();
    }

    public Context getContext() {
        return this.context;
    }

    // Returns false as soon as any table fails its schema check.
    public boolean reloadAll() {
        // Each check signals a mismatch by throwing, and any exception type is caught, so the
        // first failure skips every later check and true means all of them returned normally.
        try {
            AverageProfilesDb.getInstance().verifyTable();
            LocalProfileStore.getInstance().validateColumns();
            ProfileStore.getInstance2().validateColumns();
            HistoryDbHelper.getInstance().validateSchema();
            BrandingDbHelper.getInstance().verifyColumns();
            PhoneDao.getInstance().checkSchema();
            PhonesCommentsDao.getInstance().checkSchema();
            PhoneProfileDbHelper.getInstance().verifyColumns();
            ConfirmedNumberDao.getInstance().verifyTable();
            FavoritesStore.getInstance().verifySchema();
            BlockedDao.getInstance().checkSchema();
            NumberInfoDao.getInstance().verifyColumns();
            NameStore.getInstance().verifyColumns();
            NumberPhonesDb.getInstance().verifyTable();
            BlackListDao.getInstance().checkSchema();
            ProtectionStore.getInstance().validateColumns();
            AfterCallStore.getInstance().verifyColumns();
            EventStore.getInstance().validateColumns();
            SmsDao.getInstance().verifySchema();
            SubscriptionDao.getInstance().checkSchema();
            NoteDao.getInstance().verifySchema();
            NeuroanalysisStore.getInstance().validateColumns();
            NeuroOwlDao.getInstance().verifySchema();
            ExtraTables.getInstance().validateSchema();
            FofStore.getInstance().validateSchema();
            FofCountryStore.getInstance().validateColumns();
            FofKnownNumbersStore.getInstance().validateSchema();
            FofRequestsStore.getInstance().verifySchema();
            FofMyRequestsStore.getInstance().verifySchema();
            TagStore.getInstance().verifySchema();
            PollDao.getInstance().verifyTable();
            ProxyStore.getInstance().validateSchema();
            DomainDao.getInstance().verifyTable();
            SearchHistoryStore.getInstance().validateSchema();
            IconStoreDbHelper.getInstance().validateSchema();
            FriendStore.getInstance().validateSchema();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * synchronized so two threads cannot both see null and call super at once; after the first
     * call, later calls return the cached handle without going back to SQLiteOpenHelper.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (this.database == null) {
            this.database = super.getWritableDatabase();
        }
        return this.database;
    }

    /**
     * database is set first so that any getWritableDatabase call made while the tables are being
     * created returns db at once instead of re-entering SQLiteOpenHelper, which rejects recursive
     * opens.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        this.database = db;
        db.execSQL(ProfileStore.ProfileTable.createTableSql);
        db.execSQL(LocalProfileTable.createSql);
        db.execSQL(AverageProfilesTable.CREATE_TABLE_SQL);
        db.execSQL(PhoneTable.createSql);
        db.execSQL(HistoryTable.createTableSql);
        db.execSQL(PhonesCommentsTable.createStatement);
        db.execSQL(PhoneProfileTable.createTableSql);
        db.execSQL(NotifyTable.createTableSql);
        db.execSQL(BrandingTable.CREATE_TABLE);
        db.execSQL(ConfirmedNumberTable.createTableSql);
        db.execSQL(FavoritesSchema.createTableSql);
        db.execSQL(BlockedTable.createStatement);
        db.execSQL(NumberInfoTable.createTableSql);
        db.execSQL(NameTable.createTableSql);
        db.execSQL(NumberPhonesTable.CREATE_TABLE_SQL);
        db.execSQL(BlackListTable.createStatement);
        db.execSQL(ProtectionTable.createTableSql);
        db.execSQL(AfterCallTable.createTableSql);
        db.execSQL(EventTable.createTableSql);
        db.execSQL(SmsTable.CREATE_TABLE);
        db.execSQL(SubscriptionTable.createStatement);
        db.execSQL(NotesTable.createTableSql);
        db.execSQL(NeuroanalysisTable.createSql);
        // This and the next statement come from two different nested classes that share the name
        // NeuroOwlTable, one in NeuroOwlStore and one in NeuroOwlDao.
        db.execSQL(NeuroOwlStore.NeuroOwlTable.createSql);
        db.execSQL(NeuroOwlTable.createTableSql);
        db.execSQL(FofTableSchema.createTableSql);
        db.execSQL(FofCountryTable.createTableSql);
        db.execSQL(KnownNumbersSchema.createTableSql);
        db.execSQL(FofRequestsSchema.createTableSql);
        db.execSQL(FofMyRequestsSchema.createTableSql);
        db.execSQL(TagsSchema.createTableSql);
        db.execSQL(PollTable.createTableSql);
        db.execSQL(DomainTable.createTableSql);
        db.execSQL(SearchHistorySchema.createTableSql);
        db.execSQL(IconStoreTable.createTableSql);
        db.execSQL(FriendTable.createTableSql);
        // ExtraTables is handed no db, so the cached database field set at the start of this
        // method is the handle reachable through getWritableDatabase during this step.
        ExtraTables.getInstance().createTables();
    }

    /**
     * Caching here covers the normal open path, where neither onCreate nor onUpgrade runs.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        this.database = db;
    }

    /**
     * Setting database first lets a migration that calls getWritableDatabase get db without
     * re-entering the open. Every step receives the same pair of versions, for example 72800 and
     * 72900, and each is responsible for deciding which of its changes fall in that range.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.database = db;
        try {
            AppCore.getInstance().applyVersionMigrations(oldVersion, newVersion);
            BrandingTable.upgrade(db, oldVersion, newVersion);
            HistoryTable.migrate(db, oldVersion, newVersion);
            PhoneTable.upgrade(db, oldVersion, newVersion);
            LocalProfileTable.migrateToRingtone(db, oldVersion, newVersion);
            NumberInfoTable.onUpgrade(db, oldVersion, newVersion);
            NameTable.addReviewResultColumn(db, oldVersion, newVersion);
            FofTableSchema.onUpgrade(db, oldVersion, newVersion);
            KnownNumbersSchema.onUpgrade(db, oldVersion, newVersion);
            FofCountryTable.upgrade(db, oldVersion, newVersion);
            FofRequestsSchema.onUpgrade(db, oldVersion, newVersion);
            FofMyRequestsSchema.onUpgrade(db, oldVersion, newVersion);
            SuggestedNameStore.getInstance().upgrade(db, oldVersion, newVersion);
            BlockedTable.migrate(db, oldVersion, newVersion);
        } catch (Throwable th) {
            dropAllTables(db);
            onCreate(db);
            // Stores -1 as the last-sync value after the rebuild.
            App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);
        } finally {
            // Rebuild the schema and request a full sync if any table is still invalid.
            if (!reloadAll()) {
                // The finally block runs on both the normal and the catch paths, so a schema just
                // rebuilt in the catch is checked again and rebuilt a second time if it still
                // fails. Only this branch sends the sync broadcast.
                dropAllTables(db);
                onCreate(db);
                App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);
                // LocalBroadcastManager delivers only to receivers registered in this process for
                // this action string.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.torvevex.android.ui.activities.MainActivity.ACTION_SYNC"));
            }
        }
    }
}
