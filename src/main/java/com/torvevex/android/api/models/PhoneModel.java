/*
 * Represents one phone number with ban flags, a rating and branding, and passes between Android
 * components as a Parcelable. Equality and hashing use the number alone. convert turns raw strings
 * into models, dropping duplicates and setting the banned flag from PhoneDao. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order.
 */
package com.torvevex.android.api.models;

import app.db.PhoneDao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhoneModel extends BaseModel implements Parcelable {

    private String number;

    private boolean isBanned = false;

    private boolean isAutoBanned = false;

    /**
     * Defaults to -1 and is not written to the Parcel, so a copy restored from a Parcel always has
     * -1 here.
     */
    private int isMain = -1;

    private RatingModel rating;

    private BrandingModel branding;

    public PhoneModel() {
    }

    public PhoneModel(String number, RatingModel rating, boolean isBanned, boolean isAutoBanned, BrandingModel branding) {
        this.number = number;
        this.isBanned = isBanned;
        this.isAutoBanned = isAutoBanned;
        this.rating = rating;
        this.branding = branding;
    }

    public PhoneModel(String number, boolean isBanned, RatingModel rating) {
        this.number = number;
        this.isBanned = isBanned;
        this.rating = rating;
    }

    public PhoneModel(String number) {
        this.number = number;
    }

    /**
     * Duplicates are dropped with List.contains, keeping first-seen order: ["111","222","111"]
     * gives two models, "111" then "222". Each model gets banned = true only when
     * getBannedState(number, false) returns 1, plus a fresh RatingModel. A null list throws
     * NullPointerException from the loop.
     */
    public static PhoneModel[] convert(ArrayList<String> phones) {
        ArrayList<String> uniquePhones = new ArrayList<>();

        for (String phone : phones) {
            if (!uniquePhones.contains(phone)){
                uniquePhones.add(phone);
            }
        }

        PhoneModel[] phonesArray = new PhoneModel[uniquePhones.size()];
        for (int i = 0; i < uniquePhones.size(); i++) {
            String el = uniquePhones.get(i);
            boolean banned = PhoneDao.getInstance().getBannedState(el, false) == 1;
            phonesArray[i] = new PhoneModel(el, banned, new RatingModel());
        }
        return phonesArray;
    }

    /**
     * Only the number is compared, so two models for the same number with different ban flags or
     * ratings are equal. number must be non-null, since both this method and hashCode call methods
     * on it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof PhoneModel)) return false;

        PhoneModel phone = (PhoneModel) obj;
        return number.equals(phone.getNumber());
    }

    public BrandingModel getBranding() {
        return branding;
    }

    public int getMain() {
        return isMain;
    }

    public String getNumber() {
        return number;
    }

    public RatingModel getRating() {
        return rating;
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }

    public boolean isAutoBanned() {
        return isAutoBanned;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setAutoBanned(boolean autoBanned) {
        isAutoBanned = autoBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public void setBranding(BrandingModel branding) {
        this.branding = branding;
    }

    public void setMain(int main) {
        isMain = main;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRating(RatingModel rating) {
        this.rating = rating;
    }

    /**
     * Writes number, isBanned, isAutoBanned, rating and branding in that order, and the Parcel
     * constructor reads them back in exactly the same order. Adding a field means changing both
     * places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeByte(this.isBanned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAutoBanned ? (byte) 1 : (byte) 0);
        dest.writeValue(this.rating);
        dest.writeValue(this.branding);
    }

    protected PhoneModel(Parcel in) {
        this.number = in.readString();
        this.isBanned = in.readByte() != 0;
        this.isAutoBanned = in.readByte() != 0;
        this.rating = (RatingModel) in.readValue(RatingModel.class.getClassLoader());
        this.branding = (BrandingModel) in.readValue(BrandingModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhoneModel> CREATOR = new Parcelable.Creator<PhoneModel>() {
        @Override
        public PhoneModel createFromParcel(Parcel source) {
            return new PhoneModel(source);
        }

        @Override
        public PhoneModel[] newArray(int size) {
            return new PhoneModel[size];
        }
    };
}
