package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Section row identified by moreCount, the number of names it offers to open.
 */
public class SectionItem implements MainListAdapter.SeparatorItem {

    private int moreCount;

    public SectionItem(int moreCount) {
        this.moreCount = moreCount;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        // Sections match only when moreCount is equal, so sections of different counts stay
        // distinct rows.
        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new SectionItem(moreCount);
    }

    public int getMoreCount() {

        return moreCount;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SectionItem data = (SectionItem) o;

        // moreCount is the only state, so equality and hash rest on it alone.
        return moreCount == data.moreCount;
    }

    @Override
    public int hashCode() {

        return Objects.hash(moreCount);
    }

    @Override
    public int getViewKind() {

        return 204;
    }
}
