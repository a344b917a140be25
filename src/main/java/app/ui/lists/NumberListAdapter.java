/*
 * Shows call-history style rows (titles, phone numbers, calls, dividers, a more row and a fallback
 * section row) through a ListAdapter that diffs each submitted list against the current one. The
 * view type of a row is the ordinal of its ListItem.ItemType, and onCreateViewHolder and
 * onBindViewHolder branch on that same number to pair holder and item classes. One ThemeResources,
 * built from the Context in the constructor, is handed to the number and call holders, so its
 * drawables, names and colors are loaded once per adapter. Number rows report taps back as an
 * ActionType with a position, and dispatchAction turns that into a call on ActionListener or
 * PassNumberListener with the NumberItem's label.
 */
package app.ui.lists;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.List;

import app.calls.CallItem;
import app.calls.ListItem;
import app.calls.ListItem.ItemType;
import app.calls.NumberItem;
import app.ui.binding.CallHistoryMoreItemBinding;
import app.ui.binding.CallHistoryNumberBinding;
import app.ui.binding.CallHistoryTitleBinding;
import app.ui.binding.ListItemCallHistoryCallBinding;
import app.ui.binding.ListItemCallHistoryDividerBinding;
import app.ui.binding.ListItemCallHistoryEmptyBinding;
import app.viewholder.CallHistoryViewHolder;
import app.viewholder.ClickableViewHolder;
import app.viewholder.ContactCallViewHolder;
import app.viewholder.PlaceholderViewHolder;
import app.viewholder.SectionViewHolder;
import app.viewholder.TitleViewHolder;

public class NumberListAdapter extends ListAdapter<ListItem, RecyclerView.ViewHolder> {

    /**
     * Items match when their ids are equal and have equal contents when isSameAs holds, so an item
     * that keeps its id but changes content is rebound in place instead of being removed and
     * inserted.
     */
    private static final DiffUtil.ItemCallback<ListItem> callDiffCallback = new DiffUtil.ItemCallback<ListItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
            return oldItem.isSameAs(newItem);
        }
    };
    private final ThemeResources resources;
    /**
     * Read on every dispatch; while it is null, the CALL through COPY actions are dropped.
     */
    private ActionListener actionListener;
    private PassNumberListener passNumberListener;
    /**
     * Fixed at construction and passed to each number holder when it is created.
     */
    private boolean show_more = true;

    public NumberListAdapter(Context context, boolean show_more) {
        super(callDiffCallback);
        resources = new ThemeResources(context);

        this.show_more = show_more;
    }

    @Override
    public long getItemId(int position) {
        // Reads the list most recently applied by ListAdapter, so the position must be within its
        // current size.
        return getCurrentList().get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getCurrentList().get(position);
        // Because the type is the enum ordinal, reordering the ItemType constants changes these
        // numbers; both create and bind compare against ordinal(), so they stay in step.
        return item.getType().ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both title kinds share one holder class, which receives the item's type to tell them
        // apart.
        int viewType = getItemViewType(position);
        ListItem item = getCurrentList().get(position);
        if (viewType == ListItem.ItemType.TITLE_NUMBER.ordinal() ||
                viewType == ListItem.ItemType.TITLE_CALLS.ordinal()) {
            ((TitleViewHolder) holder).bind(item.getType());

        } else   if (viewType == ItemType.NUMBER.ordinal()) {
            ContactCallViewHolder contactCallViewHolder = (ContactCallViewHolder) holder;
            contactCallViewHolder.bind((NumberItem) item);

        } else if(viewType == ItemType.CALL.ordinal()) {
           CallHistoryViewHolder callHistoryViewHolder = (CallHistoryViewHolder) holder;
           callHistoryViewHolder.bind((CallItem) item);
        } else if (viewType == ItemType.DIVIDER.ordinal()) {
            PlaceholderViewHolder viewHolder = (PlaceholderViewHolder) holder;
            viewHolder.bind();
        } else if (viewType == ListItem.ItemType.MORE.ordinal()) {
            ClickableViewHolder viewHolder = (ClickableViewHolder) holder;
            viewHolder.bind();
        }else {
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            viewHolder.bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ListItem.ItemType.TITLE_NUMBER.ordinal() ||
                viewType == ListItem.ItemType.TITLE_CALLS.ordinal()) {
            // Title and more rows get onMoreClick as their tap callback.
            return new TitleViewHolder(CallHistoryTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this::onMoreClick);

        } else   if (viewType == ItemType.NUMBER.ordinal()) {
            // Number holders report their actions through dispatchAction and also receive the
            // shared theme resources.
            return new ContactCallViewHolder(CallHistoryNumberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), resources, this::dispatchAction, show_more);
        } else if(viewType == ItemType.CALL.ordinal()) {
            return new CallHistoryViewHolder(ListItemCallHistoryCallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), resources);
        } else if (viewType == ItemType.DIVIDER.ordinal()) {
            return new PlaceholderViewHolder(ListItemCallHistoryDividerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == ItemType.MORE.ordinal()) {
            return new ClickableViewHolder(CallHistoryMoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this::onMoreClick);
        } else {
            return new SectionViewHolder(ListItemCallHistoryEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    // Only looks up the clicked item; no action follows
    private void onMoreClick(long position) {
        if (actionListener != null) {
            ListItem item = getItem((int) position);
        }
    }

    /**
     * For example, a holder that reports (SMS, 4) makes getItem(4) be cast to NumberItem, and its
     * label is passed to onSms. The item at the reported position must be a NumberItem, or the
     * cast throws. CHANGE, DELETE and MORE have no branch here, so they do nothing.
     */
    private void dispatchAction(ActionType type, int position) {
        if (actionListener != null) {

            if (type == ActionType.CALL) {
                actionListener.onCall(((NumberItem) getItem(position)).getLabel());
            }

            if (type == ActionType.SMS) {
                actionListener.onSms(((NumberItem) getItem(position)).getLabel());
            }

            if (type == ActionType.WHATSAPP) {
                actionListener.onWhatsapp(((NumberItem) getItem(position)).getLabel());
            }

            if (type == ActionType.TELEGRAM) {
                actionListener.onTelegram(((NumberItem) getItem(position)).getLabel());
            }

            if (type == ActionType.VIBER) {
                actionListener.onViber(((NumberItem) getItem(position)).getLabel());
            }

            if (type == ActionType.COPY) {
                actionListener.onCopy(((NumberItem) getItem(position)).getLabel());
            }
        }

        // Checked outside the actionListener block, so PASS_NUMBER reaches its listener even when
        // no ActionListener is set.
        if (passNumberListener != null && type == ActionType.PASS_NUMBER) {
            passNumberListener.onPassNumber(((NumberItem) getItem(position)).getLabel());
        }
    }

    /**
     * A null argument turns off number passing, because dispatchAction checks for null.
     */
    public void setPassNumberListener(PassNumberListener passNumberListener) {
        this.passNumberListener = passNumberListener;
    }

    public enum ActionType {
        CALL, SMS, CHANGE, DELETE, MORE, WHATSAPP, VIBER, TELEGRAM, COPY, PASS_NUMBER
    }

    public interface PassNumberListener {
        void onPassNumber(String item);

    }
    public interface ActionListener {
        void onCall(String item);

        void onWhatsapp(String item);

        void onTelegram(String item);

        void onSms(String item);

        void onCopy(String item);

        void onViber(String item);
    }

    /**
     * Caches the drawables, name strings and tag colors that the row holders draw with, so that
     * they are not resolved again for each bound row.
     */
    public static class ThemeResources {
        protected List<String> nameVariants;
        protected List<Integer> tagColors;
        protected Drawable bottomBackground;
        protected Drawable grayBackground;
        protected Drawable inCallIcon;
        protected Drawable inFailIcon;
        protected Drawable topBackground;
        protected Drawable buttonBackground;
        protected Drawable outCallIcon;
        protected Drawable blockedIcon;
        protected Drawable sim1Icon;
        protected Drawable sim2Icon;
        private Context context;

        public ThemeResources(Context context) {
            this.nameVariants = new ArrayList<>();
            this.tagColors = new ArrayList<>();
            this.context = context;
            loadResources();
        }

        /**
         * Each drawable is fetched only while its field is null and each list is filled only while
         * it is empty, so calling this again adds no duplicates; the constructor calls it when
         * everything is unset, so everything loads there once.
         */
        private void loadResources() {
            if (topBackground == null) {
                topBackground = ContextCompat.getDrawable(context, R.drawable.bg_gray_radius_top_16);
            }
            if (grayBackground == null) {
                grayBackground = ContextCompat.getDrawable(context, R.drawable.bg_gray_athens_3);
            }

            if (bottomBackground == null) {
                bottomBackground = ContextCompat.getDrawable(context, R.drawable.bg_bottom_16dp_top_2dp_gray);
            }

            if (buttonBackground == null) {
                buttonBackground = ContextCompat.getDrawable(context, R.drawable.bg_btn_gray_2);
            }

            if (outCallIcon == null) {
                outCallIcon = ContextCompat.getDrawable(context, R.drawable.out_call_success);
            }

            if (inCallIcon == null) {
                inCallIcon = ContextCompat.getDrawable(context, R.drawable.in_call_success);
            }

            if (inFailIcon == null) {
                inFailIcon = ContextCompat.getDrawable(context, R.drawable.in_call_fail);
            }

            if (blockedIcon == null) {
                blockedIcon = ContextCompat.getDrawable(context, R.drawable.blocked);
            }

            if (sim1Icon == null) {
                sim1Icon = ContextCompat.getDrawable(context, R.drawable.sim_1);
            }

            if (sim2Icon == null) {
                sim2Icon = ContextCompat.getDrawable(context, R.drawable.sim_2);
            }

            // Ten strings in resource order, at indexes 0 to 9.
            if (nameVariants.isEmpty()) {
                nameVariants.add(context.getString(R.string.name_variant_1));
                nameVariants.add(context.getString(R.string.name_variant_2));
                nameVariants.add(context.getString(R.string.name_variant_3));
                nameVariants.add(context.getString(R.string.name_variant_4));
                nameVariants.add(context.getString(R.string.name_variant_5));
                nameVariants.add(context.getString(R.string.name_variant_6));
                nameVariants.add(context.getString(R.string.name_variant_7));
                nameVariants.add(context.getString(R.string.name_variant_8));
                nameVariants.add(context.getString(R.string.name_variant_9));
                nameVariants.add(context.getString(R.string.name_variant_10));
            }

            // Six resolved color ints, at indexes 0 to 5; getColor resolves them against the
            // stored Context.
            if (tagColors.isEmpty()) {
                tagColors.add(ContextCompat.getColor(context, R.color.bg_tag_company));
                tagColors.add(ContextCompat.getColor(context, R.color.slider_green));
                tagColors.add(ContextCompat.getColor(context, R.color.update_app_blue));
                tagColors.add(ContextCompat.getColor(context, R.color.kashmir_blue));
                tagColors.add(ContextCompat.getColor(context, R.color.dialer_note_color));
                tagColors.add(ContextCompat.getColor(context, R.color.red_wild_watermeloon));
            }
        }

        public Drawable getBottomBackground() {
            return bottomBackground;
        }

        public Drawable getGrayBackground() {
            return grayBackground;
        }

        public Drawable getButtonBackground() {
            return buttonBackground;
        }

        public Drawable getTopBackground() {
            return topBackground;
        }

        public Drawable getOutCallIcon() {
            return outCallIcon;
        }

        public Drawable getBlockedIcon() {
            return blockedIcon;
        }

        public Context getContext() {
            return context;
        }

        public Drawable getSim1Icon() {
            return sim1Icon;
        }

        public Drawable getSim2Icon() {
            return sim2Icon;
        }

        public Drawable getInCallIcon() {
            return inCallIcon;
        }

        public Drawable getInFailIcon() {
            return inFailIcon;
        }

        /**
         * Returns the field itself rather than a copy, so changes made through it are seen by
         * every holder that shares this instance.
         */
        public List<Integer> getTagColors() {
            return tagColors;
        }

        /**
         * Like the tag colors, this is the live list that loadResources filled.
         */
        public List<String> getNameVariants() {
            return nameVariants;
        }
    }
}
