/*
 * A row holding one checked flag, with view kind 20, matched under isSameItem by equality on that
 * flag. setChecked changes the flag in place, so after a flip the item no longer matches a copy
 * taken earlier through getSource.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class SwitchItem implements MainListAdapter.ListItem {

    private boolean checked;

    public SwitchItem(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    /**
     * The copy carries the current flag, so it matches this item until the flag changes.
     */
    @Override
    public MainListAdapter.ListItem getSource() {

        return new SwitchItem(checked);
    }

    public boolean isChecked() {

        return checked;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SwitchItem data = (SwitchItem) o;

        return checked == data.checked;
    }

    public void setChecked(boolean checked) {

        this.checked = checked;
    }

    @Override
    public int hashCode() {

        return Objects.hash(checked);
    }

    @Override
    public int getViewKind() {

        return 20;
    }
}
