/*
 * Row of view kind 11 carrying one text string.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class LabelItem implements MainListAdapter.ListItem {
    private String text;

    @Override
    public int getViewKind() {
        return 11;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        // Matches any other LabelItem whatever its text, so it counts as the same row even after
        // the text changes; equals, which compares the text and accepts two nulls as equal, is
        // what tells the content apart.
        return other instanceof LabelItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new LabelItem(text);
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LabelItem labelItem = (LabelItem) o;
        return Objects.equals(text, labelItem.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text);
    }

    public LabelItem() {}

    public LabelItem(String text) {
        this.text = text;
    }
}
