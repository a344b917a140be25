/*
 * Row of view kind 18 holding one string. isSameItem delegates to equals, which compares only the
 * text and treats two nulls as equal, so two TextItems with the same text count as the same row;
 * getSource returns a new item with that text.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class TextItem implements MainListAdapter.ListItem {
    private String text;

    @Override
    public int getViewKind() {
        return 18;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return this.equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new TextItem(text);
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextItem textItem = (TextItem) o;
        return Objects.equals(text, textItem.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text);
    }

    public TextItem(String text) {
        this.text = text;
    }
}
