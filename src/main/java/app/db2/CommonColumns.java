/*
 * Column names shared across tables for the row id and the two timestamps.
 */
package app.db2;

public class CommonColumns {
    public static String CREATED_AT_COLUMN = "created_at";
    public static String ID_COLUMN = "_id";
    public static String UPDATED_AT_COLUMN = "updated_at";
}
