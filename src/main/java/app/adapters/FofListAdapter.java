/*
 * Renders a RecyclerView list that mixes header rows and contact rows. Each row object reports its
 * own view type (0 header, 1 contact, 2 call), and that number picks both the layout and the
 * binding path. Binding a contact row normalizes and formats its phone number, then builds a
 * subtitle whose trailing part is colored: a countdown for call rows, or a block-list label for
 * blocked type 1 rows. Tapping a row can first send a local broadcast, and then asks PersonManager
 * to open the profile for the normalized number.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.List;

import app.core.PersonManager;

import app.util.PhoneNumberHelper;
import app.util.DateUtils2;

public class FofListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for color and string resources and for the local broadcast manager, so it must stay
     * valid while the adapter binds rows.
     */
    private Context context;

    /**
     * Rows in display order, with header and contact rows mixed; the view type at each position
     * comes from the row itself, not from the adapter.
     */
    private List<FofRow> items;

    /**
     * When true, each row tap also sends the dialog broadcast before the profile opens; when
     * false, only the profile opens.
     */
    private boolean showFofDialog;

    /**
     * Colors the text from just after index start to its end, so passing the bullet's index leaves
     * the bullet uncolored. For "123 • Ends in 2" the bullet is at 4, so characters 5 through the
     * end get the color. The exclusive-inclusive flag means text later inserted at the end would
     * take the color too.
     */
    private SpannableString applyColorSpan(SpannableString text, int start, int colorId) {
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * The broadcast, when enabled, goes out before the profile request. The profile is opened with
     * the number and the "FOF" tag whatever the flag.
     */
    private void openFofDialog(String number, View v) {
        if (showFofDialog) {
            Intent intent = new Intent("com.torvevex.android.managers.FOFBaseManager.FOF_OPEN_DIALOG");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        PersonManager.getInstance().openProfileByNumber(context, number, "FOF");
    }

    public FofListAdapter(Context context, List<FofRow> list, boolean showDialog) {
        this.context = context;
        this.items = list;
        this.showFofDialog = showDialog;
    }

    /**
     * Delegates to the row, so HeaderRow gives 0, ContactRow 1 and CallRow 2. Both
     * onCreateViewHolder and onBindViewHolder rely on those values.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Only 0 and 1 are tested. Any other type, including 2 from CallRow, gets the request
        // layout with an ItemViewHolder.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_fof_request_header, parent, false);
            return new HeaderViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_fof_list, parent, false);
            return new ItemViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_fof_request, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class. Type 1 and type 2 rows share ItemViewHolder, so the row
        // is cast to ContactRow, which CallRow extends.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            HeaderRow model = (HeaderRow) items.get(position);
            headerHolder.nameView.setText(model.getCount());
            // The header's top spacer is hidden only when the header is the very first row.
            if (holder.getAdapterPosition() == 0) {
                headerHolder.topMargin.setVisibility(View.GONE);
            } else {
                headerHolder.topMargin.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ContactRow model = (ContactRow) items.get(position);

            if (model.photoUrl != null && !model.photoUrl.isEmpty()) {
                itemHolder.avatar.loadImage(model.photoUrl);
            } else {
                itemHolder.avatar.setImageFromRes(R.drawable.no_photo);
            }

            // Both spacers are reset first because a recycled holder may still show spacers from
            // its previous position. Then the first row gets the top spacer and the last row the
            // bottom one, so a single-row list shows both.
            itemHolder.emptyTopMargin.setVisibility(View.GONE);
            itemHolder.emptyBottomMargin.setVisibility(View.GONE);
            if (holder.getAdapterPosition() == 0) {
                itemHolder.emptyTopMargin.setVisibility(View.VISIBLE);
            }
            if (holder.getAdapterPosition() == items.size() - 1) {
                itemHolder.emptyBottomMargin.setVisibility(View.VISIBLE);
            }

            // The normalized number is what a tap opens; the formatted one is for display only.
            // The formatted number also becomes the title when the row's name is empty.
            String number = PhoneNumberHelper.getInstance().normalize(model.number);
            String phoneNumber = PhoneNumberHelper.getInstance().formatNumber(number);
            if (!model.getName().isEmpty()) {
                itemHolder.nameView.setText(model.name);
            } else {
                itemHolder.nameView.setText(phoneNumber);
            }

            SpannableString spannable;
            // The type is read from the row again to tell call rows apart from plain contact rows
            // that share this holder.
            if (items.get(position).getViewType() == 2) {
                CallRow callRow = (CallRow) items.get(position);
                if (callRow.isNew()) {
                    itemHolder.newFriendsMark.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.newFriendsMark.setVisibility(View.GONE);
                }
                // Days left in a seven-day window from the call time. A call 3 days old gives 4
                // and the selected color, while one 5 days old gives 2 and the red color; older
                // calls can reach zero or below.
                long days = 7 - DateUtils2.daysSince(callRow.getTimestamp());
                // Category "3" call rows show only the plain number, with no countdown and no
                // colored part.
                if (callRow.getCategory().equals("3")) {
                    spannable = new SpannableString(phoneNumber);
                } else {
                    // A leading left-to-right mark keeps the number and bullet in order in
                    // right-to-left layouts. The bullet's index then marks where the colored
                    // countdown begins.
                    phoneNumber = '\u200E' + phoneNumber + " \u2022 " + context.getString(R.string.text_ends_in, days);
                    spannable = new SpannableString(phoneNumber);
                    int color = days >= 4 ? R.color.widget_option_selected : R.color.call_screen_red;
                    spannable = applyColorSpan(spannable, phoneNumber.indexOf("\u2022"), color);
                }
            } else if (items.get(position).getViewType() == 1 && model.isBlocked()) {
                // Only type 1 rows get the block-list label; a blocked call row shows its
                // countdown instead.
                phoneNumber = phoneNumber + " \u2022 " + context.getResources().getString(R.string.msg_block_list);
                spannable = new SpannableString(phoneNumber);
                spannable = applyColorSpan(spannable, phoneNumber.indexOf("\u2022"), R.color.call_screen_red);
            } else {
                spannable = new SpannableString(phoneNumber);
            }
            itemHolder.numberView.setText(spannable);
            // The lambda captures the normalized number, not the formatted display text, so the
            // profile lookup uses the normalized form.
            itemHolder.container.setOnClickListener(v -> openFofDialog(number, v));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by every row kind; the returned number selects both the layout and the binding
     * path.
     */
    public interface FofRow {
        int getViewType();
    }

    /**
     * Header row carrying a count; its view type is always 0.
     */
    public static class HeaderRow implements FofRow {
        private int count;

        public HeaderRow(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    /**
     * Plain contact row with view type 1. Its fields are protected, so the adapter and CallRow
     * read them directly.
     */
    public static class ContactRow implements FofRow {
        protected String photoUrl;
        protected String name;
        protected String number;
        private boolean blocked;
        private double rating;

        public ContactRow(String photo, String name, String number, boolean isBlocked,
                          double rating) {
            this.photoUrl = photo;
            this.name = name;
            this.number = number;
            this.blocked = isBlocked;
            this.rating = rating;
        }

        public String getName() {
            return name;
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
     * Contact row with call data and view type 2. The timestamp drives the countdown, the new flag
     * the mark, and the category decides whether any countdown shows.
     */
    public static class CallRow extends ContactRow {

        /**
         * Passed to DateUtils2.daysSince when the countdown is computed.
         */
        private long timestampMs;
        private boolean isNewFriend;
        private String category;

        public CallRow(String photo, String name, String number, boolean isBlocked,
                       double rating, long timestampMs, boolean isNewFriend, String category) {
            super(photo, name, number, isBlocked, rating);
            this.timestampMs = timestampMs;
            this.isNewFriend = isNewFriend;
            this.category = category;
        }

        public long getTimestamp() {
            return timestampMs;
        }

        public String getCategory() {
            return category;
        }

        public boolean isNew() {
            return isNewFriend;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Holds the header layout's text and spacer views, looked up once when the holder is built.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        View topMargin;
        View bottomMargin;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text);
            topMargin = itemView.findViewById(R.id.marginTop);
            bottomMargin = itemView.findViewById(R.id.marginBottom);
        }
    }

    /**
     * Serves both contact layouts, so each id is looked up in whichever layout was inflated for
     * this holder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView numberView;
        ImageView nextIcon;
        View container;
        View newFriendsMark;
        View emptyTopMargin;
        View emptyBottomMargin;
        AvatarView avatar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            avatar = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            numberView = itemView.findViewById(R.id.number);
            nextIcon = itemView.findViewById(R.id.nextIcon);
            newFriendsMark = itemView.findViewById(R.id.newFriendsMark);
            emptyTopMargin = itemView.findViewById(R.id.emptyMarginTop);
            emptyBottomMargin = itemView.findViewById(R.id.emptyMarginBottom);
        }
    }
}
