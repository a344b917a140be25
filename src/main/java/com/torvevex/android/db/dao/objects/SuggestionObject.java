/*
 * Holds a suggested contact name and number, with moderation and prefer-my flags, and stores it
 * through the BaseObject row mapping. asContentValues also writes a lowercase search key built
 * from the names, bind restores the flags from integer columns, and needToUpdate decides whether
 * an incoming suggestion should replace this stored one.
 */
package com.torvevex.android.db.dao.objects;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvevex.android.utils.MyStringUtils;

public class SuggestionObject extends BaseObject {
    private String mFirstName;
    private String mLastName;
    private String mNumber;
    private boolean mIsModerated;
    private boolean mPreferMy;

    /**
     * The empty constructor starts both names as empty strings, so the search key and the full
     * name have text to work on; the number stays null.
     */
    public SuggestionObject() {
        mFirstName = "";
        mLastName = "";
        mIsModerated = false;
        mPreferMy = false;
    }

    public SuggestionObject(String firstName, String lastName, String number, boolean isModerate, boolean isPreferMy) {
        mFirstName = firstName;
        mLastName = lastName;
        mNumber = number;
        mIsModerated = isModerate;
        mPreferMy = isPreferMy;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public void setModerated(boolean moderated) {
        this.mIsModerated = moderated;
    }

    public boolean isPreferMy() { return mPreferMy; }

    @Override
    public ContentValues asContentValues() {
        ContentValues cv = super.asContentValues();

        cv.put("suggested_first_name", mFirstName);
        cv.put("suggested_last_name", mLastName);
        cv.put("suggested_number", mNumber);
        cv.put("suggested_moderated", mIsModerated);
        cv.put("suggested_prefer_my", mPreferMy);

        // The search key joins the first and last name, each passed through MyStringUtils.trim,
        // with no separator, then lowercases the result: Ann and Lee give annlee.
        String search = (MyStringUtils.trim(mFirstName) + MyStringUtils.trim(mLastName)).toLowerCase();
        cv.put("suggested_search", search);

        return cv;
    }

    @Override
    public <T extends BaseObject> T bind(Cursor cursor, Class<T> classOfT) {
        // The base bind rejects any class other than this object's own and fills the id and
        // timestamps first.
        super.bind(cursor, classOfT);

        mFirstName = cursor.getString(cursor.getColumnIndex("suggested_first_name"));
        mLastName = cursor.getString(cursor.getColumnIndex("suggested_last_name"));
        mNumber = cursor.getString(cursor.getColumnIndex("suggested_number"));
        // ContentValues stores the booleans as the SQLite integers 1 and 0, so any other stored
        // value reads back as false.
        mIsModerated = cursor.getInt(cursor.getColumnIndex("suggested_moderated")) == 1;
        mPreferMy = cursor.getInt(cursor.getColumnIndex("suggested_prefer_my")) == 1;

        return classOfT.cast(this);
    }

    /**
     * Check whether we need to update suggestion.
     * We have to consider:
     *      1. If the candidate prefers my, always update
     *      2. If preferMy present on local and absent on candidate, do not update
     *      3. Otherwise update if candidate updated_at is newer or moderation state differs
     *
     * @param newT candidate to replace
     * @return true - if need replace suggestion
     */
    public boolean needToUpdate(Object newT) {
        // Anything that is not a SuggestionObject, null included, never triggers a replacement.
        if (!(newT instanceof SuggestionObject)) return false;

        SuggestionObject newSuggestion = (SuggestionObject) newT;

        if (newSuggestion.isPreferMy()) {
            return true;
        } else if (mPreferMy) {
            return false;
        }

        // Example with neither side preferring my: local updated_at 100 and candidate 100 with the
        // same moderation state gives false, while a candidate at 101, or one whose moderation
        // state differs, gives true.
        return !(newSuggestion.mUpdatedAt <= mUpdatedAt && newSuggestion.mIsModerated == mIsModerated);
    }

    public String getFullName() {
        // The outer trim runs over the joined text, so it also sees the single joining space that
        // is left when one name is empty.
        return  MyStringUtils.trim(MyStringUtils.trim(mFirstName) + " " + MyStringUtils.trim(mLastName));
    }
}
