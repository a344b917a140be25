/*
 * Describes a span from start to end, with int flags and a ScreenState value. All four are fixed
 * at construction and read through getters.
 */
package app.items;

import app.calls.ScreenState;

public class SpanItem implements Item {
    int start;
    int end;
    int flags;
    ScreenState value;

    public SpanItem(int start, int end, int flags, ScreenState value) {
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.value = value;
    }

    public ScreenState getValue() {
        return value;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public int getFlags() {
        return flags;
    }
}
