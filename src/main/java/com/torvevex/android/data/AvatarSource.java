package com.torvevex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local contact's photo to upload as the contact's avatar: the contact's local id and the uri
 * of the photo.
 */
public class AvatarSource implements Parcelable {

    private final String id;
    private final String photoUri;

    public AvatarSource(String id, String photoUri) {
        this.id = id;
        this.photoUri = photoUri;
    }

    public String getId() {
        return id;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(photoUri);
    }

    public static final Creator<AvatarSource> CREATOR = new Creator<AvatarSource>() {
        @Override
        public AvatarSource createFromParcel(Parcel in) {
            return new AvatarSource(in.readString(), in.readString());
        }

        @Override
        public AvatarSource[] newArray(int size) {
            return new AvatarSource[size];
        }
    };
}
