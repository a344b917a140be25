package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Range row compared on start, end and step.
 */
public class RangeItem implements MainListAdapter.SeparatorItem {

    private int start;
    private int end;
    private int step;

    /**
     * All three fields default to 0, so this equals new RangeItem(0, 0, 0).
     */
    public RangeItem() {

    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        // Matches only when start, end and step are all equal.
        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new RangeItem(start, end, step);
    }

    public int getStep() {

        return step;
    }

    public int getEnd() {

        return end;
    }

    public int getStart() {

        return start;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RangeItem data = (RangeItem) o;

        return start == data.start && end == data.end && step == data.step;
    }

    @Override
    public int hashCode() {

        return Objects.hash(start, end, step);
    }

    /**
     * Values are stored as given. Any ordering or nonzero-step rule belongs to the caller.
     */
    public RangeItem(int start, int end, int step) {

        this.start = start;
        this.end = end;
        this.step = step;
    }

    @Override
    public int getViewKind() {

        return 202;
    }
}
