/*
 * Caches per-number profile data in a local SQLite table and converts rows to and from NumberInfo
 * objects. A single shared instance is created on the first getInstance call. It holds one
 * writable database handle that the DAO's queries and writes all use. Writes build their values
 * with buildValues and reads convert rows with fromCursor, so the two must stay in step column by
 * column. saveOrUpdate is the main entry point: it looks the number up with getByNumber, returns
 * early when nothing differs, and otherwise merges the incoming PersonModel into the stored row or
 * inserts a new one. NumberInfoTable holds the column names, the create statement and the column
 * additions run on schema upgrade.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model.PinnedComment;
import com.torvevex.android.api.models.PersonV11Model.Polls;

import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

/**
 * Every method except verifyColumns is synchronized on the singleton. So saveOrUpdate's read,
 * compare and write sequence runs without another of these methods running in between. Its nested
 * calls to getByNumber, update and insert re-enter the same monitor, which Java allows.
 */
public class NumberInfoDao {

    /**
     * Writable handle opened once in the constructor and reused by every DAO method; onUpgrade
     * works on the database passed to it instead.
     */
    private SQLiteDatabase database;
    /**
     * volatile lets other threads see the fully built instance when getInstance skips the lock in
     * its double-checked locking.
     */
    private static volatile NumberInfoDao instance;

    private Context context;

    /**
     * Protected, so instances normally come through getInstance. DatabaseHelper must already be
     * usable when this runs, because the database is opened here and not per call.
     */
    protected NumberInfoDao(Context mContext) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        context = mContext;
    }

    /**
     * Builds the single instance lazily. The outer null check avoids locking once the instance
     * exists. The inner check, made while holding the class lock, stops two threads that both saw
     * null from each building one.
     */
    public static NumberInfoDao getInstance() {
        if (instance == null) {
            synchronized (NumberInfoDao.class) {
                if (instance == null) {
                    // The context comes from AppCore, so AppCore must be initialised before the
                    // first call.
                    Context mContext = AppCore.getInstance().getContext();
                    instance = new NumberInfoDao(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * Converts the row the cursor currently points at; the caller must already have moved onto a
     * row and stays responsible for closing the cursor. Columns are looked up by name, so the
     * physical column order of the table does not matter here.
     */
    private NumberInfo fromCursor(Cursor cursor){
        // Each read is given the index from getColumnIndex, which is -1 when the cursor has no
        // column of that name.
        long _id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(CommonColumns.ID_COLUMN));
        String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.NUMBER));
        String partial = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.PARTIAL_NUMBER));
        String avatar = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.AVATAR));
        String region = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.REGION));
        String branding = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.BRANDING));
        int myTag = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.MY_TAG));
        int count = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.COMMENTS_COUNT));
        String operator = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.OPERATOR));
        int antispy = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.ANTISPY));
        int pro = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.IS_PRO));
        int lastSeen = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.LAST_SEEN));
        String phoneType = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.PHONE_TYPE));
        String myPhoneType = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.MY_OPTION_PHONE_TYPE));
        // The rating sits in a TEXT column, because buildValues stores the float there and SQLite
        // keeps it as text by column affinity. Every row of this table is written through
        // buildValues (the older PersonManager saves through saveOrUpdate too), so it parses back.
        float index = Float.parseFloat(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.RATING_INDEX)));
        int spy = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.SPY));
        long myCommentId = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(NumberInfoTable.MY_COMMENT_ID));
        long cancellationDateTs = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(NumberInfoTable.CANCELLATION_DATE_TS));
        long creationDateTs = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(NumberInfoTable.CREATION_DATE_TS));
        int countsContacts = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.CONTACTS_COUNT));
        int bans = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.BANS_COUNT));
        // buildValues stores flags as 1 or 0; any stored value other than exactly 1 reads back as
        // false.
        boolean is_verified = (CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.IS_VERIFIED)) == 1);
        boolean is_unwanted = (CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.IS_UNWANTED)) == 1);
        boolean is_hidden = (CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.IS_HIDDEN)) == 1);
        boolean is_many_calls = (CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberInfoTable.IS_MANY_CALLS)) == 1);
        String on_page = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.POLL_ON_PAGE));
        String on_comment = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.POLL_ON_COMMENT));
        String on_ban = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.POLL_ON_BAN));
        String on_call = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.POLL_ON_CALL));
        String on_leave = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.POLL_ON_LEAVE));
        String pin_avatar = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.PIN_AVATAR));
        String pin_name = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.PIN_NAME));
        String pin_text = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.PIN_TEXT));
        String pin_created_at = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.PIN_CREATED_AT));
        // buildValues writes the pin time as String.valueOf of a long, so it is parsed back here.
        // An empty or null string gives 0; for example "" becomes 0 and "1234" becomes 1234.
        long pinCreatedAt = !TextUtils.isEmpty(pin_created_at) ? Long.parseLong(pin_created_at) : 0;

        // Polls and the pinned comment are always rebuilt as objects, even when every stored value
        // is empty, so a NumberInfo read from a row never has null for either. saveOrUpdate relies
        // on this when it calls ni.getPolls().
        Polls.Show polls = new Polls.Show(on_comment, on_ban, on_page, on_call, on_leave);
        PinnedComment pinnedComment = new PinnedComment(pin_text, pinCreatedAt, pin_name, pin_avatar);

        String profile_view = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.PROFILE_VIEW));
        String profile_link = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberInfoTable.PROFILE_LINK));

        // The argument order must match the NumberInfo constructor exactly. The id comes from the
        // row's primary key, which is how getByNumber's callers tell a stored row from the blank
        // placeholder.
        return new NumberInfo(_id, number, avatar, region, myTag, count, operator, antispy, pro, phoneType, myPhoneType, index, spy, myCommentId, countsContacts, bans, branding, is_verified, is_unwanted, is_hidden, polls, partial, pinnedComment, is_many_calls, profile_view, lastSeen, cancellationDateTs, profile_link, creationDateTs);
    }

    // Builds the row values shared by insert() and update(); the user's own phone type choice is not included.
    private ContentValues buildValues(String number, String avatar, String region, int myTag, int count, String operator, int antispy, int pro, String phoneType, float index, int spy, long myCommentId, int countsContacts, int bans, String branding, boolean is_verified, boolean is_unwanted, boolean is_hidden, Polls.Show polls, String partial, PinnedComment pinnedComment, boolean is_many_calls, String profileView, int lastSeen, long cancellationTs, String profileLink, long creationTs) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(NumberInfoTable.NUMBER, number);
        initialValues.put(NumberInfoTable.PARTIAL_NUMBER, partial);
        initialValues.put(NumberInfoTable.AVATAR, avatar);
        initialValues.put(NumberInfoTable.REGION, region);
        initialValues.put(NumberInfoTable.BRANDING, branding);
        initialValues.put(NumberInfoTable.MY_TAG, myTag);
        initialValues.put(NumberInfoTable.COMMENTS_COUNT, count);
        initialValues.put(NumberInfoTable.LAST_SEEN, lastSeen);
        initialValues.put(NumberInfoTable.CANCELLATION_DATE_TS, cancellationTs);
        initialValues.put(NumberInfoTable.CREATION_DATE_TS, creationTs);
        initialValues.put(NumberInfoTable.OPERATOR, operator);
        initialValues.put(NumberInfoTable.ANTISPY, antispy);
        initialValues.put(NumberInfoTable.IS_PRO, pro);
        // A null phone type is stored as an empty string; saveOrUpdate compares a null incoming
        // type as "" to match this.
        initialValues.put(NumberInfoTable.PHONE_TYPE, phoneType != null ? phoneType : "");
        initialValues.put(NumberInfoTable.RATING_INDEX, index);
        initialValues.put(NumberInfoTable.SPY, spy);
        initialValues.put(NumberInfoTable.MY_COMMENT_ID, myCommentId);
        initialValues.put(NumberInfoTable.CONTACTS_COUNT, countsContacts);
        initialValues.put(NumberInfoTable.BANS_COUNT, bans);
        initialValues.put(NumberInfoTable.IS_VERIFIED, is_verified ? 1 : 0);
        initialValues.put(NumberInfoTable.IS_UNWANTED, is_unwanted ? 1 : 0);
        initialValues.put(NumberInfoTable.IS_HIDDEN, is_hidden ? 1 : 0);
        initialValues.put(NumberInfoTable.IS_MANY_CALLS, is_many_calls ? 1 : 0);
        initialValues.put(NumberInfoTable.PROFILE_VIEW, profileView);
        initialValues.put(NumberInfoTable.PROFILE_LINK, profileLink);

        // When polls is null the poll columns are left out. An insert then leaves them NULL, and
        // an update keeps what the row already holds. Empty or null poll values are normalised to
        // "".
        if(polls != null) {
            initialValues.put(NumberInfoTable.POLL_ON_BAN, !TextUtils.isEmpty(polls.getOnBan()) ? polls.getOnBan() : "");
            initialValues.put(NumberInfoTable.POLL_ON_COMMENT, !TextUtils.isEmpty(polls.getOnComment()) ? polls.getOnComment() : "");
            initialValues.put(NumberInfoTable.POLL_ON_PAGE, !TextUtils.isEmpty(polls.getOnPage()) ? polls.getOnPage() : "");
            initialValues.put(NumberInfoTable.POLL_ON_CALL, !TextUtils.isEmpty(polls.getOnCall()) ? polls.getOnCall() : "");
            initialValues.put(NumberInfoTable.POLL_ON_LEAVE, !TextUtils.isEmpty(polls.getOnLeave()) ? polls.getOnLeave() : "");
        }

        // The same rule applies to the pinned comment: when it is null, its four columns are not
        // written at all.
        if(pinnedComment != null){
            initialValues.put(NumberInfoTable.PIN_TEXT, pinnedComment.getText());
            initialValues.put(NumberInfoTable.PIN_NAME, pinnedComment.getName());
            initialValues.put(NumberInfoTable.PIN_AVATAR, pinnedComment.getAvatar());
            initialValues.put(NumberInfoTable.PIN_CREATED_AT, String.valueOf(pinnedComment.getCreatedAtTimestamp()));
        }

        return initialValues;
    }

    /**
     * Returns SQLiteDatabase.insert's result, which is the new row id or -1 on failure. The user's
     * own phone type column is not set here, so only updatePhoneType ever fills it.
     */
    public synchronized long insert(String number, String avatar, String region, int myTag, int count, String operator, int antispy, int pro, String phoneType, float index, int spy, long myCommentId, int countsContacts, int bans, String branding, boolean is_verified, boolean is_unwanted, boolean is_hidden, Polls.Show polls, String partial, PinnedComment pinnedComment, boolean is_many_calls, String profileView, int lastSeen, long cancellationTs, String profileLink, long creationTs) {
        ContentValues initialValues = buildValues(number, avatar, region, myTag, count, operator, antispy, pro, phoneType, index, spy, myCommentId, countsContacts, bans, branding, is_verified, is_unwanted, is_hidden, polls, partial, pinnedComment, is_many_calls, profileView, lastSeen, cancellationTs, profileLink, creationTs);
        return database.insert(NumberInfoTable.TABLE_NAME, null, initialValues);
    }

    /**
     * Rewrites the columns that buildValues fills for the row with ni's id, and returns the number
     * of rows changed (0 when no row has that id). The my option phone type column keeps its
     * stored value because buildValues omits it.
     */
    public synchronized long update(NumberInfo ni) {
        ContentValues values = buildValues(ni.getNumber(), ni.getAvatar(), ni.getRegion(), ni.getMyTag(), ni.getCommentsCount(), ni.getOperator(), ni.getAntispy(), ni.getIsPro(), ni.getPhoneType(), ni.getRatingIndex(), ni.getSpy(), ni.getMyCommentId(), ni.getContactsCount(), ni.getBans(), ni.getBranding(), ni.isVerified(), ni.isUnwanted(), ni.isHidden(), ni.getPolls(), ni.getPartialNumber(), ni.getPinnedComment(), ni.isManyCalls(), ni.getProfileView(), ni.getLastSeen(), ni.getCancellationTs(), ni.getProfileLink(), ni.getCreationTs());

        // Matching on the primary key changes at most one row, even if the same number were stored
        // more than once.
        String whereClause = CommonColumns.ID_COLUMN + " = ?";
        String[] whereArgs = new String[]{String.valueOf(ni.getId())};
        return database.update(NumberInfoTable.TABLE_NAME, values, whereClause, whereArgs);
    }

    // Throws if any expected column is missing from the table.
    public void verifyColumns() throws Exception {
        // The newest row is enough, because the column names come from the result set's metadata.
        // The checks therefore also work when the table has no rows.
        String sql = String.format(Locale.ENGLISH,"SELECT * FROM %s ORDER BY %s DESC LIMIT 1", NumberInfoTable.TABLE_NAME, CommonColumns.ID_COLUMN);
        Cursor cursor = database.rawQuery(sql, new String[]{});
        // getColumnIndexOrThrow raises IllegalArgumentException for an absent column, and that
        // exception propagates out of this method to the caller.
        cursor.getColumnIndexOrThrow(NumberInfoTable.BANS_COUNT);
        cursor.getColumnIndexOrThrow(NumberInfoTable.BRANDING);
        cursor.getColumnIndexOrThrow(NumberInfoTable.CONTACTS_COUNT);

        cursor.getColumnIndexOrThrow(CommonColumns.ID_COLUMN);
        cursor.getColumnIndexOrThrow(NumberInfoTable.NUMBER);
        cursor.getColumnIndexOrThrow(NumberInfoTable.AVATAR);
        cursor.getColumnIndexOrThrow(NumberInfoTable.REGION);
        cursor.getColumnIndexOrThrow(NumberInfoTable.MY_TAG);
        cursor.getColumnIndexOrThrow(NumberInfoTable.COMMENTS_COUNT);
        cursor.getColumnIndexOrThrow(NumberInfoTable.OPERATOR);
        cursor.getColumnIndexOrThrow(NumberInfoTable.ANTISPY);
        cursor.getColumnIndexOrThrow(NumberInfoTable.IS_PRO);

        cursor.getColumnIndexOrThrow(NumberInfoTable.PHONE_TYPE);
        cursor.getColumnIndexOrThrow(NumberInfoTable.MY_OPTION_PHONE_TYPE);
        cursor.getColumnIndexOrThrow(NumberInfoTable.RATING_INDEX);
        cursor.getColumnIndexOrThrow(NumberInfoTable.SPY);
        cursor.getColumnIndexOrThrow(NumberInfoTable.MY_COMMENT_ID);
        cursor.getColumnIndexOrThrow(NumberInfoTable.IS_UNWANTED);
        cursor.getColumnIndexOrThrow(NumberInfoTable.IS_HIDDEN);
        cursor.getColumnIndexOrThrow(NumberInfoTable.POLL_ON_PAGE);
        cursor.getColumnIndexOrThrow(NumberInfoTable.PARTIAL_NUMBER);
        cursor.getColumnIndexOrThrow(NumberInfoTable.PIN_NAME);
        cursor.getColumnIndexOrThrow(NumberInfoTable.IS_MANY_CALLS);
        cursor.getColumnIndexOrThrow(NumberInfoTable.POLL_ON_CALL);
        cursor.getColumnIndexOrThrow(NumberInfoTable.PROFILE_VIEW);
        cursor.getColumnIndexOrThrow(NumberInfoTable.PROFILE_LINK);
        cursor.getColumnIndexOrThrow(NumberInfoTable.POLL_ON_LEAVE);

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Deletes every row. An SQLiteException from the delete is caught here and not rethrown.
     */
    public synchronized void clearAll() {
        try {
            database.delete(NumberInfoTable.TABLE_NAME, null, null);
        } catch (SQLiteException e) {
        }
    }

    /**
     * Returns 0 when the number has no row. The whole row is read through fromCursor.
     */
    public synchronized int getCommentsCount(String number) {
        int result = 0;
        // A null column list selects every column, which fromCursor needs because it reads all of
        // them.
        Cursor c = database.query(NumberInfoTable.TABLE_NAME, null,  NumberInfoTable.NUMBER + " = ?", new String[]{number}, null, null, null);
        // The whole row is converted even though only its comment count is returned.
        if (c != null && c.moveToFirst()) {
            NumberInfo ni = fromCursor(c);
            result = ni.getCommentsCount();
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return result;
    }

    /**
     * Returns the stored row for the number, or a blank NumberInfo with id 0 when there is none;
     * it never returns null. Callers test getId() > 0 to tell the two apart. The blank object
     * carries the field defaults, such as rating index -1 and null polls.
     */
    public synchronized NumberInfo getByNumber(String number) {
        NumberInfo result = new NumberInfo();


        Cursor c = database.query(NumberInfoTable.TABLE_NAME, null, NumberInfoTable.NUMBER + " = ?", new String[]{number}, null, null, null);
        // When several rows share the number, only the first one the query returns is used.
        if (c != null && c.moveToFirst()) {
            result = fromCursor(c);
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return result;
    }

    /**
     * Column names and schema for the number_info table. It extends CommonColumns, which supplies
     * the ID_COLUMN used unqualified below.
     */
    public static class NumberInfoTable extends CommonColumns {
        public static final String TABLE_NAME = "number_info";
        public static final String NUMBER = "number";
        public static final String PARTIAL_NUMBER = "partial_number";
        public static final String AVATAR = "avatar";
        public static final String BRANDING = "branding";
        public static final String REGION = "region";
        public static final String MY_TAG = "my_tag";
        public static final String COMMENTS_COUNT = "comments_count";
        public static final String CONTACTS_COUNT = "contacts_count";
        public static final String LAST_SEEN = "last_seen";
        public static final String CANCELLATION_DATE_TS = "cancellation_date_ts";
        public static final String CREATION_DATE_TS = "creation_date_ts";
        public static final String BANS_COUNT = "bans_count";
        public static final String OPERATOR = "operator";
        public static final String ANTISPY = "antispy";
        public static final String IS_PRO = "is_pro";
        public static final String PHONE_TYPE = "phone_type";
        public static final String MY_OPTION_PHONE_TYPE = "my_option_phone_type";
        public static final String RATING_INDEX = "rating_index";
        public static final String SPY = "spy";
        public static final String MY_COMMENT_ID = "my_comment_id";
        public static final String IS_VERIFIED = "is_verified";
        public static final String IS_UNWANTED = "is_unwanted";
        public static final String IS_HIDDEN = "is_hidden";
        public static final String IS_MANY_CALLS = "is_many_calls";

        /**
         * These five poll columns are read back together into one Polls.Show by fromCursor.
         */
        public static final String POLL_ON_PAGE = "poll_on_page";
        public static final String POLL_ON_COMMENT = "poll_on_comment";
        public static final String POLL_ON_BAN = "poll_on_ban";
        public static final String POLL_ON_CALL = "poll_on_call";
        public static final String POLL_ON_LEAVE = "poll_on_leave";

        /**
         * The four pinned-comment columns; the created-at value is kept as text and parsed back to
         * a long on read.
         */
        public static final String PIN_AVATAR = "pin_avatar";
        public static final String PIN_NAME = "pin_name";
        public static final String PIN_CREATED_AT = "pin_created_at";
        public static final String PIN_TEXT = "pin_text";

        public static final String PROFILE_VIEW = "profile_view";

        public static final String PROFILE_LINK = "profile_link";

        /**
         * Built once when the class loads. IF NOT EXISTS makes the statement a no-op when the
         * table already exists. A fresh table already gets comments_count, is_verified and
         * is_hidden, the columns that onUpgrade adds to tables from older schemas. AUTOINCREMENT
         * ids start at 1, which is why id 0 can mark a row that was never stored.
         */
        public static final String createTableSql = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_NAME)
                .append(" (")
                .append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(NUMBER).append(" TEXT, ")
                .append(AVATAR).append(" TEXT, ")
                .append(BRANDING).append(" TEXT, ")
                .append(REGION).append(" TEXT, ")
                .append(MY_TAG).append(" INTEGER, ")
                .append(COMMENTS_COUNT).append(" INTEGER, ")
                .append(CONTACTS_COUNT).append(" INTEGER, ")
                .append(LAST_SEEN).append(" INTEGER, ")
                .append(CANCELLATION_DATE_TS).append(" INTEGER, ")
                .append(CREATION_DATE_TS).append(" INTEGER, ")
                .append(BANS_COUNT).append(" INTEGER, ")
                .append(OPERATOR).append(" TEXT, ")
                .append(ANTISPY).append(" TINYINT, ")
                .append(PHONE_TYPE).append(" TEXT, ")
                .append(MY_OPTION_PHONE_TYPE).append(" TEXT, ")
                .append(RATING_INDEX).append(" TEXT, ")
                .append(MY_COMMENT_ID).append(" BIGINT, ")
                .append(SPY).append(" TINYINT, ")
                .append(IS_VERIFIED).append(" TINYINT, ")
                .append(IS_UNWANTED).append(" TINYINT, ")
                .append(IS_HIDDEN).append(" TINYINT, ")
                .append(IS_MANY_CALLS).append(" TINYINT, ")
                .append(POLL_ON_PAGE).append(" TEXT, ")
                .append(POLL_ON_COMMENT).append(" TEXT, ")
                .append(POLL_ON_BAN).append(" TEXT, ")
                .append(POLL_ON_CALL).append(" TEXT, ")
                .append(POLL_ON_LEAVE).append(" TEXT, ")
                .append(PARTIAL_NUMBER).append(" TEXT, ")
                .append(PIN_AVATAR).append(" TEXT, ")
                .append(PIN_NAME).append(" TEXT, ")
                .append(PIN_CREATED_AT).append(" TEXT, ")
                .append(PIN_TEXT).append(" TEXT, ")
                .append(PROFILE_VIEW).append(" TEXT, ")
                .append(PROFILE_LINK).append(" TEXT, ")
                .append(IS_PRO).append(" TINYINT);")
                .toString();

        /**
         * Runs one ALTER TABLE for each version threshold the upgrade crosses. The blocks are
         * independent, so a single upgrade can run several of them. Example: going from 41000 to
         * 67000 adds comments_count, is_verified and is_hidden, in that order. Rows that existed
         * before the upgrade hold NULL in each added column.
         */
        public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion <= 41600 && newVersion > 41600) {
                String commentsColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COMMENTS_COUNT + " INTEGER;";
                db.execSQL(commentsColumn);
            }
            if (oldVersion <= 63000 && newVersion > 63300) {
                String verifiedColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + IS_VERIFIED + " TINYINT;";
                db.execSQL(verifiedColumn);
            }
            if (oldVersion <= 66000 && newVersion > 66000) {
                String isHiddenColumn = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + IS_HIDDEN + " TINYINT;";
                db.execSQL(isHiddenColumn);
            }
        }

    }

    // Returns false when nothing was written (no changes, or nothing worth storing).
    public synchronized boolean saveOrUpdate(PersonModel person) {
        String number = person.getNumber();
        String partial = person.getPartialNumber();
        String avatar = person.getAvatar();
        String region = person.getRegion();
        String operator = person.getCarrier();
        String branding = person.getBrandingString();
        String phoneType = person.getPhoneType();
        String profile_view = person.getProfileView();
        String profile_link = person.getProfileLink();
        int countComments = person.getCommentsCount();
        int countsContacts = person.getContactsCount();
        int bans = person.getBans();
        int antispy = person.getAntispy();
        // The model's booleans become 1 or 0 to match how NumberInfo and the table keep isPro and
        // spy.
        int isPro = person.isPro() ? 1 : 0;
        int spy = person.isSpySubscription() ? 1 : 0;
        int lastSeen = person.getLastSeen();
        float index = person.getIndex();
        // The id of the attached comment is the fallback, a positive getMyCommentId() wins, and -1
        // is used when there is neither. Example: attached comment id 42 with getMyCommentId() 0
        // gives 42; getMyCommentId() 17 gives 17 whatever comment is attached.
        long myCommentId = person.getMyComment() != null ? person.getMyComment().getId() : -1;
        long cancellationTs = person.getCancellationTs();
        long creationTs = person.getProfileCreationTs();
        myCommentId = person.getMyCommentId() > 0 ? person.getMyCommentId() : myCommentId;

        boolean is_verified = person.isVerified();
        boolean is_unwanted = person.isUnwanted();
        boolean is_hidden = person.isHidden();
        boolean is_many_nall = person.isManyCalls();

        // polls stays null when the model has none. The change test then skips the poll checks,
        // and buildValues leaves the stored poll columns alone.
        Polls.Show polls = person.getPolls() != null ? person.getPolls().getShowPolls() : null;
        // A missing pinned comment becomes an empty one, so the pin columns are always written. A
        // stored pin with text is therefore overwritten with empty values when the model carries
        // none.
        PinnedComment pinnedComment = person.getPinnedComment() != null ? person.getPinnedComment() : new PinnedComment("", 0, "", "");
        // Because getByNumber never returns null, a blank result with id 0 is what sends control
        // to the insert branch.
        NumberInfo ni = getByNumber(number);
        if (ni.getId() > 0) {
            // The nested checks reach the early return only when every incoming value matches the
            // stored row. For the text fields from avatar down to profile_link, an empty incoming
            // value counts as a match, because the merge below keeps the stored value in that
            // case. For example, incoming avatar "" against stored "a.png" does not by itself
            // force a write.
            if (TextUtils.isEmpty(avatar) || avatar.equals(ni.getAvatar())) {
                if (TextUtils.isEmpty(region) || region.equals(ni.getRegion())) {
                    if (TextUtils.isEmpty(operator) || operator.equals(ni.getOperator())) {
                        if (TextUtils.isEmpty(partial) || partial.equals(ni.getPartialNumber())) {
                            if (TextUtils.isEmpty(profile_view) || profile_view.equals(ni.getProfileView())) {
                                if (TextUtils.isEmpty(profile_link) || profile_link.equals(ni.getProfileLink())) {
                                    // Counts, timestamps, flags and numeric fields have no such
                                    // exemption: any difference, including a drop to 0, forces a
                                    // write.
                                    if (countComments == ni.getCommentsCount()) {
                                        if (countsContacts == ni.getContactsCount()) {
                                            if (bans == ni.getBans()) {
                                                if (lastSeen == ni.getLastSeen()) {
                                                    if (cancellationTs == ni.getCancellationTs()) {
                                                        if (creationTs == ni.getCreationTs()) {
                                                            if (antispy == ni.getAntispy()) {
                                                                if (isPro == ni.getIsPro()) {
                                                                    // A null incoming phone type is compared as "",
                                                                    // matching how buildValues stores null.
                                                                    if (TextUtils.equals(phoneType != null ? phoneType : "", ni.getPhoneType())) {
                                                                        if (spy == ni.getSpy()) {
                                                                            if (index == ni.getRatingIndex()) {
                                                                                if (myCommentId == ni.getMyCommentId()) {
                                                                                    if (branding.equals(ni.getBranding())) {
                                                                                        // These flags are read directly from NumberInfo's
                                                                                        // private fields, which Java permits because
                                                                                        // NumberInfo is nested inside this class.
                                                                                        if (is_verified == ni.verified) {
                                                                                            if (is_unwanted == ni.unwanted) {
                                                                                                if (is_hidden == ni.hidden) {
                                                                                                    if (is_many_nall == ni.manyCalls) {
                                                                                                        // A null polls skips all five poll checks. Otherwise
                                                                                                        // each value is compared with TextUtils.equals,
                                                                                                        // which treats two nulls as equal.
                                                                                                        if(polls == null || TextUtils.equals(polls.getOnBan(), ni.getPolls().getOnBan())){
                                                                                                            if(polls == null || TextUtils.equals(polls.getOnComment(), ni.getPolls().getOnComment())){
                                                                                                                if(polls == null || TextUtils.equals(polls.getOnPage(), ni.getPolls().getOnPage())){
                                                                                                                    if(polls == null || TextUtils.equals(polls.getOnCall(), ni.getPolls().getOnCall())){
                                                                                                                        if(polls == null || TextUtils.equals(polls.getOnLeave(), ni.getPolls().getOnLeave())){
                                                                                                                            // Only the pin text takes part in the change test. A
                                                                                                                            // pin whose name, avatar or time changed while its
                                                                                                                            // text stayed the same does not force a write.
                                                                                                                            if(pinnedComment == null || TextUtils.equals(pinnedComment.getText(), ni.getPinnedComment().getText())){
                                                                                                                                return false;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }

                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Merge step: the text fields keep the stored value when the incoming one is empty.
            // Every count, flag, timestamp and the phone type is overwritten unconditionally.
            // Fields of NumberInfo that have no setter are assigned directly.
            ni.setAvatar(TextUtils.isEmpty(avatar) ? ni.getAvatar() : avatar);
            ni.setRegion(TextUtils.isEmpty(region) ? ni.getRegion() : region);
            ni.setOperator(TextUtils.isEmpty(operator) ? ni.getOperator() : operator);
            ni.partialNumber = TextUtils.isEmpty(partial) ? ni.getPartialNumber() : partial;
            ni.profileView = TextUtils.isEmpty(profile_view) ? ni.getProfileView() : profile_view;
            ni.profileLink = TextUtils.isEmpty(profile_link) ? ni.getProfileLink() : profile_link;
            ni.lastSeen = lastSeen;
            ni.cancellationTs = cancellationTs;
            ni.creationTs = creationTs;
            ni.setCommentsCount(countComments);
            ni.setContactsCount(countsContacts);
            ni.setBans(bans);
            ni.setAntispy(antispy);
            ni.setIsPro(isPro);
            // phoneType may be null here; buildValues turns it into "" when the row is written.
            ni.setPhoneType(phoneType);
            ni.setSpy(spy);
            ni.setMyCommentId(myCommentId);
            ni.setRatingIndex(index);
            ni.setBranding(branding);
            ni.setVerified(is_verified);
            ni.setUnwanted(is_unwanted);
            ni.setHidden(is_hidden);
            ni.setManyCalls(is_many_nall);
            // Polls and the pin are replaced only when present. With polls null, update also
            // leaves the stored poll columns untouched.
            if(polls != null) ni.setPolls(polls);
            if(pinnedComment != null) ni.setPinnedComment(pinnedComment);
            // Writes the merged object back by id, which leaves the user's own phone type column
            // as it was.
            update(ni);
        } else {
            // A new row is stored only if at least one checked field carries data. Each text field
            // must be empty, each count at most 0, the rating not above 0 (so 0, negatives and NaN
            // count as empty) and myCommentId at most 0, which covers the -1 fallback. Three of
            // the poll fields are checked, and the pin counts as empty through isEmpty(). isPro,
            // spy, the boolean flags, lastSeen and the timestamps are not checked, so they alone
            // do not get a row stored.
            if (TextUtils.isEmpty(avatar) && TextUtils.isEmpty(region) && TextUtils.isEmpty(operator) && TextUtils.isEmpty(branding) && countComments <= 0 && countsContacts <= 0 && bans <= 0 && antispy <= 0 && TextUtils.isEmpty(phoneType) && !(index > 0) && myCommentId <= 0
                    && (polls == null || TextUtils.isEmpty(polls.getOnBan())) && (polls == null || TextUtils.isEmpty(polls.getOnComment())) && (polls == null || TextUtils.isEmpty(polls.getOnPage())) && (pinnedComment == null || pinnedComment.isEmpty())) {
                return false;
            }
            // myTag is inserted as 0. fromCursor reads it and update writes back whatever
            // NumberInfo holds, but no method here sets it to another value.
            insert(number, avatar, region, 0, countComments, operator, antispy, isPro, phoneType, index, spy, myCommentId, countsContacts, bans, branding, is_verified, is_unwanted, is_hidden, polls, partial, pinnedComment, is_many_nall, profile_view, lastSeen, cancellationTs, profile_link, creationTs);
        }
        return true;
    }

    /**
     * Sets only the user's chosen phone type, and only for a number that already has a row. For an
     * unknown number nothing is written and no row is created. The update targets that one column
     * by id, so the other columns are not rewritten.
     */
    public synchronized void updatePhoneType(String number, String type) {
        NumberInfo ni = getByNumber(number);
        if (ni.getId() > 0) {
            ContentValues values = new ContentValues();
            values.put(NumberInfoTable.MY_OPTION_PHONE_TYPE, type);
            String whereClause = CommonColumns.ID_COLUMN + " = ? ";
            String[] whereArgs = new String[]{String.valueOf(ni.getId())};
            database.update(NumberInfoTable.TABLE_NAME, values, whereClause, whereArgs);
        }
    }

    /**
     * In-memory copy of one number_info row. fromCursor fills every field through the full
     * constructor. The no-argument constructor gives the blank placeholder that getByNumber
     * returns, whose id 0 marks it as not stored.
     */
    public static class NumberInfo {
        private long id;
        private String number;
        private String partialNumber;
        private String avatar;
        private String region;
        private String operator;
        private String branding;
        /**
         * The defaults below take effect only in the blank placeholder, because the full
         * constructor assigns each of these fields.
         */
        private int myTag = 0;
        private int commentsCount = 0;
        private int contactsCount = 0;
        private int lastSeen = 0;
        private int antispy = 0;
        private int isPro = 0;
        private int spy = 0;
        private int bans = 0;
        private String phoneType = "";
        /**
         * Comes only from the table. saveOrUpdate never sets it, and updatePhoneType writes its
         * column straight to the database.
         */
        private String myOptionPhoneType = "";
        /**
         * The placeholder's rating is -1; an object read from a row carries whatever value was
         * saved.
         */
        private float ratingIndex = -1;
        private long myCommentId = 0;
        private long cancellationTs = 0;
        private long creationTs = 0;
        private boolean verified;
        private boolean unwanted;
        private boolean hidden;
        private Polls.Show polls;
        private PinnedComment pinnedComment;
        private boolean manyCalls;
        private String profileView;
        private String profileLink;

        public NumberInfo() {
        }

        /**
         * The parameter order differs from both the field order and buildValues: myOptionPhoneType
         * follows phoneType, and partial follows polls. fromCursor passes its arguments in exactly
         * this order, so any change here must be made there too.
         */
        public NumberInfo(long id, String number, String avatar, String region, int myTag, int count, String operator, int antispy, int isPro, String phoneType, String myOptionPhoneType, float ratingIndex, int spy, long myCommentId, int contactsCount, int bans, String branding, boolean is_verified, boolean is_unwanted, boolean is_hidden, Polls.Show polls, String partial, PinnedComment pinnedComment, boolean is_many_calls, String profileView, int lastSeen, long cancellationTs, String profileLink, long creationTs ) {
            this.id = id;
            this.number = number;
            this.avatar = avatar;
            this.region = region;
            this.myTag = myTag;
            this.commentsCount = count;
            this.operator = operator;
            this.antispy = antispy;
            this.isPro = isPro;
            this.phoneType = phoneType;
            this.myOptionPhoneType = myOptionPhoneType;
            this.ratingIndex = ratingIndex;
            this.spy = spy;
            this.myCommentId = myCommentId;
            this.contactsCount = contactsCount;
            this.bans = bans;
            this.branding = branding;
            this.verified = is_verified;
            this.unwanted = is_unwanted;
            this.hidden = is_hidden;
            this.polls = polls;
            this.partialNumber = partial;
            this.pinnedComment = pinnedComment;
            this.manyCalls = is_many_calls;
            this.profileView = profileView;
            this.lastSeen = lastSeen;
            this.cancellationTs = cancellationTs;
            this.profileLink = profileLink;
            this.creationTs = creationTs;
        }

        public String getProfileLink() {
            return profileLink;
        }

        public String getProfileView() {
            return profileView;
        }

        public String getRegion() {
            return region;
        }

        public Polls.Show getPolls() {
            return polls;
        }

        public int getSpy() {
            return spy;
        }

        public boolean isHidden() {
            return hidden;
        }

        public boolean isManyCalls() {
            return manyCalls;
        }

        public boolean isUnwanted() {
            return unwanted;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setAntispy(int antispy) {
            this.antispy = antispy;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBans(int bans) {
            this.bans = bans;
        }

        public void setBranding(String branding) {
            this.branding = branding;
        }

        public void setCommentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
        }

        public void setContactsCount(int contactsCount) {
            this.contactsCount = contactsCount;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setRatingIndex(float ratingIndex) {
            this.ratingIndex = ratingIndex;
        }

        public void setIsPro(int isPro) {
            this.isPro = isPro;
        }

        public void setManyCalls(boolean manyCalls) {
            this.manyCalls = manyCalls;
        }

        public void setMyCommentId(long myCommentId) {
            this.myCommentId = myCommentId;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public void setPinnedComment(PinnedComment pinnedComment) {
            this.pinnedComment = pinnedComment;
        }

        public void setRegion(String region){
            this.region = region;
        }

        public void setPolls(Polls.Show polls) {
            this.polls = polls;
        }

        public void setSpy(int spy) {
            this.spy = spy;
        }

        public void setUnwanted(boolean unwanted) {
            this.unwanted = unwanted;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public int getAntispy() {
            return antispy;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBans() {
            return bans;
        }

        public String getBranding() {
            return branding;
        }

        public long getCancellationTs() {
            return cancellationTs;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public int getContactsCount() {
            return contactsCount;
        }

        /**
         * 0 for the placeholder; objects read from the table carry their row's primary key, which
         * update uses to find the row.
         */
        public long getId() {
            return id;
        }

        public float getRatingIndex() {
            return ratingIndex;
        }

        public int getIsPro() {
            return isPro;
        }

        public int getLastSeen() {
            return lastSeen;
        }

        public long getMyCommentId() {
            return myCommentId;
        }

        /**
         * Holds the my_option_phone_type column as read by fromCursor; updatePhoneType is the only
         * writer of that column in this class.
         */
        public String getMyOptionPhoneType() {
            return myOptionPhoneType;
        }

        public int getMyTag() {
            return myTag;
        }

        public String getNumber(){
            return number;
        }

        public String getOperator() {
            return operator;
        }

        public String getPartialNumber() {
            return partialNumber;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public PinnedComment getPinnedComment() {
            return pinnedComment;
        }

        public long getCreationTs() {
            return creationTs;
        }

    }
}
