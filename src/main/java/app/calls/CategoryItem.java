package app.calls;

import app.settings.model.DetailItem;

/**
 * The catalog button that adds a category.
 */
public class CategoryItem implements DetailItem {
    private final String title;
    private final int iconRes;

    public CategoryItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
