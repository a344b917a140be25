/*
 * Shared base for managers that hold one DAO and the app context, with a no-op upgrade hook that
 * subclasses override.
 */
package com.torvevex.android.db.dao.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.db.dao.dao.DaoImpl;
import com.torvevex.android.db.dao.objects.BaseObject;

public abstract class DaoManager<V extends BaseObject, T extends DaoImpl<V>> {

    private static final String TAG = DaoManager.class.getSimpleName();
    protected T mDao;
    protected Context mContext;

    /**
     * Subclasses must set mDao and mContext in their constructors, since this base sets neither.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
