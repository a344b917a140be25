package app.calls;

import app.settings.model.DetailItem;

/**
 * The catalog's info card: an image with its placeholder, a title and a description.
 */
public class InfoItem implements DetailItem {
    private final Integer imageUrl;
    private final int placeholder;
    private final String title;
    private final String description;

    public InfoItem(Integer imageUrl, int placeholder, String title, String description) {
        this.imageUrl = imageUrl;
        this.placeholder = placeholder;
        this.title = title;
        this.description = description;
    }

    public Integer getImageUrl() {
        return imageUrl;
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
