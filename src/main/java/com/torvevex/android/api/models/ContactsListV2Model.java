/*
 * Bundles a list of LocalContactModel entries with a source id. The source id defaults to an empty
 * string, while the list stays null unless it is passed to the constructor or the setter.
 */
package com.torvevex.android.api.models;

import java.util.List;

public class ContactsListV2Model {
    private String sourceId = "";
    private List<LocalContactModel> contacts;

    public ContactsListV2Model() {
    }

    public List<LocalContactModel> getContacts() {
        return contacts;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setContacts(List<LocalContactModel> contacts) {
        this.contacts = contacts;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public ContactsListV2Model(String sourceId, List<LocalContactModel> contacts) {
        this.sourceId = sourceId;
        this.contacts = contacts;
    }
}
