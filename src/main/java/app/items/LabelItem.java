/*
 * Wraps a single label string as a list item, read through getLabel.
 */
package app.items;

public class LabelItem implements Item {

    String label;

    public LabelItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
