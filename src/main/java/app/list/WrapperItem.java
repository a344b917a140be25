/*
 * Row of view kind 4 wrapping one Person2.
 */
package app.list;

import app.adapters.MainListAdapter;
import app.calls.Person2;

public class WrapperItem implements MainListAdapter.ListItem {

    Person2 contact;

    public WrapperItem(Person2 person) {
        this.contact = person;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        // Returns false even for another WrapperItem with the same contact, or for itself, so no
        // two of these rows ever count as the same item.
        return false;
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new WrapperItem(contact);
    }

    public Person2 getContact() {
        return contact;
    }

    @Override
    public int getViewKind() {
        return 4;
    }
}
