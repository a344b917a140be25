/*
 * A detail row holding one caption string that is fixed at construction.
 */
package app.calls;

import app.settings.model.DetailItem;

public class CaptionItem implements DetailItem {

    private final String caption;

    public CaptionItem(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }
}
