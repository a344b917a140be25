package model;

import com.torvevex.android.utils.GsonInstance;

/**
 * The banner state kept in the settings as JSON.
 */
public class BannerModel {

    public BannerModel() {
    }

    public static BannerModel fromJson(String json) {
        return GsonInstance.get().fromJson(json, BannerModel.class);
    }

    public String toJson() {
        return GsonInstance.get().toJson(this);
    }
}
