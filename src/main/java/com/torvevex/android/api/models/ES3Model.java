package com.torvevex.android.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A stored image: its file name and its link.
 */
public class ES3Model implements Parcelable, Serializable {

    private String name;
    private String link;

    public ES3Model() {
    }

    public ES3Model(String link) {
        this.link = link;
    }

    public ES3Model(ES3V2Model file) {
        this.name = file.getName();
        this.link = file.getLink();
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.link);
    }

    protected ES3Model(Parcel in) {
        this.name = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<ES3Model> CREATOR = new Parcelable.Creator<ES3Model>() {
        @Override
        public ES3Model createFromParcel(Parcel source) {
            return new ES3Model(source);
        }

        @Override
        public ES3Model[] newArray(int size) {
            return new ES3Model[size];
        }
    };
}
