/*
 * A list row that wraps one Person2 contact and reports view kind 3; isSameItem matches any other
 * BoxItem whatever its contact, and getSource returns a new BoxItem around the same contact.
 */
package app.list;

import app.adapters.MainListAdapter;
import app.calls.Person2;

public class BoxItem implements MainListAdapter.ListItem {
    private Person2 contact;

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return other instanceof BoxItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new BoxItem(contact);
    }

    public BoxItem(Person2 contact) {
        this.contact = contact;
    }

    public Person2 getContact() {
        return contact;
    }

    @Override
    public int getViewKind() {
        return 3;
    }
}
