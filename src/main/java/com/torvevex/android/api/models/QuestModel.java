/*
 * Read-only quest state: an id, a visibility flag, a double-game flag, two opened-item counters,
 * two results and a balance. No setters exist, so besides the zero initializers, the copy
 * constructor is the only shown code that assigns these fields.
 */
package com.torvevex.android.api.models;

public class QuestModel {

    private long id;

    private boolean show;

    private boolean isDoubleGame;

    /**
     * Item and result counters start at 0; balance and id have no initializer, so they also
     * default to 0.
     */
    private int openedItem1 = 0;

    private int openedItem2 = 0;

    private int result1 = 0;

    private int result2 = 0;

    private int balance;

    /**
     * Copies all eight fields, so changes to the new instance never reach m; a null m throws
     * NullPointerException.
     */
    public QuestModel(QuestModel m) {
        this.id = m.id;
        this.show = m.show;
        this.isDoubleGame = m.isDoubleGame;
        this.openedItem1 = m.openedItem1;
        this.openedItem2 = m.openedItem2;
        this.result1 = m.result1;
        this.result2 = m.result2;
        this.balance = m.balance;
    }

    public int getBalance() {
        return balance;
    }

    public long getId() {
        return id;
    }

    public int getOpenedItem1() {
        return openedItem1;
    }

    public int getOpenedItem2() {
        return openedItem2;
    }

    public int getResult1() {
        return result1;
    }

    public int getResult2() {
        return result2;
    }

    public boolean isDoubleGame() {
        return isDoubleGame;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Static counterpart of the copy constructor, with the same null behaviour.
     */
    public static QuestModel copy(QuestModel m) {
        return new QuestModel(m);
    }

}
