/*
 * A row for one entry that holds an id, a SIM slot, a call type, a position, a time string,
 * separate hour, minute and second values, and first and last flags, shown under view kind 302. No
 * field has a setter, so the getSource copy stays equal to the original. getId reports the stored
 * id.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class ReplyItem implements MainListAdapter.IdItem {

    private long itemId;

    private int simSlot;
    private int callType;
    private int position;

    private String time;

    private int minutes;
    private int seconds;
    private int hours;

    private boolean first;
    private boolean last;

    /**
     * The parameters come as minutes, seconds, hours, not in clock order, so callers must pass
     * them in that order. The time string is stored as given and is never checked against the
     * three numbers.
     */
    public ReplyItem(long itemId,
                     int simSlot, int callType, int position,
                     String time,
                     int minutes, int seconds, int hours,
                     boolean first, boolean last) {

        this.itemId = itemId;

        this.simSlot = simSlot;
        this.callType = callType;
        this.position = position;

        this.time = time;

        this.minutes = minutes;
        this.seconds = seconds;
        this.hours = hours;

        this.first = first;
        this.last = last;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // Passes the fields back in the constructor's own order, so minutes, seconds and hours
        // land where they came from.
        return new ReplyItem(itemId,
                simSlot, callType, position,
                time,
                minutes, seconds, hours,
                first, last);
    }

    public int getCallType() {

        return callType;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ReplyItem data = (ReplyItem) o;

        // All ten fields take part, including the first and last flags.
        return itemId == data.itemId &&
                simSlot == data.simSlot &&
                callType == data.callType &&
                position == data.position &&
                minutes == data.minutes &&
                seconds == data.seconds &&
                hours == data.hours &&
                Objects.equals(time, data.time) &&
                last == data.last &&
                first == data.first;
    }

    public String getTime() {

        return time;
    }

    public int getHours() {

        return hours;
    }

    /**
     * Returns the stored id. Two rows with equal ids therefore report the same id even when other
     * fields differ and equals says they are different.
     */
    @Override
    public long getId() {

        return itemId;
    }

    public int getMinutes() {

        return minutes;
    }

    @Override
    public int hashCode() {

        // Leaves out first and last. Equal items still hash alike, because equals checks more
        // fields, not fewer.
        return Objects.hash(itemId, simSlot, callType, position, time, minutes, seconds, hours);
    }

    public int getPosition() {

        return position;
    }

    public int getSeconds() {

        return seconds;
    }

    public int getSimSlot() {

        return simSlot;
    }

    public boolean isFirst() {

        return first;
    }

    public boolean isLast() {

        return last;
    }

    @Override
    public int getViewKind() {

        return 302;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        // Matches an equal copy. A row whose fields changed is replaced, so it is rebound.
        return equals(item);
    }
}
