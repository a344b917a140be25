/*
 * A detail row holding one label string that is fixed at construction.
 */
package app.calls;

import app.settings.model.DetailItem;

public class LabelItem implements DetailItem {

    private final String label;

    public LabelItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
