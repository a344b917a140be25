package com.torvevex.android.db.dao.dao;

import com.torvevex.android.db.dao.objects.BaseObject;

/**
 * A table of objects (see DaoImpl).
 */
public interface Dao<T extends BaseObject> {

    /**
     * Gives the key under which an object read from the table is kept.
     */
    interface Mapper<T> {
        String uniqueField(T object);
    }
}
