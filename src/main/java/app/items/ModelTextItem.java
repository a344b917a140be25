package app.items;

import app.calls.Person2;

/**
 * List entry pairing a Person2 with one line of text.
 */
public class ModelTextItem implements ListEntry {

    Person2 report;
    String text;

    public ModelTextItem(Person2 report, String text) {
        this.report = report;
        this.text = text;
    }

    public Person2 getReport() {
        return report;
    }

    public String getText() {
        return text;
    }
}
