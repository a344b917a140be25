/*
 * Holds the CREATE TABLE statement for the friends table whose columns FriendStore reads and
 * writes; IF NOT EXISTS leaves an existing table as it is.
 */
package friends;

import app.db2.CommonColumns;

public class FriendTable extends CommonColumns {
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS friends (" +
            ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "profile_id INTEGER, " +
            "name TEXT, " +
            "number TEXT, " +
            "avatar TEXT, " +
            "is_new INTEGER, " +
            "profile_index REAL);";
}
