/*
 * Keeps SMS and call counters in NotifyDao entries keyed by the DataType enum name, either
 * overwriting a count or adding a delta to it. Both paths fetch the entry by key, set its key when
 * its id is 0, then save.
 */
package app.core;

import app.db.NotifyDao;

import app.styles.DataType;

public class NoteCounters {

    private static void setCountForKey(String key, int value) {
        NotifyDao.NotifyEntry entry = NotifyDao.getInstance().getByKey(key);
        if (entry.getId() == 0L) {
            entry.setKey(key);
        }
        entry.setCount(value);
        NotifyDao.getInstance().save(entry, true);
    }

    public static void setSmsCount(int count) {
        setCountForKey(DataType.SMS.name(), count);
    }

    public static void setCallsCount(int count) {
        setCountForKey(DataType.CALLS.name(), count);
    }

    public static void incrementSms(int delta) {
        incrementCount(DataType.SMS.name(), delta);
    }

    public static void incrementCalls(int delta) {
        incrementCount(DataType.CALLS.name(), delta);
    }

    private static void incrementCount(String key, int delta) {
        NotifyDao.NotifyEntry entry = NotifyDao.getInstance().getByKey(key);
        if (entry.getId() == 0L) {
            entry.setKey(key);
        }
        // A negative delta lowers the count; for example, a count of 3 with delta -1 is saved as
        // 2.
        entry.setCount(entry.getCount() + delta);
        NotifyDao.getInstance().save(entry, true);
    }
}
