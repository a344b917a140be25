package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class MyProfileAction implements ListEntry {
}
