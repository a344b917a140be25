package model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * An address-book contact for the contacts sync: the device contact id (the local profile's
 * local_id), the stored local profile's row id, the id the server gets ("deviceId_contactId"),
 * names, photo and numbers.
 */
public class RawContact {

    private long contactId;
    private long recordId;
    private String localProfileId;
    private String firstName;
    private String lastName;
    private String photoUri;
    private List<String> phones = new ArrayList<>();

    public long getId() {
        return contactId;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getLocalId() {
        return localProfileId;
    }

    public void setLocalProfileId(String localProfileId) {
        this.localProfileId = localProfileId;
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

    public String getAvatar() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public List<String> getPhones() {
        return phones;
    }

    public List<String> getNumbers() {
        return phones;
    }

    public List<String> getPhoneNumbers() {
        return phones;
    }

    public void setPhones(String[] phones) {
        this.phones = new ArrayList<>(Arrays.asList(phones));
    }

    public void setPhoneList(List<String> phones) {
        this.phones = phones;
    }

    public void addNumber(String number) {
        phones.add(number);
    }

    /**
     * Equal when names, photo and numbers are; the ids are left out, so a stored contact equals
     * the device contact it was saved from.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RawContact)) return false;
        RawContact that = (RawContact) o;
        return Objects.equals(firstName, that.firstName) && Objects.equals(lastName, that.lastName)
                && Objects.equals(photoUri, that.photoUri) && Objects.equals(phones, that.phones);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstName, lastName, photoUri, phones);
    }
}
