/*
 * Read-only result values; all three stay 0 unless something outside this class fills them.
 */
package com.torvevex.android.api.models;

public class QuestResultModel {

    private int addedBalance;

    private int openedItem;

    private int balance;

    public int getAddedBalance() {
        return addedBalance;
    }

    public int getBalance() {
        return balance;
    }

    public int getOpenedItem() {
        return openedItem;
    }
}
