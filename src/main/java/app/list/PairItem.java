/*
 * Row of view kind 10 carrying two ints and a label, set only through the constructor since there
 * are no setters. isSameItem relies on equals, which needs first, second and label all to match,
 * with Objects.equals letting two null labels count as equal; for example (1, 2, "a") and (1, 3,
 * "a") are different items. getSource returns a new PairItem with the same three values.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class PairItem implements MainListAdapter.ListItem {
    private int first;
    private int second;
    private String label;

    @Override
    public int getViewKind() {
        return 10;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new PairItem(first, second, label);
    }

    public int getFirst() {
        return first;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PairItem pairItem = (PairItem) o;
        return first == pairItem.first && second == pairItem.second && Objects.equals(label, pairItem.label);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, label);
    }

    public int getSecond() {
        return second;
    }

    public PairItem(int first, int second, String label) {
        this.first = first;
        this.second = second;
        this.label = label;
    }

    public PairItem() {}
}
