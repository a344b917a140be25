/*
 * A detail row holding one text string that is fixed at construction.
 */
package app.calls;

import app.settings.model.DetailItem;

public class PlainTextItem implements DetailItem {

    private final String text;

    public PlainTextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
