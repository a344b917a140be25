package app.calls;

import app.settings.model.DetailItem;

/**
 * An immutable detail row. value is held as Object, so callers must cast it to whatever kind
 * implies.
 */
public class ValueItem implements DetailItem {

    private final Object value;
    private final String label;

    private final long timestamp;

    private final int count;

    private final float ratio;

    private final int kind;


    /**
     * The argument order differs from the field declaration order: kind, value, count, label,
     * ratio, timestamp.
     */
    public ValueItem(int kind, Object value, int count, String label, float ratio, long timestamp) {
        this.kind = kind;
        this.value = value;
        this.count = count;
        this.label = label;
        this.ratio = ratio;
        this.timestamp = timestamp;
    }

    public Object getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getRatio() {
        return ratio;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }
}
