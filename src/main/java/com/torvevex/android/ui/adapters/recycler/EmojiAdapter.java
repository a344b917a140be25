/*
 * Shows emoji tags under headers for three groups: tags already applied (0), base tags (1) and pro
 * tags (2). The user toggles tags within three limits: pro tags need a pro account, a count check
 * blocks a sixth selection, and new non-current picks draw on a daily allowance kept in
 * preferences. setMode builds the list and resets the counters. The click listener updates the
 * selection flags, selectedCount and selectedIds. getSelectedIds reports the result and writes
 * back the remaining allowance. Clicks may call swapAdapter on the RecyclerView saved in
 * onAttachedToRecyclerView, so the adapter must be attached first.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.core.EmojiHelper;
import com.torvevex.android.core.EmojiHelper.EmojiTag;
import app.core.PreferenceStore;
import com.torvevex.android.utils.AppUtils;
import com.torvevex.android.ui.dialogs.InfoDialog;
import com.torvevex.android.ui.headers.HeaderDecoration;

import java.util.ArrayList;

public class EmojiAdapter extends HeaderDecoration.HeaderAdapter<EmojiAdapter.ViewHolder> {

    private int headerLayoutRes = R.layout.emoji_item_header;
    private int itemLayoutRes;

    public Context context;

    private ArrayList<EmojiTag> emojis = new ArrayList<>();

    /**
     * Counts selected tags, current ones included; the click listener compares it with 5.
     */
    private int selectedCount = 0;
    /**
     * Ids picked this session that count against the daily allowance. A plain selection of a
     * current (group 0) tag is not added.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Read in setMode and 0 when the preference is unset. With 0, the allowance check blocks every
     * plain new selection.
     */
    private int dailyLimit = 0;
    /**
     * Cleared by bindEmoji once the first pro row is bound and never set again here. After that,
     * clicks stop calling swapAdapter.
     */
    private boolean animateChanges = true;
    private RecyclerView recyclerView;

    public EmojiAdapter(Context context, int itemLayoutRes) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.animateChanges = true;
    }

    protected int getHeaderLayout(int viewType) {
        return headerLayoutRes;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(getHeaderLayout(viewType), parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).groupText.setText(getGroupTitle(position));
    }

    @Override
    public int getHeaderId(int position) {
        // Rows in one group share a title and therefore one header id. A group outside 0–2 gives
        // "" and header id 0.
        return getGroupTitle(position).hashCode();
    }

    public ArrayList<Integer> getSelectedIds(boolean b) {
        if (selectedIds.size() != 0) {
            // Stores the allowance left after this session. For example, dailyLimit 10 with three
            // counted ids writes 7. When no id was counted, nothing is written.
            App.getSettings().putInt(PreferenceStore.PrefKey.EMOJI_BASE_TAGS_PER_DAY, dailyLimit - selectedIds.size());
        }
        // The result comes from the selection flags, so it includes current tags and follows list
        // order rather than click order.
        ArrayList<Integer> ret = new ArrayList<>();
        for (int i = 0; i < emojis.size(); i++) {
            if (emojis.get(i).isSelected()) ret.add(emojis.get(i).getId());
        }
        return ret;
    }

    private int findSelectedIndex(int tagId) {
        int localId = EmojiHelper.getPairedId(tagId);
        if (localId != -1) {
            for (EmojiTag e : emojis) {
                if (e.getId() == localId) {
                    // Gives the paired tag's position only when that tag is selected; an
                    // unselected pair sends the click down the plain selection path.
                    return (e.isSelected() ? emojis.indexOf(e) : -1);
                }
            }
        }
        return -1;
    }

    private interface ItemClickListener {
        void onItemClick(int i, EmojiTag tag);
    }


    /**
     * Set by buildList to the number of current plus base rows, which is the position of the first
     * pro row.
     */
    private int headerCount = 0;
    private ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int i, EmojiTag tag) {

            if (!tag.isSelected()) {
                InfoDialog dialog;
                // Pro tags are refused for non-pro users before any limit is checked, and nothing
                // changes.
                if (tag.getGroup() == 2 && !AppUtils.isPro(context)) {
                    dialog = InfoDialog.newProInstance((Activity) context, context.getString(R.string.pro_tags_only_for_pro_users_title), context.getString(R.string.pro_tags_only_for_pro_users_text));
                    dialog.show();
                    return;
                }

                // If the paired tag is selected, the new tag replaces it. selectedCount stays the
                // same, and the 5-tag check is skipped. The daily check applies only when the
                // paired tag does not count against the allowance. Unlike the plain path below,
                // the new id is added whatever its group.
                int selectedId = findSelectedIndex(tag.getId());
                // Example: base tag A is selected and counted. Tapping its pair B adds B and
                // removes A, so selectedIds keeps its size, and both rows are refreshed.
                if (selectedId != -1) {
                    if (!selectedIds.contains(emojis.get(selectedId).getId()) && dailyLimit - selectedIds.size() <= 0) {
                        dialog = InfoDialog.newInstance((Activity) context, context.getString(R.string.max_emotags_per_day_title), context.getString(R.string.max_emotags_per_day_text));
                        dialog.show();
                        return;
                    }
                    selectedIds.add(tag.getId());

                    if (selectedIds.contains(emojis.get(selectedId).getId())) {
                        selectedIds.remove(selectedIds.indexOf(emojis.get(selectedId).getId()));
                    }
                    emojis.get(selectedId).setSelected(false);
                    tag.setSelected(true);
                    if (animateChanges) recyclerView.swapAdapter(EmojiAdapter.this, false);
                    notifyItemChanged(i);
                    notifyItemChanged(selectedId);
                    return;
                }

                // Example: dailyLimit 3 with three counted ids leaves 0, so the dialog is shown
                // and nothing changes.
                if (dailyLimit - selectedIds.size() == 0) {
                    dialog = InfoDialog.newInstance((Activity) context, context.getString(R.string.max_emotags_per_day_title), context.getString(R.string.max_emotags_per_day_text));
                    dialog.show();
                    return;
                }

                // selectedCount includes current tags, so with five current tags nothing new can
                // be added by this path until one is cleared.
                if (selectedCount == 5) {
                    dialog = InfoDialog.newInstance((Activity) context, context.getString(R.string.max_emotags_to_one_user_title), context.getString(R.string.max_emotags_to_one_user_text));
                    dialog.show();
                    return;
                }

                tag.setSelected(true);
                selectedCount++;
                // Reselecting a current tag does not touch the allowance.
                if (tag.getGroup() != 0) {
                    selectedIds.add(tag.getId());
                }
                if (animateChanges) recyclerView.swapAdapter(EmojiAdapter.this, false);
            } else {
                // Deselecting returns a counted id to the allowance. Current tags were never
                // counted, so for them only selectedCount drops.
                if (selectedIds.contains(tag.getId())) {
                    selectedIds.remove(selectedIds.indexOf(tag.getId()));
                }
                // The tag is selected on this branch, so the toggle sets it to false.
                tag.setSelected(!tag.isSelected());
                selectedCount--;
                if (animateChanges) recyclerView.swapAdapter(EmojiAdapter.this, false);
            }

            // Refreshes the clicked row so that its check mark matches the new state; the dialog
            // paths return before this and change nothing.
            notifyItemChanged(i);
        }
    };

    private String getGroupTitle(int position) {
        EmojiTag tag = emojis.get(position);
        if (tag == null) {
            return "";
        }
        switch (tag.getGroup()) {
            default:
                return "";
            case 0:
                return context.getString(R.string.emoji_dialog_current_group_tags);
            case 1:
                return context.getString(R.string.emoji_dialog_base_tags);
            case 2:
                return context.getString(R.string.emoji_dialog_pro_tags);
        }
    }

    private ArrayList<EmojiTag> buildList(ArrayList<Integer> current, ArrayList<Integer> selected) {
        ArrayList<EmojiTag> list = new ArrayList<>();
        ArrayList<EmojiTag> currentEmojis = new ArrayList<>();
        ArrayList<EmojiTag> baseEmojis = new ArrayList<>();
        ArrayList<EmojiTag> proEmojis = new ArrayList<>();

        // An id also found in selected is moved to group 0 and adds one to selectedCount for each
        // matching entry, so a repeated id counts twice.
        for (int e : current) {
            EmojiTag emoji = EmojiHelper.getInstance().getEmoji(e);

            for (int s : selected) {
                if (e == s) {
                    emoji.setGroup(0);
                    selectedCount++;
                }
            }

            // Only group 0 tags are marked selected here, and tags in any group other than 0–2 are
            // left out of the list.
            switch (emoji.getGroup()) {
                default:
                    break;
                case 0:
                    emoji.setSelected(true);
                    currentEmojis.add(emoji);
                    break;
                case 1:
                    baseEmojis.add(emoji);
                    break;
                case 2:
                    proEmojis.add(emoji);
                    break;
            }
        }

        list.addAll(currentEmojis);
        list.addAll(baseEmojis);
        // Taken before the pro tags are appended. For example, 2 current, 6 base and 4 pro tags
        // give headerCount 8, the position of the first pro row.
        headerCount = list.size();
        list.addAll(proEmojis);
        return list;
    }

    private ArrayList<EmojiTag> buildListForMode(boolean group, ArrayList<Integer> selected) {
        ArrayList<Integer> current = (group) ? EmojiHelper.getGroupTagIds() : EmojiHelper.getTagIds();
        return buildList(current, selected);
    }

    public int getItemLayout(int viewType) {
        return itemLayoutRes;
    }

    public ViewHolder createEmojiViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        return new EmojiAdapter.ViewHolder(view);
    }

    public void bindEmoji(final ViewHolder holder, final int position) {
        // Once the first pro row is bound, swapAdapter animations stop for the rest of this
        // adapter's life; with no pro tags, this position is never reached.
        if (position == headerCount) animateChanges = false;

        EmojiTag emoji = emojis.get(position);

        holder.emojiImage.setImageDrawable(emoji.getDrawable());
        holder.emojiText.setText(emoji.getText());

        holder.itemCheckImage.setImageDrawable((emoji.isSelected()) ? context.getResources().getDrawable(R.drawable.ic_check_circle_blue) : context.getResources().getDrawable(R.drawable.ic_check_circle_grey));

        holder.emojiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so a row that has moved since binding still
                // reports its current item.
                clickListener.onItemClick(holder.getAdapterPosition(), emojis.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (emojis != null) ? emojis.size() : 0;
    }

    public void setEmojis(ArrayList<EmojiTag> emojis) {
        this.emojis = emojis;
        notifyDataSetChanged();
    }

    public void setMode(boolean groupMode, ArrayList<Integer> selectedIds) {
        selectedCount = 0;
        this.selectedIds.clear();
        dailyLimit = App.getSettings().getIntOrDefault(PreferenceStore.PrefKey.EMOJI_BASE_TAGS_PER_DAY, 0);
        ArrayList<EmojiTag> emojis = buildListForMode(groupMode, selectedIds);
        // Example: selected holds ids 4 and 9 but only 4 is in current. buildList counts 1, and
        // this line raises selectedCount to 2, so each passed id counts toward the five-tag check.
        if (selectedCount != selectedIds.size()) selectedCount = selectedIds.size();
        setEmojis(emojis);
    }

    @Override
    public EmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmojiViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EmojiAdapter.ViewHolder holder, int position) {
        bindEmoji(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.emoji_item_text)
        public TextView emojiText;
        @BindView(R.id.emoji_item_image)
        public ImageView emojiImage;
        @BindView(R.id.emojiItem)
        public LinearLayout emojiItem;
        @BindView(R.id.emoji_item_check)
        public ImageView itemCheckImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textGroup)
        public TextView groupText;
        @BindView(R.id.emojiHeaderView)
        public View defaultHeaderLayout;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
