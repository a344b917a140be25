/*
 * Shows call-log entries in a RecyclerView, with swipe actions, multi-selection, and per-row
 * call-type and SIM icons. Entries are built from a Cursor by fromCursor, can be merged per number
 * and day by groupByNumber, and are installed with setItems or appendItems. onBindViewHolder wires
 * each row's click, long-click, swipe and action buttons to the shared selectionMode and
 * selectedIds state. handleItemClick, setSelectionMode, selectAll, deleteSelected and
 * blockSelected also read or change that state. Deletion and blocking resolve selected row ids to
 * entries and act on each entry's rowIds or normalized number. Selection changes are reported
 * through SelectionListener and through local broadcasts with the "CALLS_MASS_SELECTION" action.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.afollestad.materialdialogs.MaterialDialog;
import app.calls.CallLogEntry;
import app.calls.Person2;
import app.core.AvatarRenderer;
import app.core.CallController;
import app.core.PersonManager;
import app.core.SmsRepository;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.DateUtils2;
import app.util.EmptyAction;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;
import com.torvevex.android.ui.activities.MainActivity;
import app.dialogs.BanDialog;
import app.dialogs.CountdownDialog;
import com.torvevex.android.ui.widgets.AvatarView;
import app.core.NetworkGateway;

import events.BlockRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The items list used throughout is inherited from RecyclerHeaderAdapter, since it is not declared
 * here.
 */
public class CallsAdapter extends RecyclerHeaderAdapter<CallLogEntry, CallsAdapter.ViewHolder> {

    private Context context;
    private SelectionListener selectionListener;
    /**
     * When true, a row click toggles selection instead of opening the profile, and swiping is
     * disabled at bind time.
     */
    private boolean selectionMode = false;
    /**
     * Holds rowId values; because it is a List<Long>, removals must pass a Long object to avoid
     * the remove(int index) overload.
     */
    private List<Long> selectedIds = new ArrayList<>();

    /**
     * Both stay empty unless initSimIccIds finds more than one active subscription, and then
     * dualSim becomes true.
     */
    private String simIccId1 = "";
    private String simIccId2 = "";
    private boolean dualSim = false;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set to false once the call-type icons have been added during a bind.
         */
        public boolean needsCallsLayoutFill = true;
        @BindView(R.id.swipeLayout) public SwipeLayout swipeLayout;
        @BindView(R.id.bottomView) public View bottomView;
        @BindView(R.id.leftView) public View leftView;
        @BindView(R.id.leftSwipeImage) public ImageView leftSwipeImage;
        @BindView(R.id.surfaceView) public View surfaceView;
        @BindView(R.id.avatarView) public AvatarView avatarView;
        @BindView(R.id.ratingBody) public RelativeLayout ratingBody;
        @BindView(R.id.ratingText) public TextView ratingText;
        @BindView(R.id.nameView) public TextView nameView;
        @BindView(R.id.simNumber) public ImageView simNumber;
        @BindView(R.id.timeView) public TextView timeView;
        @BindView(R.id.body) public View body;
        @BindView(R.id.divider) public View divider;
        @BindView(R.id.loadingContainer) public View loadingContainer;
        @BindView(R.id.actionCall) public View actionCall;
        @BindView(R.id.bottomBody) public RelativeLayout bottomBody;
        @BindView(R.id.callsLayout) public LinearLayout callsLayout;
        @BindView(R.id.actionSms) public View actionSms;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView before the holder is returned to the
            // adapter.
            ButterKnife.bind(this, itemView);
        }
    }

    public CallsAdapter(Context context, int variant, boolean isIncoming, SelectionListener selectionListener) {
        super(context, variant);
        this.context = context;
        this.selectionListener = selectionListener;
        // Stable ids come from getItemId, which returns each entry's rowId.
        setHasStableIds(true);
        initSimIccIds();
    }

    /**
     * A selected row shows a checked avatar and the selection background, cannot be swiped, and
     * hides ratingBody; an unselected row gets the reverse.
     */
    private void updateSelectionState(ViewHolder h, long id) {
        if (selectedIds.contains(id)) {
            h.avatarView.setChecked(true);
            h.body.setBackgroundResource(R.color.n_chat_selected_bg_color);
            h.swipeLayout.setLeftSwipeEnabled(false);
            h.swipeLayout.setRightSwipeEnabled(false);
            h.ratingBody.setVisibility(View.GONE);
        } else {
            h.avatarView.setChecked(false);
            h.body.setBackgroundResource(R.drawable.bg_white_on_click_highlighting);
            h.swipeLayout.setLeftSwipeEnabled(true);
            h.swipeLayout.setRightSwipeEnabled(true);
            h.ratingBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells receivers to close mass selection; used when the last selected row is cleared and
     * after deleteSelected.
     */
    private void sendMassSelectionBroadcast() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds one entry per cursor row, starting at the first row, and closes the cursor
     * afterwards, so the caller cannot read it again. A null or already closed cursor yields an
     * empty list.
     */
    public static ArrayList<CallLogEntry> fromCursor(Cursor cursor) {
        ArrayList<CallLogEntry> entries = new ArrayList<>();
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                do {
                    CallLogEntry entry = new CallLogEntry();
                    entry.bind(cursor);
                    cursor.getPosition();
                    entries.add(entry);
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) cursor.close();
        }
        return entries;
    }

    /**
     * Maps a SIM reference (ICC id or slot index) to a slot number.
     */
    private int simSlotFor(String simRef) {
        // A null or empty reference counts as the first slot.
        if (TextUtils.isEmpty(simRef)) return 0;
        // A reference longer than one character is matched against the ICC ids, either equal
        // ignoring case or containing the id. Slot 0 is checked first, so a reference matching
        // both ids gives 0, and a reference matching neither also gives 0.
        if (simRef.length() > 1) {
            if (!TextUtils.isEmpty(simIccId1) && (simRef.equalsIgnoreCase(simIccId1) || simRef.contains(simIccId1))) return 0;
            if (!TextUtils.isEmpty(simIccId2) && (simRef.equalsIgnoreCase(simIccId2) || simRef.contains(simIccId2))) return 1;
            return 0;
        }
        // A single character is read as a slot index: "1" gives 1, while a non-digit such as "x"
        // gives 0.
        try {
            return Integer.parseInt(simRef);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Walks entries in order and merges each one into the most recent equal entry already kept
     * when both fall on the same date. Equality is CallLogEntry.equals, reached through contains
     * and lastIndexOf. For example, A on day 1, A on day 1, then A on day 2 gives two results: the
     * first A with count raised by one and the second A's rowId and type appended, followed by the
     * day-2 A as a new element. The merge changes the kept entry objects themselves.
     */
    public static ArrayList<CallLogEntry> groupByNumber(ArrayList<CallLogEntry> entries) {
        ArrayList<CallLogEntry> result = new ArrayList<>();
        for (CallLogEntry entry : entries) {
            if (!result.contains(entry)) {
                result.add(entry);
            } else {
                int index = result.lastIndexOf(entry);
                if (index >= 0) {
                    CallLogEntry lastEntry = result.get(index);
                    if (DateUtils2.isSameDate(entry.createdAt, lastEntry.createdAt)) {
                        lastEntry.count++;
                        lastEntry.rowIds.add(entry.rowId);
                        lastEntry.types.add(entry.type);
                    } else {
                        result.add(entry);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The checked flag marks the row that shows loadingContainer; a negative position, such as -1
     * from an empty list in appendItems, is ignored.
     */
    private void clearNewFlag(int position) {
        if (position >= 0 && items.get(position).checked) {
            items.get(position).checked = false;
            notifyItemChanged(position);
        }
    }

    private void initSimIccIds() {
        // Subscription lookup needs API 23; on older versions, or with fewer than two active
        // subscriptions, every row shows the first SIM icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscriptions = sm.getActiveSubscriptionInfoList();
            if (subscriptions != null && subscriptions.size() > 1) {
                simIccId1 = subscriptions.get(0).getIccId();
                simIccId2 = subscriptions.get(1).getIccId();
                dualSim = true;
            }
        }
    }

    private void handleItemClick(ViewHolder holder, String number, CallLogEntry entry, View view) {
        // The row is refreshed first so its visual state is redrawn after the toggle below.
        notifyItemChanged(holder.getLayoutPosition());
        if (!selectionMode) {
            openCallDetails(number);
        } else {
            if (!selectedIds.contains(entry.rowId)) {
                selectedIds.add(entry.rowId);
                updateSelectionState(holder, entry.rowId);
            } else {
                // Long.valueOf selects remove(Object); a plain long would widen to remove(int) and
                // treat the id as an index.
                selectedIds.remove(Long.valueOf(entry.rowId));
                updateSelectionState(holder, entry.rowId);
            }
            selectionListener.onSelectionCountChanged(selectedIds.size());
            // Emptying the selection announces a close, but selectionMode itself is left unchanged
            // here.
            if (selectedIds.size() < 1) {
                sendMassSelectionBroadcast();
            }
        }
    }

    private void showClearLogsDialog() {
        // The flag is turned off before the dialog is shown, so the info appears at most once
        // while the stored setting stays false.
        if (App.getAppComponent().shouldShowClearingLogsInfo()) {
            App.getAppComponent().setShowClearingLogsInfo(false);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(R.string.clearing_logs_title);
            builder.content(R.string.clearing_logs_description);
            builder.positiveText(R.string.ok);
            builder.build().show();
        }
    }

    private void openCallDetails(String number) {
        // Inside MainActivity the profile opens through PersonManager; any other context uses
        // ActivityNavigator.
        if (context instanceof MainActivity) {
            PersonManager.getInstance().openProfileByNumber(context, number, "CALL_LOG");
        } else {
            ActivityNavigator.openProfile(context, number);
        }
    }

    private void setNameWithCount(Person2 contact, TextView view, int count) {
        // For example, count 3 gives "Name (3)", while 0 or 1 shows the bare name.
        if (count <= 1) {
            view.setText(contact.getBestName());
        } else {
            view.setText(contact.getBestName() + " (" + count + ")");
        }
    }

    private void showConfirmDialog() {
        // The context must be an Activity for this cast and for the dialog.
        CountdownDialog.create((Activity) context, new CountdownDialog.CountdownListener() {
            @Override
            public void onOk() {
            }
        }).show();
    }

    private void showPersonEditDialog(Person2 contact) {
        // Opens the ban toggle for the contact, passing the person-changed action string along
        // with it.
        BanDialog.createBanToggleDialog(false, contact, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity) context).show();
    }

    /**
     * Returns every row id merged into the entry at position and removes that entry without
     * notifying. Any exception, such as an out-of-range position like -1, leaves items unchanged
     * and yields an empty list.
     */
    public ArrayList<Long> removeAndTakeIds(int position) {
        ArrayList<Long> ids = new ArrayList<>();
        try {
            ids.addAll(items.get(position).rowIds);
            items.remove(position);
        } catch (Exception ignored) {}
        return ids;
    }

    public void clearLastNewFlag() {
        if (items.size() > 0) clearNewFlag(items.size() - 1);
    }

    @Override
    protected CallLogEntry createItem() {
        return new CallLogEntry();
    }

    @Override
    public void onBindViewHolder(ViewHolder h, int position) {
        CallLogEntry current = items.get(position);
        if (current == null) return;

        final CallLogEntry entry = current;
        Person2 contact = entry.contact;
        // The normalized number is used for the profile, calling, SMS and the displayed text.
        final String number = PhoneNumberHelper.getInstance().normalize(entry.number);

        // The right edge reveals bottomView (remove) and the left edge reveals leftView (block or
        // unban).
        h.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        h.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, h.bottomView);
        h.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, h.leftView);

        h.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the row may have moved since it was
                // bound.
                int itemPosition = h.getAdapterPosition();
                ArrayList<Long> ids = removeAndTakeIds(itemPosition);
                if (ids == null || ids.size() == 0) return;
                // History rows are updated on the io scheduler and the result is ignored; the row
                // has already left items, and the list is redrawn right after.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        CallController.getInstance().updateHistoryEntries(ids, false);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EmptyAction.create());
                showClearLogsDialog();
                notifyDataSetChanged();
            }
        });

        h.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contact.isBanned()) {
                    showPersonEditDialog(contact);
                } else {
                    // The row's id is added only for the duration of blockSelected, so that
                    // method's lookup includes this row, and is then removed.
                    selectedIds.add(entry.rowId);
                    blockSelected(true);
                    selectedIds.remove(Long.valueOf(entry.rowId));
                }
            }
        });

        int color;
        // The same color is used for the left background and for the swipe listener below.
        if (contact.isBanned()) {
            color = R.color.unblock;
            h.leftSwipeImage.setImageResource(R.drawable.icon_24_delete_white);
        } else {
            color = R.color.call_screen_red;
            h.leftSwipeImage.setImageResource(R.drawable.blocked);
        }
        h.leftView.setBackgroundColor(context.getResources().getColor(color));

        // Listeners are cleared first because a holder that is bound again would otherwise stack
        // one listener per bind.
        h.swipeLayout.removeAllSwipeListener();
        h.swipeLayout.addSwipeListener(SwipeHelper.createSwipeListener(h.bottomBody, h.body, color, R.color.widget_option_selected));
        h.swipeLayout.setSwipeEnabled(!selectionMode);

        Bitmap bitmap;
        // Without a display name an avatar bitmap is rendered from the contact; otherwise the
        // image is loaded by name.
        if (contact.getDisplayName() == null || contact.getDisplayName().isEmpty()) {
            bitmap = AvatarRenderer.createAvatarForContact(context, contact);
            h.avatarView.setImageBitmapIndicator(bitmap, false);
        } else {
            h.avatarView.loadImageWithIndicator(contact.getDisplayName(), false);
        }

        h.ratingBody.setVisibility(View.GONE);
        updateSelectionState(h, entry.rowId);
        // The count shown is the number of merged row ids.
        setNameWithCount(entry.contact, h.nameView, entry.rowIds.size());

        // Shows "formatted number • time", or the number alone when formattedTime is empty.
        if (entry.formattedTime.equals("")) {
            h.timeView.setText(PhoneNumberHelper.getInstance().formatNumber(number));
        } else {
            h.timeView.setText(PhoneNumberHelper.getInstance().formatNumber(number) + " \u2022 " + entry.formattedTime);
        }

        float density = context.getResources().getDisplayMetrics().density;
        // The icons in callsLayout are rebuilt on every bind, because a position can later hold a
        // different entry. Up to three icons, each 18dp wide with 1dp right
        // padding: at density 2.0 that is 36px wide with 2px padding.
        h.callsLayout.removeAllViews();
        h.needsCallsLayoutFill = true;
        if (h.needsCallsLayoutFill) {
            // Only the first three recorded call types get an icon; a banned contact shows the
            // blocked icon for each one.
            for (int i = 0; i < entry.types.size() && i < 3; i++) {
                ImageView callTypeImage = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (18.0f * density), LinearLayout.LayoutParams.WRAP_CONTENT);
                callTypeImage.setLayoutParams(params);
                callTypeImage.setImageResource(iconForCallType(entry.types.get(i).intValue(), contact.isBanned()));
                callTypeImage.setPadding(0, 0, (int) density, 0);
                h.callsLayout.addView(callTypeImage);
            }
            h.needsCallsLayoutFill = false;
        }

        h.body.setOnClickListener((View v) -> handleItemClick(h, number, entry, v));

        h.body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long click only enters selection mode; once it is active it does nothing
                // further, and returning true consumes the event.
                if (!selectionMode) {
                    selectionMode = true;
                    selectedIds.add(entry.rowId);
                    selectionListener.onSelectionCountChanged(selectedIds.size());
                    Intent intent = new Intent("CALLS_MASS_SELECTION");
                    intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_OPEN");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                return true;
            }
        });

        // The divider shows when the next entry is on the same date; the last row has no next
        // entry and is left as it is.
        if (position + 1 < items.size()) {
            CallLogEntry nextEntry = items.get(position + 1);
            entry.hidden = DateUtils2.isSameDate(entry.createdAt, nextEntry.createdAt);
            h.divider.setVisibility(entry.hidden ? View.VISIBLE : View.GONE);
        }

        // A single listener serves both actions and dispatches on the id of the clicked view.
        View.OnClickListener callbackListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemChanged(h.getLayoutPosition());
                switch (v.getId()) {
                    case R.id.actionCall:
                        ActivityNavigator.call((Activity) context, number);
                        break;
                    case R.id.actionSms:
                        // The normalized number is the only recipient passed to the SIM choice
                        // dialog.
                        SmsRepository.showSimDialog((Activity) context, number, false, new ArrayList<>(Collections.singletonList(number)), "");
                        break;
                }
            }
        };

        h.actionCall.setOnClickListener(callbackListener);
        h.actionSms.setOnClickListener(callbackListener);
        // Only the row flagged by appendItems shows the loading indicator.
        h.loadingContainer.setVisibility(entry.checked ? View.VISIBLE : View.GONE);

        if (!dualSim) {
            h.simNumber.setImageResource(R.drawable.sim_1);
        } else {
            // Only a resolved slot of 1 shows the second SIM icon.
            h.simNumber.setImageResource(simSlotFor(entry.simId) == 1 ? R.drawable.sim_2 : R.drawable.sim_1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the position, and the base class's getVariant maps it to the layout to
        // inflate.
        View view = LayoutInflater.from(context).inflate(getVariant(viewType), parent, false);
        return new ViewHolder(view);
    }

    /**
     * Adds every row's id and deletes at once; any ids already selected stay in the list alongside
     * them.
     */
    public void selectAll() {
        for (CallLogEntry item : items) {
            selectedIds.add(item.rowId);
        }
        deleteSelected();
    }

    /**
     * Each selected id is matched to its entry by a linear scan of items, and ids with no entry
     * are skipped. The entry's whole rowIds list is then deleted on the calling thread. The
     * history-changed and close broadcasts are sent even when nothing matched, and selectedIds is
     * not cleared here.
     */
    public synchronized void deleteSelected() {
        if (selectedIds.size() == 0) return;
        ArrayList<Long> actualIds = new ArrayList<>();
        for (long id : selectedIds) {
            CallLogEntry entry = null;
            for (CallLogEntry item : items) {
                if (item.rowId == id) {
                    entry = item;
                    break;
                }
            }
            if (entry != null) actualIds.addAll(entry.rowIds);
        }
        if (actualIds.size() > 0) {
            CallController.getInstance().updateHistoryEntries(actualIds, false);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));
        sendMassSelectionBroadcast();
        showClearLogsDialog();
    }

    /**
     * Selected ids are resolved to normalized numbers with duplicates removed, so two rows for the
     * same number send it once. The block request is handed to NetworkGateway, and the
     * confirmation dialog appears only when blocking.
     */
    public synchronized void blockSelected(boolean block) {
        if (selectedIds.size() == 0) return;
        ArrayList<String> numbers = new ArrayList<>();
        for (long id : selectedIds) {
            CallLogEntry entry = null;
            for (CallLogEntry item : items) {
                if (item.rowId == id) {
                    entry = item;
                    break;
                }
            }
            if (entry != null) {
                String number = PhoneNumberHelper.getInstance().normalize(entry.number);
                if (!numbers.contains(number)) {
                    numbers.add(number);
                }
            }
        }
        if (numbers.size() > 0) {
            AnalyticsTracker.ProfileEvents.banOrUnban(block, true);
            NetworkGateway.getInstance().addListener(new BlockRequest(numbers, block, "CALLS_MASS_SELECTION"));
            if (block) showConfirmDialog();
        }
    }

    public void setItems(ArrayList<CallLogEntry> entries) {
        // An empty list is ignored and the current rows stay; otherwise the given list becomes
        // items itself.
        if (entries.size() == 0) return;
        items = entries;
        notifyDataSetChanged();
    }

    /**
     * Turning the mode off clears the selection. Turning it on selects the row at position, which
     * must then be within items, and announces the open.
     */
    public void setSelectionMode(boolean isSelectionMode, int position) {
        selectionMode = isSelectionMode;
        if (!selectionMode) {
            selectedIds.clear();
        } else if (getItems().size() > 0) {
            CallLogEntry entry = getItems().get(position);
            selectedIds.add(entry.rowId);
            selectionListener.onSelectionCountChanged(selectedIds.size());
            Intent intent = new Intent("CALLS_MASS_SELECTION");
            intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_OPEN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only ever re-bound to the same
        // position. The fill of callsLayout in onBindViewHolder clears old icons first.
        return position;
    }

    @Override
    public long getItemId(int position) {
        CallLogEntry entry = items.get(position);
        // A null entry gets -1 as its id.
        return entry == null ? -1 : entry.rowId;
    }

    @Override
    protected String getHeaderText(int position) {
        CallLogEntry entry = items.get(position);
        // Header text is the entry's date in the DateUtils2 smart format, or empty for a null
        // entry.
        return entry == null ? "" : DateUtils2.formatSmartDateString(entry.createdAt);
    }

    @Override
    public List<CallLogEntry> getItems() {
        return items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Flags the last new entry for loading and unflags the previous last row. For example, with 20
     * old and 10 new rows, index 29 is flagged, index 19 is cleared, and positions 20 to 29 are
     * reported as inserted. The flag is set on the caller's object.
     */
    public void appendItems(ArrayList<CallLogEntry> newItems) {
        if (newItems.size() == 0) return;
        int oldSize = items.size();
        newItems.get(newItems.size() - 1).checked = true;
        items.addAll(newItems);
        clearNewFlag(oldSize - 1);
        notifyItemRangeInserted(oldSize, newItems.size());
    }

    /**
     * A blocked contact always gets the blocked icon. Otherwise type 1 maps to in_call_success, 2
     * to out_call_success, 3 and 5 to in_call_fail, 4 to blocked, and any other value to
     * in_call_success.
     */
    private int iconForCallType(int type, boolean isBlocked) {
        if (isBlocked) {
            return R.drawable.blocked;
        }
        int icon;
        switch (type) {
            case 1:
                icon = R.drawable.in_call_success;
                break;
            case 2:
                icon = R.drawable.out_call_success;
                break;
            case 3:
            case 5:
                icon = R.drawable.in_call_fail;
                break;
            case 4:
                icon = R.drawable.blocked;
                break;
            default:
                icon = R.drawable.in_call_success;
                break;
        }
        return icon;
    }

    /**
     * Receives the size of selectedIds after every selection change.
     */
    public interface SelectionListener {
        void onSelectionCountChanged(int count);
    }
}
