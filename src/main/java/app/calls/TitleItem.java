/*
 * A title row whose getValue always reports TYPE_TITLE's row type value, with the title text fixed
 * at construction.
 */
package app.calls;

import app.settings.model.ValueProvider;
import rows.RowType;

public class TitleItem implements ValueProvider {

    private final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public int getValue() {
        return RowType.TYPE_TITLE.getValue();
    }

    public String getTitle() {
        return title;
    }
}
