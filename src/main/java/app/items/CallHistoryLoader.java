/*
 * Turns stored call history for a list of phone numbers into list rows, and offers a deferred
 * archive of that history. Call setFilter first: it stores the selected number and the number
 * list, and every other method reads that list. buildItems queries the history for all the
 * numbers. It emits a toggle row followed by one call row per entry, or loading and progress rows
 * when nothing comes back. buildSuggestions reorders the stored number list in place, moving the
 * filter to the front, and emits one masked number row per number.
 */
package app.items;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import rx.Observable;
import rx.Subscriber;

import app.adapters.MainListAdapter;
import app.db.HistoryDbHelper;
import app.list.LoadingItem;
import app.list.ProgressItem;
import app.list.ReplyItem;
import app.list.ToggleItem;
import app.list.UserItem;
import app.util.DateUtils2;
import app.util.DeviceInfo;
import app.util.PhoneNumberHelper;

public class CallHistoryLoader {

    private String filter = "";
    private List<String> numbers;

    private ReplyItem buildCallItem(HistoryDbHelper.HistoryEntry entry, int position, int totalCount) {
        // Splits the duration in seconds into hours, minutes and seconds. For example, 3725 gives
        // hours 1, minutes 2 and seconds 5.
        int seconds = entry.getDuration() % 60;
        int minutes = (entry.getDuration() / 60) % 60;
        int hours = entry.getDuration() / 3600;

        String time = DateUtils2.formatLocalTime(DateUtils2.parseTimestamp(entry.getCreatedAt()), "dd MMM yyyy, HH:mm");

        int slotIndex = DeviceInfo.getInstance().getSimSlot(entry.getSimId());

        // With one number or none the index is -1. Otherwise it is the entry number's position in
        // the list, which is also -1 when the number is not in it.
        int idx = numbers.size() > 1 ? numbers.indexOf(entry.getNumber()) : -1;

        // The last two flags mark the first and last rows. A position of -1 sets neither flag.
        ReplyItem item = new ReplyItem(entry.getId(), slotIndex, entry.getType(),
                idx, time, minutes, seconds, hours,
                position == 0, position == totalCount - 1);

        return item;
    }

    private List<HistoryDbHelper.HistoryEntry> loadRecords() {
        List<HistoryDbHelper.HistoryEntry> recordSet =
                HistoryDbHelper.getInstance().getByNumbers(numbers, 0, 1000);
        return recordSet;
    }

    private void deleteRecords(Subscriber<? super Void> subscriber) {
        try {
            // A failure while archiving is passed to onError instead of being thrown, so the
            // subscriber gets exactly one terminal event.
            HistoryDbHelper.getInstance().archiveNumbers(numbers);
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    private void addNumberItem(List<MainListAdapter.ListItem> availableNumbers, int index) {
        // The row id is the number's hashCode. The masked number is shown, the raw number is kept,
        // and the first and last flags follow the index.
        UserItem userItem = new UserItem(numbers.get(index).hashCode(), PhoneNumberHelper.getInstance().maskLastDigits(numbers.get(index)), numbers.get(index), index, index == 0, index == numbers.size() - 1);
        availableNumbers.add(userItem);
    }

    private void addCallItem(List<HistoryDbHelper.HistoryEntry> records, boolean prioritizeLatest, List<MainListAdapter.ListItem> contextItems, int index) {
        // When prioritizeLatest is false, the first entry is given position -1 and is not marked
        // first. buildItems always passes true.
        ReplyItem call = buildCallItem(records.get(index), !prioritizeLatest && index == 0 ? -1 : index, records.size());
        contextItems.add(call);
    }

    private List<MainListAdapter.ListItem> buildCallItems(List<HistoryDbHelper.HistoryEntry> records, boolean prioritizeLatest) {
        List<MainListAdapter.ListItem> contextItems = new ArrayList<>();
        IntStream.range(0, records.size()).forEach(index -> addCallItem(records, prioritizeLatest, contextItems, index));
        return contextItems;
    }

    public Observable<Void> deleteObservable() {
        // Nothing is archived until someone subscribes, and each subscription archives again.
        return Observable.create(subscriber -> deleteRecords(subscriber));
    }

    public List<MainListAdapter.ListItem> buildItems() {
        List<HistoryDbHelper.HistoryEntry> rows = loadRecords();
        List<MainListAdapter.ListItem> contextItems = new ArrayList<>();

        if (rows.isEmpty()) {
            contextItems.add(new LoadingItem());
            contextItems.add(new ProgressItem());
        } else {
            contextItems.add(new ToggleItem(false));
            contextItems.addAll(buildCallItems(rows, true));
        }

        return contextItems;
    }

    public List<MainListAdapter.ListItem> buildSuggestions() {
        List<MainListAdapter.ListItem> availableNumbers = new ArrayList<>();
        if (numbers != null && numbers.size() > 1) {
            availableNumbers.add(new ToggleItem(true));
            // Removes the first copy of the filter and reinserts it at index 0. For example,
            // ["a","b","c"] with filter "b" becomes ["b","a","c"]; if the filter is absent, the
            // list grows by one. This changes the caller's list.
            numbers.remove(filter);
            numbers.add(0, filter);
            IntStream.range(0, numbers.size()).forEach(index -> addNumberItem(availableNumbers, index));
        }
        return availableNumbers;
    }

    /**
     * Keeps the list reference itself, so the reordering done by buildSuggestions is visible to
     * whoever passed it in.
     */
    public void setFilter(String filter, List<String> numbers) {
        this.filter = filter;
        this.numbers = numbers;
    }
}
