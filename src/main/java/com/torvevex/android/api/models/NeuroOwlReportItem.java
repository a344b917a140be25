/*
 * Pairs an answer text and an id with a purchase flag that is stored as a plain Object, so the
 * field can hold either a Boolean or an Integer. isPurchased turns whichever form is present into
 * a boolean.
 */
package com.torvevex.android.api.models;

import java.util.Objects;

public class NeuroOwlReportItem {

    private String answer;
    private String id;
    private Object purchased;

    public NeuroOwlReportItem(String answer, String id) {
        this.answer = answer;
        this.id = id;
        // The two-argument constructor marks the item as not purchased by storing a boxed false.
        this.purchased = false;
    }

    public NeuroOwlReportItem(String answer, String id, boolean purchased) {
        this.answer = answer;
        this.id = id;
        if (this.purchased instanceof Boolean) {
            this.purchased = purchased;
        } else if (this.purchased instanceof Integer) {
            this.purchased = purchased ? 1 : 0;
        } else {
            this.purchased = purchased;
        }
    }

    public String getAnswer() {
        return answer;
    }

    public String getId() {
        return id;
    }

    /**
     * A Boolean is returned as it is. An Integer counts as purchased only when it equals 1, so 2
     * gives false. Null or any other type gives false.
     */
    public boolean isPurchased() {
        if (purchased instanceof Boolean) {
            return (Boolean) purchased;
        } else if (purchased instanceof Integer) {
            return (Integer) purchased == 1;
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NeuroOwlReportItem that = (NeuroOwlReportItem) o;
        return purchased == that.purchased &&
                Objects.equals(answer, that.answer) &&
                Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(answer, id, purchased);
    }
}
