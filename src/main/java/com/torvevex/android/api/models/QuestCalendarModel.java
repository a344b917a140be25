package com.torvevex.android.api.models;

public class QuestCalendarModel {

    public long timestamp;

    public boolean isDoubleGame;

    public boolean isPlayed;

    public boolean win1;

    public boolean win2;

    @Override
    public String toString() {
        return "[timestamp: " + timestamp +", isDoubleGame: " + isDoubleGame +
                ", isPlayed: " + isPlayed +
                ", win1: " + win1 +
                ", win2: " + win2;
    }

    /**
     * Copies all five fields field by field; a null argument throws NullPointerException. This is
     * the only declared constructor, so no no-arg constructor exists.
     */
    public QuestCalendarModel(QuestCalendarModel m) {
        this.timestamp = m.timestamp;
        this.isDoubleGame = m.isDoubleGame;
        this.isPlayed = m.isPlayed;
        this.win1 = m.win1;
        this.win2 = m.win2;
    }

    /**
     * Builds the copy from the argument m, not from the receiver, so a.copy(b) returns a duplicate
     * of b.
     */
    public QuestCalendarModel copy(QuestCalendarModel m) {
        return new QuestCalendarModel(m);
    }

}
