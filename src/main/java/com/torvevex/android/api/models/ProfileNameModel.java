package com.torvevex.android.api.models;

import java.util.ArrayList;

/**
 * The registered profile of a number in the v2 person reply.
 */
public class ProfileNameModel {

    private long id;
    private String firstName;
    private String lastName;
    private String avatar;
    private String branding;
    private ArrayList<String> phones;

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBranding() {
        return branding;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }
}
