/*
 * A row with an int id, a title, a subtitle, a rank and first and last flags, shown under view
 * kind 301. It has no setters. getId widens the int id to long.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class UserItem implements MainListAdapter.IdItem {

    private int itemId;

    private String title;
    private String subtitle;

    private int rank;

    private boolean first;
    private boolean last;

    /**
     * Every value is stored as given. A null title or subtitle still compares cleanly, because
     * equals goes through Objects.equals.
     */
    public UserItem(int itemId, String title, String subtitle, int rank, boolean first, boolean last) {

        this.itemId = itemId;

        this.title = title;
        this.subtitle = subtitle;

        this.rank = rank;

        this.first = first;
        this.last = last;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // The copy keeps first and last, which equality ignores, so it matches the source in every
        // field.
        return new UserItem(itemId, title, subtitle, rank, first, last);
    }

    public String getSubtitle() {

        return subtitle;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserItem data = (UserItem) o;

        // first and last are ignored here and in hashCode, so items that differ only in those
        // flags compare equal.
        return itemId == data.itemId &&
                rank == data.rank &&
                Objects.equals(title, data.title) &&
                Objects.equals(subtitle, data.subtitle);
    }

    public int getRank() {

        return rank;
    }

    public String getTitle() {

        return title;
    }

    @Override
    public long getId() {

        return itemId;
    }

    public boolean isFirst() {

        return first;
    }

    @Override
    public int hashCode() {

        return Objects.hash(itemId, title, subtitle, rank);
    }

    public boolean isLast() {

        return last;
    }

    @Override
    public int getViewKind() {

        return 301;
    }

    /**
     * Always false, even for an equal copy or this same object, so isSameItem depends on neither
     * equals nor the id.
     */
    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return false;
    }
}
