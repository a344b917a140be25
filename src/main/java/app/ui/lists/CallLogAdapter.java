/*
 * Shows call history rows in a RecyclerView and drives the swipe, tap and multi-select actions on
 * them. Rows are read from a Cursor by cursorToList and folded by mergeDuplicates, then handed
 * over through setItems, replaceItems or appendItems. onBindViewHolder wires each row's swipe
 * views, click handlers and call-type icons. Selection state lives in selectedIds, which is keyed
 * by each row's rowId, and in the selectionMode flag. Deleting and blocking resolve the selected
 * ids back to entries, pass every merged rowId or each distinct normalized number to
 * CallController or NetworkGateway, and announce the opening or closing of selection through local
 * broadcasts.
 */
package app.ui.lists;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.CallLog;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.App;
import com.torvevex.android.R;

import app.dialogs.BanDialog;
import app.dialogs.CountdownDialog;

import app.calls.CallLogEntry;
import app.calls.Person2;

import app.core.AvatarRenderer;
import app.core.CallController;
import app.core.NetworkGateway;
import app.core.PersonManager;
import app.core.SmsRepository;

import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.DateUtils2;
import app.util.EmptyAction;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;

import app.ui.binding.ListItemCallHistoryBinding;

import events.BlockRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cursor-backed list of call log rows. A row's rowId is its stable id and its key in the
 * selection, so two rows with the same rowId are treated as one.
 */
public class CallLogAdapter extends BaseCursorAdapter<CallLogEntry, CallLogAdapter.CallLogViewHolder> {

    /**
     * Notified when the number of selected call log entries changes.
     */
    public interface SelectionListener {
        void onSelectionCountChanged(int selectedCount);
    }

    /**
     * Holds the row binding plus the bookkeeping that lets a rebind strip the call-type icons
     * added by the previous bind before it adds new ones.
     */
    public static class CallLogViewHolder extends RecyclerView.ViewHolder {
        public ListItemCallHistoryBinding binding;

        /**
         * True when the next bind must build call-type icons. A bind first clears any old icons,
         * which sets this back to true, and sets it to false once the icons are added.
         */
        public boolean iconsPending = true;

        /** Number of call-type icons currently appended at the end of callsLayout. */
        public int iconCount = 0;

        public CallLogViewHolder(ListItemCallHistoryBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    private Context context = null;

    protected boolean selectable = false;
    private boolean selectionMode = false;
    /**
     * Holds the rowId of each selected row. For a merged row this is its first rowId, so one entry
     * here can stand for several history rows.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private SelectionListener selectionListener = null;
    /**
     * An empty iccId never matches in getSimSlot, so with no active dual-SIM info every entry
     * falls back to slot 0.
     */
    private String simIccId1 = "";
    private String simIccId2 = "";
    private boolean dualSimEnabled = false;

    /**
     * loadSimInfo runs last because it returns early when context is still null.
     */
    public CallLogAdapter(final Context context, final int resource, final boolean selectableNow, SelectionListener selectionListener) {
        super(context, resource);
        this.context = context;
        this.selectable = selectableNow;
        this.selectionListener = selectionListener;
        // Ids come from getItemId, so rowIds must be unique for stable ids to hold.
        this.setHasStableIds(true);
        loadSimInfo();
    }

    @NonNull
    @Override
    public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ListItemCallHistoryBinding binding = ListItemCallHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CallLogViewHolder(binding);
    }

    @Override
    protected String getHeaderText(int position) {
        CallLogEntry entry = items.get(position);
        if (entry == null)
            return "";

        return DateUtils2.formatSmartDateString(entry.createdAt);
    }

    /**
     * Pages in more rows. The last new entry is flagged checked so that its loadingContainer
     * shows, and the flag is cleared on the row that was last before. For example, with 20 rows
     * and 20 appended, index 39 gets the loader and index 19 is reset and rebound. An empty batch
     * returns before anything changes, so the old loader stays visible.
     */
    public void appendItems(ArrayList<CallLogEntry> entries)
    {
        int oldCount = items.size();
        if (entries.size() == 0)
            return;

        entries.get(entries.size() -1).checked = true;
        items.addAll(entries);
        resetPendingItem(oldCount - 1);
        notifyItemRangeInserted(oldCount, entries.size());
    }

    /**
     * Builds one CallLogEntry per cursor row, recording the cursor position on each entry. The
     * cursor is closed afterwards, so callers must not read it again. A null or already closed
     * cursor yields an empty list.
     */
    public static ArrayList<CallLogEntry> cursorToList(Cursor cursor) {
        ArrayList<CallLogEntry> entries = new ArrayList<>();

        if (cursor != null && cursor.isClosed() == false) {
            if (cursor.moveToFirst()) {
                do {
                    CallLogEntry entry = new CallLogEntry();
                    entry.bind(cursor);
                    entry.position = cursor.getPosition();
                    entries.add(entry);
                } while (cursor.moveToNext());
            }
            if (cursor.isClosed() == false)
                cursor.close();
        }
        return entries;
    }

    @Override
    public List<CallLogEntry> getItems() {
        return items;
    }

    /**
     * Returns every history rowId folded into the row and drops the row from items without
     * notifying. An out-of-range position is swallowed and yields an empty list, which the swipe
     * handler treats as nothing to delete.
     */
    public ArrayList<Long> removeItemAndGetIds(int position){
        ArrayList<Long> rowIds = new ArrayList<>();
        try {
            rowIds.addAll(items.get(position).rowIds);
            items.remove(position);
        } catch (Exception ignore) {

        }
        return rowIds;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is only reused for the same
        // position. This is why the icon bookkeeping in the holder can be trusted between binds.
        return position;
    }

    @Override
    public long getItemId(int position) {
        CallLogEntry entry = items.get(position);
        // -1 stands for a missing entry. Otherwise the id is the entry's rowId.
        if (entry == null)
            return -1;

        return entry.rowId;
    }

    /**
     * Hides the loading indicator on the current last row, if it shows one.
     */
    public void clearTrailingLoader() {
        if (items.size() > 0)
            resetPendingItem(items.size() - 1);
    }

    /**
     * Does nothing for a negative index, which covers appending to an empty list, or for a row
     * whose loader flag is already off.
     */
    private void resetPendingItem(int lastIndex) {
        if (lastIndex < 0 || items.get(lastIndex).checked == false)
            return;

        items.get(lastIndex).checked = false;
        notifyItemChanged(lastIndex);
    }

    @Override
    protected CallLogEntry createItem() {
        return new CallLogEntry();
    }

    @Override
    public void onBindViewHolder(@NonNull final CallLogViewHolder holder, final int position) {
        // A null slot leaves the holder exactly as its previous bind left it.
        final CallLogEntry entry = items.get(position);

        if (entry == null) return;

        final Person2 person = entry.contact;

        PhoneNumberHelper numberHelper = PhoneNumberHelper.getInstance();

        // The normalized number is used by every action on this row: call, SMS, opening the
        // profile and the displayed text.
        final String number = numberHelper.normalize(entry.number);
        holder.binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // Dragging toward the right edge reveals bottomView, the delete action. Dragging toward
        // the left edge reveals leftView, the ban or unban action.
        holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.binding.bottomView);
        holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.binding.leftView);

        holder.binding.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the row is bound, because
                // earlier removals may have shifted this row.
                final int pos = holder.getAdapterPosition();

                // Removes the row from the list first, then deletes its rows from history on
                // the io scheduler.
                final ArrayList<Long> rowIds = removeItemAndGetIds(pos);
                if (rowIds == null || rowIds.size() == 0)
                    return;

                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        CallController.getInstance().updateHistoryEntries(rowIds, false);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EmptyAction.create());

                maybeClearLogs();
                notifyItemRemoved(holder.getAdapterPosition());
            }
        });

        // For a banned person this opens the ban toggle dialog. Otherwise the row's rowId is
        // selected just long enough for applySelectedAction to block its number, then removed, so
        // any mass selection in progress is kept.
        holder.binding.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (person.isBanned()) {
                    showPersonDialog(person);
                    return;
                }

                selectedIds.add(entry.rowId);
                applySelectedAction(true);
                selectedIds.remove(entry.rowId);
            }
        });

        // Red with a blocked icon offers banning. A banned person gets the unblock color and the
        // delete icon instead, and the same color is passed on to the swipe listener.
        int leftColor = R.color.call_screen_red;
        if (person.isBanned()) {
            leftColor = R.color.unblock;
            holder.binding.leftSwipeImage.setImageResource(R.drawable.icon_24_delete_white);
        } else {
            holder.binding.leftSwipeImage.setImageResource(R.drawable.blocked);
        }

        holder.binding.leftView.setBackgroundColor(context.getResources().getColor(leftColor));
        SwipeLayout.SwipeListener swipeListener = SwipeHelper.createSwipeListener(holder.binding.bottomBody, holder.binding.body, leftColor, R.color.widget_option_selected);
        // Old listeners are removed first, otherwise every rebind would stack one more listener on
        // the same layout.
        holder.binding.swipeLayout.removeAllSwipeListener();
        holder.binding.swipeLayout.addSwipeListener(swipeListener);
        // Swiping is disabled while multi-select is active. updateSelectionState below then
        // toggles the left and right edges by whether this row is selected.
        holder.binding.swipeLayout.setSwipeEnabled(!selectionMode);

        if (person.getDisplayName() == null || person.getDisplayName().isEmpty()) {
            Bitmap bitmap = AvatarRenderer.createAvatarForContact(context, person);
            holder.binding.avatarView.setImageBitmapIndicator(bitmap, false);
        } else {
            holder.binding.avatarView.loadImageWithIndicator(person.getDisplayName(), false);
        }

        holder.binding.ratingBody.setVisibility(View.GONE);

        updateSelectionState(holder, entry.rowId);
        // The count shown next to the name is the number of history rows merged into this entry.
        setDisplayName(entry.contact, holder.binding.nameView, entry.rowIds.size());

        if (entry.formattedTime.equals(""))
            holder.binding.timeView.setText(numberHelper.formatNumber(number));
        else {
            // The bullet separates time and number, and the left-to-right mark keeps the number's
            // digits in order inside an RTL layout.
            String text_info = String.format("%s \u2022 \u200e%s",
                    entry.formattedTime,
                    numberHelper.formatNumber(number));

            holder.binding.timeView.setText(text_info);
        }

        if (isRtl)
            holder.binding.timeView.setGravity(Gravity.RIGHT);

        // Icons are sized in dp. At a density of 2.0 each icon is 36 px wide with 2 px of end
        // padding.
        float scale = context.getResources().getDisplayMetrics().density;

        if (holder.iconCount > 0) {
            // The icons were appended last, so the final iconCount children are exactly the ones
            // added by the previous bind.
            holder.binding.callsLayout.removeViews(holder.binding.callsLayout.getChildCount() - holder.iconCount, holder.iconCount);
            holder.iconCount = 0;
            holder.iconsPending = true;
        }

        if (holder.iconsPending) {
            // At most three call-type icons are shown, even when more calls were merged into the
            // row.
            for (int i = 0; (i < entry.types.size()) && (i < 3); i++) {
                ImageView call_image = new ImageView(context);
                call_image.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) (18 * scale), ViewGroup.LayoutParams.WRAP_CONTENT));

                call_image.setImageResource(getCallTypeIcon(entry.types.get(i), person.isBanned()));

                call_image.setPaddingRelative(0, 0, (int) scale, 0);
                holder.binding.callsLayout.addView(call_image);
                holder.iconCount++;
            }
            holder.iconsPending = false;
        }

        holder.binding.body.setOnClickListener(v -> onEntryClick(holder, number, entry, v));

        holder.binding.body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no listener the long press is consumed and selection never starts.
                if (selectionListener == null)
                    return true;

                // Only the first long press enters selection mode. Once active, later long presses
                // change nothing, and taps toggle rows instead.
                if (!selectionMode) {
                    selectionMode = true;

                    selectedIds.add(entry.rowId);
                    selectionListener.onSelectionCountChanged(selectedIds.size());

                    android.content.Intent intent = new android.content.Intent("CALLS_MASS_SELECTION");
                    intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_OPEN");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                return true;
            }
        });

        if ((position + 1) < items.size()) {
            CallLogEntry next = items.get(position + 1);
            // The result is stored on the entry as well as used to set the divider, and it is only
            // computed when a next row exists. The last row keeps its divider state from an
            // earlier bind.
            boolean hidden = entry.hidden = DateUtils2.isSameDate(entry.createdAt, next.createdAt);
            holder.binding.divider.setVisibility((hidden) ? View.VISIBLE : View.GONE);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is rebound before the call or the SIM choice dialog starts.
                notifyItemChanged(holder.getLayoutPosition());
                int id = v.getId();
                if (id == R.id.actionCall)
                    ActivityNavigator.call((Activity) context, number);
                else if (id == R.id.actionSms)
                    SmsRepository.showSimDialog((Activity) context, number, false, new ArrayList<>(Collections.singletonList(number)), "");
            }
        };

        holder.binding.actionCall.setOnClickListener(listener);
        holder.binding.actionSms.setOnClickListener(listener);

        // Only the row flagged by appendItems shows the loading container.
        int visibility = (!entry.checked) ? View.GONE : View.VISIBLE;
        holder.binding.loadingContainer.setVisibility(visibility);
        if (!dualSimEnabled) holder.binding.simNumber.setImageResource(R.drawable.sim_1);
        else
            holder.binding.simNumber.setImageResource(getSimSlot(entry.simId)==1 ? R.drawable.sim_2 : R.drawable.sim_1);
    }

    /**
     * Outside selection mode a tap opens the profile for the number. Inside it, the tap toggles
     * this row's rowId, reports the new count, and broadcasts a close once nothing is left
     * selected.
     */
    private void onEntryClick(CallLogViewHolder holder, String number, CallLogEntry entry, View v) {
        notifyItemChanged(holder.getLayoutPosition());
        if (!selectionMode) {
            openChat(number);
            return;
        }

        if (!selectedIds.contains(entry.rowId)) {
            selectedIds.add(entry.rowId);
            updateSelectionState(holder, entry.rowId);
        } else {

            // rowId is a long, which cannot narrow to an int index. It is boxed and calls
            // remove(Object), so it removes the id and not a position.
            selectedIds.remove(entry.rowId);
            updateSelectionState(holder, entry.rowId);
        }
        selectionListener.onSelectionCountChanged(selectedIds.size());
        if (selectedIds.size() < 1) {
            broadcastSelectionClose();
        }
    }

    /**
     * A selected row shows a checked avatar, the selected background and no rating, and cannot be
     * swiped either way. An unselected row gets all of these back.
     */
    private void updateSelectionState(CallLogViewHolder holder, long id) {
        if (selectedIds.contains(id)) {
            holder.binding.avatarView.setChecked(true);
            holder.binding.body.setBackgroundResource(R.color.n_chat_selected_bg_color);
            holder.binding.swipeLayout.setLeftSwipeEnabled(false);
            holder.binding.swipeLayout.setRightSwipeEnabled(false);
            holder.binding.ratingBody.setVisibility(View.GONE);
        } else {
            holder.binding.avatarView.setChecked(false);
            holder.binding.body.setBackgroundResource(R.drawable.bg_white_on_click_highlighting);
            holder.binding.swipeLayout.setLeftSwipeEnabled(true);
            holder.binding.swipeLayout.setRightSwipeEnabled(true);
            holder.binding.ratingBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receivers of this broadcast learn that multi-select has ended. The adapter's own
     * selectionMode flag is not changed here.
     */
    private void broadcastSelectionClose() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void openChat(String number) {
        PersonManager.getInstance().openProfileByNumber(context, number, "CALL_LOG");
    }

    /**
     * Maps an entry's stored SIM value to slot 0 or 1. A value longer than one character is
     * compared with the two iccIds, and contains also accepts a stored value that wraps an iccId.
     * A one-character value is parsed as a slot index, so "1" gives 1 and a non-digit gives 0.
     * Null or empty values give 0.
     */
    private int getSimSlot(String simInfo) {
        if (TextUtils.isEmpty(simInfo)) return 0;

        if (simInfo.length() > 1) {
            // iccId comparison
            return (!TextUtils.isEmpty(simIccId1) && (simInfo.equalsIgnoreCase(simIccId1) || simInfo.contains(simIccId1)))
                    ? 0
                    : (!TextUtils.isEmpty(simIccId2) && (simInfo.equalsIgnoreCase(simIccId2) || simInfo.contains(simIccId2)))
                    ? 1
                    : 0;
        } else {
            // Slot index
            try {
                return Integer.parseInt(simInfo);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Dual-SIM display is enabled only when more than one subscription is active, and then the
     * first two in the returned list become slots 0 and 1.
     */
    private void loadSimInfo() {
        if (context == null) return;

        SubscriptionManager sm = (SubscriptionManager)
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        List<SubscriptionInfo> list = null;

        // The query can throw, for example a SecurityException without phone permission. The error
        // is printed and the list stays null, which leaves single-SIM display in place.
        try {
            list = sm.getActiveSubscriptionInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list != null && list.size() > 1) {
            simIccId1 = list.get(0).getIccId();
            simIccId2 = list.get(1).getIccId();
            dualSimEnabled = true;
        }
    }

    private void showConfirmDialog() {
        CountdownDialog countdownDialog = CountdownDialog.create((Activity)context, new CountdownDialog.CountdownListener() {
            @Override
            public void onOk() {
            }
        });
        countdownDialog.show();
    }

    /**
     * Opens the ban toggle dialog for the person, passing the person-changed intent action for it
     * to use.
     */
    private void showPersonDialog(Person2 person) {
        Dialog dialog = BanDialog.createBanToggleDialog(
                false,
                person,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED",
                (Activity) context
        );
        dialog.show();
    }

    /**
     * Chooses the icon for a call type. A banned person always gets the blocked icon, missed and
     * rejected calls share the failed-call icon, and any unknown type falls back to the incoming
     * icon.
     */
    private int getCallTypeIcon(int type, boolean banned) {
        if (banned) return R.drawable.blocked;
        switch (type) {
            case CallLog.Calls.OUTGOING_TYPE:
                return R.drawable.out_call_success;
            case CallLog.Calls.INCOMING_TYPE:
                return R.drawable.in_call_success;
            case CallLog.Calls.MISSED_TYPE:
            case CallLog.Calls.REJECTED_TYPE:
                return R.drawable.in_call_fail;
            case CallLog.Calls.VOICEMAIL_TYPE:
                return R.drawable.blocked;
        }
        return R.drawable.in_call_success;
    }

    /**
     * Shows the clearing-logs notice once. The stored flag is turned off before the dialog is
     * built, so later deletions skip it.
     */
    private void maybeClearLogs() {
        if (!App.getAppComponent().shouldShowClearingLogsInfo())
            return;

        App.getAppComponent().setShowClearingLogsInfo(false);
        new MaterialDialog.Builder(context)
                .title(R.string.clearing_logs_title)
                .content(R.string.clearing_logs_description)
                .positiveText(R.string.ok)
                .build().show();
    }

    /**
     * A single call shows only the best name, while three merged calls show the name followed by
     * "(3)".
     */
    private void setDisplayName(Person2 person, TextView textView, int callCount) {
        String name = person.getBestName();
        if (callCount <= 1)
            textView.setText(name);
        else
            textView.setText(name + " (" + callCount + ")");

        if (isRtl)
            textView.setGravity(Gravity.RIGHT);
    }

    /**
     * Folds each entry into the last equal entry (per CallLogEntry.equals) when isSameDate holds
     * for the two. Otherwise it starts a new row. Order is preserved. The merged row keeps its
     * first rowId as its id and appends the later rowIds and types.
     */
    public static ArrayList<CallLogEntry> mergeDuplicates(ArrayList<CallLogEntry> entries) {
        // contains and lastIndexOf rely on CallLogEntry.equals. For example A on day 1 (rowId 1),
        // A on day 1 (rowId 2) and A on day 2 (rowId 3) give two rows: one with rowIds [1, 2] and
        // count raised by one, and one holding only rowId 3.
        ArrayList<CallLogEntry> mergedEntries = new ArrayList<>();

        for (CallLogEntry entry : entries)
            if (!mergedEntries.contains(entry))
                mergedEntries.add(entry);
            else {
                int index = mergedEntries.lastIndexOf(entry);
                if (index >= 0) {
                    CallLogEntry savedEntry = mergedEntries.get(index);

                    // Only the most recent equal row is checked, so an equal entry from another
                    // day starts a new row, and later entries from that day fold into the new row.
                    if (DateUtils2.isSameDate(entry.createdAt, savedEntry.createdAt)) {
                        savedEntry.count++;
                        savedEntry.rowIds.add(entry.rowId);
                        savedEntry.types.add(entry.type);
                    } else
                        mergedEntries.add(entry);
                }
            }

        return mergedEntries;
    }

    /**
     * Turning selection off clears every selected id. Turning it on selects the item at position,
     * reports the count and broadcasts the open event, all only when the list is not empty. The
     * position must be in range.
     */
    public void setSelectionMode(boolean active, int position) {
        selectionMode = active;
        if (!active) selectedIds.clear();
        else if (getItems().size() > 0) {
            CallLogEntry item = getItems().get(position);
            selectedIds.add(item.rowId);

            selectionListener.onSelectionCountChanged(selectedIds.size());
            android.content.Intent intent = new android.content.Intent("CALLS_MASS_SELECTION");
            intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_OPEN");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Adds the rowId of every row to the selection and goes straight on to delete them all.
     */
    public void selectAll() {
        List<CallLogEntry> list = getItems();

        for (CallLogEntry item : list)
            selectedIds.add(item.rowId);

        deleteSelected();
    }

    /**
     * Resolves each selected id to its entry and collects all of that entry's rowIds. A merged row
     * selected by id 5 with rowIds [5, 8, 9] deletes all three. Ids with no matching entry are
     * skipped. Unlike the swipe delete, the history update runs on the calling thread.
     */
    public synchronized void deleteSelected() {
        if (selectedIds.size() == 0) return;

        ArrayList<Long> rowIds = new ArrayList<>();
        for (long id : selectedIds) {

            CallLogEntry target = null;
            for (CallLogEntry e : getItems()) {
                if (e.rowId == id) {
                    target = e;
                    break;
                }
            }

            if (target != null)
                rowIds.addAll(target.rowIds);
        }

        if (rowIds.size() > 0)
            CallController.getInstance().updateHistoryEntries(rowIds, false);

        // The history-changed broadcast is sent even when no selected id matched an entry.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));

        broadcastSelectionClose();
        maybeClearLogs();
    }

    /**
     * Keeps the given list itself as the adapter's backing list and redraws everything, so later
     * changes made through the adapter show up in the caller's list.
     */
    public void setItems(ArrayList<CallLogEntry> entries) {
        this.items = entries;
        notifyDataSetChanged();
    }

    /**
     * Collects the distinct normalized numbers of the selected rows and sends one block request
     * for all of them, with banned choosing ban or unban. The countdown dialog follows only a ban,
     * and nothing is sent when no selected id matches an entry.
     */
    public synchronized void applySelectedAction(boolean banned) {
        if (selectedIds.size() == 0) return;

        ArrayList<String> numbersLocal = new ArrayList<>();
        for (long id : selectedIds) {

            CallLogEntry target = null;
            for (CallLogEntry e : getItems()) {
                if (e.rowId == id) {
                    target = e;
                    break;
                }
            }

            if (target == null) continue;

            String number = PhoneNumberHelper.getInstance().normalize(target.number);
            if (!numbersLocal.contains(number)) numbersLocal.add(number);
        }

        if (numbersLocal.size() > 0) {
            AnalyticsTracker.ProfileEvents.banOrUnban(banned, true);
            NetworkGateway.getInstance().addListener(new BlockRequest(numbersLocal, banned, "CALLS_MASS_SELECTION"));
            if (banned) showConfirmDialog();
        }
    }

    /**
     * Behaves the same as setItems: the list reference is kept and every row is redrawn.
     */
    public void replaceItems(ArrayList<CallLogEntry> entries) {
        items = entries; // replace instead of append
        notifyDataSetChanged();
    }

}
