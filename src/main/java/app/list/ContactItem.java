/*
 * Contact row of view kind 7 holding two ScreenState phone values, a ContactName, a NeuroOwlModel
 * avatar, a label, a position and a rank, all settable after construction. isSameItem uses equals,
 * so every field takes part in matching and a change to any of them, position and rank included,
 * makes the row a different item. getSource copies the field references into a new ContactItem.
 */
package app.list;

import app.adapters.MainListAdapter;
import app.calls.ContactName;
import app.calls.NeuroOwlModel;
import app.calls.ScreenState;

import java.util.Objects;

public class ContactItem implements MainListAdapter.ListItem {
    private ScreenState primaryPhone;
    private ScreenState secondaryPhone;
    private ContactName name;
    private NeuroOwlModel avatar;
    private String label;
    private int position;
    private int rank;

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new ContactItem(primaryPhone, secondaryPhone, name, avatar, label, position, rank);
    }

    public ContactItem(ScreenState primaryPhone, ScreenState secondaryPhone, ContactName name, NeuroOwlModel avatar, String label, int position, int rank) {
        this.primaryPhone = primaryPhone;
        this.secondaryPhone = secondaryPhone;
        this.name = name;
        this.avatar = avatar;
        this.label = label;
        this.position = position;
        this.rank = rank;
    }

    public ScreenState getSecondaryPhone() {
        return secondaryPhone;
    }

    public String getLabel() {
        return label;
    }

    public NeuroOwlModel getAvatar() {
        return avatar;
    }

    public int getPosition() {
        return position;
    }

    public ScreenState getPrimaryPhone() {
        return primaryPhone;
    }

    public int getRank() {
        return rank;
    }

    public ContactName getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactItem that = (ContactItem) o;
        // The two phone fields are compared with ==, by reference identity, while name, avatar and
        // label use Objects.equals, which treats two nulls as equal; hashCode covers the same
        // seven fields so equal items share a hash.
        return position == that.position && rank == that.rank && primaryPhone == that.primaryPhone && secondaryPhone == that.secondaryPhone && Objects.equals(name, that.name) && Objects.equals(avatar, that.avatar) && Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primaryPhone, secondaryPhone, name, avatar, label, position, rank);
    }

    public void setSecondaryPhone(ScreenState secondaryPhone) {
        this.secondaryPhone = secondaryPhone;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAvatar(NeuroOwlModel avatar) {
        this.avatar = avatar;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrimaryPhone(ScreenState primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setName(ContactName name) {
        this.name = name;
    }

    /**
     * Sets only the primary phone; the secondary phone, name, avatar and label stay null and
     * position and rank stay 0.
     */
    public ContactItem(ScreenState primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    /**
     * Leaves every reference field null and both ints 0, to be filled through the setters.
     */
    public ContactItem() {}

    @Override
    public int getViewKind() {
        return 7;
    }
}
