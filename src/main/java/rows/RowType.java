/*
 * Two row kinds, title and rule, each carrying a fixed int, 0 or 1, returned by getValue.
 */
package rows;

public enum RowType {
    TYPE_TITLE(0),
    TYPE_RULE(1);

    private final int value;

    RowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
