/*
 * Persists Friend rows in the SQLite friends table through one shared writable database, and hands
 * back only friends whose number appears in the persons cursor from LocalProfileStore. Reads build
 * Friend objects with fromCursor and then pass them through matchPersons; getAll also sorts them
 * by avatar text. replaceAll rewrites the whole table in one transaction, carrying over each
 * stored friend's new flag by number, and markAllSeen clears every flag. The row-reading and
 * row-writing methods except validateSchema are synchronized on the instance, so replaceAll can
 * call getAll, clearAll and insertFriend while still holding its own lock.
 */
package friends;

import app.db.LocalProfileStore;
import app.util.CursorUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import common.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class FriendStore {
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully constructed
     * store published by another thread.
     */
    private static volatile FriendStore instance;
    private final SQLiteDatabase database;

    private ContentValues toContentValues(Friend friend) {
        ContentValues values = new ContentValues();
        values.put("profile_id", friend.getProfileId());
        values.put("name", friend.getName());
        values.put("number", friend.getNumber());
        values.put("avatar", friend.getAvatar());
        // The boolean is stored by SQLite as 1 or 0, which is what fromCursor and getNewFriends
        // compare against.
        values.put("is_new", friend.isNew());
        values.put("profile_index", friend.getProfileIndex());
        return values;
    }

    private Friend fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        long profileId = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex("profile_id"));
        String name = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("name"));
        String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("number"));
        String avatar = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("avatar"));
        // Any stored value other than 1, such as 0 or a missing value, reads back as false.
        boolean isNew = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex("is_new")) == 1L;
        float profileIndex = CursorUtils.readFloatSafe(cursor, cursor.getColumnIndex("profile_index"));
        Friend friend = new Friend(profileId, name, number, avatar, profileIndex);
        friend.setNew(isNew);
        return friend;
    }

    /**
     * Keeps, for each row of the persons cursor in cursor order, the first friend whose number
     * equals that row's persons_number. Friends matching no row are dropped, and two rows with the
     * same number add the same friend twice; a null or empty input yields an empty list.
     */
    private List<Friend> matchPersons(List<Friend> list) {
        if (list == null) {
            list = Collections.emptyList();
        }
        List<Friend> friends = new ArrayList<>();
        Cursor cursor = LocalProfileStore.getInstance().queryPersons("", false, false, 0, "");
        // getCount is checked first because the do-while reads a row before testing moveToNext,
        // which would fail on an empty cursor.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("persons_number"));
                List<Friend> filtered = list.stream().filter(friend -> matchesNumber(number, friend)).collect(Collectors.toList());
                Friend friend = !ListUtils.isEmpty(filtered) ? filtered.get(0) : null;
                if (friend != null) {
                    friends.add(friend);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return friends;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops a thread that waited on the lock from creating a second store.
     */
    public static FriendStore getInstance() {
        if (FriendStore.instance == null) {
            synchronized (FriendStore.class) {
                if (FriendStore.instance == null) {
                    FriendStore.instance = new FriendStore();
                }
            }
        }
        return FriendStore.instance;
    }

    private FriendStore() {
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    /**
     * Reads at most one row just so the cursor carries the table's column list;
     * getColumnIndexOrThrow throws IllegalArgumentException for the first missing column and that
     * exception reaches the caller.
     */
    public void validateSchema() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "friends", CommonColumns.ID_COLUMN);
        Cursor cursor = database.rawQuery(sql, new String[0]);
        cursor.getColumnIndexOrThrow(CommonColumns.ID_COLUMN);
        cursor.getColumnIndexOrThrow("profile_id");
        cursor.getColumnIndexOrThrow("name");
        cursor.getColumnIndexOrThrow("number");
        cursor.getColumnIndexOrThrow("avatar");
        cursor.getColumnIndexOrThrow("is_new");
        cursor.getColumnIndexOrThrow("profile_index");
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    public synchronized void clearAll() {
        try {
            // Null where clause deletes every row; SQLite errors are swallowed, so a failed delete
            // does not abort an enclosing transaction such as the one in replaceAll.
            database.delete("friends", null, null);
        } catch (SQLiteException ex) {
            // ignored
        }
    }

    private static boolean matchesNumber(String number, Friend friend) {
        return friend != null && friend.getNumber().equals(number);
    }

    /**
     * Returns stored friends filtered by matchPersons, so a row whose number is missing from the
     * persons cursor is never returned, then ordered by compareByAvatar.
     */
    public synchronized List<Friend> getAll() {
        List<Friend> friends = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM friends", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (fromCursor(cursor) != null) {
                    friends.add(fromCursor(cursor));
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return matchPersons(friends)
                .stream()
                .sorted((friend, other) -> compareByAvatar(friend, other))
                .collect(Collectors.toList());
    }

    /**
     * Integer values written to and compared with the is_new column, keeping the 1 and 0 in one
     * place.
     */
    private enum FlagValue {
        TRUE(1),
        FALSE(0);

        private final int value;

        FlagValue(int value) {
            this.value = value;
        }
    }

    public synchronized List<Friend> getNewFriends() {
        List<Friend> friends = new ArrayList<>();
        String[] columns = {
                "profile_id",
                "name",
                "number",
                "avatar",
                "is_new",
                "profile_index"
        };
        // The selection argument is bound as the string "1", which SQLite compares against the
        // integer column.
        String[] args = {String.valueOf(FlagValue.TRUE.value)};
        Cursor cursor = database.query("friends", columns, "is_new = ?", args, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (fromCursor(cursor) != null) {
                    friends.add(fromCursor(cursor));
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return matchPersons(friends);
    }

    public synchronized void markAllSeen() {
        ContentValues values = new ContentValues();
        values.put("is_new", FlagValue.FALSE.value);
        // Null where clause updates every row in the table.
        database.update("friends", values, null, null);
    }

    private static boolean sameNumber(Friend first, Friend second) {
        return second.getNumber().equals(first.getNumber());
    }

    /**
     * Inside one transaction, reads the current friends, gives each non-null incoming friend the
     * new flag of the first stored friend with the same number, deletes all rows and inserts the
     * incoming list. Example: stored number X with flag false and incoming X and Y both true gives
     * X stored false and Y stored true. Because getAll is filtered by matchPersons, a stored
     * friend absent from the persons cursor passes no flag on.
     */
    public synchronized void replaceAll(List<Friend> list) {
        try {
            database.beginTransaction();
            Collection<Friend> existing = getAll();
            List<Friend> toInsert = new ArrayList<>();
            if (existing == null) {
                existing = Collections.emptyList();
            }
            if (list == null) {
                list = Collections.emptyList();
            }
            for (Friend friend : list) {
                if (friend != null) {
                    List<Friend> matched = existing.stream().filter(item -> sameNumber(friend, item)).collect(Collectors.toList());
                    if (!ListUtils.isEmpty(matched)) {
                        // The incoming Friend object itself is mutated, so the caller's list sees
                        // the carried-over flag.
                        friend.setNew(matched.get(0).isNew());
                        toInsert.add(friend);
                    } else {
                        toInsert.add(friend);
                    }
                }
            }
            clearAll();
            for (Friend friend : toInsert) {
                insertFriend(friend);
            }
            // Reached only when no step threw, so any failure leaves the transaction unmarked.
            database.setTransactionSuccessful();
        } catch (Throwable ex) {
            // failures are swallowed; ending an unmarked transaction rolls it back
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Orders by String.compareTo on the avatar, treating null and empty avatars as "" so they sort
     * ahead of any non-empty value.
     */
    private static int compareByAvatar(Friend friend, Friend other) {
        String first = !TextUtils.isEmpty(friend.getAvatar()) ? friend.getAvatar() : "";
        String second = !TextUtils.isEmpty(other.getAvatar()) ? other.getAvatar() : "";
        return first.compareTo(second);
    }

    /**
     * Null friends are skipped rather than written as an empty row.
     */
    private synchronized void insertFriend(Friend friend) {
        if (friend == null) {
            return;
        }
        database.insert("friends", null, toContentValues(friend));
    }
}
