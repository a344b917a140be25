/*
 * Backs a profile edit form: name, surname, avatar, branding, a branding item, the list of shown
 * numbers and a short-name error flag. set fills it either from a Person, looking the names up in
 * the profile tables, or from another EditModel, and then notifies listeners. Each setter notifies
 * with an event type, and name and surname share 0, so the code alone does not tell them apart.
 */
package com.torvevex.android.ui.models;

import android.text.TextUtils;

import com.torvevex.android.db.helpers.AverageProfileDbHelper;
import com.torvevex.android.db.helpers.ProfileDbHelper;
import com.torvevex.android.ui.adapters.recycler.BrandingAdapter;

import java.util.ArrayList;

public class EditModel extends ObservableModel {
    private boolean mErrorShortName;
    private String mName, mSurname, mAvatar, mBranding;
    private BrandingAdapter.BrandingItem mBrandingItem;
    private ArrayList<String> mNumbers;

    public EditModel(Person person)  {
        // The list exists before set runs, and set then replaces it with a fresh copy.
        mNumbers = new ArrayList<>();
        set(person);
    }

    @Override
    public void set(ObservableModel source) {
        // A source that is neither a Person nor an EditModel is ignored, and no listener is
        // notified.
        if(source instanceof Person) {
            Person person = ((Person) source);
            mAvatar = person.getProfileAvatar();
            mBranding = person.getBranding();

            // The names come from the stored profile for the person's profile id, not from the
            // Person object itself.
            ProfileDbHelper.Profile profile = ProfileDbHelper.getInstance().findById(person.getProfileId());
            mName = profile.getFirstName();
            mSurname = profile.getLastName();

            // The average profile supplies names only when both first and last name are empty. If
            // just one is empty, nothing is looked up: first "Ann" with last "" stays "Ann" and
            // "".
            if(TextUtils.isEmpty(mName) && TextUtils.isEmpty(mSurname)) {
                AverageProfileDbHelper.AverageProfile average = AverageProfileDbHelper.getInstance().findById(person.getAverageId());
                mName = average.getFirstName();
                mSurname = average.getLastName();
            }

            // This is a new list, so adding to or removing from mNumbers does not touch the list
            // the person returned.
            mNumbers = new ArrayList<>();
            mNumbers.addAll(person.getShowedNumbers());

            notifyModelChanged(this);
        } else if(source instanceof EditModel) {
            EditModel model = (EditModel) source;

            mName = model.mName;
            mSurname = model.mSurname;
            mAvatar = model.mAvatar;
            mBranding = model.mBranding;
            // The branding item is copied only in this branch, and neither branch copies the
            // short-name error flag.
            mBrandingItem = model.mBrandingItem;

            mNumbers = new ArrayList<>();
            mNumbers.addAll(model.mNumbers);

            notifyModelChanged(this);
        }
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
        notifyModelChanged(this, 1);
    }

    public String getBranding() {
        return mBranding;
    }

    public void setBranding(String branding) {
        mBranding = branding;
        notifyModelChanged(this, 2);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
        notifyModelChanged(this, 0);
    }

    public String getSurname() {
        return mSurname;
    }

    public void setSurname(String surname) {
        mSurname = surname;
        notifyModelChanged(this, 0);
    }

    public boolean isErrorShortName() {
        return mErrorShortName;
    }

    public void setErrorShortName(boolean shortName) {
        mErrorShortName = shortName;
        notifyModelChanged(this, 4);
    }
}
