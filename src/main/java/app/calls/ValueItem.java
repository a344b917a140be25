package app.calls;

import app.settings.model.DetailItem;

/**
 * An immutable detail row. photo is held as Object and handed to Glide as it is.
 */
public class ValueItem implements DetailItem {

    private final Object photo;
    private final String name;

    private final long profileId;

    private final int placeholderRes;

    private final float ratingIndex;

    private final int iconRes;


    /**
     * The argument order differs from the field declaration order: iconRes, photo, placeholderRes,
     * name, ratingIndex, profileId.
     */
    public ValueItem(int iconRes, Object photo, int placeholderRes, String name, float ratingIndex, long profileId) {
        this.iconRes = iconRes;
        this.photo = photo;
        this.placeholderRes = placeholderRes;
        this.name = name;
        this.ratingIndex = ratingIndex;
        this.profileId = profileId;
    }

    public Object getPhoto() {
        return photo;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public long getProfileId() {
        return profileId;
    }

    public float getRatingIndex() {
        return ratingIndex;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
