/*
 * Binds the shared DaoImpl machinery to the suggested table as a lazily created singleton. It
 * gives the DDL, the column list used by checkTable, the change-broadcast action and a mapper that
 * keys query results by phone number rather than by id. Lookups by number from the suggestion
 * manager rely on that key, because they read entries back out of the returned map by number.
 */
package com.torvevex.android.db.dao.dao;

import com.torvevex.android.db.dao.objects.SuggestionObject;

public class SuggestionDao extends DaoImpl<SuggestionObject> {

    private static volatile SuggestionDao sInstance;
    public static final String TAG = SuggestionDao.class.getSimpleName();
    /**
     * Results are keyed by the number text, so two rows with the same number collapse into one
     * entry and the last one read wins.
     */
    private static final Mapper<SuggestionObject> DEFAULT_MAPPER = new Mapper<SuggestionObject>() {
        @Override
        public String uniqueField(SuggestionObject object) {
            return object.getNumber();
        }
    };

    /**
     * Double-checked locking on the volatile field keeps a single instance across threads.
     */
    public static SuggestionDao getInstance() {
        if (sInstance == null) {
            synchronized (SuggestionDao.class) {
                if (sInstance == null) {
                    sInstance = new SuggestionDao(SuggestionObject.class);
                }
            }
        }
        return sInstance;
    }

    protected SuggestionDao(Class<SuggestionObject> valueClazz) {
        super(valueClazz);
    }

    @Override
    protected String createTableSQL() {
        // Has no IF NOT EXISTS, so calling it when the table already exists makes SQLite fail.
        return "CREATE TABLE " + tableName()
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "created_at DATETIME, "
                + "updated_at DATETIME, "
                + "suggested_first_name TEXT, "
                + "suggested_last_name TEXT, "
                + "suggested_search TEXT, "
                + "suggested_number TEXT, "
                + "suggested_prefer_my TINYINT, "
                + "suggested_moderated TINYINT)";
    }

    @Override
    protected Mapper<SuggestionObject> mapper() {
        return DEFAULT_MAPPER;
    }

    @Override
    protected String tableName() {
        return "suggested";
    }

    @Override
    protected String[] tableColumns() {
        // checkTable verifies only these names, so a column in the DDL but absent here is not
        // checked.
        return new String[] {"_id", "created_at", "updated_at",
                "suggested_first_name", "suggested_last_name", "suggested_number",
                "suggested_prefer_my", "suggested_moderated"};
    }

    @Override
    protected String intentAction() {
        return "com.torvevex.android.db.dao.dao.SuggestedNameDao.INTENT_DATA_CHANGED";
    }

}
