/*
 * List entry that carries a single integer count, fixed when it is constructed.
 */
package app.items;

public class CountItem2 implements ListEntry {
    int count;

    public CountItem2(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
