/*
 * Shows blocked calls and blocked messages as swipeable rows, reading each row from a cursor into
 * a BansItem and grouping rows under date headers. onBindViewHolder fills a row from its item and
 * wires its actions. Swiping right exposes an unblock area that removes the row from the list,
 * deletes the stored block by id and broadcasts INTENT_BLOCKED_CHANGED. Swiping left or tapping
 * the unblock icon opens a ban toggle dialog, which broadcasts the same intent on confirm, and
 * tapping the row body opens the profile for the formatted number. The context passed in must be
 * an Activity, because the dialog casts it.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import app.util.MenuHelper;
import app.db.BlockedDao;
import app.core.PersonManager;
import app.ui.items.CursorItem;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import app.calls.Person2;
import app.db2.CommonColumns;
import app.core.AvatarRenderer;
import app.dialogs.BanDialog;
import com.torvevex.android.ui.widgets.AvatarView;
import app.util.CursorUtils;
import app.util.DateUtils2;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;

public class BansAdapter extends RecyclerHeaderAdapter<BansAdapter.BansItem, BansAdapter.ViewHolder> {

    /**
     * Used for inflation, resources, broadcasts and dialogs; showBanDialog casts it to Activity.
     */
    private Context activityContext;
    // Entries with a text are blocked messages, the rest are blocked calls.
    private boolean isBanMessage = false;

    public BansAdapter(Context context, int variant) {
        super(context, variant);
        this.activityContext = context;
        // Stable ids come from getItemId, which returns the row id read from the cursor, so
        // RecyclerView can match rows across data changes.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        BansItem item = this.items.get(position);

        if (item == null) {
            return -1;
        }

        return item.id;
    }

    @Override
    protected String getHeaderText(int position) {
        BansItem item = this.items.get(position);

        if (item == null) {
            return "";
        }

        return DateUtils2.formatSmartDate(item.date);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final BansItem item = this.items.get(position);

        if (item == null) {
            return;
        }

        final String formattedNumber = PhoneNumberHelper.getInstance().formatNumber(item.number);
        final Person2 contact = item.person;

        // Recomputed on every bind, so the field holds only the last bound row's kind and is read
        // further down in this same call.
        this.isBanMessage = !TextUtils.isEmpty(item.text);

        final ViewHolder holder = viewHolder;
        // A right drag reveals bottomView, the unblock area, and a left drag reveals leftView, the
        // dialog trigger.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.leftView);

        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind, because
                // earlier removals shift rows; NO_POSITION means the row is no longer in the
                // adapter, so the click is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removing the row first yields the id of the row that was actually tapped; the
                // stored block is then deleted by that id, and listeners are told to reload.
                long personId = removeItemAt(currentPosition);

                BlockedDao.getInstance().removeById(personId);

                LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
            }
        });

        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBanDialog(contact);
            }
        });

        // Passes the bottom and surface bodies and two color resources to the shared swipe
        // listener factory.
        holder.swipeLayout.addSwipeListener(SwipeHelper.createSwipeListener(holder.bottomBody, holder.body, R.color.unblock, R.color.widget_option_selected));

        holder.nameView.setText(contact.getBestName());

        // A non-empty avatar string is loaded as an image; otherwise a bitmap is drawn locally
        // from the contact.
        if (item.avatar != null && !item.avatar.isEmpty()) {
            holder.avatarView.loadImageWithIndicator(item.avatar, false);
        } else {
            Bitmap avatar = AvatarRenderer.createAvatarForContact(activityContext, contact);
            holder.avatarView.setImageBitmapIndicator(avatar, false);
        }

        holder.ratingBody.setVisibility(View.GONE);

        // Message rows hide the number line and show the blocked text and a separate time. Call
        // rows show number and time on one line, with the blocked-call icon and the unblock
        // button.
        if (this.isBanMessage) {
            holder.numberView.setVisibility(View.GONE);

            String banMessage = activityContext.getString(R.string.ban_message);
            // The span covers only the prefix. If ban_message were 7 characters long, range 0..7
            // takes the hangup color, while the space and the message text keep the default color.
            Spannable sb = new SpannableString(banMessage + " " + item.text);

            int color = activityContext.getResources().getColor(R.color.action_hangup_color);

            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            sb.setSpan(fcs, 0, banMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.smsTextView.setText(sb);
            holder.smsTextView.setVisibility(View.VISIBLE);
            holder.simNumber.setVisibility(View.GONE);
            holder.timeView.setText(item.timeText);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.blockedCallImage.setVisibility(View.GONE);
            holder.unblockView.setVisibility(View.GONE);

        } else {
            // For a number formatted as 555 0100 and a timeText of 10:30, the line reads "555 0100
            // • 10:30".
            holder.numberView.setText(formattedNumber + " \u2022 " + item.timeText);
            holder.numberView.setVisibility(View.VISIBLE);
            holder.blockedCallImage.setVisibility(View.VISIBLE);
            holder.unblockView.setVisibility(View.VISIBLE);
            holder.smsTextView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            holder.nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }

        holder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNumber(formattedNumber);
            }
        });

        if (holder.unblockView != null) {
            holder.unblockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBanDialog(contact);
                }
            });
        }
    }

    /**
     * Opens the ban toggle dialog with false as its first flag and the person-changed intent name.
     * On confirm it also broadcasts INTENT_BLOCKED_CHANGED, so the list can reload.
     * activityContext must be an Activity for the cast.
     */
    private void showBanDialog(final Person2 contact) {
        BanDialog.createBanToggleDialogWithCallback(false, contact, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity)
                activityContext,
                new BanDialog.BanToggleListener() {
                    @Override
                    public void onConfirm() {
                        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
                    }
                }).show();
    }

    /**
     * Passes BAN_LIST as the source label to the profile opener.
     */
    private void openNumber(String number) {
        PersonManager.getInstance().openProfileByNumber(activityContext, number, "BAN_LIST");
    }

    @Override
    protected BansItem createItem() {
        return new BansItem();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The row layout is the one getVariant returns for this view type.
        View itemView = LayoutInflater.from(activityContext).inflate(getVariant(type), parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * One row read from a cursor. person is built from the same row, so dialogs and profile
     * actions get a Person2 without any further lookup.
     */
    public class BansItem extends CursorItem {

        public long id;
        public String name;
        public String avatar;
        public String number;
        public long date;
        public Person2 person;

        public String text;
        public String timeText;

        @Override
        public void bind(Cursor cursor) {
            // Columns are looked up by name on each call, and every value goes through the Safe
            // readers.
            this.id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(CommonColumns.ID_COLUMN));
            this.name = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("name"));
            this.avatar = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("avatar"));
            this.number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("number"));
            this.text = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex("text"));
            CursorUtils.readIntSafe(cursor, cursor.getColumnIndex("type"));
            this.date = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex("date"));

            // timeText is derived once here, so onBindViewHolder only has to format the number.
            this.timeText = DateUtils2.formatTimestampForDisplay(date);

            person = new Person2();
            person.setNumber(number);
            person.setAverageDisplayName(name);
            person.setProfileAvatar(avatar);
        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            // The context menu entry carries the person, and the row id is passed to setTimestamp.
            MenuHelper.ContextMenuEntry itemInfo = new MenuHelper.ContextMenuEntry(person);
            itemInfo.setTimestamp(id);
            return itemInfo;
        }

        @Override
        public String toString() {
            // Serves as a lowercase key: name "Ann" and number "555" give "ann555". A null name
            // becomes the text "null" in the key.
            return String.format("%s%s", this.name, this.number).toLowerCase();
        }
    }

    /**
     * Fields are filled by ButterKnife in the constructor through the generated binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipeLayout)
        public SwipeLayout swipeLayout;

        @BindView(R.id.bottomView)
        public View bottomView;

        @BindView(R.id.leftView)
        public View leftView;

        @BindView(R.id.surfaceView)
        public View surfaceView;

        @BindView(R.id.avatarView)
        public AvatarView avatarView;

        @BindView(R.id.ratingBody)
        public RelativeLayout ratingBody;

        @BindView(R.id.ratingText)
        public TextView ratingText;

        @BindView(R.id.nameView)
        public TextView nameView;

        @BindView(R.id.numberView)
        public TextView numberView;

        @BindView(R.id.body)
        public View body;

        @BindView(R.id.timeView)
        public TextView timeView;

        @BindView(R.id.divider)
        public View divider;

        @BindView(R.id.simNumber)
        public ImageView simNumber;

        @BindView(R.id.blockedCallImage)
        public ImageView blockedCallImage;

        @BindView(R.id.unblockView)
        public View unblockView;

        @BindView(R.id.smsTextView)
        public TextView smsTextView;

        @BindView(R.id.bottomBody)
        public RelativeLayout bottomBody;

        public ViewHolder(View v) {
            super(v);
            // Throws if the inflated row lacks any required id.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Removes the item and notifies RecyclerView of that single position so the removal animates,
     * then returns the row id. An out-of-range position throws from the list.
     */
    public long removeItemAt(int position) {
        BansItem item = this.items.get(position);
        long personId = item.id;

        this.items.remove(position);
        notifyItemRemoved(position);

        return personId;
    }
}
