package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Flag row where rowCount does not count toward equality.
 */
public class FlagItem implements MainListAdapter.SeparatorItem {

    private int code;
    private boolean expanded;
    private int rowCount;

    /**
     * The default is code 0, not expanded and rowCount 0.
     */
    public FlagItem() {

    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // The copy keeps rowCount even though equality ignores it.
        return new FlagItem(code, expanded, rowCount);
    }

    public int getCode() {

        return code;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FlagItem data = (FlagItem) o;

        // rowCount is left out of equality and hashCode, so items that differ only in it match.
        return code == data.code && expanded == data.expanded;
    }

    public boolean isExpanded() {

        return expanded;
    }

    @Override
    public int hashCode() {

        return Objects.hash(code, expanded);
    }

    public FlagItem(int code, boolean expanded, int rowCount) {

        this.code = code;
        this.expanded = expanded;
        this.rowCount = rowCount;
    }

    @Override
    public int getViewKind() {

        return 15;
    }
}
