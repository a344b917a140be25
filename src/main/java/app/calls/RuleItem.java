/*
 * A row describing one rule by pattern, replacement and note, all fixed at construction.
 */
package app.calls;

import app.settings.model.ValueProvider;
import rows.RowType;

public class RuleItem implements ValueProvider {

    private final String pattern;
    private final String replacement;
    private final String note;

    public RuleItem(String pattern, String replacement, String note) {
        this.pattern = pattern;
        this.replacement = replacement;
        this.note = note;
    }

    public int getValue() {
        // Every rule row reports the same row type value, TYPE_RULE's, whatever its fields hold.
        return RowType.TYPE_RULE.getValue();
    }

    public String getPattern() {
        return pattern;
    }

    public String getReplacement() {
        return replacement;
    }

    public String getNote() {
        return note;
    }
}
