/*
 * Wraps one Person2 contact as a list item, read through getContact.
 */
package app.items;

import app.calls.Person2;

public class ContactRef implements Item {

    Person2 contact;

    public ContactRef(Person2 contact){
        this.contact =contact;
    }

    public Person2 getContact() {
        return contact;
    }
}
