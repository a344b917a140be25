/*
 * Holds one person record tied to phone numbers: four id fields, a number and number lists, names
 * and avatars from four sources (local, profile, average, suggestion), rating and counter values,
 * tags and ban flags. The display accessors choose one source by a fixed priority, so callers get
 * a single name, first name, last name or avatar. The possible-name methods offer the next lower
 * source whose full name differs from the displayed one. Observers inherited from ObservableModel
 * are notified by set and by a few setters, some with an int code; most setters change state
 * silently. set copies another Person into this one, and together with fromJson it lets a parsed
 * record replace the shown one in place.
 */
package com.torvevex.android.ui.models;

import android.text.TextUtils;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.NumberNamesDbHelper;
import com.torvevex.android.utils.GsonInstance;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.Collection;

import app.core.AppCore;

/**
 * Only set(Person) is synchronized; every other getter and setter reads or writes fields without
 * taking a lock.
 */
public class Person extends ObservableModel {
    /**
     * One id per source, all defaulting to 0; they are copied, compared and hashed together, but
     * nothing in this class reads them to pick a name or avatar.
     */
    private long mProfileId;
    private long mAverageId;
    private long mLocalId;
    private long mProfileServerId;

    /**
     * mNumber feeds isPrivateNumber, the humanized fallback in getDisplayProfileName and the digit
     * test in isHasName, yet equals and hashCode ignore it; mMainNumber is only stored, copied,
     * compared and hashed.
     */
    private String mNumber;
    private String mMainNumber;
    /**
     * Getters hand out these live lists, so a caller that adds to one changes this Person without
     * any observer being notified.
     */
    private ArrayList<String> mNumbers;
    private ArrayList<String> mShowedNumbers;
    private ArrayList<String> mShowedCallableNumbers;
    private ArrayList<String> mConfirmedNumbers;
    private ArrayList<String> mAverageNumbers;
    /**
     * Only read through getters and copied by set; the NameModel elements themselves are shared
     * between copies.
     */
    private ArrayList<NumberNamesDbHelper.NameModel> mNames;
    private ArrayList<NumberNamesDbHelper.NameModel> mHashedNames;
    private ArrayList<Tag> mTags;

    private boolean mBanned;
    /**
     * mAutoBanned has no getter or setter here; it changes only through set and takes part in
     * equals and hashCode.
     */
    private boolean mAutoBanned;
    private boolean mKnowPhone;
    private boolean myPerson;

    private int mMyRating;
    private int mMyTag;
    private int mLikes;
    private int mDislikes;
    private int mCallCount;
    private int mSmsCount;
    private int mCommentsCount;
    /**
     * Stored as an int rather than a flag; isEmpty treats any nonzero value as content.
     */
    private int mAntispy;

    /**
     * Each name source keeps a full name plus first and last parts. The two-argument setters fill
     * all three at once. The one-argument setters replace only the full name and leave the parts
     * as they were.
     */
    private String mSuggestionName;
    private String mProfileName;
    private String mLocalName;
    private String mAverageName;

    private String mSuggestionFirstName;
    private String mProfileFirstName;
    private String mLocalFirstName;
    private String mAverageFirstName;

    private String mSuggestionLastName;
    private String mProfileLastName;
    private String mLocalLastName;
    private String mAverageLastName;

    /**
     * Read in local, profile, average order by getDisplayProfileAvatar.
     */
    private String mProfileAvatar;
    private String mLocalAvatar;
    private String mAverageAvatar;

    /**
     * Region and operator count toward isEmpty and toString but not toward equals or hashCode.
     */
    private String mRegion;
    private String mOperator;

    /**
     * The one field left null by the constructor, so callers of getBranding must expect null; its
     * setter notifies with code 4.
     */
    private String branding;

    private boolean mActionsEnabled;

    /**
     * Every string starts as "" and every list empty, so the getters on a fresh Person return
     * non-null values, except getBranding.
     */
    public Person() {
        super();
        mProfileId = 0;
        mAverageId = 0;
        mLocalId = 0;
        mProfileServerId = 0;
        mNumber = "";
        mMainNumber = "";
        mNumbers = new ArrayList<>();
        mShowedNumbers = new ArrayList<>();
        mShowedCallableNumbers = new ArrayList<>();
        mConfirmedNumbers = new ArrayList<>();
        mAverageNumbers = new ArrayList<>();
        mNames = new ArrayList<>();
        mHashedNames = new ArrayList<>();
        mTags = new ArrayList<>();
        mBanned = false;
        mAutoBanned = false;
        mKnowPhone = false;
        myPerson = false;
        mMyRating = 0;
        mMyTag = 0;
        mLikes = 0;
        mDislikes = 0;
        mCallCount = 0;
        mSmsCount = 0;
        mCommentsCount = 0;
        mAntispy = 0;

        mSuggestionName = "";
        mProfileName = "";
        mLocalName = "";
        mAverageName = "";

        mSuggestionFirstName = "";
        mProfileFirstName = "";
        mLocalFirstName = "";
        mAverageFirstName = "";

        mSuggestionLastName = "";
        mProfileLastName = "";
        mLocalLastName = "";
        mAverageLastName = "";

        mProfileAvatar = "";
        mLocalAvatar = "";
        mAverageAvatar = "";

        mRegion = "";
        mOperator = "";

        branding = null;

        mActionsEnabled = true;

    }

    /**
     * Copies all state from person and then notifies observers once with no code. A null argument
     * recurses with a fresh Person, which resets every field to the constructor defaults; that
     * inner call does the notifying.
     */
    public synchronized void set(Person person) {
        if (person == null) {
            set(new Person());
        } else {
            mProfileId = person.mProfileId;
            mAverageId = person.mAverageId;
            mLocalId = person.mLocalId;
            mProfileServerId = person.mProfileServerId;

            mNumber = person.mNumber;
            mMainNumber = person.mMainNumber;

            // Each list is rebuilt as a new ArrayList, so later adds or removes on either Person's
            // list do not reach the other, while the elements, including NameModel and Tag
            // objects, stay shared. A null source list becomes an empty one, so after set these
            // eight lists are non-null.
            ArrayList<String> numbers = new ArrayList<String>();
            if (person.mNumbers != null) {
                numbers.addAll(person.mNumbers);
            }
            mNumbers = numbers;

            ArrayList<String> showedNumbers = new ArrayList<String>();
            if (person.mShowedNumbers != null) {
                showedNumbers.addAll(person.mShowedNumbers);
            }
            mShowedNumbers = showedNumbers;

            ArrayList<String> showedCallableNumbers = new ArrayList<String>();
            if (person.mShowedCallableNumbers != null) {
                showedCallableNumbers.addAll(person.mShowedCallableNumbers);
            }
            mShowedCallableNumbers = showedCallableNumbers;

            ArrayList<String> confirmedNumbers = new ArrayList<String>();
            if (person.mConfirmedNumbers != null) {
                confirmedNumbers.addAll(person.mConfirmedNumbers);
            }
            mConfirmedNumbers = confirmedNumbers;

            ArrayList<String> averageNumbers = new ArrayList<String>();
            if (person.mAverageNumbers != null) {
                averageNumbers.addAll(person.mAverageNumbers);
            }
            mAverageNumbers = averageNumbers;

            ArrayList<NumberNamesDbHelper.NameModel> names = new ArrayList<>();
            if (person.mNames != null) {
                names.addAll(person.mNames);
            }
            mNames = names;

            ArrayList<NumberNamesDbHelper.NameModel> hashednames = new ArrayList<>();
            if (person.mHashedNames != null) {
                hashednames.addAll(person.mHashedNames);
            }
            mHashedNames = hashednames;

            ArrayList<Tag> tags = new ArrayList<>();
            if (person.mTags != null) {
                tags.addAll(person.mTags);
            }
            mTags = tags;

            // Strings and scalars are assigned directly; strings are immutable, so sharing them
            // between the two Persons is fine, but a null string in the source stays null here.
            branding = person.branding;

            mKnowPhone = person.mKnowPhone;
            myPerson = person.myPerson;
            mBanned = person.mBanned;
            mAutoBanned = person.mAutoBanned;
            mMyTag = person.mMyTag;
            mActionsEnabled = person.mActionsEnabled;
            mMyRating = person.mMyRating;
            mLikes = person.mLikes;
            mDislikes = person.mDislikes;
            mCallCount = person.mCallCount;
            mSmsCount = person.mSmsCount;
            mCommentsCount = person.mCommentsCount;
            mAntispy = person.mAntispy;

            mSuggestionName = person.mSuggestionName;
            mProfileName = person.mProfileName;
            mLocalName = person.mLocalName;
            mAverageName = person.mAverageName;

            mSuggestionFirstName = person.mSuggestionFirstName;
            mProfileFirstName = person.mProfileFirstName;
            mLocalFirstName = person.mLocalFirstName;
            mAverageFirstName = person.mAverageFirstName;

            mSuggestionLastName = person.mSuggestionLastName;
            mProfileLastName = person.mProfileLastName;
            mLocalLastName = person.mLocalLastName;
            mAverageLastName = person.mAverageLastName;

            mProfileAvatar = person.mProfileAvatar;
            mLocalAvatar = person.mLocalAvatar;
            mAverageAvatar = person.mAverageAvatar;

            mRegion = person.mRegion;
            mOperator = person.mOperator;

            // Notifying only after every field is written means observers never see a mix of old
            // and new values from this call.
            notifyModelChanged(Person.this);
        }
    }

    /**
     * instanceof is false for null and for other model types, so this overload ignores both; only
     * an explicit set((Person) null) triggers the reset.
     */
    @Override
    public void set(ObservableModel model) {
        if (model instanceof Person) {
            set((Person) model);
        }
    }

    public boolean isPrivateNumber() {
        // Calling equalsIgnoreCase on the literal means a null number gives false instead of
        // throwing, and any letter case of the marker matches.
        return "Privatenumber".equalsIgnoreCase(getNumber());
    }

    public int getLikes() {
        return mLikes;
    }

    public void setKnowPhone(boolean knowPhone) {
        this.mKnowPhone = knowPhone;
    }

    public boolean isKnowPhone() {
        return mKnowPhone;
    }

    public boolean isMyPerson() {
        return myPerson;
    }

    public void setMyPerson(boolean myPerson) {
        this.myPerson = myPerson;
        // Uses code 2, the same code that setRating sends.
        notifyModelChanged(Person.this, 2);
    }

    public void setLikes(int likes) {
        this.mLikes = likes;
    }

    public int getDislikes() {
        return mDislikes;
    }

    public void setDislikes(int dislikes) {
        this.mDislikes = dislikes;
    }

    public int getCallCount() {
        return mCallCount;
    }

    public void setCallCount(int callCount) {
        this.mCallCount = callCount;
    }

    public int getSmsCount() {
        return mSmsCount;
    }

    public void setSmsCount(int smsCount) {
        this.mSmsCount = smsCount;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(int mCommentsCount) {
        this.mCommentsCount = mCommentsCount;
    }

    /**
     * Returns the raw int despite the boolean-style name.
     */
    public int hasAntispy() {
        return mAntispy;
    }

    public void setAntispy(int mAntispy) {
        this.mAntispy = mAntispy;
    }

    public String getProfileName() {
        return mProfileName;
    }

    /**
     * Trims both parts and stores them, then joins them with a space and trims again so a missing
     * part leaves no stray space: ("Ann", "") becomes "Ann " and then "Ann". The joined name goes
     * through the one-argument setter, which is what notifies observers.
     */
    public void setProfileName(String firstName, String secondName) {
        mProfileFirstName = MyStringUtils.trim(firstName);
        mProfileLastName = MyStringUtils.trim(secondName);
        setProfileName(MyStringUtils.trim(MyStringUtils.trim(firstName) + " " + MyStringUtils.trim(secondName)));
    }

    public void setProfileName(String name) {
        this.mProfileName = MyStringUtils.trim(name);
        // Code 1 is also sent by setProfileAvatar; the local, suggestion and average name setters
        // send no notification at all.
        notifyModelChanged(Person.this, 1);
    }


    public String getLocalName() {
        return mLocalName;
    }

    /**
     * Same joining as setProfileName(String, String), but nothing notifies observers.
     */
    public void setLocalName(String firstName, String secondName) {
        mLocalFirstName = MyStringUtils.trim(firstName);
        mLocalLastName = MyStringUtils.trim(secondName);
        setLocalName(MyStringUtils.trim(MyStringUtils.trim(firstName) + " " + MyStringUtils.trim(secondName)));
    }

    public void setLocalName(String name) {
        this.mLocalName = MyStringUtils.trim(name);
    }

    public String getSuggestionName() {
        return mSuggestionName;
    }

    /**
     * Same trimming and joining as the other two-argument name setters, with no notification.
     */
    public void setSuggestionName(String firstName, String secondName) {
        mSuggestionFirstName = MyStringUtils.trim(firstName);
        mSuggestionLastName = MyStringUtils.trim(secondName);
        setSuggestionName(MyStringUtils.trim(MyStringUtils.trim(firstName) + " " + MyStringUtils.trim(secondName)));
    }

    public void setSuggestionName(String suggestionName) {
        // Stores the value as given; the two-argument overload trims before calling this. The
        // display methods still treat a whitespace-only value as blank because they also test
        // trim().
        this.mSuggestionName = suggestionName;
    }

    public String getAverageName() {
        return mAverageName;
    }

    public void setAverageName(String name) {
        this.mAverageName = MyStringUtils.trim(name);
    }

    /**
     * Same joining as the other two-argument name setters, with no notification.
     */
    public void setAverageName(String firstName, String secondName) {
        mAverageFirstName = MyStringUtils.trim(firstName);
        mAverageLastName = MyStringUtils.trim(secondName);
        setAverageName(MyStringUtils.trim(MyStringUtils.trim(firstName) + " " + MyStringUtils.trim(secondName)));
    }

    public String getProfileAvatar() {
        return mProfileAvatar;
    }

    public void setProfileAvatar(String profileAvatar) {
        this.mProfileAvatar = profileAvatar;
        // Notifies with code 1, like setProfileName; the local and average avatar setters do not
        // notify.
        notifyModelChanged(Person.this, 1);
    }

    public String getLocalAvatar() {
        return mLocalAvatar;
    }

    public void setLocalAvatar(String localProfileAvatar) {
        this.mLocalAvatar = localProfileAvatar;
    }

    public String getAverageAvatar() {
        return mAverageAvatar;
    }

    public void setAverageAvatar(String averageProfileAvatar) {
        this.mAverageAvatar = averageProfileAvatar;
    }


    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getMainNumber() {
        return mMainNumber;
    }

    public void setMainNumber(String mainNumber) {
        this.mMainNumber = mainNumber;
    }

    public long getProfileId() {
        return mProfileId;
    }

    public void setProfileId(long profileId) {
        this.mProfileId = profileId;
    }

    public long getAverageId() {
        return mAverageId;
    }

    public void setAverageId(long averageId) {
        this.mAverageId = averageId;
    }

    public long getLocalId() {
        return mLocalId;
    }

    public void setLocalId(long localId) {
        this.mLocalId = localId;
    }

    public long getProfileServerId() {
        return mProfileServerId;
    }

    public void setProfileServerId(long profileServerId) {
        this.mProfileServerId = profileServerId;
    }

    public ArrayList<String> getNumbers() {
        return mNumbers;
    }

    public void setNumbers(Collection<String> numbers) {
        // Copies into a new list, so the caller's collection is not kept; a null argument makes
        // the ArrayList constructor throw NullPointerException.
        this.mNumbers = new ArrayList<>(numbers);
    }

    public ArrayList<String> getShowedNumbers() {
        return mShowedNumbers;
    }

    public void setShowedNumbers(Collection<String> showedNumbers) {
        this.mShowedNumbers = new ArrayList<>(showedNumbers);
    }

    public ArrayList<String> getShowedCallableNumbers() {
        return mShowedCallableNumbers;
    }

    public void setShowedCallableNumbers(ArrayList<String> showedCallableNumbers) {
        // Unlike setNumbers and setShowedNumbers, this keeps the caller's list itself, so changes
        // the caller makes later show up here. setTags works the same way.
        this.mShowedCallableNumbers = showedCallableNumbers;
    }

    public ArrayList<String> getConfirmedNumbers() {
        return mConfirmedNumbers;
    }

    public ArrayList<String> getAverageNumbers() {
        return mAverageNumbers;
    }

    public ArrayList<NumberNamesDbHelper.NameModel> getNames() {
        return mNames;
    }

    public ArrayList<NumberNamesDbHelper.NameModel> getHashedNames() {
        return mHashedNames;
    }

    public boolean isBanned() {
        return mBanned;
    }

    public void setBanned(boolean banned) {
        this.mBanned = banned;
        // Notifies with code 3.
        notifyModelChanged(Person.this, 3);
    }

    public int getMyRating() {
        return mMyRating;
    }

    public void setMyRating(int myRating) {
        this.mMyRating = myRating;
    }

    public int getMyTag() {
        return mMyTag;
    }

    public void setMyTag(int mMyTag) {
        this.mMyTag = mMyTag;
    }

    /**
     * Sets all three rating values and notifies once with code 2; the single-value setters
     * setLikes, setDislikes and setMyRating send nothing.
     */
    public void setRating(int likes, int dislikes, int myRating) {
        mLikes = likes;
        mDislikes = dislikes;
        mMyRating = myRating;
        notifyModelChanged(Person.this, 2);
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        this.mRegion = region;
    }

    public String getOperator() {
        return mOperator;
    }

    public void setOperator(String mOperator) {
        this.mOperator = mOperator;
    }

    public ArrayList<Tag> getTags() {
        return mTags;
    }

    public void setTags(ArrayList<Tag> mTags) {
        this.mTags = mTags;
    }

    /**
     * Falls back from the local to the profile and then the average avatar, moving on when a value
     * is null or empty. Whitespace is not trimmed here, unlike the name methods. If all three are
     * empty, the average avatar is returned as it is, "" or null.
     */
    public String getDisplayProfileAvatar() {
        String name = getLocalAvatar();
        if (TextUtils.isEmpty(name)) {
            name = getProfileAvatar();
            if (TextUtils.isEmpty(name)) {
                name = getAverageAvatar();
            }
        }

        return name;
    }

    /**
     * Priority is local, suggestion, average, profile, then the humanized number, then a generic
     * unknown-person string. Example: local "", suggestion " ", average "Bob" gives "Bob". A
     * non-blank local name returns at once without reaching the other sources.
     */
    public String getDisplayProfileName() {
        String textName = getLocalName();

        // The second test catches whitespace-only names, which TextUtils.isEmpty alone lets
        // through.
        if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
            textName = getSuggestionName();
            if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
                textName = getAverageName();
            }

            if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
                textName = getProfileName();
            }

            if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
                textName = MyPhoneNumberUtil.getInstance().humanize(getNumber());
            }

            // The unknown-person text is used only when a number exists but humanize produced
            // nothing usable; with an empty number, whatever humanize returned is passed back,
            // which can be blank.
            if ((TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) && (!TextUtils.isEmpty(getNumber()))) {
                // Reads a string resource through the context held by AppCore, so this branch
                // depends on that instance having a context.
                textName = AppCore.getInstance().getContext().getString(R.string.string_person_unknown);
            }
        }

        return textName;
    }

    /**
     * Walks the same source order as getDisplayProfileName and returns the first-name part of the
     * source chosen there, with no number fallback. If no name is non-blank it returns "". If the
     * chosen source was set by a one-argument setter, it returns whatever part was stored before,
     * often "".
     */
    public String getDisplayProfileFirstName() {
        String textName = getLocalName();
        String textFirstName = "";
        if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
            textName = getSuggestionName();
            if (!TextUtils.isEmpty(textName) && !TextUtils.isEmpty(textName.trim())) {
                textFirstName = mSuggestionFirstName;
            } else {
                textName = getAverageName();
                if (!TextUtils.isEmpty(textName) && !TextUtils.isEmpty(textName.trim())) {
                    textFirstName = mAverageFirstName;
                } else {
                    textName = getProfileName();
                    if (!TextUtils.isEmpty(textName) && !TextUtils.isEmpty(textName.trim())) {
                        textFirstName = mProfileFirstName;
                    }
                }
            }
        } else {
            textFirstName = mLocalFirstName;
        }

        return textFirstName;
    }

    /**
     * Mirror of getDisplayProfileFirstName that returns the last-name part of the chosen source
     * instead.
     */
    public String getDisplayProfileLastName() {
        String textName = getLocalName();
        String textLastName = "";
        if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
            textName = getSuggestionName();
            if (!TextUtils.isEmpty(textName) && !TextUtils.isEmpty(textName.trim())) {
                textLastName = mSuggestionLastName;
            } else {
                textName = getAverageName();
                if (!TextUtils.isEmpty(textName) && !TextUtils.isEmpty(textName.trim())) {
                    textLastName = mAverageLastName;
                } else {
                    textName = getProfileName();
                    if (!TextUtils.isEmpty(textName) && !TextUtils.isEmpty(textName.trim())) {
                        textLastName = mProfileLastName;
                    }
                }
            }
        } else {
            textLastName = mLocalLastName;
        }

        return textLastName;
    }

    /**
     * Checks sources in local, average, profile, suggestion order; since it only asks whether any
     * is non-blank, the order does not change the answer. With all four blank, it returns false
     * only for an all-digit number longer than four characters: "12345" gives false, while "1234",
     * "+12345" and "" give true, since "" has length 0.
     */
    public boolean isHasName() {
        boolean hasName = true;
        String textName = getLocalName();

        if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
            textName = getAverageName();
            if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
                textName = getProfileName();
                if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
                    textName = getSuggestionName();
                    if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textName.trim())) {
                        textName = getNumber();
                        if (TextUtils.isDigitsOnly(textName) && textName.length() > 4) {
                            hasName = false;
                        }
                    }
                }
            }
        }

        return hasName;
    }

    /**
     * Offers an alternative to the displayed name. It starts below the highest non-blank source
     * and returns the first lower source, in suggestion, average, profile order, that is non-blank
     * and not exactly equal to the displayed name. Example: local "Ann", suggestion "Ann", average
     * "Anna B" gives "Anna B", because the suggestion matches the shown "Ann". If only a profile
     * name exists, or none at all, it returns "".
     */
    public String getPossibleName() {
        String activeName = getDisplayProfileName();
        String localName = getLocalName();
        String suggestionName = getSuggestionName();
        String averageName = getAverageName();
        String profileName = getProfileName();

        String possibleName = "";

        // When the local name is non-blank, getDisplayProfileName returned it unchanged, so
        // activeName here is the local name.
        if (!TextUtils.isEmpty(localName) && !TextUtils.isEmpty(localName.trim())) {
            if (!TextUtils.isEmpty(suggestionName) && !TextUtils.isEmpty(suggestionName.trim())
                    && !activeName.equals(suggestionName)) {
                possibleName = suggestionName;
            } else if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())
                    && !activeName.equals(averageName)) {
                possibleName = averageName;
            } else if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())
                    && !activeName.equals(profileName)) {
                possibleName = profileName;
            }
        } else if (!TextUtils.isEmpty(suggestionName) && !TextUtils.isEmpty(suggestionName.trim())) {
            if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())
                    && !activeName.equals(averageName)) {
                possibleName = averageName;
            } else if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())
                    && !activeName.equals(profileName)) {
                possibleName = profileName;
            }
        } else if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())) {
            if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())) {
                if (!activeName.equals(profileName)) {
                    possibleName = profileName;
                }
            }
        }

        return possibleName;
    }

    /**
     * Takes exactly the branch getPossibleName would and returns that source's first-name part, so
     * both methods describe the same alternative. The comparison still uses full names, so the
     * part returned can be "" when that source's full name was set by a one-argument setter.
     */
    public String getPossibleFirstName() {
        String activeName = getDisplayProfileName();
        String localName = getLocalName();
        String suggestionName = getSuggestionName();
        String averageName = getAverageName();
        String profileName = getProfileName();

        String possibleName = "";

        if (!TextUtils.isEmpty(localName) && !TextUtils.isEmpty(localName.trim())) {
            if (!TextUtils.isEmpty(suggestionName) && !TextUtils.isEmpty(suggestionName.trim())
                    && !activeName.equals(suggestionName)) {
                possibleName = mSuggestionFirstName;
            } else if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())
                    && !activeName.equals(averageName)) {
                possibleName = mAverageFirstName;
            } else if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())
                    && !activeName.equals(profileName)) {
                possibleName = mProfileFirstName;
            }
        } else if (!TextUtils.isEmpty(suggestionName) && !TextUtils.isEmpty(suggestionName.trim())) {
            if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())
                    && !activeName.equals(averageName)) {
                possibleName = mAverageFirstName;
            } else if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())
                    && !activeName.equals(profileName)) {
                possibleName = mProfileFirstName;
            }
        } else if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())) {
            if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())) {
                if (!activeName.equals(profileName)) {
                    possibleName = mProfileFirstName;
                }
            }
        }

        return possibleName;
    }

    /**
     * Same branch choice as getPossibleName, returning the last-name part of the chosen source.
     */
    public String getPossibleLastName() {
        String activeName = getDisplayProfileName();
        String localName = getLocalName();
        String suggestionName = getSuggestionName();
        String averageName = getAverageName();
        String profileName = getProfileName();

        String possibleName = "";

        if (!TextUtils.isEmpty(localName) && !TextUtils.isEmpty(localName.trim())) {
            if (!TextUtils.isEmpty(suggestionName) && !TextUtils.isEmpty(suggestionName.trim())
                    && !activeName.equals(suggestionName)) {
                possibleName = mSuggestionLastName;
            } else if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())
                    && !activeName.equals(averageName)) {
                possibleName = mAverageLastName;
            } else if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())
                    && !activeName.equals(profileName)) {
                possibleName = mProfileLastName;
            }
        } else if (!TextUtils.isEmpty(suggestionName) && !TextUtils.isEmpty(suggestionName.trim())) {
            if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())
                    && !activeName.equals(averageName)) {
                possibleName = mAverageLastName;
            } else if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())
                    && !activeName.equals(profileName)) {
                possibleName = mProfileLastName;
            }
        } else if (!TextUtils.isEmpty(averageName) && !TextUtils.isEmpty(averageName.trim())) {
            if (!TextUtils.isEmpty(profileName) && !TextUtils.isEmpty(profileName.trim())) {
                if (!activeName.equals(profileName)) {
                    possibleName = mProfileLastName;
                }
            }
        }

        return possibleName;
    }

    public String getDisplayAvatar() {
        return getDisplayProfileAvatar();
    }

    public String getBranding() {
        return branding;
    }

    public void setBranding(String branding) {
        this.branding = branding;
        notifyModelChanged(Person.this, 4);
    }

    /**
     * True when no name source, region, operator, rating, comment count, antispy value or tag is
     * set. Ids, numbers, avatars, call and SMS counts, ban flags and branding are not checked, so
     * a Person with only a number still counts as empty. Unlike the display methods, there is no
     * trim check here, so a whitespace-only name counts as present.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mProfileName) &&
                TextUtils.isEmpty(mLocalName) &&
                TextUtils.isEmpty(mAverageName) &&
                TextUtils.isEmpty(mSuggestionName) &&
                TextUtils.isEmpty(mRegion) &&
                TextUtils.isEmpty(mOperator) &&
                getLikes() + getDislikes() == 0 &&
                getCommentsCount() == 0 &&
                hasAntispy() == 0 &&
                getTags().isEmpty();
    }

    public boolean isActionsEnabled() {
        return mActionsEnabled;
    }

    public void setActionsEnabled(boolean actionsEnabled) {
        this.mActionsEnabled = actionsEnabled;
        // Notifies with no code, like set.
        notifyModelChanged(Person.this);
    }

    /**
     * Compares the ids, the ban, knowledge and my-person flags, likes, dislikes, my rating, the
     * main number, the number list, the local, profile and average full names, the three avatars
     * and branding. getClass keeps subclasses from equalling a Person. mNumber, the suggestion
     * name, first and last parts, region, operator, tags, the other lists and the remaining
     * counters are ignored, so two Persons differing only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Person person = (Person) o;

        if (mAutoBanned != person.mAutoBanned) return false;
        if (mAverageId != person.mAverageId) return false;
        if (mBanned != person.mBanned) return false;
        if (mDislikes != person.mDislikes) return false;
        if (mKnowPhone != person.mKnowPhone) return false;
        if (mLikes != person.mLikes) return false;
        if (mLocalId != person.mLocalId) return false;
        if (mMyRating != person.mMyRating) return false;
        if (mProfileId != person.mProfileId) return false;
        if (mProfileServerId != person.mProfileServerId) return false;
        if (myPerson != person.myPerson) return false;
        if (mAverageAvatar != null ? !mAverageAvatar.equals(person.mAverageAvatar) : person.mAverageAvatar != null)
            return false;
        if (mAverageName != null ? !mAverageName.equals(person.mAverageName) : person.mAverageName != null)
            return false;
        if (branding != null ? !branding.equals(person.branding) : person.branding != null) return false;
        if (mLocalAvatar != null ? !mLocalAvatar.equals(person.mLocalAvatar) : person.mLocalAvatar != null)
            return false;
        if (mLocalName != null ? !mLocalName.equals(person.mLocalName) : person.mLocalName != null)
            return false;
        if (mMainNumber != null ? !mMainNumber.equals(person.mMainNumber) : person.mMainNumber != null)
            return false;
        if (mNumbers != null ? !mNumbers.equals(person.mNumbers) : person.mNumbers != null) return false;
        if (mProfileAvatar != null ? !mProfileAvatar.equals(person.mProfileAvatar) : person.mProfileAvatar != null)
            return false;
        return !(mProfileName != null ? !mProfileName.equals(person.mProfileName) : person.mProfileName != null);

    }

    /**
     * Hashes exactly the fields equals compares, which keeps the equals and hashCode contract.
     * Each long is folded by XOR of its high and low halves, so 0x100000001 gives 1 ^ 1 = 0;
     * fields are then combined with the 31 multiplier. Because these fields are mutable, a Person
     * changed after being put in a hash-based set or used as a map key will be searched for in the
     * wrong bucket.
     */
    @Override
    public int hashCode() {
        int result = (int) (mProfileId ^ (mProfileId >>> 32));
        result = 31 * result + (int) (mAverageId ^ (mAverageId >>> 32));
        result = 31 * result + (int) (mLocalId ^ (mLocalId >>> 32));
        result = 31 * result + (int) (mProfileServerId ^ (mProfileServerId >>> 32));
        result = 31 * result + (mMainNumber != null ? mMainNumber.hashCode() : 0);
        result = 31 * result + (mNumbers != null ? mNumbers.hashCode() : 0);
        result = 31 * result + (mBanned ? 1 : 0);
        result = 31 * result + (mAutoBanned ? 1 : 0);
        result = 31 * result + (mKnowPhone ? 1 : 0);
        result = 31 * result + (myPerson ? 1 : 0);
        result = 31 * result + mMyRating;
        result = 31 * result + mLikes;
        result = 31 * result + mDislikes;
        result = 31 * result + (mProfileName != null ? mProfileName.hashCode() : 0);
        result = 31 * result + (mLocalName != null ? mLocalName.hashCode() : 0);
        result = 31 * result + (mAverageName != null ? mAverageName.hashCode() : 0);
        result = 31 * result + (mProfileAvatar != null ? mProfileAvatar.hashCode() : 0);
        result = 31 * result + (mLocalAvatar != null ? mLocalAvatar.hashCode() : 0);
        result = 31 * result + (mAverageAvatar != null ? mAverageAvatar.hashCode() : 0);
        result = 31 * result + (branding != null ? branding.hashCode() : 0);
        return result;
    }

    /**
     * Shows the ids, number, main number, the number and showed-number lists, flags, rating
     * values, three of the full names and the region. Avatars, branding, tags, operator and most
     * counters do not appear.
     */
    @Override
    public String toString() {
        return "Person{" +
                "mProfileId=" + mProfileId +
                ", mAverageId=" + mAverageId +
                ", mLocalId=" + mLocalId +
                ", mProfileServerId=" + mProfileServerId +
                ", mNumber='" + mNumber + '\'' +
                ", mMainNumber='" + mMainNumber + '\'' +
                ", mNumbers=" + mNumbers +
                ", mShowedNumbers=" + mShowedNumbers +
                ", mBanned=" + mBanned +
                ", mAutoBanned=" + mAutoBanned +
                ", mKnowPhone=" + mKnowPhone +
                ", myPerson=" + myPerson +
                ", mMyRating=" + mMyRating +
                ", mLikes=" + mLikes +
                ", mDislikes=" + mDislikes +
                ", mProfileName='" + mProfileName + '\'' +
                ", mLocalName='" + mLocalName + '\'' +
                ", mAverageName='" + mAverageName + '\'' +
                ", mRegion='" + mRegion + '\'' +
                '}';
    }

    /**
     * Parses data with the shared Gson instance. Gson returns null for null or empty input, and
     * passing that result to set(Person) resets the target to constructor defaults.
     */
    public static Person fromJson(String data) {
        return GsonInstance.get().fromJson(data, Person.class);
    }

}
