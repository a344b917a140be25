/*
 * Pairs a NumcyState value with an int index. Both are set once in the constructor and read
 * through getters.
 */
package app.items;

import app.dialogs.NumcyBalanceDialog;

public class ItemWithIndex implements Item {
    int index;
    NumcyBalanceDialog.NumcyState item;

    public ItemWithIndex(NumcyBalanceDialog.NumcyState item, int index) {
        this.item = item;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public NumcyBalanceDialog.NumcyState getItem() {
        return item;
    }
}
