/*
 * List entry that pairs a Person2 with a text string. Both are given at construction and exposed
 * through getters.
 */
package app.items;

import app.calls.Person2;

public class ModelTextItem implements ListEntry {

    Person2 person;
    String text;

    public ModelTextItem(Person2 person, String text) {
        this.person = person;
        this.text = text;
    }

    public Person2 getPerson() {
        return person;
    }

    public String getText() {
        return text;
    }
}
