/*
 * Binds the shared DaoImpl machinery to the badges table as a lazily created singleton. It
 * supplies the table DDL, the column list that checkTable verifies, the local broadcast action and
 * a mapper that keys query results by row id. All reads and writes go through the inherited
 * methods, with this class providing only the table-specific strings.
 */
package com.torvevex.android.db.dao.dao;

import com.torvevex.android.db.dao.objects.BadgeObject;

public class BadgeDao extends DaoImpl<BadgeObject> {

    private static volatile BadgeDao sInstance;
    private static final String TAG = BadgeDao.class.getSimpleName();
    /**
     * Query results are keyed by the row id turned into text, such as "7", so each row gets its
     * own map entry.
     */
    private static final Mapper<BadgeObject> DEFAULT_MAPPER = new Mapper<BadgeObject>() {
        @Override
        public String uniqueField(BadgeObject object) {
            return String.valueOf(object.getId());
        }
    };

    /**
     * Double-checked locking on a volatile field means only one BadgeDao, and so one database
     * handle grab, is created even under concurrent first calls.
     */
    public static BadgeDao getInstance() {
        if (sInstance == null) {
            synchronized (BadgeDao.class) {
                if (sInstance == null) {
                    sInstance = new BadgeDao(BadgeObject.class);
                }
            }
        }
        return sInstance;
    }

    protected BadgeDao(Class<BadgeObject> valueClazz) {
        super(valueClazz);
    }

    @Override
    protected String createTableSQL() {
        // The statement has no IF NOT EXISTS, so running it while the table already exists makes
        // SQLite fail.
        return "CREATE TABLE " + tableName()
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "created_at DATETIME, "
                + "updated_at DATETIME, "
                + "badge_name TEXT NOT NULL, "
                + "badge_level INTEGER, "
                + "badge_profile_id INTEGER)";
    }

    @Override
    protected Mapper<BadgeObject> mapper() {
        return DEFAULT_MAPPER;
    }

    @Override
    public String tableName() {
        return "badges";
    }

    @Override
    protected String[] tableColumns() {
        return new String[]{"_id", "created_at", "updated_at",
                "badge_name", "badge_level", "badge_profile_id"};
    }

    @Override
    protected String intentAction() {
        return "com.torvevex.android.db.dao.dao.BageDao.INTENT_BAGES_CHANGED";
    }

}
