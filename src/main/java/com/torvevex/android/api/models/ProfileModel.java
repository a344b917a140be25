/*
 * Adds an integer type, 1 by default, to the contact fields of BaseContactModel and folds it into
 * equality, hashing and toString.
 */
package com.torvevex.android.api.models;

public class ProfileModel extends BaseContactModel {

    /**
     * Gson skips transient fields, so an object it builds through the no-arg constructor keeps
     * type 1 from this initializer, whatever the JSON holds.
     */
    private transient int type = 1;

    public ProfileModel() {
    }

    public ProfileModel(String firstName, String lastName) {
        setFirstName(firstName);
        setLastName(lastName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof ProfileModel)) return false;
        if (!super.equals(o)) return false;
        ProfileModel that = (ProfileModel) o;
        return type == that.type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with type; for example, a parent hash of 10 and type 1 give
        // 311.
        return super.hashCode() * 31 + type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ProfileModel{" +
                "type=" + type +
                "} " + super.toString();
    }
}
