/*
 * Holds one branding entry: a number, a server id, a local id and one ES3Model image per screen
 * density. The image getters never return null and substitute a shared empty instance, while
 * isEmpty reads the raw hdpi field. The model round-trips through a Parcel in a fixed field order,
 * and it picks its display image through BrandingResolver using the context kept by AppCore.
 */
package com.torvevex.android.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.AppCore;
import app.core.BrandingResolver;

import com.google.gson.annotations.SerializedName;

public class BrandingModel extends BaseModel implements Parcelable {

    /**
     * Shared placeholder returned by the image getters for null slots. The no-argument constructor
     * also puts it in every slot, so all those slots refer to this one object.
     */
    private static final ES3Model EMPTY = new ES3Model("");

    @SerializedName("id")
    private String serverId;
    /**
     * Transient, so Gson skips it, and it is also not written to the Parcel; a model rebuilt from
     * a Parcel has localId 0.
     */
    private transient long localId;
    private String number;
    private ES3Model imageMdpi;
    private ES3Model imageHdpi;
    private ES3Model imageXhdpi;
    private ES3Model imageXxhdpi;

    public BrandingModel() {
        this.imageMdpi = EMPTY;
        this.imageHdpi = EMPTY;
        this.imageXhdpi = EMPTY;
        this.imageXxhdpi = EMPTY;
    }

    /**
     * Unlike the no-argument constructor, this gives each slot its own fresh ES3Model instead of
     * the shared EMPTY.
     */
    public BrandingModel(String number) {
        this.number = number;
        this.imageMdpi = new ES3Model();
        this.imageHdpi = new ES3Model();
        this.imageXhdpi = new ES3Model();
        this.imageXxhdpi = new ES3Model();
    }

    /**
     * All four densities start with the same URL, each in a separate ES3Model.
     */
    public BrandingModel(String number, String imageUrl) {
        this.number = number;
        this.imageMdpi = new ES3Model(imageUrl);
        this.imageHdpi = new ES3Model(imageUrl);
        this.imageXhdpi = new ES3Model(imageUrl);
        this.imageXxhdpi = new ES3Model(imageUrl);
    }

    /**
     * Checks the raw field rather than the getter, so it is true only when the hdpi slot holds
     * null, for example after setImageHdpi(null) or after reading a Parcel that carried null. The
     * public constructors all fill this slot, so a new model reports false.
     */
    public boolean isEmpty() {
        return this.imageHdpi == null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || !(o instanceof BrandingModel)) return false;

        BrandingModel that = (BrandingModel) o;

        // Equality covers number and the four images but ignores serverId and localId, so models
        // that differ only in their ids compare equal.
        if (imageHdpi != null ? !imageHdpi.equals(that.imageHdpi) : that.imageHdpi != null) return false;
        if (imageMdpi != null ? !imageMdpi.equals(that.imageMdpi) : that.imageMdpi != null) return false;
        if (imageXhdpi != null ? !imageXhdpi.equals(that.imageXhdpi) : that.imageXhdpi != null) return false;
        if (imageXxhdpi != null ? !imageXxhdpi.equals(that.imageXxhdpi) : that.imageXxhdpi != null)
            return false;
        return number != null ? number.equals(that.number) : that.number == null;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects get equal hash codes; the id
        // fields have to stay out of both methods or be added to both.
        int result = 0;
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (imageMdpi != null ? imageMdpi.hashCode() : 0);
        result = 31 * result + (imageHdpi != null ? imageHdpi.hashCode() : 0);
        result = 31 * result + (imageXhdpi != null ? imageXhdpi.hashCode() : 0);
        result = 31 * result + (imageXxhdpi != null ? imageXxhdpi.hashCode() : 0);
        return result;
    }

    public String getServerId() {
        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public long getId() {
        return this.localId;
    }

    public void setId(long id) {
        this.localId = id;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * A null slot reads back as EMPTY, so callers never get null here even when isEmpty is true.
     */
    public ES3Model getImageMdpi() {
        return this.imageMdpi == null ? EMPTY : this.imageMdpi;
    }

    public void setImageMdpi(ES3Model image) {
        this.imageMdpi = image;
    }

    public ES3Model getImageHdpi() {
        return this.imageHdpi == null ? EMPTY : this.imageHdpi;
    }

    public void setImageHdpi(ES3Model image) {
        this.imageHdpi = image;
    }

    public ES3Model getImageXhdpi() {
        return this.imageXhdpi == null ? EMPTY : this.imageXhdpi;
    }

    public void setImageXhdpi(ES3Model image) {
        this.imageXhdpi = image;
    }

    public ES3Model getImageXxhdpi() {
        return this.imageXxhdpi == null ? EMPTY : this.imageXxhdpi;
    }

    public void setImageXxhdpi(ES3Model image) {
        this.imageXxhdpi = image;
    }

    /**
     * Passes this model and the context held by AppCore to BrandingResolver, which makes the
     * choice.
     */
    public ES3Model getImageByDensity() {
        return BrandingResolver.pickBrandingImage(AppCore.getInstance().getContext(), this);
    }

    @Override
    public String toString() {
        return "BrandingModel{" +
                "serverId='" + serverId + '\'' +
                ", localId=" + localId +
                ", number='" + number + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (number, serverId, then mdpi to xxhdpi) must match the reads in the
        // Parcel constructor. The flag value 1 is PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeString(this.number);
        dest.writeString(this.serverId);
        dest.writeParcelable(this.imageMdpi, 1);
        dest.writeParcelable(this.imageHdpi, 1);
        dest.writeParcelable(this.imageXhdpi, 1);
        dest.writeParcelable(this.imageXxhdpi, 1);
    }

    protected BrandingModel(Parcel in) {
        // The reads below overwrite these EMPTY defaults, and a slot that was written as null
        // comes back as null.
        this.imageMdpi = EMPTY;
        this.imageHdpi = EMPTY;
        this.imageXhdpi = EMPTY;
        this.imageXxhdpi = EMPTY;
        this.number = in.readString();
        this.serverId = in.readString();
        this.imageMdpi = in.readParcelable(ES3Model.class.getClassLoader());
        this.imageHdpi = in.readParcelable(ES3Model.class.getClassLoader());
        this.imageXhdpi = in.readParcelable(ES3Model.class.getClassLoader());
        this.imageXxhdpi = in.readParcelable(ES3Model.class.getClassLoader());
    }

    public static final Parcelable.Creator<BrandingModel> CREATOR = new Parcelable.Creator<BrandingModel>() {
        @Override
        public BrandingModel createFromParcel(Parcel source) {
            return new BrandingModel(source);
        }

        @Override
        public BrandingModel[] newArray(int size) {
            return new BrandingModel[size];
        }
    };
}
