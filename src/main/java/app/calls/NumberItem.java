/*
 * A phone number row for a mixed list, carrying a label, a count and selected and blocked flags.
 */
package app.calls;

import java.util.Objects;

public class NumberItem implements ListItem {

    private int id;
    private String number;
    private String label;
    private int count;
    private boolean selected;

    private boolean blocked;

    public NumberItem(int id, String number, String label, int count, boolean selected, boolean blocked) {
        this.id = id;
        this.number = number;
        this.label = label;
        this.count = count;
        this.selected = selected;
        this.blocked = blocked;
    }

    @Override
    public ItemType getType() {
        return ItemType.NUMBER;
    }

    /**
     * Uses equals, so a row whose only change is selected or blocked counts as the same row.
     */
    @Override
    public boolean isSameAs(ListItem other) {
        return this.equals(other);
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String getNumber() {
        return number;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NumberItem that = (NumberItem) o;
        // Compares id, count, number and label only; selected and blocked are ignored.
        return id == that.id && count == that.count && Objects.equals(number, that.number) && Objects.equals(label, that.label);
    }

    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public long getId() {
        // The int id is widened to long for ListItem.
        return id;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Objects.hash(id, number, count, label);
    }
}
