package com.torvevex.android.api.models;

/**
 * A person who reminded the user, and how many times.
 */
public class RemindModel {

    private String firstName;
    private String lastName;
    private int count;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getCount() {
        return count;
    }
}
