package com.torvevex.android.presenter.models;

/**
 * One name a number is saved under, as the names list shows it: the name, how many people use it,
 * where it comes from, and the row's state (type 2 once the user has reported it).
 */
public class NameItem {
    private final int rating;
    private final String firstName;
    private final String lastName;
    private final int count;
    private final int source;
    private String maskedName;
    private int type;
    private boolean loadMore;

    public NameItem(int rating, String firstName, String lastName, int count, int source) {
        this.rating = rating;
        this.firstName = firstName;
        this.lastName = lastName;
        this.count = count;
        this.source = source;
    }

    /**
     * The masked text when one is set, otherwise first and last name joined by a space.
     */
    public String getName() {
        if (maskedName != null) {
            return maskedName;
        }
        String first = firstName != null ? firstName : "";
        String last = lastName != null ? lastName : "";
        return (first + " " + last).trim();
    }

    public int getRating() {
        return rating;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getCount() {
        return count;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setMaskedName(String maskedName) {
        this.maskedName = maskedName;
    }
}
