/*
 * Row of view kind 8 that pairs an FOFModel with a RequestType and a set of counters, flags and
 * names, all but model and type changeable through setters. isSameItem delegates to equals, which
 * compares all eleven fields, so a change in any counter or flag makes it a new item. getSource
 * builds a new RequestItem from the current values but passes the same model and names references,
 * so the snapshot and the original share those objects.
 */
package app.list;

import com.torvevex.android.api.models.FOFModel;

import app.adapters.MainListAdapter;

import java.util.List;
import java.util.Objects;

/**
 * A friends-of-friends request row: the model, its request type, counters, pinned/rejected/expired flags
 * and names.
 */
public class RequestItem implements MainListAdapter.ListItem {
    private FOFModel model;
    private RequestType type;
    private int incomingCount;
    private int outgoingCount;
    private int commonCount;
    private int knownCount;
    private int price;
    private boolean pinned;
    private boolean rejected;
    private boolean expired;
    /**
     * Held by reference as given; neither the constructor nor setNames copies the list, so later
     * edits to the caller's list change this item's names and its equality.
     */
    private List<String> names;

    @Override
    public int getViewKind() {
        return 8;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new RequestItem(model, type, incomingCount, outgoingCount, commonCount, knownCount, price, pinned, rejected, expired, names);
    }

    public List<String> getNames() {
        return names;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RequestItem that = (RequestItem) o;
        // type is compared with == as an enum constant, model and names through Objects.equals, so
        // two items with null names match and list comparison follows the List's own equals,
        // element by element for standard lists.
        return incomingCount == that.incomingCount && outgoingCount == that.outgoingCount && commonCount == that.commonCount && pinned == that.pinned && rejected == that.rejected && expired == that.expired && knownCount == that.knownCount && price == that.price && Objects.equals(model, that.model) && type == that.type && Objects.equals(names, that.names);
    }

    public int getCommonCount() {
        return commonCount;
    }

    public int getIncomingCount() {
        return incomingCount;
    }

    public int getOutgoingCount() {
        return outgoingCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(model, type, incomingCount, outgoingCount, commonCount, pinned, rejected, expired, knownCount, price, names);
    }

    public int getKnownCount() {
        return knownCount;
    }

    public int getPrice() {
        return price;
    }

    public RequestType getType() {
        return type;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isRejected() {
        return rejected;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setCommonCount(int commonCount) {
        this.commonCount = commonCount;
    }

    public void setIncomingCount(int incomingCount) {
        this.incomingCount = incomingCount;
    }

    public void setOutgoingCount(int outgoingCount) {
        this.outgoingCount = outgoingCount;
    }

    public void setKnownCount(int knownCount) {
        this.knownCount = knownCount;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public RequestItem(FOFModel model, RequestType type, int incomingCount, int outgoingCount, int commonCount, int knownCount, int price, boolean pinned, boolean rejected, boolean expired, List<String> names) {
        this.model = model;
        this.type = type;
        this.incomingCount = incomingCount;
        this.outgoingCount = outgoingCount;
        this.commonCount = commonCount;
        this.knownCount = knownCount;
        this.price = price;
        this.pinned = pinned;
        this.rejected = rejected;
        this.expired = expired;
        this.names = names;
    }

    /**
     * Sets only the type; counters and price start at 0, the three flags false, and model and
     * names null until set.
     */
    public RequestItem(RequestType type) {
        this.type = type;
    }

    public RequestItem() {}

    /**
     * Six request categories stored in the type field, which can also be null when the no-argument
     * constructor is used.
     */
    public enum RequestType {
        MyIncomingRequests,
        AllRequests,
        CommonFriends,
        KnownFriends,
        IncomingRequest,
        OutgoingRequest
    }
}
