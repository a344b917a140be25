/*
 * Shows blocked numbers as swipeable rows built from cursor rows. BlockedItem.bind turns each row
 * into fields plus a Person2, and onBindViewHolder picks one of two layouts from them. Rows with
 * message text show the red ban prefix and the text; other rows show number and date. Swiping
 * right reveals a view that drops the row from the list and from BlockedDao, then broadcasts
 * INTENT_BLOCKED_CHANGED. Swiping left or tapping unblock opens the ban toggle dialog, which sends
 * the same broadcast on confirm. Stable ids come from rowId, so the recycler tracks rows across
 * removals.
 */
package app.ui.lists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;

import app.dialogs.BanDialog;

import app.calls.Person2;

import app.core.AvatarRenderer;
import app.core.PersonManager;

import app.db.BlockedDao;

import app.ui.binding.BanHistoryItemBinding;

import app.ui.items.CursorItem;

import app.util.DateUtils2;
import app.util.MenuHelper;
import app.util.CursorUtils;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;

import app.db2.CommonColumns;

/**
 * Adapter for blocked/banned numbers list.
 * Displays blocked contacts with swipe-to-unblock functionality.
 */
public class BlockedListAdapter extends BaseCursorAdapter<BlockedListAdapter.BlockedItem, BlockedListAdapter.BlockedHolder> {

    /**
     * Used for every dialog, profile and broadcast call. showPersonDialog casts it to Activity, so
     * the adapter must be built with an Activity context.
     */
    private Context activityContext;
    /**
     * Set again at the start of each bind from the row being bound, so it reflects only the most
     * recently bound row.
     */
    private boolean banned = false;

    public BlockedListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
        this.activityContext = context;
        setHasStableIds(true);
    }

    /**
     * The number passed in is the formatted one from onBindViewHolder, and "BAN_LIST" is passed as
     * the source tag.
     */
    private void openBanListFor(String number) {
        PersonManager.getInstance().openProfileByNumber(activityContext, number, "BAN_LIST");
    }

    private void showPersonDialog(Person2 person) {
        // Confirming the dialog broadcasts INTENT_BLOCKED_CHANGED locally, the same action a swipe
        // removal sends, so listeners refresh the same way for both paths.
        BanDialog.createBanToggleDialogWithCallback(false, person, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity) activityContext, new BanDialog.BanToggleListener() {
            @Override
            public void onConfirm() {
                LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
            }
        }).show();
    }

    @Override
    protected String getHeaderText(int position) {
        // A null entry yields an empty header rather than a formatted date.
        BlockedItem item = items.get(position);
        if (item == null) {
            return "";
        }
        return DateUtils2.formatSmartDate(item.timestamp);
    }

    /**
     * Only the in-memory list and the recycler are updated here; the returned rowId lets the
     * caller delete the stored record. The position must be a valid index into items.
     */
    public long removeAt(int position) {
        BlockedItem item = items.get(position);
        long id = item.rowId;
        items.remove(position);
        notifyItemRemoved(position);
        return id;
    }

    @Override
    protected BlockedItem createItem() {
        return new BlockedItem();
    }

    @Override
    public void onBindViewHolder(final BlockedHolder holder, final int position) {
        final BlockedItem item = items.get(position);
        if (item == null) {
            return;
        }
        final String number = PhoneNumberHelper.getInstance().formatNumber(item.phoneNumber);
        final Person2 person = item.person;
        // A null or empty text column selects the number-and-date layout; any text selects the
        // ban-message layout.
        banned = !TextUtils.isEmpty(item.messageText);

        // Right edge reveals bottomView, which removes the row; left edge reveals leftView, which
        // opens the dialog.
        holder.binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.binding.bottomView);
        holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.binding.leftView);

        holder.binding.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position instead of the bound one, because earlier
                // removals shift rows after binding. removeAt then supplies the rowId that
                // BlockedDao deletes.
                long id = removeAt(holder.getAdapterPosition());
                BlockedDao.getInstance().removeById(id);
                LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
            }
        });
        holder.binding.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonDialog(person);
            }
        });

        // Tints bottomBody and body with the unblock and widget_option_selected colors while the
        // row is dragged.
        holder.binding.swipeLayout.addSwipeListener(SwipeHelper.createSwipeListener(holder.binding.bottomBody, holder.binding.body, R.color.unblock, R.color.widget_option_selected));

        holder.binding.nameView.setText(person.getBestName());
        // Gravity is only changed when isRtl holds. LTR rows keep the layout's own gravity.
        if (isRtl) {
            holder.binding.nameView.setGravity(Gravity.RIGHT);
            holder.binding.timeView.setGravity(Gravity.LEFT);
        }

        // A non-empty display name is passed to loadImageWithIndicator. Otherwise a bitmap is
        // drawn from the person and shown instead.
        if (person.getDisplayName() != null && !person.getDisplayName().isEmpty()) {
            holder.binding.avatarView.loadImageWithIndicator(person.getDisplayName(), false);
        } else {
            Bitmap bitmap = AvatarRenderer.createAvatarForContact(activityContext, person);
            holder.binding.avatarView.setImageBitmapIndicator(bitmap, false);
        }

        holder.binding.ratingBody.setVisibility(View.GONE);

        if (banned) {
            holder.binding.numberView.setVisibility(View.GONE);
            holder.binding.smsTextView.setVisibility(View.VISIBLE);
            holder.binding.timeView.setVisibility(View.VISIBLE);
            String banMessage = activityContext.getString(R.string.ban_message);
            // Only the prefix is colored. With a prefix of length n, characters 0 to n-1 get the
            // hangup color, and the space and message text stay plain.
            SpannableString span = new SpannableString(banMessage + " " + item.messageText);
            span.setSpan(new ForegroundColorSpan(activityContext.getResources().getColor(R.color.action_hangup_color)), 0, banMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.binding.smsTextView.setText(span);
            holder.binding.simNumber.setVisibility(View.GONE);
            holder.binding.timeView.setText(item.formattedDate);
            holder.binding.blockedCallImage.setVisibility(View.GONE);
            holder.binding.unblockView.setVisibility(View.GONE);
        } else {
            holder.binding.numberView.setVisibility(View.VISIBLE);
            holder.binding.simNumber.setVisibility(View.VISIBLE);
            holder.binding.blockedCallImage.setVisibility(View.VISIBLE);
            holder.binding.unblockView.setVisibility(View.VISIBLE);
            // Number and formatted date are joined by a bullet (U+2022), e.g. "555 0100 • 12:30".
            holder.binding.numberView.setText(number + " \u2022 " + item.formattedDate);
            holder.binding.smsTextView.setVisibility(View.GONE);
            holder.binding.timeView.setVisibility(View.GONE);
            // Only this branch sets the name typeface, so ban-message rows keep whatever typeface
            // the view already had.
            holder.binding.nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }

        holder.binding.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBanListFor(number);
            }
        });

        // The click wiring is skipped when the layout has no unblockView.
        if (holder.binding.unblockView != null) {
            holder.binding.unblockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonDialog(person);
                }
            });
        }
    }

    @Override
    public BlockedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        BanHistoryItemBinding binding = BanHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BlockedHolder(binding);
    }

    @Override
    public long getItemId(int position) {
        // Returns the database rowId as the stable id, and -1 for a null entry.
        BlockedItem item = items.get(position);
        if (item == null) {
            return -1L;
        }
        return item.rowId;
    }

    /**
     * One blocked-list row. Filled from the cursor's current row by bind; the adapter reads it
     * only through items.
     */
    public class BlockedItem extends CursorItem {
        public long rowId;
        public String contactName;
        public String avatarUri;
        public String phoneNumber;
        public String messageText;
        public int blockType;
        public long timestamp;
        public String formattedDate;
        public Person2 person;
        public boolean highlighted;
        public boolean selected;

        @Override
        public void bind(Cursor cursor) {
            // Columns are looked up by name. A missing column gives index -1, which is handed
            // straight to the CursorUtils readers.
            rowId = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(CommonColumns.ID_COLUMN));
            contactName = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("name"));
            avatarUri = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("avatar"));
            phoneNumber = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("number"));
            messageText = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("text"));
            blockType = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("type"));
            timestamp = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex("date"));
            // Formatted once per bind, so onBindViewHolder reuses the string instead of
            // reformatting on every scroll.
            formattedDate = DateUtils2.formatTimestampForDisplay(timestamp);

            // Built from the cursor columns alone. Its number, name and avatar are what binding,
            // the dialogs and the menu entry see.
            person = new Person2();
            person.setNumber(phoneNumber);
            person.setAverageDisplayName(contactName);
            person.setProfileAvatar(avatarUri);

            // Both flags are reset on every bind, so a reused item never carries an earlier row's
            // state.
            highlighted = false;
            selected = false;
        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            // The menu entry carries rowId in its timestamp slot.
            MenuHelper.ContextMenuEntry entry = new MenuHelper.ContextMenuEntry(person);
            entry.setTimestamp(rowId);
            return entry;
        }

        @Override
        public String toString() {
            // Name and number are concatenated and lowercased. "Ann" and "+15" give "ann+15"; a
            // null name becomes "null" under %s, so null with "123" gives "null123".
            return String.format("%s%s", contactName, phoneNumber).toLowerCase();
        }
    }

    /**
     * Keeps the inflated binding so onBindViewHolder reaches every row view without lookups.
     */
    public static class BlockedHolder extends RecyclerView.ViewHolder {
        public BanHistoryItemBinding binding;

        public BlockedHolder(BanHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
