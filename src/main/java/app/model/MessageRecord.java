/*
 * Holds one message's title, subtitle, timestamp, count, flags and extra text. formatDate must be
 * called before getFormattedDate returns anything but null.
 */
package app.model;

import app.util.DateUtils2;

public class MessageRecord {
    private String formattedDate;

    public MessageRecord() {
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void formatDate() {
        // Does nothing when timestamp is zero or negative, which is always the case for records
        // made with the no-argument constructor, so formattedDate stays null.
        if (timestamp > 0) {
            formattedDate = DateUtils2.formatLocalTime(timestamp, "yyyy, d MMMM, HH:mm");
        }
    }

    private String title;
    private String subtitle;

    private long timestamp;

    public MessageRecord(String title, String subtitle, long timestamp, int count, int flags, String extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.count = count;
        this.flags = flags;
        this.extra = extra;
    }

    private int count;
    private int flags;
    private String extra;
}
