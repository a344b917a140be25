/*
 * Builds and caches the row list for a contact's names screen from a Person2, and keeps that list
 * in step with paging and rating calls. loadItems uses the ownership, premium and anti-spy flags
 * to decide two things: whether names are shown as stored or masked by maskNames, and which flag,
 * range, section, notice or divider rows surround them. The result is cached per number or local
 * id until force is set. When there are more records than pageSize, a load-more row ends the list,
 * and loadNextPage swaps it for the next page. toggleLike and toggleDislike send a rating request
 * and, on completion, update that row in place. All methods share items, shownCount, lastQuery and
 * lastContactId, so loadItems must run before paging or rating.
 */
package app.items;

import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.core.ProStatus;

import responses.ActionResponse;

import rx.Observable;

import app.styles.LikeType;
import app.styles.ActionType;
import app.calls.Person2;
import app.adapters.MainListAdapter;
import app.db.NameStore;
import app.list.DividerItem;
import app.list.FlagItem;
import app.list.HeaderItem;
import app.list.RangeItem;
import app.list.SectionItem;
import app.list.SwitchItem;
import app.list.ThreadItem;
import api.ApiClient;

public class ContactActionsPresenter {

    /**
     * lastQuery and lastContactId identify the contact that items was built for. The rating
     * requests also send them.
     */
    private String lastQuery = "";
    private long lastContactId = 0;
    private boolean compact = false;
    private boolean privateMode = false;
    private boolean privacyFlow = false;
    private boolean loaded = false;
    private boolean loadingMore = false;
    /**
     * Records beyond this count are not turned into rows by loadItems; loadNextPage adds them one
     * page at a time.
     */
    private int pageSize = 50;
    /**
     * The count of getAverageNames records already turned into rows. It stays 0 when the list was
     * not paged.
     */
    private int shownCount = 0;

    /**
     * The cached rows. After loadItems, a FlagItem is always at index 0.
     */
    ArrayList<MainListAdapter.ListItem> items = new ArrayList<>();

    /**
     * loadNextPage removes the last row, assuming it is the row added here.
     */
    private void addLoadMoreItem() {
        items.add(new SwitchItem(false));
    }

    // Shortens each name to a part whose length depends on the digits of the number.
    private ArrayList<ThreadItem> maskNames(ArrayList<ThreadItem> names, String number) {
        ArrayList<ThreadItem> masked = new ArrayList<>();

        int position = 0;
        // digitAt reads from the end of this string, so the name at position p uses the (p+1)-th
        // character from the right.
        String digits = padKey(number, names.size());

        for (ThreadItem item : names) {
            int digit = digitAt(digits, position);
            int modeSelector = computeMaskMode(digit, position);
            int maskEnd = computeMaskEnd(digit, position);
            int maskStart = computeMaskStart(digit, position);

            // The copy keeps the index, the first name and the review result, with an empty second
            // name. The masked text then replaces the first name.
            ThreadItem nameItem = new ThreadItem(item.getIndex(), item.getFirstName(), "", 0, item.getReviewResult());
            // Keeps the first maskEnd characters of "firstName secondName". In mode 2, a space and the
            // next maskStart characters follow. Example: digit 3 at position 0 gives mode 1 and
            // maskEnd 8.
            String firstNamePart = (item.getFirstName() + " " + item.getSecondName()).substring(0, maskEnd);

            // Example: digit 6 at position 0 gives mode 2, maskEnd 6 and maskStart 1. "Johnathan
            // Smith" becomes "Johnat" plus a space plus "h", that is "Johnat h".
            if (modeSelector == 2) {
                firstNamePart += " ";
                firstNamePart += (item.getFirstName() + " " + item.getSecondName()).substring(maskEnd, maskEnd + maskStart);
            }

            nameItem.setFirstName(firstNamePart);
            masked.add(nameItem);
            position += 1;
        }

        return masked;
    }

    /**
     * At even positions a digit below 5 gives digit+5-index, otherwise digit+index. At odd
     * positions a digit above 5 gives digit-index, otherwise digit+index. A result of 0 becomes 5,
     * then the absolute value is taken. Examples: digit 7 at position 1 gives 6; digit 3 at
     * position 8 gives 0, so 5; digit 2 at position 10 gives -3, so 3.
     */
    private int computeMaskEnd(int digitValue, int index) {
        int offset;
        if (index % 2 == 0) {
            offset = digitValue < 5 ? digitValue + 5 - index : digitValue + index;
        } else {
            offset = digitValue > 5 ? digitValue - index : digitValue + index;
        }
        return Math.abs(offset == 0 ? 5 : offset);
    }

    /**
     * Mirrors computeMaskEnd with the comparisons swapped. For example, digit 7 at position 1
     * gives 8, and digit 6 at position 0 gives 1. As before, 0 becomes 5 and negatives become
     * positive.
     */
    private int computeMaskStart(int digitValue, int index) {
        int offset;
        if (index % 2 == 0) {
            offset = digitValue > 5 ? digitValue - 5 + index : digitValue + index;
        } else {
            offset = digitValue < 5 ? digitValue + 5 - index : digitValue + index;
        }
        return Math.abs(offset == 0 ? 5 : offset);
    }

    private int digitAt(String digits, int index) {
        // Index 0 is the last character. A zero digit is turned into 5, so no mask length starts
        // from 0. Integer.parseInt throws NumberFormatException on a non-digit character.
        int value = Integer.parseInt(String.valueOf(digits.charAt(digits.length() - 1 - index)));
        return value == 0 ? 5 : value;
    }

    // Lengthens the number's digits so that there is one digit for each name.
    private String padKey(String number, int requiredLength) {
        if (requiredLength <= number.length()) {
            return number;
        }

        // Appends the number's length and then the required length. For example, "12345" with 7
        // names gives "1234557", which is long enough. With 20 names it gives "12345520" (8
        // characters), doubles to 16, then doubles to 32 and gains the fixed suffix, ending at 40.
        String padded = number + String.valueOf(number.length()) + String.valueOf(requiredLength);

        if (padded.length() < requiredLength) {
            padded += padded;
        }

        if (padded.length() < requiredLength) {
            padded += padded;
            padded += "91482537";
        }

        return padded;
    }

    private List<MainListAdapter.ListItem> toItemModels() {
        // Maps each row through getSource, so this returns a new list rather than items itself.
        return items.stream().map(MainListAdapter.ListItem::getSource).collect(Collectors.toList());
    }

    private int computeMaskMode(int digitValue, int index) {
        int mode;
        // At even positions digits up to 4 choose mode 1; at odd positions digits above 4 do.
        // Every other case is mode 2, which adds the second segment in maskNames.
        if (index % 2 == 0) {
            mode = digitValue <= 4 ? 1 : 2;
        } else {
            mode = digitValue > 4 ? 1 : 2;
        }
        return mode;
    }

    private ArrayList<ThreadItem> buildItems(Person2 person, boolean allowNames) {
        ArrayList<ThreadItem> allItems = new ArrayList<>();
        ArrayList<NameStore.NameRecord> records = new ArrayList<>();

        records.addAll(person.getAverageNames());

        // Only when names are to be masked and none exist while the contact count is positive, up
        // to 5 filler records are added. Their ninth argument runs from -count to -1, for example
        // -3, -2 and -1 for three records.
        if (allowNames && records.size() == 0 && person.getContactsCount() > 0) {

            // Placeholder rows stand in for names that are not shown.
            int placeholderCount = Math.min(person.getContactsCount(), 5);
            for (int i = 0; i < placeholderCount; i++) {
                records.add(new NameStore.NameRecord(0L, "", "################################", "################################", 0, 0, 1, 0, i - placeholderCount, 1));
            }

        }

        // Only the first pageSize records become rows, and shownCount records that. Otherwise
        // every record becomes a row, and shownCount keeps the 0 set by loadItems. The rows are
        // returned; loadItems adds them to items.
        if (records.size() > pageSize) {

            shownCount = pageSize;

            for (int i = 0; i < pageSize; i++) {
                NameStore.NameRecord record = records.get(i);
                ThreadItem nameItem = new ThreadItem(record.getNameHash(), record.getCount(), record.getFirstName(), record.getSecondName(), record.getSpamFlag(), record.getReviewResult(), record.getLikes(), record.getDislikes(), record.isLiked(), record.isDisliked());
                allItems.add(nameItem);
            }

        } else {

            for (NameStore.NameRecord record : records) {
                ThreadItem nameItem = new ThreadItem(record.getNameHash(), record.getCount(), record.getFirstName(), record.getSecondName(), record.getSpamFlag(), record.getReviewResult(), record.getLikes(), record.getDislikes(), record.isLiked(), record.isDisliked());
                allItems.add(nameItem);
            }

        }

        return allItems;
    }

    private void appendItems(int offset, int limit, ArrayList<NameStore.NameRecord> records) {
        // limit is exclusive, and rows go straight into items. loadNextPage decides where they
        // land by removing the load-more row before calling this.
        for (int i = offset; i < limit; i++) {
            NameStore.NameRecord record = records.get(i);
            ThreadItem nameItem = new ThreadItem(record.getNameHash(), record.getCount(), record.getFirstName(), record.getSecondName(), record.getSpamFlag(), record.getReviewResult(), record.getLikes(), record.getDislikes(), record.isLiked(), record.isDisliked());
            items.add(nameItem);
        }
    }

    private void refreshDislike(ThreadItem viewItem) {
        // The row is found by indexOf and replaced by its source after the vote changes. It must
        // still be in items, because set(-1) throws IndexOutOfBoundsException.
        int idx = items.indexOf(viewItem);
        ThreadItem threadItem = (ThreadItem) viewItem.getSource();
        threadItem.applyDownVote();
        threadItem.toggleDownVote();
        items.set(idx, threadItem);
    }

    private void refreshLike(ThreadItem viewItem) {
        // The like counterpart of refreshDislike, with the same lookup and replacement and the
        // same need for the row to still be in items.
        int idx = items.indexOf(viewItem);
        ThreadItem threadItem = (ThreadItem) viewItem.getSource();
        threadItem.applyUpVote();
        threadItem.toggleUpVote();
        items.set(idx, threadItem);
    }

    public List<MainListAdapter.ListItem> loadItems(Person2 person, boolean force) {
        // Returns the cached rows when not forced, already loaded, and either the number matches
        // lastQuery (non-empty, ignoring case) or a non-zero local id matches lastContactId.
        if (!force && ((!TextUtils.isEmpty(lastQuery) && lastQuery.equalsIgnoreCase(person.getNumber())) || (person.getLocalId() != 0 && lastContactId == person.getLocalId())) && loaded) {

            return items;

        } else {
            // Clears the cache first, so a rebuild never mixes in rows from the previous contact.
            loaded = false;
            items.clear();
            shownCount = 0;

            List<MainListAdapter.ListItem> filtered = new ArrayList<>();
            boolean premium = ProStatus.isShowStatus();
            boolean mine = person.isMyPerson();
            privacyFlow = mine;
            boolean hasName = App.getAppComponent().isMyProfileShowNames();
            lastQuery = person.getNumber();
            lastContactId = person.getLocalId();
            // For another person's profile, private mode comes from their anti-spy value being 1.
            // For the user's own profile, it needs both the pro anti-spy status and the app's
            // anti-spy state.
            privateMode = !mine ? person.getAntispy() == 1 : ProStatus.isAntispyActive() && App.getAppComponent().isAntispyState();
            // Names stay as stored for the user's own profile, or for premium users when the
            // contact is not private. The user's own profile without the show-names setting is
            // masked.
            compact = mine || (premium && !privateMode);
            if (mine && !hasName) compact = false;

            ArrayList<ThreadItem> allItems = buildItems(person, !compact);
            // In the unmasked case buildItems adds no filler records, so the sizes differ only
            // when the list was cut to pageSize.
            boolean loadMore =
                    compact && allItems.size() != person.getAverageNames().size();

            // Each non-empty extra name adds 1 to both total and reduction, so total - reduction
            // is always the contact count. For example, 3 contacts plus a profile name and a local
            // name give total 5 and reduction 2.
            int total = person.getContactsCount();
            int reduction = 0;

            if (person.getProfileName() != null && !person.getProfileName().isEmpty()) {
                reduction += 1;
                total += 1;
            }

            if (person.getSuggestionName() != null && !person.getSuggestionName().isEmpty()) {
                reduction += 1;
                total += 1;
            }

            if (person.getLocalAvatar() != null && !person.getLocalAvatar().isEmpty()) {
                reduction += 1;
                total += 1;
            }

            if (person.getLocalName() != null && !person.getLocalName().isEmpty()) {
                reduction += 1;
                total += 1;
            }

            int rangeTitleRes = R.string.set_name;
            // The range row needs masked, non-private names, not the user's own profile, and at
            // least one contact.
            boolean showRange = !compact && !privateMode;

            if (mine || total - reduction < 1) {
                showRange = false;
            }

            if (total > 0) {

                if (!compact) {
                    try {
                        // Masking runs before the extra name rows are inserted, so those rows keep
                        // their full text.
                        allItems = maskNames(allItems, person.getNumber());
                    } catch (Throwable ignored) {
                    }
                }

                if (person.getProfileName() != null && !person.getProfileName().isEmpty()) {
                    // Each insertion goes to index 0, so the final order is local name, local
                    // avatar, suggestion name and profile name, then the contact names.
                    allItems.add(0, new ThreadItem(Integer.MAX_VALUE, person.getProfileName(), "", 0, 8));
                }

                if (person.getSuggestionName() != null && !person.getSuggestionName().isEmpty()) {
                    allItems.add(0, new ThreadItem(Integer.MAX_VALUE, person.getSuggestionName(), "", 0, 7));
                }

                if (person.getLocalAvatar() != null && !person.getLocalAvatar().isEmpty()) {
                    allItems.add(0, new ThreadItem(Integer.MAX_VALUE, person.getLocalAvatar(), "", 0, 6));
                }

                if (person.getLocalName() != null && !person.getLocalName().isEmpty()) {
                    allItems.add(0, new ThreadItem(Integer.MAX_VALUE, person.getLocalName(), "", 0, 5));
                }

                if (mine) {
                    if (!hasName) {
                        showRange = total - reduction >= 1;
                    }
                    rangeTitleRes = R.string.privacy_management;
                }

                boolean showAntispy = false;

                if (!mine) {
                    if (!compact && privateMode) {
                        showAntispy = true;
                    }
                }

                filtered.addAll(allItems);

                if (showRange) {
                    // The range row goes before the names, and the section row, which carries the
                    // contact count, goes after them.
                    filtered.add(0, new RangeItem(R.string.access_names, reduction, total));
                    filtered.add(new SectionItem(total - reduction));
                }

                if (showAntispy) {
                    filtered.add(new HeaderItem());
                }

            } else {
                filtered.add(new DividerItem());
            }

            // Added last at index 0, so the flag row always leads the list, including the empty
            // case with only a divider.
            filtered.add(0, new FlagItem(total, privacyFlow, rangeTitleRes));

            items.addAll(filtered);
            loaded = true;

            if (loadMore) {
                // Added after everything else, so the load-more row is the last row, which
                // loadNextPage relies on.
                addLoadMoreItem();
            }

            // Index 1 is the first row after FlagItem. The last row is marked last only when it is
            // a name row, so never when a load-more row follows.
            if (items.size() > 1) {
                if (items.get(1) instanceof ThreadItem) {
                    ((ThreadItem) items.get(1)).setFirst(true);
                }

                if (items.get(items.size() - 1) instanceof ThreadItem) {
                    ((ThreadItem) items.get(items.size() - 1)).setLast(true);
                }
            } else if (items.size() == 2) {
                if (items.get(1) instanceof ThreadItem) {
                    ((ThreadItem) items.get(1)).setHidden(true);
                }
            }

            return items;
        }
    }

    public Observable<ArrayList<NameStore.NameRecord>> fetchRecords(Person2 person) {
        // Chooses between a lookup by phone number and a lookup by local id, depending on the
        // person's notifications flag.
        if (person.isNotificationsEnabled()) {
            return ApiClient.getInstance().getContactsByPhone(person.getNumber());
        } else {
            return ApiClient.getInstance().getDetailsByProfileId(person.getLocalId());
        }
    }

    public List<MainListAdapter.ListItem> getItems() {
        return toItemModels();
    }

    public boolean isPrivateMode() {
        return privateMode;
    }

    public boolean isSameContact(Person2 p) {
        // Uses the same match as the cache test in loadItems, and is false before the first load.
        return ((!TextUtils.isEmpty(p.getNumber()) && p.getNumber().equalsIgnoreCase(lastQuery)) || (p.getLocalId() != 0 && p.getLocalId() == lastContactId)) && loaded;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean isCompact() {
        return compact;
    }

    public void loadNextPage(Person2 person) {
        // The counts come from the person's records, which leave out the filler records made in
        // buildItems. Example with 120 records and pageSize 50: loadItems shows 50; the first call
        // adds records 50 to 99 and a new load-more row; the second adds 100 to 119 and marks the
        // last name row.
        int contactsCount = person.getAverageNames().size();
        int delta = contactsCount - shownCount;

        // Removes the load-more row. Calling this when the last row is something else removes that
        // row instead.
        items.remove(items.size() - 1);

        if (delta >= pageSize) {
            int offset = shownCount;
            int limit = shownCount + pageSize;
            appendItems(offset, limit, person.getAverageNames());
            addLoadMoreItem();
            shownCount += pageSize;
        } else {
            int offset = shownCount;
            int limit = contactsCount;
            appendItems(offset, limit, person.getAverageNames());

            if (items.get(items.size() - 1) instanceof ThreadItem) {
                ((ThreadItem) items.get(items.size() - 1)).setLast(true);
            }

            shownCount = contactsCount;
        }

    }

    public Observable<BaseV2Model<ActionResponse>> toggleDislike(ThreadItem item, boolean toggleOnly) {
        // The action is REMOVE when the row is already down-voted and ADD otherwise. When
        // toggleOnly is false, the request is keyed by lastContactId instead of lastQuery.
        Observable<BaseV2Model<ActionResponse>> numberRequest = ApiClient.getInstance().updateCallRating(item.getNameHash(), item.isDownVoted() ? ActionType.REMOVE : ActionType.ADD, LikeType.DISLIKE, lastQuery);
        Observable<BaseV2Model<ActionResponse>> request;

        if (!toggleOnly) {
            request = ApiClient.getInstance().setCallRating(item.getNameHash(), item.isDownVoted() ? ActionType.REMOVE : ActionType.ADD, LikeType.DISLIKE, lastContactId);
        } else {
            request = numberRequest;
        }

        // The row changes only after the request completes, so an error leaves it as it was.
        return request.doOnCompleted(() -> refreshDislike(item));
    }

    public Observable<BaseV2Model<ActionResponse>> toggleLike(ThreadItem item, boolean toggleOnly) {
        // Same as toggleDislike for likes: REMOVE when already up-voted, ADD otherwise, keyed by
        // lastContactId unless toggleOnly is set.
        Observable<BaseV2Model<ActionResponse>> numberRequest = ApiClient.getInstance().updateCallRating(item.getNameHash(), item.isUpVoted() ? ActionType.REMOVE : ActionType.ADD, LikeType.LIKE, lastQuery);
        Observable<BaseV2Model<ActionResponse>> request;

        if (!toggleOnly) {
            request = ApiClient.getInstance().setCallRating(item.getNameHash(), item.isUpVoted() ? ActionType.REMOVE : ActionType.ADD, LikeType.LIKE, lastContactId);
        } else {
            request = numberRequest;
        }

        return request.doOnCompleted(() -> refreshLike(item));
    }

    public void setLoadingMore(boolean loadingMore) {
        // Only stores the flag for isLoadingMore; no paging logic here reads it.
        this.loadingMore = loadingMore;
    }
}
