package screen;

import app.dialogs.ContactActionSheet;
import app.items.ListEntry;
import java.util.List;

/**
 * A one-off action of the profile screen.
 */
public class ContactActionSheetAction implements ListEntry {
    public final String number;
    public final List<String> numbers;
    public final ContactActionSheet.ActionType type;

    public ContactActionSheetAction(String number, List<String> numbers, ContactActionSheet.ActionType type) {
        this.number = number;
        this.numbers = numbers;
        this.type = type;
    }
}
