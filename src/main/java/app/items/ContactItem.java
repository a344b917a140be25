/*
 * Pairs a Person2 contact with an int position; only the contact has a getter.
 */
package app.items;

import app.calls.Person2;

public class ContactItem implements Item {

    Person2 contact;
    int position;

    public ContactItem(Person2 contact, int position){
        this.contact = contact;
        this.position = position;
    }

    public Person2 getContact() {
        return contact;
    }
}
