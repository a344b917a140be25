/*
 * Shows a mixed list of section headers, contact rows and request rows in one RecyclerView. Each
 * ListRow reports a type code (0 header, 1 contact, 2 request) that getItemViewType passes on.
 * onCreateViewHolder picks a layout by that code, and onBindViewHolder picks a branch by holder
 * class and casts the row to match. Contact and request rows share one holder. Request rows add a
 * new-friend mark and a days-left note, and blocked contacts get a block notice, each colored
 * after a bullet. A click opens the contact's profile, first broadcasting a dialog-open intent
 * when dialogMode is set.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.ActivityNavigator;
import app.util.PhoneNumberHelper;
import app.util.DateUtils2;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.List;

public class FOFListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference. Each entry's class must match its type code, because binding casts by
     * that code.
     */
    private List<ListRow> items;
    private Context context;
    /**
     * When true, each contact click also sends a local broadcast before the profile opens.
     */
    private boolean dialogMode;

    /**
     * Serves both the type 1 and the type 2 layouts.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        View container;
        @BindView(R.id.avatar)
        AvatarView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.nextIcon)
        ImageView nextIcon;
        @BindView(R.id.newFriendsMark)
        View newFriendsMark;
        @BindView(R.id.emptyMarginTop)
        View emptyMarginTop;
        @BindView(R.id.emptyMarginBottom)
        View emptyMarginBottom;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.marginTop)
        View marginTop;
        @BindView(R.id.marginBottom)
        View marginBottom;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public FOFListAdapter(Context context, List<ListRow> items, boolean dialogMode) {
        this.context = context;
        this.items = items;
        this.dialogMode = dialogMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) viewHolder;

            // Only type-0 rows get a header holder, so a ListRow returning 0 that is not a
            // HeaderRow would throw ClassCastException here.
            HeaderRow headerRow = (HeaderRow) items.get(position);

            viewHolderHeader.text.setText(headerRow.getTitleRes());

            // Holders are recycled, so the margin is set both ways. The first row hides it so the
            // list does not open with a gap.
            if(viewHolder.getLayoutPosition() == 0){
                viewHolderHeader.marginTop.setVisibility(View.GONE);
            } else {
                viewHolderHeader.marginTop.setVisibility(View.VISIBLE);
            }
        } else if(viewHolder instanceof ViewHolderItem) {
            ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;
            ContactRow contactRow = (ContactRow) items.get(position);

            if (contactRow.photo != null && !contactRow.photo.isEmpty()) {
                viewHolderItem.avatar.loadImage(contactRow.photo);
            } else {
                viewHolderItem.avatar.setImageFromRes(R.drawable.no_photo);
            }
            // Both margins are reset before the position checks, so a recycled holder that was
            // first or last before does not keep its margin. A one-row list shows both.
            viewHolderItem.emptyMarginTop.setVisibility(View.GONE);
            viewHolderItem.emptyMarginBottom.setVisibility(View.GONE);

            if(viewHolder.getLayoutPosition() == 0){
                viewHolderItem.emptyMarginTop.setVisibility(View.VISIBLE);
            }

            if(viewHolder.getLayoutPosition() == items.size() - 1){
                viewHolderItem.emptyMarginBottom.setVisibility(View.VISIBLE);
            }

            // The formatted number is used as the name fallback and as the start of the number
            // line.
            String number = PhoneNumberHelper.getInstance().normalize(contactRow.number);
            String formattedNumber = PhoneNumberHelper.getInstance().formatNumber(number);

            if(!contactRow.getName().isEmpty()) {
                viewHolderItem.name.setText(contactRow.name);
            } else {
                viewHolderItem.name.setText(formattedNumber);
            }

            SpannableString spannableString;
            // Type 2 is only returned by RequestRow, so the cast below matches.
            if (items.get(position).getViewType() == 2) {

                RequestRow requestRow = (RequestRow) items.get(position);
                if(requestRow.isNewFriend()){
                    viewHolderItem.newFriendsMark.setVisibility(View.VISIBLE);
                } else {
                    viewHolderItem.newFriendsMark.setVisibility(View.GONE);
                }
                // If daysSince returns 2, daysLeft is 5. After 7 days the value turns negative,
                // since nothing clamps it.
                long daysLeft = 7 - DateUtils2.daysSince(requestRow.getDateMillis());

                // Rows with status "3" show the plain number with no countdown.
                if(requestRow.getStatus().equals("3")){
                    spannableString = new SpannableString(formattedNumber);
                } else {
                    String text = formattedNumber + " • " + context.getString(R.string.text_ends_in, daysLeft);
                    spannableString = new SpannableString(text);

                    // With 4 or more days left, the note takes the selected color. With 3 or fewer
                    // it is red, so 5 days left is not red and 2 days left is.
                    int daysColor = R.color.call_screen_red;
                    if(daysLeft >= 4){
                        daysColor = R.color.widget_option_selected;
                    }

                    // The span starts one char past the bullet. For formatted number "123" the
                    // text is "123 • ...", the bullet is at index 4, and the coloring runs from
                    // index 5 to the end.
                    applyColorSpan(spannableString, text.indexOf("•"), daysColor);
                }
            } else {
                // Request rows never reach this branch, so the block notice appears only on plain
                // contact rows.
                if (items.get(position).getViewType() == 1 && contactRow.isBlocked()) {
                    String text = formattedNumber + " • " + context.getResources().getString(R.string.msg_block_list);
                    spannableString = new SpannableString(text);

                    applyColorSpan(spannableString, text.indexOf("•"), R.color.call_screen_red);
                } else {
                    spannableString = new SpannableString(formattedNumber);
                }
            }

            viewHolderItem.number.setText(spannableString);
            // A new listener is set on every bind, replacing the one left on a recycled holder, so
            // clicks always use this position's row.
            viewHolderItem.container.setOnClickListener(view -> {
                onContactClick(contactRow, view);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Any code other than 0 or 1 falls through to the request layout.
        if (type == 0) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_fof_request_header, viewGroup, false);

            return new ViewHolderHeader(view);
        } else if (type == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_fof_list, viewGroup, false);

            return new ViewHolderItem(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_fof_request, viewGroup, false);

            return new ViewHolderItem(view);
        }
    }

    /**
     * Mutates and returns the same instance. SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the
     * end would also take the color.
     */
    private SpannableString applyColorSpan(SpannableString spannableString, int start, int colorRes){
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)),
                start + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * The broadcast is sent before navigation, and only in dialog mode. The profile is opened by
     * the raw stored number, not the formatted one.
     */
    private void onContactClick(ContactRow contactRow, View view) {
        if(dialogMode){
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("com.torvevex.android.managers.FOFBaseManager.FOF_OPEN_DIALOG"));
        }
        ActivityNavigator.openProfile(context, contactRow.getNumber());
    }

    /**
     * The type code drives both layout choice and casting, so each implementation must return a
     * code consistent with its class.
     */
    public interface ListRow {
        int getViewType();
    }

    public static class HeaderRow implements ListRow {

        private int titleRes;

        public HeaderRow(int titleRes){
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    /**
     * A plain contact row. photo, name and number are protected, so RequestRow inherits them and
     * the adapter reads them directly.
     */
    public static class ContactRow implements ListRow {

        protected String photo;
        protected String name;
        protected String number;
        private boolean blocked;

        public ContactRow(String photo, String name, String number, boolean blocked, double callCount){
            this.photo = photo;
            this.name = name;
            this.number = number;
            this.blocked = blocked;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public boolean isBlocked() {
            return blocked;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Extends ContactRow, so the shared contact binding runs first, and the type-2 branch then
     * casts back to read the date, status and new-friend flag.
     */
    public static class RequestRow extends ContactRow {
        private long dateMillis;
        private String status;
        private boolean newFriend;

        public RequestRow(String photo, String name, String number, boolean blocked, double callCount, long dateTime, boolean newFriend, String status){
            super(photo, name, number, blocked, callCount);
            this.dateMillis = dateTime;
            this.newFriend = newFriend;
            this.status = status;
        }

        public long getDateMillis() {
            return dateMillis;
        }

        public String getStatus() {
            return status;
        }

        public boolean isNewFriend() {
            return newFriend;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }
}
