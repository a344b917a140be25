/*
 * Stores server comments in the local SQLite "comments" table, links them to phone numbers and
 * author profiles, and tells in-app listeners when the table changes. Single-row methods (add,
 * update, replace, delete) build ContentValues with asContentValues, and reads go back through
 * parseFromCursor into Comment objects. sync is the bulk path: it maps incoming CommentModels by
 * server id, loads matching rows, writes only new or changed ones, deletes stale comments per
 * phone number, links each comment to its author and phone, syncs the authors, and broadcasts
 * once. Every instance method works on the one writable database handle taken when the singleton
 * is built.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.common.base.Stopwatch;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonCommentModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.utils.DatetimeUtil;
import com.torvevex.android.utils.MyPreference;
import com.torvevex.android.utils.MyStringUtils;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommentDbHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed helper
     * to other threads.
     */
    private static volatile CommentDbHelper instance;

    private Context context;

    /**
     * Taken once when the helper is constructed, so the database manager must be ready before
     * getInstance is first called.
     */
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();

    protected CommentDbHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy singleton: the outer null check skips locking once the instance exists,
     * and the inner check stops two racing threads from each building one.
     */
    public static CommentDbHelper getInstance() {
        if (instance == null) {
            synchronized (CommentDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new CommentDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Checks the schema rather than the data: getColumnIndexOrThrow throws
     * IllegalArgumentException for any missing column, and column names exist on the cursor even
     * when the table has no rows.
     */
    public void checkTable() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                TableInfo.TABLE_NAME, TableInfo._ID_COLUMN);
        Cursor cursor = database.rawQuery(sql, new String[]{});
        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.TYPE_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.SERVER_ID_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.RATING_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.IS_VISIBLE_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.TEXT_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Removes every row without sending the change broadcast.
     */
    public synchronized void flush() {
        database.delete(TableInfo.TABLE_NAME, null, null);
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that local id.
     */
    public synchronized int delete(long id, boolean broadcast) {
        int result = database.delete(TableInfo.TABLE_NAME,
                TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(id)});

        if (broadcast) sendBroadcastDataChanged();

        return result;
    }

    /**
     * Returns a fresh Comment, not null, when no row matches, so callers test getId() instead of
     * null.
     */
    public synchronized Comment findById(long id) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + TableInfo.TABLE_NAME +
                " WHERE " + TableInfo._ID_COLUMN + " = ? LIMIT 1", new String[]{String.valueOf(id)});

        Comment comment = new Comment();
        if (cursor != null) {

            if (cursor.moveToFirst()) comment = parseFromCursor(cursor);

            if (!cursor.isClosed()) cursor.close();
        }

        return comment;
    }

    /**
     * Returns the new local row id, or -1 from SQLiteDatabase.insert when the insert fails; the id
     * column is left to AUTOINCREMENT.
     */
    public synchronized long add(Comment comment, boolean broadcast) {

        ContentValues contentValues = asContentValues(comment);

        // asContentValues copies created_at as given, so a missing value is replaced with the
        // current time in Timestamp text form.
        if (comment.getCreatedAt() == null) {
            contentValues.put(TableInfo.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }

        long id = database.insert(TableInfo.TABLE_NAME, null, contentValues);

        if (broadcast) sendBroadcastDataChanged();

        return id;
    }

    /**
     * Matches the row by local id, so the comment must already carry one; returns false when no
     * row was changed.
     */
    public synchronized boolean update(Comment comment, boolean broadcast) {
        boolean success = true;

        ContentValues contentValues = asContentValues(comment);

        if (comment.getCreatedAt() == null) {
            contentValues.put(TableInfo.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }
        // updated_at is set to now on every update, because asContentValues never writes that
        // column.
        contentValues.put(TableInfo.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        long count = database.update(TableInfo.TABLE_NAME, contentValues, TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(comment.getId())});
        if (count < 1) success = false;

        if (broadcast) sendBroadcastDataChanged();

        return success;
    }

    /**
     * Upsert keyed by server id: a positive server id is first resolved to a local id, which is -1
     * when no row has it, so the add branch runs.
     */
    public synchronized long replace(Comment comment, boolean broadcast) {

        if (comment.getServerId() > 0) {
            long id = findIdByServerId(comment.getServerId());
            comment.setId(id);
        }

        if (comment.getId() > 0) {
            // update's boolean result is dropped; the returned id is the one the comment already
            // held.
            update(comment, broadcast);
        } else {
            comment.setId(add(comment, broadcast));
        }

        if (broadcast) sendBroadcastDataChanged();

        return comment.getId();
    }

    /**
     * Local broadcast, delivered only to receivers inside this app process.
     */
    protected synchronized void sendBroadcastDataChanged() {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
    }

    /**
     * Deletes every comment linked through phones_comments and phones to the given number whose
     * server id is not in ids, and returns true when at least one row went. Arguments are the ids
     * first and the number last, matching placeholder order; for ids {"5","9"} and number "123"
     * the arguments are ["5","9","123"] and the subquery gets two NOT IN placeholders before the
     * number test.
     */
    public synchronized boolean deleteRedundantCommentsByNumber(Collection<String> ids, String number) {
        boolean updated = false;
        int affectedRowCount = 0;
        ArrayList<String> arguments = new ArrayList<>();
        arguments.addAll(ids);
        arguments.add(number);

        String sql = "DELETE FROM " + TableInfo.TABLE_NAME + " ";

        // The outer delete matches by server_id, so any row sharing a server id picked by the
        // subquery is removed too.
        sql += " WHERE " + TableInfo.SERVER_ID_COLUMN + " IN " +
                "(SELECT " + TableInfo.SERVER_ID_COLUMN + " FROM " + TableInfo.TABLE_NAME + " ";
        sql += JoinHelper.leftJoin("phones_comments",
                PhoneCommentDbHelper.TableInfo.getField("comment_id"),
                TableInfo.getField(TableInfo._ID_COLUMN));
        sql += JoinHelper.leftJoin("phones",
                PhoneDbHelper.TableInfo.getField(PhoneDbHelper.TableInfo._ID_COLUMN),
                PhoneCommentDbHelper.TableInfo.getField("to_phone_id"));

        sql += " WHERE ";
        // With an empty id set the NOT IN clause is left out, so every comment linked to the
        // number is deleted.
        if (ids.size() > 0) {
            sql += TableInfo.getField(TableInfo.SERVER_ID_COLUMN) + " NOT IN (" +
                    MyStringUtils.makePlaceholders(ids.size()) + ") AND ";
        }
        sql += PhoneDbHelper.TableInfo.getField("number") + " = ?)";

        database.execSQL(sql, arguments.toArray(new String[arguments.size()]));

        // execSQL returns no count, so SQLite's changes() is read on the same connection to learn
        // how many rows the DELETE removed.
        Cursor cursor = database.rawQuery("SELECT changes() AS affected_row_count", null);
        if (cursor != null && cursor.moveToFirst()) {
            affectedRowCount = cursor.getInt(0);
            if (affectedRowCount > 0) {
                updated = true;
            } else {
                updated = false;
            }
        }
        if (cursor != null && !cursor.isClosed()) cursor.close();

        return updated;
    }

    /**
     * Runs the per-number deletion for every number in one transaction. An exception skips
     * setTransactionSuccessful, so endTransaction rolls back all of the deletions.
     */
    public synchronized boolean deleteAllRedundantCommentsByNumber(HashMap<String, HashSet<String>> commentServerIdsByPhones) {
        boolean updated = false;
        if (commentServerIdsByPhones.size() > 0) {

            database.beginTransaction();
            try {
                for (Map.Entry<String, HashSet<String>> entry : commentServerIdsByPhones.entrySet()) {
                    // The result is ORed so one number with deletions makes the whole call report
                    // a change.
                    updated |= deleteRedundantCommentsByNumber(entry.getValue(), entry.getKey());
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                return updated;
            } finally {
                database.endTransaction();
            }
        }
        return updated;
    }

    /**
     * Builds Comment rows from server models and keeps only those that need a write. A model
     * already stored gets its local id and updated_at copied over; since equals ignores id and
     * timestamps, a stored comment whose rating, type, text, visibility and server id are
     * unchanged is dropped. For example, server id 42 stored with rating 3 and now rated 5 is
     * kept, while an identical one is skipped.
     */
    private HashMap<Long, CommentDbHelper.Comment> getCommentsToUpdateOrInsert(HashMap<String, CommentModel>
                                                                                       commentModelsServerIds,
                                                                               HashMap<Long, Comment>
                                                                                       serverCommentsInDb) {
        HashMap<Long, CommentDbHelper.Comment> commentsToUpdateOrInsert = new HashMap<>();
        for (Map.Entry<String, CommentModel> entry : commentModelsServerIds.entrySet()) {
            CommentModel commentModel = entry.getValue();
            long serverId = commentModel.getId();

            CommentDbHelper.Comment comment = new CommentDbHelper.Comment();
            comment.setServerId(commentModel.getId());
            comment.setRating(commentModel.getRating());
            comment.setText(commentModel.getText());
            comment.setCreatedAt(DatetimeUtil.parseFromUtcToTimestamp(commentModel.getCreatedAt()));
            comment.setVisible(commentModel.isVisible());
            comment.setType(commentModel.getType());

            // A fresh Comment stands in when the server id is not stored yet; it gives the new
            // comment no positive id, so the second test below keeps it for insertion.
            Comment oldComment = new Comment();
            if (serverCommentsInDb.containsKey(serverId)) {
                oldComment = serverCommentsInDb.get(serverId);
            }

            if (oldComment.getId() > 0) {
                comment.setId(oldComment.getId());
                comment.setUpdatedAt(oldComment.getUpdatedAt());
            }

            if (!comment.equals(oldComment) || !(comment.getId() > 0)) {
                commentsToUpdateOrInsert.put(serverId, comment);
            }
        }
        return commentsToUpdateOrInsert;
    }

    /**
     * Writes each comment with broadcasts off, inserting when it has no positive local id and
     * updating otherwise, and returns the written comments keyed by server id with their local ids
     * filled in. All writes share one transaction, and a failure rolls it back and returns the map
     * built so far.
     */
    private HashMap<Long, CommentDbHelper.Comment> updateOrInsertComments(HashMap<Long, Comment>
                                                                                  commentsToUpdateOrInsert) {
        HashMap<Long, CommentDbHelper.Comment> serverCommentsInDb = new HashMap<>();
        if (commentsToUpdateOrInsert.size() > 0) {
            database.beginTransaction();
            try {
                for (Map.Entry<Long, Comment> entry : commentsToUpdateOrInsert.entrySet()) {
                    long serverId = entry.getKey();
                    Comment comment = entry.getValue();

                    if (comment.getId() <= 0) {
                        comment.setId(add(comment, false));
                    } else {
                        update(comment, false);
                    }

                    serverCommentsInDb.put(serverId, comment);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                return serverCommentsInDb;
            } finally {
                database.endTransaction();
            }
        }
        return serverCommentsInDb;
    }

    /**
     * The flow runs in a fixed order: load stored rows, write new or changed ones, delete stale
     * comments per number, then link comments to authors and phones. The deletion runs before this
     * call adds any links, so it works on links left by earlier syncs.
     */
    public synchronized void sync(PersonCommentModel comments, List<String> numbers) {

        boolean updated = false;
        Stopwatch totalSyncWatch = Stopwatch.createStarted();
        Stopwatch commentSyncWatch = Stopwatch.createStarted();

        List<CommentModel> commentModelList = comments.getAll();

        // Keyed by the server id as text, so two models with the same id collapse into the last
        // one.
        HashMap<String, CommentModel> commentModelsServerIds = new HashMap<>();
        for (CommentModel commentModel : commentModelList) {
            commentModelsServerIds.put(String.valueOf(commentModel.getId()), commentModel);
        }

        ArrayList<String> serverIds = new ArrayList<>(commentModelsServerIds.size());
        serverIds.addAll(commentModelsServerIds.keySet());

        HashMap<Long, Comment> commentsInDbByServerId = getCommentsByServerId(serverIds);

        HashMap<Long, Comment> commentsToUpdateOrInsert = getCommentsToUpdateOrInsert(commentModelsServerIds, commentsInDbByServerId);

        HashMap<Long, Comment> updatedComments = updateOrInsertComments(commentsToUpdateOrInsert);

        if (updatedComments.size() > 0) {
            updated = true;
        }

        // Merging the written rows back means every model written here, new ones included, now
        // maps to a row with its local id for the linking loop below.
        commentsInDbByServerId.putAll(updatedComments);

        // Requested numbers get an entry even when the server sent no comments for them, so their
        // stored comments are all deleted as redundant.
        HashMap<String, HashSet<String>> commentServerIdsByPhones = getCommentServerIdsByPhones(commentModelList, numbers);

        updated |= deleteAllRedundantCommentsByNumber(commentServerIdsByPhones);

        commentSyncWatch.stop();

        ArrayList<PersonModel> personModels = new ArrayList<>();

        for (Map.Entry<String, CommentModel> entry : commentModelsServerIds.entrySet()) {

            long serverId = Long.valueOf(entry.getKey());
            CommentDbHelper.Comment comment = new CommentDbHelper.Comment();

            if (commentsInDbByServerId.containsKey(serverId)) {
                comment = commentsInDbByServerId.get(serverId);
            }

            CommentModel commentModel = entry.getValue();

            PersonModel personModel = commentModel.getAuthor();
            // Only comments whose author has a profile are linked and have the author passed to
            // PersonManager; others stay in the table without a new link.
            if (personModel != null && personModel.getProfile() != null) {

                Stopwatch.createStarted();
                String number = commentModel.getToNumber();
                PhoneDbHelper.Phone phone = PhoneDbHelper.getInstance().getByNumber(number);
                // The last argument is the inverse of visibility, so a hidden comment is passed as
                // true.
                PhoneCommentDbHelper.getInstance().sync(comment.getId(),
                        personModel.getProfile().getId(), phone.getId(), !comment.isVisible());
                personModels.add(personModel);
            }
        }

        PersonManager.getInstance().sync(personModels.toArray(new PersonModel[personModels.size()]), true);
        // One broadcast covers both the writes and the deletions, and none is sent when nothing
        // changed.
        if (updated) sendBroadcastDataChanged();

        totalSyncWatch.stop();
    }

    /**
     * Maps each phone number to the set of server ids of comments addressed to it. Requested
     * numbers start with empty sets, and the containsKey checks keep a repeated number from
     * replacing a set already filled. Numbers that appear only on comments are added as well.
     */
    private HashMap<String, HashSet<String>> getCommentServerIdsByPhones(List<CommentModel> commentModelList, List<String> numbers) {

        HashMap<String, HashSet<String>> commentServerIdsByPhones = new HashMap<>();
        try {
            for (String number : numbers) {
                if (!commentServerIdsByPhones.containsKey(number)) {
                    HashSet<String> commentIds = new HashSet<>();
                    commentServerIdsByPhones.put(number, commentIds);
                }
            }
        } catch (IncompatibleClassChangeError err) {

        }

        for (CommentModel commentModel : commentModelList) {
            if (!commentServerIdsByPhones.containsKey(commentModel.getToNumber())) {
                HashSet<String> commentIds = new HashSet<>();
                commentServerIdsByPhones.put(commentModel.getToNumber(), commentIds);
            }
            HashSet<String> commentIds = commentServerIdsByPhones.get(commentModel.getToNumber());
            commentIds.add(String.valueOf(commentModel.getId()));
        }
        return commentServerIdsByPhones;
    }

    /**
     * Returns stored comments keyed by server id; an empty list skips the query and gives an empty
     * map. If two rows share a server id, the later row read wins.
     */
    private HashMap<Long, CommentDbHelper.Comment> getCommentsByServerId(List<String> serverIds) {
        Cursor cursor = null;
        HashMap<Long, CommentDbHelper.Comment> comments = new HashMap<>();

        if (serverIds.size() != 0) {
            String placeHolders = MyStringUtils.makePlaceholders(serverIds.size());
            String sql = "SELECT * FROM " + TableInfo.TABLE_NAME +
                    " WHERE " + TableInfo.SERVER_ID_COLUMN + " IN(" + placeHolders + ")";
            String[] args = serverIds.toArray(new String[serverIds.size()]);
            // The query is skipped when any argument is null, which also leaves the map empty.
            if (!MyStringUtils.hasNullValues(args)) {
                cursor = database.rawQuery(sql, args);
            }

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CommentDbHelper.Comment comment = parseFromCursor(cursor);
                        comments.put(comment.getServerId(), comment);
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) cursor.close();
            }
        }

        return comments;
    }

    /**
     * Returns the local id for a server id, or -1 when no row has it.
     */
    public synchronized long findIdByServerId(long serverId) {
        long id = -1;

        Cursor cursor = null;
        String[] args = new String[]{String.valueOf(serverId)};
        if (!MyStringUtils.hasNullValues(args)) {
            cursor = database.rawQuery("SELECT " + TableInfo._ID_COLUMN +
                    " FROM " + TableInfo.TABLE_NAME +
                    " WHERE " + TableInfo.SERVER_ID_COLUMN + " = ? LIMIT 1", args);
        }

        if (null != cursor && cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN));
        }
        if (null != cursor && !cursor.isClosed()) cursor.close();

        return id;
    }

    /**
     * Convenience form that wraps one number in a list.
     */
    public synchronized Cursor getAllProfileComments(String number) {
        ArrayList<String> list = new ArrayList<>();
        list.add(number);
        return getAllProfileComments(list);
    }

    /**
     * Returns a live cursor the caller must close, or null when numbers is null or empty. Rows are
     * comments addressed to any of the numbers that have an author person, grouped per visibility
     * and author profile, ordered by type and visibility ascending and then newest created_at
     * first.
     */
    public synchronized Cursor getAllProfileComments(List<String> numbers) {
        Cursor cursor = null;

        if (numbers != null && numbers.size() > 0) {
            List<String> arguments = new ArrayList<>();
            arguments.addAll(numbers);

            String[] args = arguments.toArray(new String[arguments.size()]);

            StringBuilder sql = new StringBuilder("SELECT ");
            sql.append(selectedFields(false));
            sql.append(" FROM ").append(TableInfo.TABLE_NAME);

            // The inner join leaves out comments with no phones_comments link, while the left
            // joins keep them when the phone or person is missing; the persons_profile_id test
            // below then drops rows without an author.
            sql.append(JoinHelper.innerJoinPhoneCommentOnCommentId(
                    TableInfo.getField(TableInfo._ID_COLUMN)));

            sql.append(JoinHelper.leftJoin("phones",
                    PhoneCommentDbHelper.TableInfo.getField("to_phone_id"),
                    PhoneDbHelper.TableInfo.getField(
                            PhoneDbHelper.TableInfo._ID_COLUMN)));

            sql.append(JoinHelper.leftJoin(ListHelper.joinPersons(),
                    PhoneCommentDbHelper.TableInfo.getField("from_profile_id"),
                    ListHelper.getField("persons_profile_server_id")));

            sql.append("WHERE ").append(PhoneDbHelper.TableInfo.getField("number")).append(" ");
            sql.append("IN").append(" (");
            try {
                sql.append(MyStringUtils.makePlaceholders(numbers.size())).append(" )");
            } catch (RuntimeException e) {
                return cursor;
            }

            sql.append(String.format(Locale.ENGLISH, " AND %s > 0 ", "persons_profile_id"));

            sql.append("GROUP BY").append(" ");
            sql.append(TableInfo.getField(TableInfo.IS_VISIBLE_COLUMN)).append(", ");
            sql.append("persons_profile_id").append(" ");
            sql.append("HAVING MAX(").append(TableInfo.getField(TableInfo.CREATED_AT_COLUMN)).append(") ");

            sql.append("ORDER BY").append(" ");
            sql.append(TableInfo.getField(TableInfo.TYPE_COLUMN));
            sql.append(" , ").append(TableInfo.getField(TableInfo.IS_VISIBLE_COLUMN));
            sql.append(" ASC");
            sql.append(" , ").append(TableInfo.getField(TableInfo.CREATED_AT_COLUMN));
            sql.append(" DESC");

            // Argument count is checked against the placeholder count before running, so a
            // mismatch returns null rather than failing inside SQLite.
            if (!MyStringUtils.hasNullValues(args) && numbers.size() == args.length) {
                cursor = database.rawQuery(sql.toString(), args);
            }
        }

        return cursor;
    }

    /**
     * Scans the cursor from its first row for the comment whose author numbers include this
     * device's profile number. Each row costs extra lookups through getFromNumbers. The cursor is
     * closed only when closeCursor is true, so callers can reuse it, but its position is left
     * moved.
     */
    public Comment getMyComment(Cursor cursor, boolean closeCursor) {
        Comment comment = new Comment();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Comment temp = parseFromCursor(cursor);
                    if (temp.getFromNumbers().contains(MyPreference.getMyProfileNumber())) {
                        comment = temp;
                        break;
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed() && closeCursor) cursor.close();
        }

        // A hidden match, or no match, yields a fresh Comment, so callers get only visible
        // comments here.
        if (!comment.isVisible()) {
            comment = new Comment();
        }

        return comment;
    }

    /**
     * Reads only the first row of the cursor, which for a cursor from getAllProfileComments is the
     * lowest type and, within it, hidden before visible. For example, a first row of type 0 that
     * is hidden is returned, and a first row of type 1 yields a fresh Comment.
     */
    public Comment getMyNote(Cursor cursor, boolean closeCursor) {
        Comment comment = new Comment();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                comment = parseFromCursor(cursor);
            }

            if (cursor != null && !cursor.isClosed() && closeCursor) cursor.close();
        }

        // a note is a hidden comment of type 0
        if (comment.getType() != 0 || comment.isVisible()) {
            comment = new Comment();
        }

        return comment;
    }

    /**
     * Column names are qualified with the table name because the joins bring in other tables, and
     * parseFromCursor looks columns up by bare name, so every comment column it reads must be
     * listed here. The flag is not read.
     */
    private synchronized String selectedFields(boolean onlyProfile) {
        List<String> fields = new ArrayList<>();
        fields.add(TableInfo.getField(TableInfo._ID_COLUMN));
        fields.add(TableInfo.getField(TableInfo.TEXT_COLUMN));
        fields.add(TableInfo.getField(TableInfo.SERVER_ID_COLUMN));
        fields.add(TableInfo.getField(TableInfo.RATING_COLUMN));
        fields.add(TableInfo.getField(TableInfo.TYPE_COLUMN));
        fields.add(TableInfo.getField(TableInfo.IS_VISIBLE_COLUMN));
        fields.add(TableInfo.getField(TableInfo.CREATED_AT_COLUMN));
        fields.add(TableInfo.getField(TableInfo.UPDATED_AT_COLUMN));

        // Person columns from ListHelper are appended, which gives the query its
        // persons_profile_id column.
        fields.addAll(Arrays.asList(ListHelper.SELECTED_FIELDS));

        return TextUtils.join(", ", fields.toArray(new String[fields.size()]));
    }

    /**
     * An unknown server id turns into -1, which matches no AUTOINCREMENT key, so nothing is
     * deleted; the broadcast still goes out when requested.
     */
    public void deleteByServerId(long serverId, boolean broadcast) {
        long id = findIdByServerId(serverId);
        delete(id, broadcast);
    }

    /**
     * Visibility is passed as 1 or 0, matching how asContentValues stores the boolean and how
     * parseFromCursor reads it back. Returns a fresh Comment when no link matches.
     */
    public Comment findByProfileIdAndPhoneId(long fromProfileId, long toPhoneId, boolean isVisible) {
        Cursor cursor = null;
        Comment comment = new Comment();

        String[] args = new String[]{String.valueOf(fromProfileId), String.valueOf(toPhoneId), String.valueOf(isVisible ? 1 : 0)};

        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableInfo.TABLE_NAME).append(" ");
        sql.append(JoinHelper.innerJoin("phones_comments",
                PhoneCommentDbHelper.TableInfo.getField("comment_id"),
                TableInfo.getField(TableInfo._ID_COLUMN)));

        sql.append(" WHERE " + PhoneCommentDbHelper.TableInfo.getField("from_profile_id") + "  = ? ");
        sql.append(" AND " + PhoneCommentDbHelper.TableInfo.getField("to_phone_id") + " = ? ");
        sql.append(" AND " + TableInfo.getField(TableInfo.IS_VISIBLE_COLUMN) + " = ? ");

        sql.append("LIMIT 1");

        if (!MyStringUtils.hasNullValues(args)) {
            cursor = database.rawQuery(sql.toString(), args);
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) comment = parseFromCursor(cursor);

            if (!cursor.isClosed()) cursor.close();
        }

        return comment;
    }

    /**
     * Schema constants and migrations for the comments table. The _ID, created_at and updated_at
     * column names come from MyBaseColumns.
     */
    public static class TableInfo extends MyBaseColumns {

        public static final String TABLE_NAME = "comments";

        public static final String TEXT_COLUMN = "text";
        public static final String IS_VISIBLE_COLUMN = "is_visible";
        public static final String RATING_COLUMN = "rating";
        public static final String TYPE_COLUMN = "type";
        public static final String SERVER_ID_COLUMN = "server_id";


        /**
         * IF NOT EXISTS lets this statement run on a database that already has the table.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                SERVER_ID_COLUMN + " INTEGER NOT NULL, " +
                TEXT_COLUMN + " TEXT_COLUMN, " +
                IS_VISIBLE_COLUMN + " INTEGER, " +
                RATING_COLUMN + " INTEGER, " +
                TYPE_COLUMN + " INTEGER, " +
                CREATED_AT_COLUMN + " DATETIME, " +
                UPDATED_AT_COLUMN + " DATETIME);";

        public static final String MIGRATE_FROM_V3_2 = CREATE_TABLE_QUERY;

        /**
         * The column list is matched to SELECT * by position, so TEMPTABLE's columns must be in
         * this order for each value to land in the right column.
         */
        public static final String MIGRATE_FROM_V3_3 = String.format(Locale.ENGLISH, "" +
                        "INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s) SELECT * FROM TEMPTABLE;",
                TABLE_NAME,
                _ID_COLUMN,
                SERVER_ID_COLUMN,
                TEXT_COLUMN,
                IS_VISIBLE_COLUMN,
                RATING_COLUMN,
                TYPE_COLUMN,
                CREATED_AT_COLUMN,
                UPDATED_AT_COLUMN);


        /**
         * Gives a table-qualified name, for example "text" becomes "comments.text".
         */
        public static String getField(String fieldColumn) {
            return TABLE_NAME.concat(".").concat(fieldColumn);
        }

        /**
         * The steps are ordered so that a database at version 1 first gains the type column and
         * then goes through the rebuild with all eight columns present. The rebuild renames the
         * table, creates it again, copies every row with its local id, and drops the temporary
         * copy.
         */
        public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion == 1 && newVersion > 1) {
                db.execSQL("ALTER TABLE " + TableInfo.TABLE_NAME + " ADD COLUMN " + TableInfo.TYPE_COLUMN + " INTEGER;");
            }
            if (oldVersion <= 3 && newVersion > 3) {
                db.execSQL("ALTER TABLE " + TableInfo.TABLE_NAME + " RENAME TO TEMPTABLE;");
                db.execSQL(CommentDbHelper.TableInfo.MIGRATE_FROM_V3_2);
                db.execSQL(CommentDbHelper.TableInfo.MIGRATE_FROM_V3_3);
                db.execSQL("DROP TABLE IF EXISTS TEMPTABLE;");
            }
        }
    }

    /**
     * Leaves out the local id, so inserts get a new AUTOINCREMENT key, and leaves out updated_at,
     * which update sets itself; add and update fill in created_at when it is null.
     */
    public static ContentValues asContentValues(Comment comment) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(TableInfo.SERVER_ID_COLUMN, comment.getServerId());
        contentValues.put(TableInfo.RATING_COLUMN, comment.getRating());
        contentValues.put(TableInfo.TEXT_COLUMN, comment.getText());
        contentValues.put(TableInfo.TYPE_COLUMN, comment.getType());
        contentValues.put(TableInfo.IS_VISIBLE_COLUMN, comment.isVisible());

        contentValues.put(TableInfo.CREATED_AT_COLUMN, comment.getCreatedAt());

        return contentValues;
    }

    /**
     * Looks columns up by name, so the cursor must contain every comment column. Visibility is
     * true only when the stored integer is exactly 1.
     */
    public static Comment parseFromCursor(Cursor cursor) {

        Comment comment = new Comment();

        if (cursor != null) {

            comment.setCreatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.CREATED_AT_COLUMN)));
            comment.setUpdatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.UPDATED_AT_COLUMN)));
            comment.setType(cursor.getInt(cursor.getColumnIndex(TableInfo.TYPE_COLUMN)));
            comment.setId(cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN)));
            comment.setServerId(cursor.getLong(cursor.getColumnIndex(TableInfo.SERVER_ID_COLUMN)));
            comment.setRating(cursor.getInt(cursor.getColumnIndex(TableInfo.RATING_COLUMN)));
            comment.setVisible(cursor.getInt(cursor.getColumnIndex(TableInfo.IS_VISIBLE_COLUMN)) == 1);

            comment.setText(cursor.getString(cursor.getColumnIndex(TableInfo.TEXT_COLUMN)));
        }

        return comment;
    }

    /**
     * Row model for the comments table. The id and the timestamps come from BaseModel2.
     */
    public static class Comment extends BaseModel2 implements Serializable {

        /**
         * Defaults describe an unsaved, hidden comment with empty text and type 0, which getMyNote
         * treats as a note once it is stored.
         */
        private long serverId = 0;
        private int rating = 0;
        private int type = 0;
        private String text = "";
        private boolean isVisible = false;

        public Comment() {
        }

        public Comment(long serverId, String text, boolean isVisible, int type) {
            this.serverId = serverId;
            this.text = text;
            this.isVisible = isVisible;
            this.type = type;
        }

        public long getServerId() {
            return serverId;
        }

        public void setServerId(long serverId) {
            this.serverId = serverId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        /**
         * Returns the phone numbers of the comment's author by following the phones_comments link
         * to the author's profile, then that profile's numbers. An unsaved comment (id not
         * positive) gets an empty list without querying.
         */
        public ArrayList<String> getFromNumbers() {
            ArrayList<String> list = new ArrayList<>();
            if (getId() <= 0) {
                return list;
            }

            PhoneCommentDbHelper.PhoneComment phoneComment =
                    PhoneCommentDbHelper.getInstance().findByCommentId(getId());

            ProfileDbHelper.Profile profile =
                    ProfileDbHelper.getInstance().findByServerId(phoneComment.getFromProfileId());

            Collection<String> phoneNumbers = PhoneDbHelper.getInstance().getNumbersByPerson(profile.getId(), -1L);

            list = new ArrayList<String>() {{
                addAll(phoneNumbers);
            }};

            return list;
        }

        @Override
        public String toString() {
            return "Comment: id: " + getId()
                    + ", server id: " + getServerId()
                    + ", rating: " + getRating()
                    + ", text: " + getText()
                    + ", isVisible: " + isVisible()
                    + ", type: " + getType()
                    + ", createdAt: " + getCreatedAt()
                    + ", updatedAt: " + getUpdatedAt();
        }

        /**
         * Leaves the local id unset, so storing the copy with add creates a new row.
         */
        public Comment copy() {
            Comment commentCopy = new Comment();
            commentCopy.setServerId(getServerId());
            commentCopy.setRating(getRating());
            commentCopy.setText(getText());
            commentCopy.setVisible(isVisible());
            commentCopy.setCreatedAt(getCreatedAt());
            commentCopy.setUpdatedAt(getUpdatedAt());
            commentCopy.setType(getType());

            return commentCopy;
        }

        /**
         * Compares only content (server id, rating, type, text, visibility), not local id or
         * timestamps. getCommentsToUpdateOrInsert relies on this to skip unchanged server
         * comments.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Comment)) return false;

            Comment comment = (Comment) o;

            return serverId == comment.serverId &&
                    rating == comment.rating &&
                    type == comment.type &&
                    !(text != null ? !text.equals(comment.text) : comment.text != null) &&
                    isVisible == comment.isVisible;
        }

        /**
         * Uses the same fields as equals, so equal comments hash the same.
         */
        @Override
        public int hashCode() {
            int result = (int) (serverId ^ (serverId >>> 32));
            result = 31 * result + rating;
            result = 31 * result + type;
            result = 31 * result + (text != null ? text.hashCode() : 0);
            result = 31 * result + (isVisible ? 1 : 0);
            return result;
        }
    }
}
