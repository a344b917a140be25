/*
 * Holds a profile id, first and last name, and two subscription flags read from
 * "antispy_subscription" and "is_pro", with value equality over all five fields. equals and
 * hashCode use the same field set, so instances behave correctly as HashMap keys as long as they
 * are not modified while stored.
 */
package com.torvevex.android.api.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ProfileV7 {
    private long id = 0;
    private String firstName = "";
    private String lastName = "";

    @SerializedName("antispy_subscription")
    private boolean antiSpy = false;
    @SerializedName("is_pro")
    private boolean isPro = false;

    public ProfileV7() {

    }

    public ProfileV7(String firstName, String lastName) {
        setFirstName(firstName);
        setLastName(lastName);
    }

    /**
     * instanceof also rejects null. Objects.equals lets two null names match instead of throwing.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProfileV7)) return false;
        ProfileV7 profile = (ProfileV7) obj;
        return id == profile.id &&
                antiSpy == profile.antiSpy &&
                isPro == profile.isPro &&
                Objects.equals(firstName, profile.firstName) &&
                Objects.equals(lastName, profile.lastName);
    }

    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public int hashCode() {
        // Any field added here must also be compared in equals, or objects that equals treats as
        // equal could hash differently.
        return Objects.hash(id, firstName, lastName, antiSpy, isPro);
    }

    public boolean isAntiSpy() {
        return antiSpy;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setAntiSpy(boolean antiSpy) {
        this.antiSpy = antiSpy;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    @Override
    public String toString() {
        return "ProfileV7{" +
                "id=" + id +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", antiSpy=" + antiSpy +
                ", isPro=" + isPro +
                '}';
    }
}
