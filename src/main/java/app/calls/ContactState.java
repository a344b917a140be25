/*
 * Observable wrapper around a contact, a message filter and a flag for whether the contact has an
 * average id above 0. setContact and setNumber notify listeners; setFilter and copyFrom do not.
 */
package app.calls;

import app.db.SmsDao;

import java.util.ArrayList;

public class ContactState extends ChangeNotifier {

    private Person2 contact;

    private SmsDao.SmsMessage2 filter;

    private boolean hasContacts;

    public ContactState(Person2 contact) {
        // Keeps its own Person2 and loads the argument into it with copyFrom, so the field never
        // points at the caller's object.
        this.contact = new Person2();
        this.filter = new SmsDao.SmsMessage2();
        this.contact.copyFrom(contact);
        // An average id of 0 or below counts as no contact: 0 gives false and 12 gives true.
        this.hasContacts = contact.getAverageId() > 0L;
    }

    @Override
    public void copyFrom(ChangeNotifier source) {
        if (source instanceof ContactState) {
            final ContactState object = (ContactState) source;
            contact.copyFrom(object.getContact());
            hasContacts = object.hasContacts;
            filter = object.filter;
        }
    }

    public String getNumber() {
        return contact.getNumber();
    }

    public ArrayList<String> getTags() {
        return contact.getShowedNumbers();
    }

    public Person2 getContact() {
        return contact;
    }

    public boolean hasContacts() {
        return this.hasContacts;
    }

    public void setFilter(SmsDao.SmsMessage2 filter) {
        this.filter = filter;
    }

    public void setNumber(String number) {
        contact.setNumber(number);
        // Sends flag 10, while setContact below notifies without a flag.
        notifyListenersWithFlag(this, 10);
    }

    public void setContact(Person2 contact) {
        this.contact.copyFrom(contact);
        this.hasContacts = contact.getAverageId() > 0L;
        notifyListeners(this);
    }


}
