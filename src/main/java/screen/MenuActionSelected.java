package screen;

import app.items.ListEntry;
import dialogs.ActionMenuDialog;

/**
 * A one-off action of the profile screen.
 */
public class MenuActionSelected implements ListEntry {
    public final ActionMenuDialog.MenuAction action;
    public final int position;

    public MenuActionSelected(ActionMenuDialog.MenuAction action, int position) {
        this.action = action;
        this.position = position;
    }
}
