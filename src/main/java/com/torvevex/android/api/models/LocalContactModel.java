package com.torvevex.android.api.models;

import java.io.Serializable;

/**
 * An address-book contact as it is uploaded: the local id, names, avatar and phones.
 */
public class LocalContactModel implements Serializable {

    private String id;
    private String firstName;
    private String lastName;
    private ES3Model avatar;
    private PhoneModel[] phones;

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAvatar(ES3Model avatar) {
        this.avatar = avatar;
    }

    public PhoneModel[] getPhones() {
        return phones;
    }

    public void setPhones(PhoneModel[] phones) {
        this.phones = phones;
    }
}
