/*
 * Groups a daily quest flag, a balance and an array of subscriptions, each describing a comment
 * with its author, avatar, text, price and end timestamp. All fields are public and are read or
 * written directly.
 */
package com.torvevex.android.api.models;

public class NumcyCommentsOptionsModel {
    public boolean showDailyQuest;
    public int balance;
    public NumcySubscription[] subscriptions;

    @Override
    public String toString() {
        // Appends each subscription on its own line. subscriptions must be non-null here, and an
        // empty array leaves nothing after the colon.
        String subs = "";
        for (NumcySubscription subscription : subscriptions) {
            subs += "\n" + subscription;
        }

        return "[showDailyQuest: " + showDailyQuest
                + ", balance: " + balance
                + " and subscriptions:" + subs;
    }

    public static class NumcySubscription {
        public long commentId;
        public String firstName;
        public String lastName;
        public String avatar;
        public String text;
        public int price;
        public long endDateTimestamp;

        public boolean isAutoRenew = false;

        /**
         * Sets every field except isAutoRenew, which keeps its current value, false unless
         * changed.
         */
        public void setData(long commentId, String firstName, String lastName, String avatar,
                            String text, int price, long endDataTimestamp) {
            this.commentId = commentId;
            this.firstName = firstName;
            this.lastName = lastName;
            this.avatar = avatar;
            this.text = text;
            this.price = price;
            this.endDateTimestamp = endDataTimestamp;
        }

        @Override
        public String toString() {
            // avatar, text and isAutoRenew are left out of the printed form.
            return "[commentId: " + commentId
                    + ", firstName: " + firstName
                    + ", lastName: " + lastName
                    + ", price: " + price
                    + ", endDate: " + endDateTimestamp + "]";
        }
    }
}
