/*
 * Holds a success flag and an integer balance. With no setters, they read false and 0 unless
 * reflection fills them.
 */
package com.torvevex.android.api.models;

public class NumcyBalanceModel {

    private boolean success;
    private int balance;

    public int getBalance() {
        return balance;
    }

    public boolean isSuccess() {
        return success;
    }
}
