/*
 * A row for a titled group of tag records, with paging numbers (total, page and page size) and
 * flags for loading, sorting, expanding, selecting and enabling. isSameItem is full equality, and
 * it compares the record list element by element through List.equals. Any change to a record, a
 * number or a flag therefore makes a different item. getSource builds a new list holding what
 * TagRecord.copy returns for each record, along with all the other values.
 */
package app.list;

import app.adapters.MainListAdapter;
import app.db.TagStore;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public class GroupItem implements MainListAdapter.ListItem {

    private ArrayList<TagStore.TagRecord> entries;

    private String title;

    private int total;
    private int page;

    private int pageSize;

    private boolean loading;
    private boolean sorted;

    private boolean expandable;
    private boolean selectable;

    private boolean enabled;

    public GroupItem(ArrayList<TagStore.TagRecord> entries, String title,
                     int total, int page, int pageSize,
                     boolean loading, boolean sorted,
                     boolean expandable, boolean selectable, boolean enabled) {

        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show up in this item and in its equality.
        this.entries = entries;

        this.title = title;

        this.total = total;
        this.page = page;

        this.pageSize = pageSize;

        this.loading = loading;
        this.sorted = sorted;

        this.expandable = expandable;
        this.selectable = selectable;

        this.enabled = enabled;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // entries must not be null here, since stream() is called on it. Order is kept, so the
        // copy's list compares equal to the original whenever each copied record equals its
        // source.
        final ArrayList<TagStore.TagRecord> copy = (ArrayList<TagStore.TagRecord>) entries
                .stream()
                .map(TagStore.TagRecord::copy)
                .collect(Collectors.toList());

        return new GroupItem(copy, title,
                total, page, pageSize,
                loading, sorted,
                expandable, selectable, enabled
        );
    }

    public int getTotal() {

        return total;
    }

    public int getPage() {

        return page;
    }

    public int getPageSize() {

        return pageSize;
    }

    public String getTitle() {

        return title;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GroupItem data = (GroupItem) o;

        return total == data.total &&
                page == data.page &&
                pageSize == data.pageSize &&
                loading == data.loading &&
                sorted == data.sorted &&
                expandable == data.expandable &&
                selectable == data.selectable &&
                enabled == data.enabled &&
                Objects.equals(entries, data.entries) &&
                Objects.equals(title, data.title);
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item's equality and
     * hash.
     */
    public ArrayList<TagStore.TagRecord> getEntries() {

        return entries;
    }

    public boolean isEnabled() {

        return enabled;
    }

    @Override
    public int hashCode() {

        return Objects.hash(entries, title, total, page, pageSize, loading, sorted, expandable, selectable, enabled);
    }

    public boolean isSorted() {

        return sorted;
    }

    public boolean isSelectable() {

        return selectable;
    }

    public boolean isExpandable() {

        return expandable;
    }

    public boolean isLoading() {

        return loading;
    }

    @Override
    public int getViewKind() {

        return 19;
    }
}
