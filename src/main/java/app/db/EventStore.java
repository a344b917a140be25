/*
 * Stores app events in the SQLite table events and reads them back, through one shared instance
 * that holds the writable database from DatabaseHelper. Writes go through toContentValues, which
 * turns null strings into empty text. Reads go through fromCursor, which reads each column by name
 * with the CursorUtils helpers. insert, deleteById, clear and getAll are synchronized on the
 * instance, so those calls never overlap on this store; validateColumns is not synchronized. The
 * CREATE statement in EventTable must use the same column names as both mapping methods.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

import java.util.ArrayList;
import java.util.Locale;

public class EventStore {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * store.
     */
    private static volatile EventStore instance;
    /**
     * Fetched once in the constructor and reused by every query; this class never closes it.
     */
    private SQLiteDatabase database;
    private Context context;

    /**
     * Protected so that callers go through getInstance and share the one database handle.
     */
    protected EventStore(Context appContext) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = appContext;
    }

    /**
     * The id is left out so that the AUTOINCREMENT key assigns it. flagged has no column and is
     * dropped. The five string fields become "" when null, so their rows hold empty text instead
     * of NULL.
     */
    private ContentValues toContentValues(Event event) {
        ContentValues values = new ContentValues();
        values.put(CommonColumns.CREATED_AT_COLUMN, event.getTimestamp());
        values.put("event_type", event.getEventType());
        values.put("event_initiator", event.getEventInitiator());
        values.put("event_group", event.getEventGroup());
        values.put("user_name", (event.getUserName() != null)?event.getUserName():"");
        values.put("note_text", (event.getNoteText() != null)?event.getNoteText():"");
        values.put("user_avatar", (event.getUserAvatar() != null)?event.getUserAvatar():"");
        values.put("emoji_tag", event.getEmojiTag());
        values.put("new_name", (event.getNewName() != null)?event.getNewName():"");
        values.put("user_phone", (event.getUserPhone() != null)?event.getUserPhone():"");

        return values;
    }

    /**
     * The first check skips the class lock once the instance exists. The second check, inside the
     * lock, stops two racing threads from each building a store. The context comes from AppCore,
     * so AppCore must be ready before the first call.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    Context appContext = AppCore.getInstance().getContext();
                    instance = new EventStore(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Columns are found by name, so their order in the table does not matter. A null cursor gives
     * an Event with default fields. flagged is never read and stays false.
     */
    private Event fromCursor(Cursor c) {
        Event r = new Event();
        if (c != null) {
            r.setId(CursorUtils.readLongSafe(c, c.getColumnIndex(CommonColumns.ID_COLUMN)));
            r.setTimestamp(CursorUtils.readLongSafe(c, c.getColumnIndex(CommonColumns.CREATED_AT_COLUMN)));
            r.setEventType(CursorUtils.readIntSafe(c, c.getColumnIndex("event_type")));
            r.setUserName(CursorUtils.readStringSafe(c, c.getColumnIndex("user_name")));
            r.setNoteText(CursorUtils.readStringSafe(c, c.getColumnIndex("note_text")));
            r.setUserAvatar(CursorUtils.readStringSafe(c, c.getColumnIndex("user_avatar")));
            r.setEmojiTag(CursorUtils.readIntSafe(c, c.getColumnIndex("emoji_tag")));
            r.setNewName(CursorUtils.readStringSafe(c, c.getColumnIndex("new_name")));
            r.setEventInitiator(CursorUtils.readIntSafe(c, c.getColumnIndex("event_initiator")));
            r.setEventGroup(CursorUtils.readIntSafe(c, c.getColumnIndex("event_group")));
            r.setUserPhone(CursorUtils.readStringSafe(c, c.getColumnIndex("user_phone")));
        }
        return r;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails. The passed
     * event's own id is neither written nor updated.
     */
    public synchronized long insert(Event event) {
        ContentValues newValues = toContentValues(event);
        return database.insert("events", null, newValues);
    }

    // Throws if the table lacks the id column.
    public void validateColumns() throws Exception {
        // LIMIT 1 keeps the probe cheap. An empty table still yields a cursor that carries the
        // column names, so the check works before any event exists.
        String querySql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "events", CommonColumns.ID_COLUMN);
        Cursor c = database.rawQuery(querySql, new String[] {});
        c.getColumnIndexOrThrow(CommonColumns.ID_COLUMN);
        if (!c.isClosed()) {
            c.close();
        }
    }

    /**
     * AUTOINCREMENT ids start at 1, so an id of 0 or less skips the query and returns -1; an Event
     * that was never inserted is one example. Otherwise the method returns the number of rows
     * deleted, which is 0 when no row matches.
     */
    public synchronized int deleteById(long id) {
        return id > 0 ?
                database.delete("events", CommonColumns.ID_COLUMN + " = ? ", new String[]{String.valueOf(id)})
                : -1;
    }

    /**
     * A null where clause deletes every row.
     */
    public synchronized void clear() {
        database.delete("events", null, null);
    }

    /**
     * Returns every event, newest first by the created-at value. An empty table gives an empty
     * list.
     */
    public synchronized ArrayList<Event> getAll() {
        ArrayList<Event> r = new ArrayList<>();
        String cursorSql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC", "events", CommonColumns.CREATED_AT_COLUMN);
        Cursor c = database.rawQuery(cursorSql, null);
        // On an empty result moveToFirst returns false, so the do-while never reads a row that
        // does not exist.
        if (c != null && c.moveToFirst()) {
            do {
                Event p = fromCursor(c);
                r.add(p);
            } while (c.moveToNext());
        }
        // The cursor is closed before the list is returned, so the returned events keep no link to
        // the database.
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return r;
    }

    /**
     * Holds one row's data. flagged lives only in memory, because neither mapping method reads or
     * writes it.
     */
    public static class Event {
        private long id;
        private long timestamp;
        private int eventType;
        private String userName;
        private String noteText;
        private String userAvatar;
        private String newName;
        private int emojiTag;
        private int eventInitiator;
        private int eventGroup;
        private String userPhone;
        private boolean flagged = false;

        public Event() {
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getEmojiTag() {
            return emojiTag;
        }

        public int getEventGroup() {
            return eventGroup;
        }

        public int getEventInitiator() {
            return eventInitiator;
        }

        public int getEventType() {
            return eventType;
        }

        public long getId() {
            return id;
        }

        public boolean isFlagged() {
            return flagged;
        }

        public String getNewName() {
            return newName;
        }

        public String getNoteText() {
            return noteText;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setEmojiTag(int emojiTag) {
            this.emojiTag = emojiTag;
        }

        public void setEventGroup(int eventGroup) {
            this.eventGroup = eventGroup;
        }

        public void setEventInitiator(int eventInitiator) {
            this.eventInitiator = eventInitiator;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setFlagged(boolean flagged) {
            this.flagged = flagged;
        }

        public void setNewName(String newName) {
            this.newName = newName;
        }

        public void setNoteText(String noteText) {
            this.noteText = noteText;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Extends CommonColumns so that ID_COLUMN and CREATED_AT_COLUMN can be used unqualified.
     * Because of IF NOT EXISTS, running the statement against an existing table does nothing, so
     * it cannot add columns to an older table.
     */
    public static class EventTable extends CommonColumns {
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS events (" +
                ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                CREATED_AT_COLUMN + " INTEGER, " +
                "event_type INTEGER, " +
                "event_initiator TINYINT, " +
                "event_group TINYINT, " +
                "user_name TEXT, " +
                "user_phone TEXT, " +
                "note_text TEXT, " +
                "user_avatar TEXT, " +
                "feedback_text TEXT, " +
                "emoji_tag INTEGER, " +
                "new_name TEXT" +
                ");";
    }
}
