/*
 * Pairs a contact id string with a PersonModel. Both stay null until they are set, and no defaults
 * or checks are applied.
 */
package com.torvevex.android.api.models;

public class ContactJsonModel extends BaseModel {
    private String contactId;
    private PersonModel person;

    public String getContactId() {
        return contactId;
    }

    public PersonModel getPerson() {
        return person;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setPerson(PersonModel person) {
        this.person = person;
    }
}
