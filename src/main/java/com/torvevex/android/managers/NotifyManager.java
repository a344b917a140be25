/*
 * Keeps one counter per key, SMS or CALLS, in a notification table, and can set it, add to it or
 * zero it. Each operation reads the row by key, assigns the key when no row exists yet, changes
 * the count and writes the row back with replace. Clearing passes false as replace's second
 * argument, while set and add pass true.
 */
package com.torvevex.android.managers;

import app.core.AppCore;

import android.content.Context;

import com.torvevex.android.Define;
import com.torvevex.android.db.helpers.NotifyDbHelper;

public class NotifyManager {

    public static void smsUpdateCount(int count) {
        Context context = AppCore.getInstance().getContext();
        updateCount(context, Define.NOTIFY.Keys.SMS.name(), count);
    }

    public static void smsSetCount(int count) {
        Context context = AppCore.getInstance().getContext();
        setCount(context, Define.NOTIFY.Keys.SMS.name(), count);
    }

    /**
     * Replaces the stored CALLS value with count.
     */
    public static void callsSetCount(int count) {
        Context context = AppCore.getInstance().getContext();
        setCount(context, Define.NOTIFY.Keys.CALLS.name(), count);
    }

    private static void setCount(Context context, String key, int count) {
        NotifyDbHelper.Notify notify = NotifyDbHelper.getInstance().getByKey(key);
        // An id of 0 means no row is stored yet; setting the key lets replace write a new row
        // under it.
        if (notify.getId() == 0) notify.setKey(key);
        notify.setCount(count);
        NotifyDbHelper.getInstance().replace(notify, true);
    }

    /**
     * Adds to the stored value rather than replacing it: a stored 2 with add 3 becomes 5, and a
     * negative add lowers the count.
     */
    private static void updateCount(Context context, String key, int add) {
        NotifyDbHelper.Notify notify = NotifyDbHelper.getInstance().getByKey(key);
        if (notify.getId() == 0) notify.setKey(key);
        notify.setCount(notify.getCount() + add);
        NotifyDbHelper.getInstance().replace(notify, true);
    }

    /**
     * Sets the count to 0 and passes false to replace, unlike setCount and updateCount.
     */
    private static void clear(Context context, String key) {
        NotifyDbHelper.Notify notify = NotifyDbHelper.getInstance().getByKey(key);
        if (notify.getId() == 0) notify.setKey(key);
        notify.setCount(0);
        NotifyDbHelper.getInstance().replace(notify, false);
    }

    public static void clearSms() {
        Context context = AppCore.getInstance().getContext();
        clear(context, Define.NOTIFY.Keys.SMS.name());
    }

    public static void clearCalls() {
        Context context = AppCore.getInstance().getContext();
        clear(context, Define.NOTIFY.Keys.CALLS.name());
    }
}
