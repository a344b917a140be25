package com.torvevex.android.api.models;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A server profile: its id, names, avatar and phones.
 */
public class BaseContactModel implements Serializable {

    private long id;
    private String firstName;
    private String lastName;
    private ES3Model avatar;
    private PhoneModel[] phones;
    private String updatedAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public ES3Model getAvatar() {
        return avatar;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseContactModel)) return false;
        BaseContactModel that = (BaseContactModel) o;
        return id == that.id
                && java.util.Objects.equals(firstName, that.firstName)
                && java.util.Objects.equals(lastName, that.lastName)
                && Arrays.equals(phones, that.phones);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, firstName, lastName) * 31 + Arrays.hashCode(phones);
    }

    @Override
    public String toString() {
        return "BaseContactModel{id=" + id + ", firstName='" + firstName + "', lastName='" + lastName
                + "', phones=" + Arrays.toString(phones) + "}";
    }
}
