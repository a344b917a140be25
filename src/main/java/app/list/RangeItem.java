/*
 * A row with three ints (a text resource id, a reduction and a total), shown under view kind 202.
 * The fields have getters but no setters, so an item never changes after construction and its
 * getSource copy stays equal to it.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Range row compared on textRes, reduction and total.
 */
public class RangeItem implements MainListAdapter.SeparatorItem {

    private int textRes;
    private int reduction;
    private int total;

    /**
     * Leaves all three fields at zero, so any two default items are equal.
     */
    public RangeItem() {

    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        // Matches only when textRes, reduction and total are all equal.
        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new RangeItem(textRes, reduction, total);
    }

    public int getTotal() {

        return total;
    }

    public int getReduction() {

        return reduction;
    }

    public int getTextRes() {

        return textRes;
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

        return textRes == data.textRes && reduction == data.reduction && total == data.total;
    }

    /**
     * Hashes the same three fields that equals compares, so equal items hash alike.
     */
    @Override
    public int hashCode() {

        return Objects.hash(textRes, reduction, total);
    }

    /**
     * Values are stored as given.
     */
    public RangeItem(int textRes, int reduction, int total) {

        this.textRes = textRes;
        this.reduction = reduction;
        this.total = total;
    }

    @Override
    public int getViewKind() {

        return 202;
    }
}
