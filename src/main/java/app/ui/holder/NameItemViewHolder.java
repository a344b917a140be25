/*
 * Binds one ThreadItem name row: the card background from position flags, the name, a rating
 * count, like and dislike buttons, and actions chosen by the item's review result. Results 5 to 8
 * are label rows that hide voting and show a fixed label string, 2 and 3 get a yellow attention
 * icon, and other values keep voting. An optional blur then masks the name and actions of
 * non-label rows, and antispy mode recolors names and marks counts as hidden. Most clicks go to
 * FriendsActionListener; the translate action opens the name through ActivityNavigator.
 */
package app.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import app.list.ThreadItem;
import app.ui.binding.ListItemNamesBinding;
import app.util.ActivityNavigator;
import app.util.StringUtils;

/**
 * Holder for displaying names in the profile list.
 * Handles ViewBinding logic, blur state, name actions, and color logic.
 */
public class NameItemViewHolder extends RecyclerView.ViewHolder {

    private final ListItemNamesBinding binding;

    public NameItemViewHolder(ListItemNamesBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Both flags come from the adapter on each bind, and neither affects label rows (review
     * results 5 to 8).
     */
    public void bindName(
            ThreadItem item,
            MainListAdapter.FriendsActionListener actionListener,
            boolean applyClearNames,
            boolean enableBlur) {

        String name = item.getFullName();
        // getIndex is used as the rating count; at zero or below, bindRatingCount hides the count
        // text and its icon.
        int count = item.getIndex();

        // Only the first matching flag counts: last beats first, and first beats hidden.
        applyCardBackground(item);

        binding.name.setText(name);
        bindRatingCount(count);

        bindVoteButton(true, binding.actionLike, item.getUpCount(), item.isUpVoted());
        bindVoteButton(false, binding.actionDislike, item.getDownCount(), item.isDownVoted());

        // Listeners are replaced on every bind so a reused row never acts on the previous item;
        // the position is read when the tap happens, not now.
        binding.actionLike.setOnClickListener(v -> onLikeClick(actionListener, item, v));
        binding.actionDislike.setOnClickListener(v -> onDislikeClick(actionListener, item, v));
        binding.actionTranslate.setOnClickListener(v -> onCopyNumberClick(item, v));
        binding.claim.setOnClickListener(v -> onReportClick(actionListener, item, v));

        // These visibilities are reset on every bind because holders are reused; the score
        // branches below then override them.
        binding.actionEditName.setVisibility(View.GONE);
        binding.actionLike.setVisibility(View.VISIBLE);
        binding.actionDislike.setVisibility(View.VISIBLE);

        // The review result picks the row type. Label types write their string into countText, but
        // that view is visible only if bindRatingCount saw a count above zero.
        int score = item.getReviewResult();

        if (score == 7) {
            // Common name
            binding.actionEditName.setVisibility(View.GONE);
            binding.actionLike.setVisibility(View.GONE);
            binding.actionDislike.setVisibility(View.GONE);
            binding.countText.setText(getItemContext().getString(R.string.common_name));
        } else if (score == 8) {
            // Profile name
            binding.actionEditName.setVisibility(View.GONE);
            binding.actionLike.setVisibility(View.GONE);
            binding.actionDislike.setVisibility(View.GONE);
            binding.countText.setText(getItemContext().getString(R.string.profile_name));
        } else if (score == 6) {
            // Suggested
            binding.actionEditName.setVisibility(View.VISIBLE);
            binding.actionEditName.setOnClickListener(v -> onSuggestClick(actionListener, v));
            binding.actionLike.setVisibility(View.GONE);
            binding.actionDislike.setVisibility(View.GONE);
            binding.countText.setText(getItemContext().getString(R.string.suggest_name));
        } else if (score == 5) {
            // Local
            binding.actionEditName.setVisibility(View.VISIBLE);
            binding.actionEditName.setOnClickListener(v -> onLocalClick(actionListener, v));
            binding.actionLike.setVisibility(View.GONE);
            binding.actionDislike.setVisibility(View.GONE);
            binding.countText.setText(getItemContext().getString(R.string.local_name));
        } else if (score == 2 || score == 3) {
            // Attention
            binding.claim.setImageResource(R.drawable.ic_attention_yellow);
        } else if (score == 1) {
            binding.actionLike.setVisibility(View.VISIBLE);
            binding.actionDislike.setVisibility(View.VISIBLE);
        }

        // The loading container is hidden on every bind, whatever the score.
        binding.loadingContainer.setVisibility(View.GONE);

        // This must run after the score branches because it overrides their visibilities. Example:
        // score 1 with enableBlur shows the overlay and hides like, dislike, claim and translate;
        // score 6 with enableBlur goes to resetAttentionState, so claim and translate stay
        // visible.
        if (enableBlur) {
            if (!isSpecialType(score)) {
                binding.blurView.setVisibility(View.VISIBLE);
                applyPlaceholderStyle(binding.name, binding.claim);
                // Tapping the blurred row calls onPageEnd on the listener.
                binding.blurView.setOnClickListener(v -> onHideClick(actionListener, v));

                // Hide actions during blur
                binding.actionLike.setVisibility(View.GONE);
                binding.actionDislike.setVisibility(View.GONE);
                binding.claim.setVisibility(View.GONE);
                binding.actionTranslate.setVisibility(View.GONE);
            } else {
                resetAttentionState(score);
            }
        } else {
            // Without blur, the overlay and its handler are cleared, which also undoes a blur left
            // by an earlier bind of this holder.
            resetAttentionState(score);
        }

        // Antispy state is read from App.getAppComponent() on each bind. Example: with count 4,
        // countText holds the formatted count, and " • " plus the hidden title is appended; with
        // count 0, countText is gone and nothing is appended.
        if (applyClearNames && App.getAppComponent().isAntispyState() && !isSpecialType(score)) {
            binding.name.setTextColor(ContextCompat.getColor(getItemContext(), R.color.dn_rating_0));
            if (binding.countText.getVisibility() == View.VISIBLE) {
                String countText = binding.countText.getText().toString();
                if (!TextUtils.isEmpty(countText)) {
                    String newText = countText + " • " + getItemContext().getString(R.string.title_hidden);
                    binding.countText.setText(newText);
                }
            }
        }
    }

    /**
     * Masks the name by giving its text the placeholder color over the blur name background.
     */
    private void applyPlaceholderStyle(TextView nameView, ImageView icon) {
        nameView.setTextColor(ContextCompat.getColor(getItemContext(), R.color.dn_placeholder_bg));
        nameView.setBackgroundResource(R.drawable.bg_blur_name);
    }

    private Context getItemContext() {
        return binding.getRoot().getContext();
    }

    /**
     * A hidden item that is neither last nor first gets the the_only background; an item with no
     * flag gets the regular one.
     */
    private void applyCardBackground(ThreadItem item) {
        if (item.isLast()) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_profile_name_last);
        } else if (item.isFirst()) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_profile_name_first);
        } else if (item.isHidden()) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_profile_name_the_only);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.bg_profile_name_regular);
        }
    }

    /**
     * Clears the blur overlay and its click handler, then restores normal name styling and the
     * claim icon, and shows the claim and translate actions that a blur hid.
     */
    private void resetAttentionState(int score) {
        binding.blurView.setVisibility(View.GONE);
        binding.blurView.setOnClickListener(null);
        binding.claim.setVisibility(View.VISIBLE);
        binding.actionTranslate.setVisibility(View.VISIBLE);
        // updateAttentionIcon also restores the primary text color and removes the blur background
        // that applyPlaceholderStyle set.
        updateAttentionIcon(binding.name, binding.claim, score);
    }

    private void bindRatingCount(int count) {
        // The early return skips formatting, so both the text and the icon stay hidden for zero or
        // negative counts.
        if (count <= 0) {
            binding.countText.setVisibility(View.GONE);
            binding.countImage.setVisibility(View.GONE);
            return;
        }

        binding.countText.setVisibility(View.VISIBLE);
        binding.countImage.setVisibility(View.VISIBLE);
        binding.countText.setText(
                getItemContext().getString(R.string.names_list_item_count_short, String.valueOf(count))
        );
    }

    /**
     * Counts above zero are shortened by StringUtils.formatCountK; zero leaves the label empty, so
     * only the icon shows.
     */
    private void bindVoteButton(boolean isUp, TextView actionView, long count, boolean isVoted) {
        if (count > 0) {
            actionView.setText(StringUtils.formatCountK(count));
        } else {
            actionView.setText("");
        }

        // A voted button changes color, ripple background and icon together; unvoted buttons share
        // one gray style and differ only in icon.
        if (isVoted) {
            if (isUp) {
                actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.main_screen_red));
                actionView.setBackgroundResource(R.drawable.bg_ripple_red_30dp);
                setStartDrawable(actionView, R.drawable.ic_heart_fill);
            } else {
                actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.bg_tag_pro));
                actionView.setBackgroundResource(R.drawable.bg_ripple_purple_30dp);
                setStartDrawable(actionView, R.drawable.ic_dislike);
            }
        } else {
            actionView.setTextColor(ContextCompat.getColor(actionView.getContext(), R.color.dn_black_woodsmoke_50));
            actionView.setBackgroundResource(R.drawable.bg_ripple_gray_30dp);
            if (isUp) {
                setStartDrawable(actionView, R.drawable.ic_heart_fill_gray);
            } else {
                setStartDrawable(actionView, R.drawable.ic_dislike_gray);
            }
        }
    }

    private void onLikeClick(MainListAdapter.FriendsActionListener actionListener, ThreadItem item, View actionView) {
        if (actionListener != null) {
            // Like reports through onItemSwipe with the position at tap time, which is
            // RecyclerView.NO_POSITION if the row is no longer bound to a position.
            actionListener.onItemSwipe(item, getAdapterPosition());
        }
    }

    private void onDislikeClick(MainListAdapter.FriendsActionListener actionListener, ThreadItem item, View actionView) {
        if (actionListener != null) {
            // Dislike reports through onItemLongClick with the same tap-time position.
            actionListener.onItemLongClick(item, getAdapterPosition());
        }
    }

    /**
     * Passes the displayed name, which is the full name, to ActivityNavigator.openText.
     */
    private void onCopyNumberClick(ThreadItem item, View actionView) {
        ActivityNavigator.openText(getItemContext(), item.getFullName());
    }

    private void onReportClick(MainListAdapter.FriendsActionListener actionListener, ThreadItem item, View actionView) {
        if (actionListener != null) {
            // The claim icon reports through onItemClick.
            actionListener.onItemClick(item, getAdapterPosition());
        }
    }

    private static void onSuggestClick(MainListAdapter.FriendsActionListener actionListener, View actionView) {
        if (actionListener != null) {
            // Reached only from actionEditName, which gets this handler for review result 6.
            actionListener.onClearAll();
        }
    }

    private static void onLocalClick(MainListAdapter.FriendsActionListener actionListener, View actionView) {
        if (actionListener != null) {
            // Reached only from actionEditName, which gets this handler for review result 5.
            actionListener.onSelectMode();
        }
    }

    private static void onHideClick(MainListAdapter.FriendsActionListener actionListener, View actionView) {
        if (actionListener != null) {
            actionListener.onPageEnd();
        }
    }

    private boolean isSpecialType(int score) {
        // These are the label types, which never get the blur or the antispy recolor.
        return score == 7 || score == 5 || score == 8 || score == 6;
    }

    private void updateAttentionIcon(TextView name, ImageView claim, int score) {
        name.setTextColor(ContextCompat.getColor(getItemContext(), R.color.dn_primary_text));
        // Resource id 0 removes the background drawable.
        name.setBackgroundResource(0);

        final int iconRes;
        // Only 2 and 3 keep the yellow icon; every other score gets ic_attention_2, which also
        // replaces a yellow icon left from an earlier bind.
        if (score == 2 || score == 3) {
            iconRes = R.drawable.ic_attention_yellow;
        } else {
            iconRes = R.drawable.ic_attention_2;
        }
        claim.setImageResource(iconRes);
        // Clearing the filter and making the icon clickable undoes state a reused view may carry.
        claim.setColorFilter(null);
        claim.setClickable(true);
    }

    private void setStartDrawable(TextView textView, int drawableResId) {
        // The relative variant puts the icon on the start side, which flips in right-to-left
        // layouts; the zeros leave the other sides empty.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }
}
