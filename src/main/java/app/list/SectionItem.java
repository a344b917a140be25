package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Section row identified by groupId.
 */
public class SectionItem implements MainListAdapter.SeparatorItem {

    private int groupId;

    public SectionItem(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        // Sections match only when groupId is equal, so sections of different groups stay distinct
        // rows.
        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new SectionItem(groupId);
    }

    public int getGroupId() {

        return groupId;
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

        // groupId is the only state, so equality and hash rest on it alone.
        return groupId == data.groupId;
    }

    @Override
    public int hashCode() {

        return Objects.hash(groupId);
    }

    @Override
    public int getViewKind() {

        return 204;
    }
}
