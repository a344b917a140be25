/*
 * Gives access to the phones_comments table, which stores links from a comment id to a phone id
 * and a sender profile id, with a private flag and created and updated timestamps. The shown
 * operations are a schema check and clearing the table, through a lazily built singleton.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

import static app.db2.CommonColumns.CREATED_AT_COLUMN;
import static app.db2.CommonColumns.ID_COLUMN;
import static app.db2.CommonColumns.UPDATED_AT_COLUMN;

public class PhonesCommentsDao {

    public static class PhonesCommentsTable extends CommonColumns {

        public static final String createStatement = "CREATE TABLE IF NOT EXISTS phones_comments ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "comment_id INTEGER, "
                + "to_phone_id INTEGER, "
                + "from_profile_id INTEGER, "
                + "is_private INTEGER, "
                + CREATED_AT_COLUMN + " DATETIME, "
                + UPDATED_AT_COLUMN + " DATETIME" + ");";
    }

    private SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

    private static volatile PhonesCommentsDao instance;

    private Context context;

    protected PhonesCommentsDao(Context context) {
        this.context = context;
    }

    /**
     * Builds the instance on first use, taking the application context from AppCore inside the
     * lock.
     */
    public static PhonesCommentsDao getInstance() {

        if (instance == null) {
            synchronized (PhonesCommentsDao.class) {
                if (instance == null) {

                    Context context = AppCore.getInstance().getContext();

                    instance = new PhonesCommentsDao(context);
                }
            }
        }

        return instance;
    }

    /**
     * Throws IllegalArgumentException if any of the seven expected columns is missing; an empty
     * table still passes, since the result keeps its column names.
     */
    public void checkSchema() throws Exception {

        String q = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TABLE, ID_COLUMN);

        Cursor cursor = db.rawQuery(q, new String[]{});

        final int idx = cursor.getColumnIndexOrThrow(ID_COLUMN);
        final int cid = cursor.getColumnIndexOrThrow(COMMENT_ID_COLUMN);
        final int phone = cursor.getColumnIndexOrThrow(TO_PHONE_ID_COLUMN);
        final int fromProfile = cursor.getColumnIndexOrThrow(FROM_PROFILE_ID_COLUMN);
        final int isPrivate = cursor.getColumnIndexOrThrow(IS_PRIVATE_COLUMN);
        final int createdAt = cursor.getColumnIndexOrThrow(CREATED_AT_COLUMN);
        final int updatedAt = cursor.getColumnIndexOrThrow(UPDATED_AT_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }

    }

    /**
     * A null where clause deletes every row.
     */
    public synchronized void clear() {
        db.delete(TABLE, null, null);
    }

    /**
     * Compile-time constants, so using them in methods written above this point is fine.
     */
    private static final String TABLE = "phones_comments";

    private static final String COMMENT_ID_COLUMN = "comment_id";
    private static final String TO_PHONE_ID_COLUMN = "to_phone_id";
    private static final String FROM_PROFILE_ID_COLUMN = "from_profile_id";
    private static final String IS_PRIVATE_COLUMN = "is_private";

}
