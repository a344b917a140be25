package com.torvevex.android.db.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.loader.content.CursorLoader;

import java.util.ArrayList;
import java.util.List;

import app.db.SmsDao;

/**
 * The older name of the sms table's store, kept for the older screens: every call goes to
 * app.db.SmsDao over the same table, with the older names of its members.
 */
public class SmsDbHelper {

    private static volatile SmsDbHelper instance = null;

    public static SmsDbHelper getInstance() {
        if (instance == null) {
            synchronized (SmsDbHelper.class) {
                if (instance == null) {
                    instance = new SmsDbHelper();
                }
            }
        }
        return instance;
    }

    private static SmsDao dao() {
        return SmsDao.getInstance();
    }

    public static Sms parseSmsFromCursor(Sms sms, Cursor cursor, boolean single) {
        return SmsDao.fillMessage(sms, cursor, single);
    }

    private static ArrayList<Sms> readAll(Cursor cursor) {
        ArrayList<Sms> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(parseSmsFromCursor(new Sms(), cursor, false));
        }
        cursor.close();
        return result;
    }

    public long add(Sms sms, boolean notify) {
        return dao().insert(sms, notify);
    }

    public void update(Sms sms, boolean notify) {
        dao().update(sms, notify);
    }

    public void update(ArrayList<Sms> list) {
        dao().updateAll(list);
    }

    public Sms findById(long id) {
        return parseSmsFromCursor(new Sms(), dao().queryById(id), true);
    }

    public Sms getLastSms(ArrayList<String> numbers) {
        return parseSmsFromCursor(new Sms(), dao().queryUnarchivedByNumbers(numbers, 1), true);
    }

    public ArrayList<Sms> getUnreadMessages(List<String> numbers) {
        return readAll(dao().queryUnread(numbers));
    }

    public int getUnreadCount() {
        return dao().getUnreadCount();
    }

    public ArrayList<String> getInternalIdsByNumber(String number) {
        return dao().getInternalIdsByNumber(number);
    }

    public Cursor getChatCursor(ArrayList<String> numbers) {
        return dao().queryUnarchivedByNumbers(numbers);
    }

    /**
     * The conversations (newest message of each number, with its person), at most limit (-1: all).
     */
    public Cursor getAllCursor(int limit) {
        return getAllCursor(null, limit);
    }

    public Cursor getAllCursor(String constraint, int limit) {
        return dao().queryConversations(constraint, 0, 1, -1, -1, true, null, 0, limit);
    }

    /**
     * Marks all messages read.
     */
    public void readAll() {
        dao().markAllSeen();
    }

    public void archiveById(long id, boolean notify) {
        dao().markArchivedById(id, notify);
    }

    public void archiveByNumber(String number, boolean notify) {
        dao().markArchivedByNumber(number, notify);
    }

    public void deleteById(long id, boolean notify) {
        dao().deleteById(id, notify);
    }

    public void deleteByNumber(String number, boolean notify) {
        dao().deleteByNumber(number, notify);
    }

    /**
     * Removes one message from the lists: archived when archive is set, else deleted.
     */
    public void delete(long id, boolean archive, boolean notify) {
        if (archive) {
            archiveById(id, notify);
        } else {
            deleteById(id, notify);
        }
    }

    public void flush() {
        flush(false);
    }

    public void flush(boolean notify) {
        dao().deleteAll();
        if (notify) sendBroadcastDataChanged();
    }

    public void sendBroadcastDataChanged() {
        dao().notifyChanged();
    }

    public void checkTable() throws Exception {
        dao().verifySchema();
    }

    /**
     * A message under its older name; isSms and isSentType are isInboxOrSent and isOutgoing.
     */
    public static class Sms extends SmsDao.SmsMessage2 {

        public boolean isSms() {
            return isInboxOrSent();
        }

        public boolean isSentType() {
            return isOutgoing();
        }

        public void setSent(boolean sent) {
            setSentColumn(sent);
        }
    }

    public static class TableInfo extends SmsDao.SmsTable {

        public static final String _ID_COLUMN = ID_COLUMN;
        public static final String CREATE_TABLE_QUERY = CREATE_TABLE;

        public static String getField(String column) {
            return qualify(column);
        }

        public static String getField(String column, String alias, String function) {
            return qualifyWithFunction(column, alias, function);
        }

        /**
         * The table is created whole by CREATE_TABLE_QUERY; older versions had none to migrate.
         */
        public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(CREATE_TABLE_QUERY);
        }
    }

    /**
     * The conversations of numbers that are not banned.
     */
    public static class SmsInboxListCursorLoader extends CursorLoader {

        public SmsInboxListCursorLoader(Context context) {
            super(context);
        }

        @Override
        public Cursor loadInBackground() {
            return dao().queryConversations(null, 0, 1, -1, 0, true, null, 0, -1);
        }
    }

    /**
     * The conversations of banned numbers.
     */
    public static class SmsSpamListCursorLoader extends CursorLoader {

        public SmsSpamListCursorLoader(Context context) {
            super(context);
        }

        @Override
        public Cursor loadInBackground() {
            return dao().queryConversations(null, 0, 1, -1, 1, true, null, 0, -1);
        }
    }
}
