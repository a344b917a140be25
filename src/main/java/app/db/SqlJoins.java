/*
 * Builds JOIN clauses as strings to append to a query; for example leftJoin("p",
 * "histories.number", "p.n") gives " LEFT JOIN p ON(histories.number = p.n)", and the leading
 * space lets it follow the FROM clause directly.
 */
package app.db;

public class SqlJoins {

    public static String inner(String table, String left, String right) {
        return join("INNER", table, left, right);
    }

    public static String join(String type, String table, String left, String right) {
        return " "
                .concat(type)
                .concat(" JOIN ")
                .concat(table)
                .concat(" ")
                .concat("ON(")
                .concat(left)
                .concat(" = ")
                .concat(right)
                .concat(")");
    }

    public static String leftJoin(String table, String left, String right) {
        return join("LEFT", table, left, right);
    }

}
