/*
 * Builds the JOIN clauses that the db helpers splice into their raw SQL strings.
 */
package com.torvevex.android.db.helpers;

public class JoinHelper {

    public static String leftJoin(String table, String on1, String on2) {
        return join("LEFT", table, on1, on2);
    }

    public static String innerJoin(String table, String on1, String on2) {
        return join("INNER", table, on1, on2);
    }

    /**
     * Gives text with a leading space, so it can follow a table name directly: join("LEFT", "t",
     * "x.a", "t.b") gives " LEFT JOIN t ON(x.a = t.b)". table may also be a parenthesized subquery
     * with its alias.
     */
    public static String join(String joinType, String table, String column1, String column2) {
        StringBuilder joinString = new StringBuilder();
        joinString
                .append(" ")
                .append(joinType)
                .append(" JOIN ")
                .append(table)
                .append(" ").append("ON(").append(column1).append(" = ").append(column2).append(")");
        return joinString.toString();
    }

    public static String innerJoinPhoneCommentOnCommentId(String table) {
        return JoinHelper.innerJoin("phones_comments", PhoneCommentDbHelper.TableInfo.getField("comment_id"), table);
    }
}
