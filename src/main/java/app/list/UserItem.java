package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * User row with fixed fields, since there are no setters.
 */
public class UserItem implements MainListAdapter.IdItem {

    private int itemId;

    private String title;
    private String subtitle;

    private int rank;

    private boolean pinned;
    private boolean verified;

    public UserItem(int itemId, String title, String subtitle, int rank, boolean pinned, boolean verified) {

        this.itemId = itemId;

        this.title = title;
        this.subtitle = subtitle;

        this.rank = rank;

        this.pinned = pinned;
        this.verified = verified;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // The copy carries all six fields, including the two flags that equals ignores.
        return new UserItem(itemId, title, subtitle, rank, pinned, verified);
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

        // pinned and verified are ignored here and in hashCode, so items that differ only in those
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

        // The int id is widened to long.
        return itemId;
    }

    public boolean isPinned() {

        return pinned;
    }

    @Override
    public int hashCode() {

        return Objects.hash(itemId, title, subtitle, rank);
    }

    public boolean isVerified() {

        return verified;
    }

    @Override
    public int getViewKind() {

        return 301;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        // Never reports a match, even for an equal copy.
        return false;
    }
}
