package com.torvevex.android.ui.adapters.recycler;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.m.a.a;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.data.models.Contact;
import com.torvevex.android.db.DbColumns;
import com.torvevex.android.db.helpers.BlockedNumbersHelper;
import com.torvevex.android.managers.ActivityNavigator;
import com.torvevex.android.managers.AvatarLoader;
import com.torvevex.android.ui.dialogs.PersonEditDialog;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.CursorUtils;
import com.torvevex.android.utils.DateFormatter;
import com.torvevex.android.utils.ListItemInfo;
import com.torvevex.android.utils.PhoneFormatter;
import com.torvevex.android.utils.SwipeColors;

/**
 * Shows blocked calls and blocked messages read from cursor rows. Tapping bottomView removes the
 * row and deletes its entry by id. Tapping leftView, or unblockView where the layout has one,
 * opens the edit dialog for the row's contact.
 */
public class BansAdapter extends RecyclerHeaderAdapter<BansAdapter.BansItem, BansAdapter.ViewHolder> {

    /**
     * Always cast to Activity when opening the dialog or a number, so the adapter must be built
     * with an Activity context.
     */
    private Context context2;
    // Entries with a text are blocked messages, the rest are blocked calls.
    private boolean isBanMessage = false;

    public BansAdapter(Context context, int variant) {
        super(context, variant);
        this.context2 = context;
        // Stable ids come from the row id in getItemId, so each row id must be unique across the
        // list.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        BansItem item = this.items.get(position);

        // An empty slot reports -1 rather than throwing, so RecyclerView still gets an id for it.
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

        // Rows are grouped under date headers built from the same date that gives each row's time
        // text.
        return DateFormatter.formatHeader(item.date);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final BansItem item = this.items.get(position);

        if (item == null) {
            return;
        }

        final String formattedNumber = PhoneFormatter.getInstance().format(item.number);
        final Contact contact = item.person;

        // This field is overwritten on every bind, so it only describes the row being bound in
        // this call.
        this.isBanMessage = !TextUtils.isEmpty(item.text);

        final ViewHolder holder = viewHolder;
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.k(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.k(SwipeLayout.DragEdge.Left, holder.leftView);

        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is dropped from the list first and its id is returned, so the delete
                // below uses the id of the row that was shown at this position.
                long personId = removeItemAt(position);

                BlockedNumbersHelper.getInstance().deleteById(personId);

                // Same action as in the dialog listener, so unblocking by either path sends
                // INTENT_BLOCKED_CHANGED.
                a.b(context2).d(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
            }
        });

        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBanDialog(contact);
            }
        });

        holder.swipeLayout.m(SwipeColors.createListener(holder.bottomBody, holder.body, R.color.unblock, R.color.widget_option_selected));

        holder.nameView.setText(contact.getDisplayName());

        // A non-empty avatar URL is loaded as is. Otherwise a bitmap is built from the contact, so
        // every row gets an image.
        if (contact.getAvatar() != null && !contact.getAvatar().isEmpty()) {
            holder.avatarView.setAvatarUrl(contact.getAvatar(), false);
        } else {
            Bitmap avatar = AvatarLoader.createAvatar(context2, contact);
            holder.avatarView.setAvatarBitmap(avatar, false);
        }

        holder.ratingBody.setVisibility(View.GONE);

        // A message row hides the number line and shows the ban prefix followed by the message
        // text.
        if (this.isBanMessage) {
            holder.numberView.setVisibility(View.GONE);

            String ban_mesage = context2.getString(R.string.ban_message);
            Spannable sb = new SpannableString(ban_mesage + " " + item.text);

            int color = context2.getResources().getColor(R.color.action_hangup_color);

            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            // The colour covers only the prefix, [0, prefix length). With a 7-character prefix it
            // covers indexes 0 to 6, and the space and message keep the default colour.
            sb.setSpan(fcs, 0, ban_mesage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.smsTextView.setText(sb);
            holder.simNumber.setVisibility(View.GONE);
            holder.timeView.setText(item.timeText);
            holder.blockedCallImage.setVisibility(View.GONE);
            holder.unblockView.setVisibility(View.GONE);

        } else {
            // A call row puts the number and time on one line, as formatted number, " • ", then
            // time text.
            holder.numberView.setText(formattedNumber + " \u2022 " + item.timeText);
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

        // Guarded because unblockView is only given a listener when it is present.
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
     * Opens the edit dialog for the contact. Once the block state changes, it sends the same
     * blocked-changed intent as the delete path.
     */
    private void showBanDialog(final Contact contact) {
        PersonEditDialog.createWithListener(false, contact, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity)
                context2,
                new PersonEditDialog.BlockDialogListener() {
                    @Override
                    public void onBlockChanged() {
                        a.b(context2).d(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
                    }
                }).show();
    }

    private void openNumber(String n) {
        ActivityNavigator.openNumber(((Activity) context2), n, true, false);
    }

    @Override
    protected BansItem createItem() {
        return new BansItem();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(context2).inflate(getVariant(type), parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * One blocked entry built from a cursor row. The Contact is assembled from the row's own
     * number, name and avatar.
     */
    public class BansItem extends AdapterItem.CursorItem {

        public long id;
        public String name;
        public String avatar;
        public String number;
        public long date;
        public Contact person;

        public String text;
        public String timeText;

        @Override
        public void bindCursor(Cursor cursor) {
            this.id = CursorUtils.getLong(cursor, cursor.getColumnIndex(DbColumns.ID));
            this.name = CursorUtils.getString(cursor, cursor.getColumnIndex("name"));
            this.avatar = CursorUtils.getString(cursor, cursor.getColumnIndex("avatar"));
            this.number = CursorUtils.getString(cursor, cursor.getColumnIndex("number"));
            this.text = CursorUtils.getString(cursor, cursor.getColumnIndex("text"));
            CursorUtils.getInt(cursor, cursor.getColumnIndex("type"));
            this.date = CursorUtils.getLong(cursor, cursor.getColumnIndex("date"));

            // Time text is formatted once per row here, so binding does not reformat it on every
            // scroll.
            this.timeText = DateFormatter.formatTime(date);

            person = new Contact();
            person.setNumber(number);
            person.setName(name);
            person.setAvatar(avatar);
        }

        @Override
        public ListItemInfo.ItemInfo toItemInfo() {
            ListItemInfo.ItemInfo itemInfo = new ListItemInfo.ItemInfo(person);
            itemInfo.setId(id);
            return itemInfo;
        }

        @Override
        public String toString() {
            // Lower-cased name followed by number. Name "Ann" with number "123" gives "ann123". A
            // null name gives "null123".
            return String.format("%s%s", this.name, this.number).toLowerCase();
        }
    }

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
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Removes the row at position, tells RecyclerView about that single removal, and returns the
     * removed row's id. position must be a current index.
     */
    public long removeItemAt(int position) {
        BansItem item = this.items.get(position);
        long personId = item.id;

        this.items.remove(position);
        notifyItemRemoved(position);

        return personId;
    }
}
