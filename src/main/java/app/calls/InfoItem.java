package app.calls;

import app.settings.model.DetailItem;

/**
 * The catalog's info card: an image with its placeholder, a title and a description.
 */
public class InfoItem implements DetailItem {
    private final Integer imageRes;
    private final int placeholder;
    private final String title;
    private final String description;

    public InfoItem(Integer imageRes, int placeholder, String title, String description) {
        this.imageRes = imageRes;
        this.placeholder = placeholder;
        this.title = title;
        this.description = description;
    }

    public Integer getImageRes() {
        return imageRes;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
