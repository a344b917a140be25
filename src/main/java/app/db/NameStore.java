/*
 * Caches name entries per phone number in the number_names table of the shared app database, with
 * flags, a count, a review result, a name hash and like/dislike state for each name. One lazily
 * created instance holds the writable database. Server results arrive as SpyModel lists and become
 * PendingName values through fromSpyModels; replaceNames then swaps them in for a number inside
 * one transaction, first deleting the old row ids in chunks and then inserting fresh rows. Reads
 * go through readRecord, which turns a cursor row into a NameRecord. updateReview finds one row by
 * number and both names and rewrites it through recordValues with a new review result.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;
import app.util.StringUtils;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.SpyModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class NameStore {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile NameStore instance;
    private SQLiteDatabase database;
    private Context context;

    /**
     * Takes the writable database once. Every query and write in this class goes through this
     * field, except the transaction begin, commit and end calls in replaceNames, which ask
     * DatabaseHelper directly.
     */
    protected NameStore(Context context) {
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert; replaceNames does not look at
     * the value. Synchronized methods here call each other freely, because Java monitors are
     * reentrant.
     */
    private synchronized long insertName(String number, PendingName pendingName) {
        ContentValues contentValues = pendingValues(number, pendingName);
        return this.database.insert(NameTable.TABLE_NAME, null, contentValues);
    }

    /**
     * Builds a full row from a stored record, with the review result replaced by reviewResult. The
     * id is not included, so an update keeps the row id.
     */
    private ContentValues recordValues(NameRecord nameModel, int reviewResult) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NameTable.NUMBER_COLUMN, nameModel.getNumber());
        contentValues.put(NameTable.FIRST_NAME_COLUMN, nameModel.getFirstName());
        contentValues.put(NameTable.SECOND_NAME_COLUMN, nameModel.getSecondName());
        contentValues.put(NameTable.PROFILE_NAME_COLUMN, Integer.valueOf(nameModel.getProfileNameFlag()));
        contentValues.put(NameTable.AVERAGE_NAME_COLUMN, Integer.valueOf(nameModel.getAverageNameFlag()));
        contentValues.put(NameTable.IS_HASH_COLUMN, Integer.valueOf(nameModel.getHashFlag()));
        contentValues.put(NameTable.IS_SPAM_COLUMN, Integer.valueOf(nameModel.getSpamFlag()));
        contentValues.put(NameTable.COUNT_COLUMN, Integer.valueOf(nameModel.getCount()));
        contentValues.put(NameTable.REVIEW_RESULT_COLUMN, Integer.valueOf(reviewResult));
        contentValues.put(NameTable.NAME_HASH_COLUMN, Long.valueOf(nameModel.getNameHash()));
        contentValues.put(NameTable.LIKES_COLUMN, Long.valueOf(nameModel.getLikes()));
        contentValues.put(NameTable.DISLIKES_COLUMN, Long.valueOf(nameModel.getDislikes()));
        // Booleans go in as 1 or 0, and readRecord maps them back to true only when the stored
        // value is exactly 1.
        contentValues.put(NameTable.HAS_LIKE_COLUMN, Integer.valueOf(nameModel.isLiked() ? 1 : 0));
        contentValues.put(NameTable.HAS_DISLIKE_COLUMN, Integer.valueOf(nameModel.isDisliked() ? 1 : 0));
        return contentValues;
    }

    /**
     * Builds a full row for a name that is not stored yet, filed under the given number.
     */
    private ContentValues pendingValues(String number, PendingName pendingName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NameTable.NUMBER_COLUMN, number);
        contentValues.put(NameTable.FIRST_NAME_COLUMN, pendingName.getFirstName());
        contentValues.put(NameTable.SECOND_NAME_COLUMN, pendingName.getSecondName());
        contentValues.put(NameTable.PROFILE_NAME_COLUMN, Integer.valueOf(pendingName.getProfileNameFlag()));
        contentValues.put(NameTable.AVERAGE_NAME_COLUMN, Integer.valueOf(pendingName.getAverageNameFlag()));
        // The hashed boolean becomes 1 or 0, while the spam flag of a freshly filed name always
        // starts at 0.
        contentValues.put(NameTable.IS_HASH_COLUMN, Integer.valueOf(pendingName.isHashed() ? 1 : 0));
        contentValues.put(NameTable.IS_SPAM_COLUMN, 0);
        contentValues.put(NameTable.COUNT_COLUMN, Integer.valueOf(pendingName.getCount()));
        contentValues.put(NameTable.REVIEW_RESULT_COLUMN, Integer.valueOf(pendingName.getReviewResult()));
        contentValues.put(NameTable.NAME_HASH_COLUMN, Long.valueOf(pendingName.getNameHash()));
        contentValues.put(NameTable.LIKES_COLUMN, Long.valueOf(pendingName.getLikes()));
        contentValues.put(NameTable.DISLIKES_COLUMN, Long.valueOf(pendingName.getDislikes()));
        contentValues.put(NameTable.HAS_LIKE_COLUMN, Integer.valueOf(pendingName.isLiked() ? 1 : 0));
        contentValues.put(NameTable.HAS_DISLIKE_COLUMN, Integer.valueOf(pendingName.isDisliked() ? 1 : 0));
        return contentValues;
    }

    /**
     * The caller keeps each list within 999 entries, so there is one bound parameter per id.
     */
    private synchronized int deleteRows(List<String> list) {
        // An empty list returns -1 without touching the database, which a caller can tell apart
        // from a delete that matched 0 rows. For three ids the selection is the id column IN a
        // three-placeholder list, bound to those three strings.
        if (list.size() > 0) {
            return this.database.delete(NameTable.TABLE_NAME, NameTable.ID_COLUMN + " IN (" + StringUtils.buildPlaceholders(list.size()) + ")", list.toArray(new String[list.size()]));
        }
        return -1;
    }

    /**
     * Returns the row ids stored for the number, as strings, ready to use as delete arguments. It
     * returns an empty list when nothing matches.
     */
    private synchronized ArrayList<String> rowIdsFor(String number) {
        ArrayList<String> rowIds = new ArrayList<>();
        // Selection strings in this class spell column names literally (number, first_name,
        // second_name, is_profile_name, is_average_name) instead of using the NameTable constants,
        // so renaming a column means editing both places.
        Cursor query = this.database.query(NameTable.TABLE_NAME, null, "number = ? ", new String[]{number}, null, null, null);
        if (query != null && query.moveToFirst()) {
            do {
                // Only the id of each row is kept, although readRecord still reads every column of
                // the row.
                rowIds.add(String.valueOf(readRecord(query).id));
            }
            while (query.moveToNext());
        }
        if (query != null && !query.isClosed()) {
            query.close();
        }
        return rowIds;
    }

    /**
     * Double-checked lazy creation. The constructor needs AppCore's context, so AppCore must be
     * ready before the first call.
     */
    public static NameStore getInstance() {
        if (instance == null) {
            synchronized (NameStore.class) {
                if (instance == null) {
                    instance = new NameStore(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first matching row, or a blank NameRecord from the no-argument constructor,
     * whose number is null, when nothing matches. updateReview relies on that null number to
     * detect a miss.
     */
    private synchronized NameRecord findRecord(String number, String firstName, String secondName) {
        NameRecord nameModel = new NameRecord();
        Cursor query = this.database.query(NameTable.TABLE_NAME, null, "number = ? AND first_name = ? AND second_name = ? ", new String[]{number, firstName, secondName}, null, null, null);
        if (query != null && query.moveToFirst()) {
            nameModel = readRecord(query);
        }
        if (query != null && !query.isClosed()) {
            query.close();
        }
        return nameModel;
    }

    /**
     * Maps one cursor row to a NameRecord through the full constructor. sourceType is passed as 0
     * because the table has no column for it, and numberKey stays unset. The flag columns stay
     * ints, while the like and dislike states become booleans.
     */
    private NameRecord readRecord(Cursor cursor) {
        long id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(NameTable.ID_COLUMN));
        String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NameTable.NUMBER_COLUMN));
        String firstName = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NameTable.FIRST_NAME_COLUMN));
        String secondName = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NameTable.SECOND_NAME_COLUMN));
        int profile = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NameTable.PROFILE_NAME_COLUMN));
        int average = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NameTable.AVERAGE_NAME_COLUMN));
        int hashname = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NameTable.IS_HASH_COLUMN));
        int isSpam = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NameTable.IS_SPAM_COLUMN));
        int count = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NameTable.COUNT_COLUMN));
        int reviewResult = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NameTable.REVIEW_RESULT_COLUMN));
        long namehash = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(NameTable.NAME_HASH_COLUMN));
        long likes = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(NameTable.LIKES_COLUMN));
        long dislikes = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(NameTable.DISLIKES_COLUMN));
        boolean hasLike = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NameTable.HAS_LIKE_COLUMN)) == 1;
        boolean hasDislike = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NameTable.HAS_DISLIKE_COLUMN)) == 1;
        return new NameRecord(id, number, firstName, secondName, profile, average, hashname, isSpam, count, reviewResult, 0, namehash, likes, dislikes, hasLike, hasDislike);
    }

    /**
     * Reads at most one row to get the column set, then checks all 15 columns that createTableSql
     * declares. The first absent column makes getColumnIndexOrThrow throw
     * IllegalArgumentException, and this works on an empty table too.
     */
    public void verifyColumns() throws Exception {
        Cursor rawQuery = this.database.rawQuery(String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", NameTable.TABLE_NAME, NameTable.ID_COLUMN), new String[0]);
        rawQuery.getColumnIndexOrThrow(NameTable.ID_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.NUMBER_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.FIRST_NAME_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.SECOND_NAME_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.PROFILE_NAME_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.AVERAGE_NAME_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.IS_HASH_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.IS_SPAM_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.COUNT_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.REVIEW_RESULT_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.NAME_HASH_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.LIKES_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.DISLIKES_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.HAS_LIKE_COLUMN);
        rawQuery.getColumnIndexOrThrow(NameTable.HAS_DISLIKE_COLUMN);
        if (rawQuery.isClosed()) {
            return;
        }
        rawQuery.close();
    }

    /**
     * Deletes every row. Any SQLiteException from the delete is swallowed, so callers get no
     * signal about whether rows were removed.
     */
    public synchronized void clearAll() {
        try {
            this.database.delete(NameTable.TABLE_NAME, null, null);
        } catch (SQLiteException e) {
        }
    }

    /**
     * Only rows with both the profile and average flags at 0 are returned. Rows written by
     * replaceNames through fromSpyModels always have both flags at 0, so all of them show up here.
     */
    public synchronized ArrayList<NameRecord> findNamesByNumber(String number) {
        ArrayList<NameRecord> records = new ArrayList<>();
        Cursor query = this.database.query(NameTable.TABLE_NAME, null, "number = ? AND is_profile_name = 0 AND is_average_name = 0 ", new String[]{number}, null, null, null);
        if (query != null && query.moveToFirst()) {
            do {
                records.add(readRecord(query));
            }
            while (query.moveToNext());
        }
        if (query != null && !query.isClosed()) {
            query.close();
        }
        return records;
    }

    /**
     * Replaces all stored names for the number with the given list in one transaction. If the
     * incoming list is empty, existing rows are kept and the method returns false.
     */
    public synchronized boolean replaceNames(String number, ArrayList<SpyModel> spyModels) {
        // ok turns true only when the incoming list maps to at least one PendingName; an empty
        // list keeps the old rows.
        boolean ok = false;
        // The deletes and inserts share this transaction. A throw before setTransactionSuccessful
        // makes endTransaction roll back, so the old rows for the number stay as they were.
        DatabaseHelper.getInstance().getWritableDatabase().beginTransaction();
        try {
            ArrayList<PendingName> fromSpyModels = PendingName.fromSpyModels(spyModels);
            if (fromSpyModels.size() > 0) {
                ok = true;
                // Ids are collected before any insert, so only rows that already existed are
                // removed and the new rows survive.
                ArrayList<String> rowIds = rowIdsFor(number);
                // old rows are deleted in chunks of 999 ids per statement
                int size = rowIds.size() / 999;
                // Rounds the chunk count up. For example, 2000 ids give 2000 / 999 = 2, and since
                // 2 * 999 = 1998 < 2000 the count becomes 3, covering [0,999), [999,1998) and
                // [1998,2000). Exactly 999 ids stay at one chunk, and no ids means the loop never
                // runs.
                if (size * 999 < rowIds.size()) {
                    size++;
                }
                for (int i = 0; i < size; i++) {
                    deleteRows(rowIds.subList(i * 999, Math.min(rowIds.size(), (i + 1) * 999)));
                }
                // Each new row is filed under the caller's number, since PendingName carries no
                // number of its own.
                Iterator<PendingName> it = fromSpyModels.iterator();
                while (it.hasNext()) {
                    insertName(number, it.next());
                }
            }
            // Also reached when the incoming list is empty, which commits a transaction with no
            // changes.
            DatabaseHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
        }
        catch (Throwable th) {
            // The throwable is printed and not rethrown, so the caller only sees the returned
            // flag.
            th.printStackTrace();
        } finally {
            DatabaseHelper.getInstance().getWritableDatabase().endTransaction();
        }

        return ok;
    }

    /**
     * Returns -1 when no row matches the number and both names; otherwise it returns the update
     * count, 1 for the single row matched by id. The whole row is rewritten from the stored
     * record, so only the review result changes.
     */
    public synchronized long updateReview(String number, String firstName, String secondName, int reviewResult) {
        NameRecord nameModel = findRecord(number, firstName, secondName);
        // A blank NameRecord from findRecord has a null number, so TextUtils.isEmpty is true; a
        // stored empty-string number takes this path as well.
        if (TextUtils.isEmpty(nameModel.getNumber())) {
            return -1L;
        }
        ContentValues contentValues = recordValues(nameModel, reviewResult);
        return this.database.update(NameTable.TABLE_NAME, contentValues, NameTable.ID_COLUMN + " = ?", new String[]{String.valueOf(nameModel.getId())});
    }

    /**
     * A name that is not stored yet. It carries no id and no number; pendingValues supplies the
     * number from the caller, and the table assigns the id.
     */
    public static class PendingName {
        private long nameHash;
        private int profileNameFlag;
        private int averageNameFlag;
        private int count;
        private boolean hashed;
        private long spare;
        private long likes;
        private long dislikes;
        private boolean hasLike;
        private boolean hasDislike;
        private String firstName;
        private String secondName;
        private int reviewResult;

        /**
         * Defaults give count 1 and zero for every flag and counter; the names stay null and
         * reviewResult stays 0.
         */
        public PendingName() {
            this.nameHash = 0L;
            this.profileNameFlag = 0;
            this.averageNameFlag = 0;
            this.count = 1;
            this.hashed = false;
            this.spare = 0L;
            this.likes = 0L;
            this.dislikes = 0L;
            this.hasLike = false;
            this.hasDislike = false;
        }

        /**
         * The profile and average flags are fixed at 0, and hashed is set when either the first or
         * last name passes StringUtils.isMd5. Each last name becomes secondName, and an empty
         * input gives an empty list.
         */
        public static ArrayList<PendingName> fromSpyModels(ArrayList<SpyModel> spyModels) {
            ArrayList<PendingName> pendingNames = new ArrayList<>();
            for (SpyModel spyModel : spyModels) {
                boolean hashed = StringUtils.isMd5(spyModel.getFirstName()) || StringUtils.isMd5(spyModel.getLastName());
                pendingNames.add(new PendingName(spyModel.getNameHash(), spyModel.getFirstName(), spyModel.getLastName(), 0, 0, spyModel.getCount(), hashed, spyModel.getReviewResult(), spyModel.getLikes(), spyModel.getDislikes(), spyModel.isHasLike(), spyModel.isHasDislike()));
            }
            return pendingNames;
        }

        public int getAverageNameFlag() {
            return this.averageNameFlag;
        }

        public int getCount() {
            return this.count;
        }

        public long getDislikes() {
            return this.dislikes;
        }

        public String getFirstName() {
            return this.firstName;
        }

        public long getLikes() {
            return this.likes;
        }

        public long getNameHash() {
            return this.nameHash;
        }

        public int getProfileNameFlag() {
            return this.profileNameFlag;
        }

        public int getReviewResult() {
            return this.reviewResult;
        }

        public String getSecondName() {
            return this.secondName;
        }

        public boolean isDisliked() {
            return this.hasDislike;
        }

        public boolean isLiked() {
            return this.hasLike;
        }

        public boolean isHashed() {
            return this.hashed;
        }

        /**
         * The fields are first reset to the same defaults as the no-argument constructor, then
         * overwritten by every argument, so the result depends only on the arguments; spare ends
         * at 0.
         */
        public PendingName(long nameHash, String firstName, String secondName, int profileNameFlag, int averageNameFlag, int count, boolean hashed, int reviewResult, long likes, long dislikes, boolean hasLike, boolean hasDislike) {
            this.nameHash = 0L;
            this.profileNameFlag = 0;
            this.averageNameFlag = 0;
            this.count = 1;
            this.hashed = false;
            this.spare = 0L;
            this.likes = 0L;
            this.dislikes = 0L;
            this.hasLike = false;
            this.hasDislike = false;
            this.nameHash = nameHash;
            this.firstName = firstName;
            this.secondName = secondName;
            this.profileNameFlag = profileNameFlag;
            this.averageNameFlag = averageNameFlag;
            this.count = count;
            this.hashed = hashed;
            this.reviewResult = reviewResult;
            this.spare = 0L;
            this.likes = likes;
            this.dislikes = dislikes;
            this.hasLike = hasLike;
            this.hasDislike = hasDislike;
        }
    }

    /**
     * One name row. id is the table row id when built by readRecord, and -1 when built from server
     * models by the static factories.
     */
    public static class NameRecord {
        private int profileNameFlag;
        private int averageNameFlag;
        private int hashed;
        private int spam;
        private int count;
        private long nameHash;
        private long likes;
        private long dislikes;
        private boolean hasLike;
        private boolean hasDislike;
        private long id;
        private String number;
        private String firstName;
        private String secondName;
        private int reviewResult;
        /**
         * Filled only by the constructor that takes a long key; that constructor leaves number
         * null.
         */
        private long numberKey;
        private int sourceType;

        /**
         * Full constructor, used by readRecord and by the fromPerson and fromSpyModelsForNumber
         * factories.
         */
        public NameRecord(long id, String number, String firstName, String secondName, int profileNameFlag, int averageNameFlag, int hashed, int spam, int count, int reviewResult, int sourceType, long nameHash, long likes, long dislikes, boolean hasLike, boolean hasDislike) {
            this.nameHash = 0L;
            this.likes = 0L;
            this.dislikes = 0L;
            this.hasLike = false;
            this.hasDislike = false;
            this.id = id;
            this.number = number;
            this.firstName = firstName;
            this.secondName = secondName;
            this.profileNameFlag = profileNameFlag;
            this.averageNameFlag = averageNameFlag;
            this.hashed = hashed;
            this.spam = spam;
            this.count = count;
            this.reviewResult = reviewResult;
            this.sourceType = sourceType;
            this.nameHash = nameHash;
            this.likes = likes;
            this.dislikes = dislikes;
            this.hasLike = hasLike;
            this.hasDislike = hasDislike;
        }

        /**
         * This variant fills numberKey and leaves number null.
         */
        public static ArrayList<NameRecord> fromSpyModelsForHash(long numberKey, ArrayList<SpyModel> spyModels) {
            ArrayList<NameRecord> nameModels = new ArrayList<>();
            for (SpyModel spyModel : spyModels) {
                // hashed is 1 when either name passes isMd5, else 0; spam, the profile and average
                // flags, and sourceType are all 0.
                nameModels.add(new NameRecord(-1L, numberKey, spyModel.getFirstName(), spyModel.getLastName(), 0, 0, StringUtils.isMd5(spyModel.getFirstName()) || StringUtils.isMd5(spyModel.getLastName()) ? 1 : 0, 0, spyModel.getCount(), spyModel.getReviewResult(), 0, spyModel.getNameHash(), spyModel.getLikes(), spyModel.getDislikes(), spyModel.isHasLike(), spyModel.isHasDislike()));
            }
            return nameModels;
        }

        /**
         * Takes both the number and the name list from the PersonModel, with the same flag mapping
         * as the other factories; an empty name list gives an empty result.
         */
        public static ArrayList<NameRecord> fromPerson(PersonModel personModel) {
            ArrayList<NameRecord> nameModels = new ArrayList<>();
            for (SpyModel spyModel : personModel.getNames()) {
                boolean isMd5 = StringUtils.isMd5(spyModel.getFirstName()) || StringUtils.isMd5(spyModel.getLastName());
                nameModels.add(new NameRecord(-1L, personModel.getNumber(), spyModel.getFirstName(), spyModel.getLastName(), 0, 0, isMd5 ? 1 : 0, 0, spyModel.getCount(), spyModel.getReviewResult(), 0, spyModel.getNameHash(), spyModel.getLikes(), spyModel.getDislikes(), spyModel.isHasLike(), spyModel.isHasDislike()));
            }
            return nameModels;
        }

        /**
         * Same mapping as fromPerson, but files every name under the given number.
         */
        public static ArrayList<NameRecord> fromSpyModelsForNumber(String number, ArrayList<SpyModel> spyModels) {
            ArrayList<NameRecord> nameModels = new ArrayList<>();
            for (SpyModel spyModel : spyModels) {
                nameModels.add(new NameRecord(-1L, number, spyModel.getFirstName(), spyModel.getLastName(), 0, 0, StringUtils.isMd5(spyModel.getFirstName()) || StringUtils.isMd5(spyModel.getLastName()) ? 1 : 0, 0, spyModel.getCount(), spyModel.getReviewResult(), 0, spyModel.getNameHash(), spyModel.getLikes(), spyModel.getDislikes(), spyModel.isHasLike(), spyModel.isHasDislike()));
            }
            return nameModels;
        }

        public int getAverageNameFlag() {
            return this.averageNameFlag;
        }

        public int getCount() {
            return this.count;
        }

        public int getSourceType() {
            return sourceType;
        }

        public long getDislikes() {
            return this.dislikes;
        }

        public String getFirstName() {
            return this.firstName;
        }

        public long getNameHash() {
            return this.nameHash;
        }

        public long getId() {
            return this.id;
        }

        /**
         * The spam and hash flags stay ints (0 or 1), matching the TINYINT columns that
         * recordValues writes them to.
         */
        public int getSpamFlag() {
            return this.spam;
        }

        public int getHashFlag() {
            return this.hashed;
        }

        public long getLikes() {
            return this.likes;
        }

        public String getNumber() {
            return this.number;
        }

        public int getProfileNameFlag() {
            return this.profileNameFlag;
        }

        public int getReviewResult() {
            return this.reviewResult;
        }

        public String getSecondName() {
            return this.secondName;
        }

        public boolean isDisliked() {
            return this.hasDislike;
        }

        public boolean isLiked() {
            return this.hasLike;
        }

        @Override
        public String toString() {
            // Leaves out nameHash, likes, dislikes, the like states, sourceType and numberKey.
            return "NameModel{id=" + this.id + ", number='" + this.number + "', firstName='" + this.firstName + "', secondName='" + this.secondName + "', profile=" + this.profileNameFlag + ", average=" + this.averageNameFlag + ", isHash=" + this.hashed + ", isSpam=" + this.spam + ", count=" + this.count + ", reviewResult=" + this.reviewResult + '}';
        }

        /**
         * Sets only the core fields. nameHash, likes, dislikes and the like states stay at 0 or
         * false, and sourceType stays at 0.
         */
        public NameRecord(long id, String number, String firstName, String secondName, int profileNameFlag, int averageNameFlag, int hashed, int spam, int count, int reviewResult) {
            this.nameHash = 0L;
            this.likes = 0L;
            this.dislikes = 0L;
            this.hasLike = false;
            this.hasDislike = false;
            this.id = id;
            this.number = number;
            this.firstName = firstName;
            this.secondName = secondName;
            this.profileNameFlag = profileNameFlag;
            this.averageNameFlag = averageNameFlag;
            this.hashed = hashed;
            this.spam = spam;
            this.count = count;
            this.reviewResult = reviewResult;
        }

        /**
         * Same as the full constructor but keyed by numberKey. number stays null, so
         * TextUtils.isEmpty(getNumber()) is true for such a record.
         */
        public NameRecord(long id, long numberKey, String firstName, String secondName, int profileNameFlag, int averageNameFlag, int hashed, int spam, int count, int reviewResult, int sourceType, long nameHash, long likes, long dislikes, boolean hasLike, boolean hasDislike) {
            this.nameHash = 0L;
            this.likes = 0L;
            this.dislikes = 0L;
            this.hasLike = false;
            this.hasDislike = false;
            this.id = id;
            this.firstName = firstName;
            this.secondName = secondName;
            this.profileNameFlag = profileNameFlag;
            this.averageNameFlag = averageNameFlag;
            this.hashed = hashed;
            this.spam = spam;
            this.count = count;
            this.reviewResult = reviewResult;
            this.sourceType = sourceType;
            this.nameHash = nameHash;
            this.likes = likes;
            this.dislikes = dislikes;
            this.hasLike = hasLike;
            this.hasDislike = hasDislike;
            this.numberKey = numberKey;
        }

        /**
         * Also serves as findRecord's not-found result: id 0, number and names null, count 1.
         */
        public NameRecord() {
            this.profileNameFlag = 0;
            this.averageNameFlag = 0;
            this.hashed = 0;
            this.spam = 0;
            this.count = 1;
            this.nameHash = 0L;
            this.likes = 0L;
            this.dislikes = 0L;
            this.hasLike = false;
            this.hasDislike = false;
        }
    }

    /**
     * Column names and the creation SQL for the names table; ID_COLUMN comes from CommonColumns.
     */
    public static class NameTable extends CommonColumns {
        public static final String AVERAGE_NAME_COLUMN = "is_average_name";
        public static final String COUNT_COLUMN = "count";
        public static final String DISLIKES_COLUMN = "dislikes";
        public static final String FIRST_NAME_COLUMN = "first_name";
        public static final String HAS_DISLIKE_COLUMN = "has_dislike";
        public static final String HAS_LIKE_COLUMN = "has_like";
        public static final String IS_HASH_COLUMN = "is_hash";
        public static final String IS_SPAM_COLUMN = "is_spam";
        public static final String LIKES_COLUMN = "likes";
        public static final String NAME_HASH_COLUMN = "name_hash";
        public static final String NUMBER_COLUMN = "number";
        public static final String PROFILE_NAME_COLUMN = "is_profile_name";
        public static final String REVIEW_RESULT_COLUMN = "reviewResult";
        public static final String SECOND_NAME_COLUMN = "second_name";
        public static final String TABLE_NAME = "number_names";
        /**
         * The reviewResult column is already in the create statement, so a fresh table needs no
         * upgrade step; only the ALTER path gives that column DEFAULT 1.
         */
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NUMBER_COLUMN + " TEXT, " + FIRST_NAME_COLUMN + " TEXT, " + SECOND_NAME_COLUMN + " TEXT, " + PROFILE_NAME_COLUMN + " TINYINT, " + AVERAGE_NAME_COLUMN + " TINYINT, " + IS_HASH_COLUMN + " TINYINT, " + IS_SPAM_COLUMN + " TINYINT, " + COUNT_COLUMN + " INTEGER, " + NAME_HASH_COLUMN + " INTEGER, " + LIKES_COLUMN + " INTEGER, " + DISLIKES_COLUMN + " INTEGER, " + HAS_LIKE_COLUMN + " TINYINT, " + HAS_DISLIKE_COLUMN + " TINYINT, " + REVIEW_RESULT_COLUMN + " INTEGER);";

        /**
         * Works on the database passed in rather than the store's own field, and takes the old and
         * new schema version numbers of an upgrade.
         */
        public static void addReviewResultColumn(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The column is added only when the old version is at most 61500 and the new one is
            // above it. For example, 61400 and 61600 add it, but 61600 and 61700 do not, which avoids
            // adding it twice. Rows present at that point get reviewResult 1.
            if (oldVersion <= 61500 && newVersion > 61500) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + REVIEW_RESULT_COLUMN + " INTEGER DEFAULT 1;");
            }
        }
    }
}
