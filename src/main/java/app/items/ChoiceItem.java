/*
 * Holds a key, its list of string values and a contact action sheet action type. All three are set
 * in the constructor and read through getters.
 */
package app.items;

import java.util.List;

import app.dialogs.ContactActionSheet;

public class ChoiceItem implements Item {

    String key;
    List<String> values;

    public ChoiceItem(String key, List<String> values, ContactActionSheet.ActionType option) {
        this.key = key;
        this.values = values;
        this.option = option;
    }

    public ContactActionSheet.ActionType getOption() {
        return option;
    }

    ContactActionSheet.ActionType option;

    public String getKey() {
        return key;
    }

    public List<String> getValues(){
        return values;
    }
}
