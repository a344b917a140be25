/*
 * Pairs a Person with a branding Bitmap; both are fixed at construction and are null when the
 * no-argument constructor is used.
 */
package com.torvevex.android.ui.models;

import android.graphics.Bitmap;

public class PersonWithBrandingModel {
    private Person person = null;
    private Bitmap branding = null;

    public PersonWithBrandingModel() {
    }

    public PersonWithBrandingModel(Person mPerson, Bitmap mBranding) {
        this.person = mPerson;
        this.branding = mBranding;
    }

    public Person getPerson(){
        return person;
    }

    public Bitmap getBranding(){
        return branding;
    }

}
