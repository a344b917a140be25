/*
 * Describes one image attachment by paths and links for the image and its thumbnail, a size and
 * pixel dimensions; equals and hashCode use the same seven fields and leave out the position and
 * the bitmap.
 */
package com.torvevex.android.models.extension;

import android.graphics.Bitmap;

public class ImageAttach {

    private static final String TAG = ImageAttach.class.getSimpleName();

    /**
     * Starts at -1 and takes no part in equality or hashing.
     */
    private int mPosition = -1;

    /**
     * Marked transient so Gson and Java serialisation skip it; equals ignores it as well, so a
     * copy with a loaded bitmap and one without compare equal.
     */
    private transient Bitmap mBitmap = null;

    private String mPath = "";
    private String mLink = "";
    private String mThumbLink = "";
    private String mThumbPath = "";

    private long mSize = 0;
    private int mWidth = 0;
    private int mHeight = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageAttach that = (ImageAttach) o;

        if (mHeight != that.mHeight) return false;
        if (mSize != that.mSize) return false;
        if (mWidth != that.mWidth) return false;
        // Each string comparison is null-safe: two nulls match, while null against any string,
        // even an empty one, does not.
        if (mLink != null ? !mLink.equals(that.mLink) : that.mLink != null) return false;
        if (mPath != null ? !mPath.equals(that.mPath) : that.mPath != null) return false;
        if (mThumbLink != null ? !mThumbLink.equals(that.mThumbLink) : that.mThumbLink != null)
            return false;
        return !(mThumbPath != null ? !mThumbPath.equals(that.mThumbPath) : that.mThumbPath != null);

    }

    @Override
    public int hashCode() {
        int result = mPath != null ? mPath.hashCode() : 0;
        result = 31 * result + (mLink != null ? mLink.hashCode() : 0);
        result = 31 * result + (mThumbLink != null ? mThumbLink.hashCode() : 0);
        result = 31 * result + (mThumbPath != null ? mThumbPath.hashCode() : 0);
        // Folds the long size into an int by XOR of its high and low halves; a size of 5
        // contributes 5, and 2^32 contributes 1.
        result = 31 * result + (int) (mSize ^ (mSize >>> 32));
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        return result;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setSize(long size) {
        this.mSize = size;
    }


    public void setThumbPath(String thumbPath) {
        this.mThumbPath = thumbPath;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }
}
