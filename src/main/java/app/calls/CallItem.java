package app.calls;

import java.util.Objects;

/**
 * This class has no setters, so every field keeps what it was given at creation.
 */
public class CallItem implements ListItem {

    private long id;
    private int duration;
    private int count;
    private int position;
    private String number;
    private boolean incoming;
    private int missedCount;
    private int unread;
    private int total;
    private boolean fresh;

    @Override
    public ItemType getType() {
        return ItemType.CALL;
    }

    @Override
    public boolean isSameAs(ListItem other) {
        // Same-ness is full equality, so a change in any compared field counts as a different
        // item.
        return this.equals(other);
    }


    public int getCount() {
        return count;
    }

    public String getNumber() {
        return number;
    }

    public int getTotal() {
        return total;
    }

    public int getMissedCount() {
        return missedCount;
    }

    public int getPosition() {
        return position;
    }

    public long getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }


    public int getDuration() {
        return duration;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isFresh() {
        return fresh;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a CallItem.
        if (o == null || getClass() != o.getClass()) return false;
        CallItem callItem = (CallItem) o;
        // Ten fields are compared, but hashCode uses eight of them. The contract still holds,
        // because equal items always hash alike.
        return getId() == callItem.getId() && getDuration() == callItem.getDuration() && getCount() == callItem.getCount() && getPosition() == callItem.getPosition() && getMissedCount() == callItem.getMissedCount() && getUnread() == callItem.getUnread() && getTotal() == callItem.getTotal() && isFresh() == callItem.isFresh() && isIncoming() == callItem.isIncoming() && Objects.equals(getNumber(), callItem.getNumber());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getDuration(), getCount(), getPosition(), getNumber(), getMissedCount(), getUnread(), getTotal());
    }
}
