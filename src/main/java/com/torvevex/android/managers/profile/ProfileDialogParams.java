/*
 * Carries the inputs of one ProfileDialogManager.showProfile call: the enabled flag, contact,
 * number, name, kind and list position, all set once by the constructor.
 */
package com.torvevex.android.managers.profile;

import app.calls.Person2;

import app.items.ListEntry;

public class ProfileDialogParams implements ListEntry {

    /**
     * When false, showProfile reads only the number and position.
     */
    boolean enabled;
    Person2 contact;
    String number;
    String name;
    ProfileDialogManager.ProfileKind type;
    private int position;

    public ProfileDialogParams(boolean enabled, Person2 contact, String number, String name, ProfileDialogManager.ProfileKind type, int position) {
        this.enabled = enabled;
        this.contact = contact;
        this.number = number;
        this.name = name;
        this.type = type;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Person2 getContact() {
        return contact;
    }

    public ProfileDialogManager.ProfileKind getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isEnabled() { return enabled; }
}
