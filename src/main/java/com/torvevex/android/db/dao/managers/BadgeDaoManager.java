/*
 * Owns the badge DAO and creates its table during a database upgrade that crosses the version
 * boundary checked below, keeping a single manager instance.
 */
package com.torvevex.android.db.dao.managers;

import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.db.dao.dao.BadgeDao;
import com.torvevex.android.db.dao.objects.BadgeObject;
import app.core.AppCore;

public class BadgeDaoManager extends DaoManager<BadgeObject, BadgeDao> {

    private static volatile BadgeDaoManager sInstance;
    private static final String TAG = BadgeDaoManager.class.getSimpleName();

    protected BadgeDaoManager() {
        mDao = BadgeDao.getInstance();
        mContext = AppCore.getInstance().getContext();
    }

    public static BadgeDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (BadgeDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new BadgeDaoManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the upgrade starts at or below 30004 and ends above it, so the table is
        // created once and never on later upgrades.
        if (oldVersion <= 30004 && newVersion > 30004) {
            mDao.createTable();
        }
    }

}
