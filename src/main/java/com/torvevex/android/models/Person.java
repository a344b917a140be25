/*
 * Holds one contact as seen from up to three sources: a local entry, a server profile and an
 * "average" profile, each with its own id, full name and avatar. It also holds the contact's phone
 * numbers, rating counts and ban flag. The static helpers choose which source's name or avatar to
 * display, and getProfiles orders the pager pages. All three follow the source-order number read
 * from MyPreference.getProfileOrder. equals, hashCode and toString all work on the Gson JSON form
 * of the object, so two Persons match only when every serialized field matches.
 */
package com.torvevex.android.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import app.core.AppCore;
import com.torvevex.android.ui.adapters.ContactPersonPagerAdapter;
import com.torvevex.android.utils.GsonInstance;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyPreference;

import java.util.ArrayList;
import java.util.List;

public class Person {

    private boolean banned;
    private int myRating;
    /**
     * An id of 0 means that source is absent, because getProfiles only builds a page for a source
     * whose id is at least 1.
     */
    private long profileId = 0;
    private long averageId = 0;
    private long localId = 0;
    private long profileServerId = 0;
    private String mNumber = "";
    private ArrayList<String> mNumbers = new ArrayList<>();
    private ArrayList<String> mShowedNumbers = new ArrayList<>();
    private ArrayList<String> mShowedCallableNumbers = new ArrayList<>();
    private int likes = 0;
    private int dislikes = 0;
    private String profileFullName = "";
    private String localProfileFullName = "";
    private String averageProfileFullName = "";
    private String profileAvatar = "";
    private String localProfileAvatar = "";
    private String averageProfileAvatar = "";


    /**
     * Copies every field from the given person. A null argument resets this object to a fresh
     * Person's defaults. Each list is copied into a new ArrayList, so later changes to the
     * source's lists do not reach this object. A null list becomes empty. Only this object's
     * monitor is held; the source person is not locked while it is read.
     */
    public synchronized void set(Person person) {
        if (person == null) { set (new Person()); return; }
        profileId = person.profileId;
        averageId = person.averageId;
        localId = person.localId;
        profileServerId = person.profileServerId;
        mNumber = person.mNumber;

        ArrayList<String> n = new ArrayList<>();
        if (person.mNumbers != null) {
            n.addAll(person.mNumbers);
        }
        mNumbers = n;

        ArrayList<String> sN = new ArrayList<>();
        if (person.mShowedNumbers != null) {
            sN.addAll(person.mShowedNumbers);
        }
        mShowedNumbers = sN;

        ArrayList<String> scn = new ArrayList<>();
        if (person.mShowedCallableNumbers != null) {
            scn.addAll(person.mShowedCallableNumbers);
        }
        mShowedCallableNumbers = scn;

        banned = person.banned;
        myRating = person.myRating;
        likes = person.likes;
        dislikes = person.dislikes;
        profileFullName = person.profileFullName;
        localProfileFullName = person.localProfileFullName;
        averageProfileFullName = person.averageProfileFullName;
        profileAvatar = person.profileAvatar;
        localProfileAvatar = person.localProfileAvatar;
        averageProfileAvatar = person.averageProfileAvatar;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public String getProfileFullName() {
        return profileFullName;
    }

    public void setProfileFullName(String profileFullName) {
        // Surrounding spaces are removed, and null is stored as null, replacing the "" default.
        // The other two name setters follow the same rule.
        this.profileFullName = (profileFullName != null) ? profileFullName.trim() : profileFullName;
    }

    public String getLocalProfileFullName() {
        return localProfileFullName;
    }

    public void setLocalProfileFullName(String localProfileFullName) {
        this.localProfileFullName = (localProfileFullName != null) ? localProfileFullName.trim() : localProfileFullName;
    }

    public String getAverageProfileFullName() {
        return averageProfileFullName;
    }

    public void setAverageProfileFullName(String averageProfileFullName) {
        this.averageProfileFullName = (averageProfileFullName != null) ? averageProfileFullName.trim() : averageProfileFullName;
    }

    public String getProfileAvatar() {
        return profileAvatar;
    }

    public void setProfileAvatar(String profileAvatar) {
        this.profileAvatar = profileAvatar;
    }

    public String getLocalProfileAvatar() {
        return localProfileAvatar;
    }

    public void setLocalProfileAvatar(String localProfileAvatar) {
        this.localProfileAvatar = localProfileAvatar;
    }

    public String getAverageProfileAvatar() {
        return averageProfileAvatar;
    }

    public void setAverageProfileAvatar(String averageProfileAvatar) {
        this.averageProfileAvatar = averageProfileAvatar;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long id) {
        this.profileId = id;
    }

    public long getAverageId() {
        return averageId;
    }

    public void setAverageId(long id) {
        this.averageId = id;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long id) {
        this.localId = id;
    }

    public long getProfileServerId() {
        return profileServerId;
    }

    public void setProfileServerId(long profileServerId) {
        this.profileServerId = profileServerId;
    }

    public ArrayList<String> getNumbers() {
        return mNumbers;
    }

    public void setNumbers(List<String> mNumbers) {
        // The list is copied here, so the caller can change its own list afterwards. A null
        // argument makes the ArrayList constructor throw NullPointerException.
        this.mNumbers = new ArrayList<>(mNumbers);
    }

    public ArrayList<String> getShowedNumbers() {
        return mShowedNumbers;
    }

    public void setShowedNumbers(ArrayList<String> mShowedNumbers) {
        // The list is stored by reference, unlike setNumbers, so the caller and this Person share
        // one list.
        this.mShowedNumbers = mShowedNumbers;
    }

    public ArrayList<String> getShowedCallableNumbers() {
        return mShowedCallableNumbers;
    }

    public void setShowedCallableNumbers(ArrayList<String> mShowedCallableNumbers) {
        this.mShowedCallableNumbers = mShowedCallableNumbers;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public int getMyRating() {
        return myRating;
    }

    public void setMyRating(int myRating) {
        this.myRating = myRating;
    }

    public String getDisplayAvatar() {

        return getDisplayAvatar(localProfileAvatar, profileAvatar, averageProfileAvatar);
    }

    public String getDisplayName() {
        return getDisplayName(localProfileFullName, profileFullName, averageProfileFullName, mNumber);
    }

    /**
     * Non-empty avatars are collected in the order local, server, average, and the source matching
     * the preference (1, 2 or 3) is moved to the front. For example, order 3 with all three set
     * gives [average, local, server], so the average avatar wins. If the preferred avatar is
     * empty, the first non-empty one in default order is used. If none is set, the result is "".
     */
    public static String getDisplayAvatar(String localProfileAvatar, String serverAvatar, String averageAvatar) {
        Context context = AppCore.getInstance().getContext();
        int order = MyPreference.getProfileOrder(context);

        ArrayList<String> avatars = new ArrayList<>(3);
        if (!TextUtils.isEmpty(localProfileAvatar)) {
            if (order == 1) {
                avatars.add(0, localProfileAvatar);
            } else {
                avatars.add(localProfileAvatar);
            }
        }

        if (!TextUtils.isEmpty(serverAvatar)) {
            if (order == 2) {
                avatars.add(0, serverAvatar);
            } else {
                avatars.add(serverAvatar);
            }
        }

        if (!TextUtils.isEmpty(averageAvatar)) {
            if (order == 3) {
                avatars.add(0, averageAvatar);
            } else {
                avatars.add(averageAvatar);
            }
        }
        String avatar = "";
        if (avatars.size() > 0) avatar = avatars.get(0);
        return avatar;
    }

    /**
     * Server and average names are collected first, with the preference choosing which leads (2
     * for server, 3 for average). A non-empty local name is then put at index 0, so it wins
     * whatever the order. For example, with order 3, an empty local name and both others set, the
     * average name is chosen. If no name is set, the humanized phone number is returned.
     */
    public static String getDisplayName(String localProfileFullName, String profileFullName, String averageProfileFullName, String phoneNumber) {

        Context context = AppCore.getInstance().getContext();
        int order = MyPreference.getProfileOrder(context);

        ArrayList<String> names = new ArrayList<>(3);


        if (!TextUtils.isEmpty(profileFullName)) {
            if (order == 2) {
                names.add(0, profileFullName);
            } else {
                names.add(profileFullName);
            }
        }

        if (!TextUtils.isEmpty(averageProfileFullName)) {
            if (order == 3) {
                names.add(0, averageProfileFullName);
            } else {
                names.add(averageProfileFullName);
            }
        }

        if (!TextUtils.isEmpty(localProfileFullName)) {
            names.add(0, localProfileFullName);
        }

        String name = (names.size() > 0) ? names.get(0) : MyPhoneNumberUtil.getInstance().humanize(phoneNumber);
        return name;
    }

    public List<ContactPersonPagerAdapter.Profile> getProfiles() {
        return getProfiles(this);
    }

    /**
     * A page is added for each source whose id is at least 1, tagged 0 for local, 1 for server and
     * 2 for average. The preferred source goes first. Every page carries the same like and dislike
     * counts. If no source qualifies, one page tagged 3 is added, using the humanized number and
     * no avatar. A null person gives an empty list.
     */
    public static List<ContactPersonPagerAdapter.Profile> getProfiles(Person person) {
        Context context = AppCore.getInstance().getContext();

        List<ContactPersonPagerAdapter.Profile> profiles = new ArrayList<>();
        String localProfileAvatar = "";
        String profileAvatar = "";
        String averageProfileAvatar = "";

        int firstPage = MyPreference.getProfileOrder(context);
        if (person != null) {
            if (person.getLocalId() >= 1) {
                ContactPersonPagerAdapter.Profile localProfile = new ContactPersonPagerAdapter.Profile(person.getLocalProfileFullName(), person.getLocalProfileAvatar(), person.getLikes(), person.getDislikes(), 0);
                if (firstPage == 1) {
                    profiles.add(0, localProfile);
                } else {
                    profiles.add(localProfile);
                }
                localProfileAvatar = person.getLocalProfileAvatar();
            }

            if (person.getProfileId() >= 1) {
                ContactPersonPagerAdapter.Profile profile = new ContactPersonPagerAdapter.Profile(person.getProfileFullName(), person.getProfileAvatar(), person.getLikes(), person.getDislikes(), 1);
                if (firstPage == 2) {
                    profiles.add(0, profile);
                } else {
                    profiles.add(profile);
                }
                profileAvatar = person.getProfileAvatar();
            }

            if (person.getAverageId() >= 1) {
                ContactPersonPagerAdapter.Profile averageProfile = new ContactPersonPagerAdapter.Profile(person.getAverageProfileFullName(), person.getAverageProfileAvatar(), person.getLikes(), person.getDislikes(), 2);
                if (firstPage == 3) {
                    profiles.add(0, averageProfile);
                } else {
                    profiles.add(averageProfile);
                }
                averageProfileAvatar = person.getAverageProfileAvatar();
            }

            if (profiles.size() == 0) {
                profiles.add(new ContactPersonPagerAdapter.Profile(MyPhoneNumberUtil.getInstance().humanize(person.getNumber()), null, person.getLikes(), person.getDislikes(), 3));
            }

            // The first page is never missing at this point, because the fallback above ensures at
            // least one page. When its avatar is empty, it borrows the display avatar. Only
            // sources that got a page pass their avatar; the others stay "". For the fallback
            // page, all three are "", so its avatar becomes "".
            if (TextUtils.isEmpty(profiles.get(0).getAvatar())) {
                String avatar = getDisplayAvatar(localProfileAvatar, profileAvatar, averageProfileAvatar);
                profiles.get(0).setAvatar(avatar);
            }
        }

        return profiles;
    }

    public boolean isEmpty() {
        // A Person counts as empty when either the main number is empty or the number list has no
        // entries. Either one alone is enough.
        return (TextUtils.isEmpty(mNumber) || mNumbers.size() == 0);
    }

    @Override
    public String toString() {
        Gson gson = GsonInstance.get();
        return gson.toJson(this);
    }

    @Override
    public boolean equals(Object comparedObject) {
        boolean check = false;
        if (comparedObject != null) {
            if (comparedObject == this) {
                check = true;
            } else if (comparedObject instanceof Person) {
                Gson gson = GsonInstance.get();
                // Every call serializes both objects, so the comparison covers each field Gson
                // writes, including the lists.
                check = gson.toJson(this).equals(gson.toJson(comparedObject));
            }
        }
        return check;
    }

    @Override
    public int hashCode() {
        Gson gson = GsonInstance.get();
        // The hash comes from the same JSON that equals compares, so equal Persons always hash
        // alike.
        return gson.toJson(this).hashCode();
    }

}
