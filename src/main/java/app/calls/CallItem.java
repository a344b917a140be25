/*
 * A row in a list that mixes item kinds: getType reports CALL, and isSameAs defers to equals, so a
 * row counts as unchanged only when every field matches. All fields are private and are read
 * through getters only.
 */
package app.calls;

import java.util.Objects;

public class CallItem implements ListItem {

    private long id;
    private int simSlot;
    private int callType;
    private int position;
    private String number;
    private boolean first;
    private int minutes;
    private int seconds;
    private int hours;
    private boolean last;

    @Override
    public ItemType getType() {
        return ItemType.CALL;
    }

    /**
     * Delegates to equals, so other matches only when it is also a CallItem with equal fields; any
     * other ListItem type gives false.
     */
    @Override
    public boolean isSameAs(ListItem other) {
        return this.equals(other);
    }


    public int getCallType() {
        return callType;
    }

    public String getNumber() {
        return number;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getPosition() {
        return position;
    }

    public long getId() {
        return id;
    }

    public int getSeconds() {
        return seconds;
    }


    public int getSimSlot() {
        return simSlot;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallItem callItem = (CallItem) o;
        // Compares all ten fields, including first and last; number goes through Objects.equals,
        // so two null numbers match.
        return getId() == callItem.getId() && getSimSlot() == callItem.getSimSlot() && getCallType() == callItem.getCallType() && getPosition() == callItem.getPosition() && getMinutes() == callItem.getMinutes() && getSeconds() == callItem.getSeconds() && getHours() == callItem.getHours() && isLast() == callItem.isLast() && isFirst() == callItem.isFirst() && Objects.equals(getNumber(), callItem.getNumber());
    }

    @Override
    public int hashCode() {
        // Hashes eight fields and leaves out first and last; equals checks a superset of these, so
        // equal items still get equal hashes.
        return Objects.hash(getId(), getSimSlot(), getCallType(), getPosition(), getNumber(), getMinutes(), getSeconds(), getHours());
    }
}
