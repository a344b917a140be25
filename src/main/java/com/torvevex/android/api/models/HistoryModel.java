/*
 * Holds one history entry: a number, two avatar strings, two displayed names and two long
 * timestamps, plus three boolean flags. The data fields are fixed at construction and have no
 * setters. The flags always start false and change only through their setters.
 */
package com.torvevex.android.api.models;

public class HistoryModel {
    private String number;
    private String avatar144;
    private String avatar240;
    private String displayedFirstName;
    private String displayedLastName;
    private long updateAt;
    private long date;

    private boolean showLoadContainer;

    private boolean showLoadIndicator;

    private boolean showRemovingAbility;

    /**
     * Copies the seven data values as given, with null allowed. The three flags are not parameters
     * and are always reset to false.
     */
    public HistoryModel(String number, String avatar144, String avatar240, String displayedFirstName, String displayedLastName, long updateAt, long date) {
        showLoadContainer = false;
        showLoadIndicator = false;
        showRemovingAbility = false;
        this.number = number;
        this.avatar144 = avatar144;
        this.avatar240 = avatar240;
        this.displayedFirstName = displayedFirstName;
        this.displayedLastName = displayedLastName;
        this.updateAt = updateAt;
        this.date = date;
    }

    public String getAvatar144() {
        return avatar144;
    }

    public String getAvatar240() {
        return avatar240;
    }

    public long getDate() {
        return date;
    }

    public String getDisplayedFirstName() {
        return displayedFirstName;
    }

    public String getDisplayedLastName() {
        return displayedLastName;
    }

    public String getNumber() {
        return number;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public boolean isShowLoadContainer() {
        return showLoadContainer;
    }

    public boolean isShowLoadIndicator() {
        return showLoadIndicator;
    }

    public boolean isShowRemovingAbility() {
        return showRemovingAbility;
    }

    /**
     * This flag and the two after it are the only fields that can change once the object exists.
     */
    public void setShowLoadContainer(boolean showLoadContainer) {
        this.showLoadContainer = showLoadContainer;
    }

    public void setShowLoadIndicator(boolean showLoadIndicator) {
        this.showLoadIndicator = showLoadIndicator;
    }

    public void setShowRemovingAbility(boolean showRemovingAbility) {
        this.showRemovingAbility = showRemovingAbility;
    }

    /**
     * Builds an empty entry: all five strings are "" rather than null, both timestamps are 0, and
     * all flags are false. Getters on this instance therefore never return null.
     */
    public HistoryModel() {
        number = "";
        avatar144 = "";
        avatar240 = "";
        displayedFirstName = "";
        displayedLastName = "";
        updateAt = 0;
        date = 0;
        showLoadContainer = false;
        showLoadIndicator = false;
        showRemovingAbility = false;
    }
}
