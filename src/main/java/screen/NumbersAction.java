package screen;

import app.items.ListEntry;
import java.util.List;

/**
 * A one-off action of the profile screen.
 */
public class NumbersAction implements ListEntry {
    public final List<String> numbers;
    public final String title;
    public final boolean flag;
    public final boolean catalog;

    public NumbersAction(List<String> numbers, String title, boolean flag, boolean catalog) {
        this.numbers = numbers;
        this.title = title;
        this.flag = flag;
        this.catalog = catalog;
    }
}
