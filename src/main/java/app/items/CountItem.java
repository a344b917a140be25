/*
 * Wraps a single int count as a list item, read through getCount.
 */
package app.items;

public class CountItem implements Item {

    int count;

    public CountItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
