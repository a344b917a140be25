/*
 * Holds a banner's title, colours, image and link, and turns the stored colour codes into strings
 * with a leading "#".
 */
package com.torvevex.android.api.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class FbBannerModel {
    private String title;

    @SerializedName("font-color")
    private String fontColor;

    private String image;

    @SerializedName("background-color")
    private String backgroundColor;

    private String link;

    public FbBannerModel(String title, String fontColor, String image, String backgroundColor, String link) {
        this.title = title;
        this.fontColor = fontColor;
        this.image = image;
        this.backgroundColor = backgroundColor;
        this.link = link;
    }

    public String getBackgroundColor() {
        // Prefixes "#", so a stored "ff0000" comes back as "#ff0000".
        return "#" + backgroundColor;
    }

    public String getFontColor() {
        return "#" + fontColor;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when title, both colours and link are non-null and non-empty; the image is not
     * checked and may be missing.
     */
    public boolean isRequiredFieldsPresent() {
        return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(fontColor) || TextUtils.isEmpty(backgroundColor) || TextUtils.isEmpty(link));
    }
}
