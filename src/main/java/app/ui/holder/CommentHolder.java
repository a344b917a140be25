/*
 * Binds one comment row: author name and avatar, body text, up, like and dislike counts, a created
 * or edited date, and action buttons. Which buttons show depends on ownership, on the isMine flag
 * given at construction, and on whether the comment was hidden. Taps go to the adapter's
 * CallActionListener with the item and, for most actions, the current adapter position. Author
 * taps log an analytics event first. bind sets visibilities and colors for both outcomes of each
 * check, so a recycled row picks up the new item's state. Its visibility blocks run in order, and
 * later blocks override earlier ones.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.Locale;

import app.adapters.MainListAdapter;
import app.list.CommentFlags;
import app.ui.binding.CommentThreadItemBinding;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.DateUtils2;
import app.util.StringUtils;

public class CommentHolder extends RecyclerView.ViewHolder {
    private final CommentThreadItemBinding binding;
    /**
     * Fixed for the holder's lifetime. True switches the author-tap analytics to the own-profile
     * event. In bind it also forces the remove action visible and the info action hidden, whatever
     * isOwn says.
     */
    private final boolean isMine;

    public CommentHolder(CommentThreadItemBinding binding, boolean isMine) {
        super(binding.getRoot());
        this.binding = binding;
        this.isMine = isMine;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * Sends only the item's timestamp to the listener, with no position. A null listener ignores
     * the tap.
     */
    private static void onTopClick(MainListAdapter.CallActionListener callActionListener, CommentFlags item, View view) {
        if (callActionListener != null) {
            callActionListener.onDeleteById(item.getTimestamp());
        }
    }

    /**
     * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
     * removed. The value is passed to the listener unchanged.
     */
    private void onLikeClick(MainListAdapter.CallActionListener callActionListener, CommentFlags item, View view) {
        if (callActionListener != null) {
            callActionListener.onShowMenu(item, getAdapterPosition());
        }
    }

    private void onReplyClick(MainListAdapter.CallActionListener callActionListener, CommentFlags item, View view) {
        if (callActionListener != null) {
            callActionListener.onUnmark(item, getAdapterPosition());
        }
    }

    private void onDeleteClick(MainListAdapter.CallActionListener callActionListener, CommentFlags item, View view) {
        if (callActionListener != null) {
            callActionListener.onOpenItem(getAdapterPosition(), item);
        }
    }

    private void onCallClick(MainListAdapter.CallActionListener callActionListener, CommentFlags item, View view) {
        if (callActionListener != null) {
            callActionListener.onRedial(item, getAdapterPosition());
        }
    }

    private void onBlockClick(MainListAdapter.CallActionListener callActionListener, CommentFlags item, View view) {
        if (callActionListener != null) {
            callActionListener.onMarkSpam(item, getAdapterPosition());
        }
    }

    /**
     * Opens a profile screen directly with the item's text instead of going through the listener.
     */
    private void onProfileClick(CommentFlags item, View view) {
        ActivityNavigator.openProfile(getContext(), item.getText());
    }

    /**
     * Builds the letter avatar from getAvatar with the fixed values 5f and "PERSON". bind posts
     * this call, so it runs on the view's queue after bind returns.
     */
    private void updateRating(CommentFlags item) {
        binding.avatarView.loadLetterAvatar(item.getAvatar(), 5f, "PERSON");
    }

    private void onAuthorClick(MainListAdapter.CallActionListener callActionListener, long profileId, View view) {
        if (isMine) {
            AnalyticsTracker.MyProfileEvents.reviewGotoProfile();
        } else {
            AnalyticsTracker.ProfileEvents.reviewGotoProfile();
        }
        if (callActionListener != null) {
            callActionListener.onAuthorClick(profileId);
        }
    }

    /**
     * Shared inactive look: gray text, a gray ripple background, and the given icon at the start
     * when isDrawableLeft is true, otherwise at the end.
     */
    private void applyGrayStyle(TextView actionButton, int drawableResId, boolean isDrawableLeft) {

        actionButton.setTextColor(ContextCompat.getColor(actionButton.getContext(), R.color.dn_black_woodsmoke_50));

        actionButton.setBackgroundResource(R.drawable.bg_ripple_gray_30dp);

        actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                isDrawableLeft ? drawableResId : 0, 0,
                isDrawableLeft ? 0 : drawableResId, 0
        );
    }

    /**
     * The icon id picks the active palette. The up icon gets black text on yellow, the filled
     * heart gets red on red, and any other icon, here the dislike icon, gets purple.
     */
    private void applyActiveStyle(TextView actionButton, int drawableResId, boolean isDrawableLeft) {

        actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                isDrawableLeft ? drawableResId : 0, 0,
                isDrawableLeft ? 0 : drawableResId, 0
        );
        if (drawableResId == R.drawable.ic_numcy_variant_4) {
            actionButton.setTextColor(ContextCompat.getColor(actionButton.getContext(), R.color.black));

            actionButton.setBackgroundResource(R.drawable.bg_ripple_yellow_30dp);
        } else if (drawableResId == R.drawable.ic_heart_fill) {
            actionButton.setTextColor(ContextCompat.getColor(actionButton.getContext(), R.color.main_screen_red));

            actionButton.setBackgroundResource(R.drawable.bg_ripple_red_30dp);
        } else {
            actionButton.setTextColor(ContextCompat.getColor(actionButton.getContext(), R.color.bg_tag_pro));

            actionButton.setBackgroundResource(R.drawable.bg_ripple_purple_30dp);
        }
    }


    /**
     * Each call builds a new listener, so the avatar and the name each get their own instance
     * bound to the same profile id.
     */
    private View.OnClickListener createClickListener(long profileId, MainListAdapter.CallActionListener listener) {
        return v -> onAuthorClick(listener, profileId, v);
    }

    /**
     * Timestamps are in seconds and are scaled by 1000 for formatting. When updatedAt is positive
     * and differs from the creation time, the label becomes the edit mark plus the edit time. For
     * example, created 100 and updated 250 shows the mark followed by the time formatted from
     * 250000 ms. An updatedAt of 0 keeps the creation date.
     */
    private void bindDate(TextView textView, long timestamp, long updatedAt) {
        String dateStr = DateUtils2.formatLocalTime(timestamp * 1000L, "dd MMM yyyy, HH:mm");

        if (timestamp != updatedAt && updatedAt > 0) {
            String editMark = getContext().getString(R.string.edit_short);
            String editDateStr = DateUtils2.formatLocalTime(updatedAt * 1000, "dd MMM yyyy, HH:mm");
            dateStr = String.format(Locale.ENGLISH, "%s %s", editMark, editDateStr);
        }

        textView.setText(dateStr);
    }

    public void bind(CommentFlags item, MainListAdapter.CallActionListener callActionListener, boolean hasMore, boolean isLast) {

        // Listeners are reattached on every bind, so they capture the current item and not one
        // from an earlier binding.
        binding.actionShowInfo.setOnClickListener(v -> onTopClick(callActionListener, item, v));
        binding.actionRemove.setOnClickListener(v -> onLikeClick(callActionListener, item, v));
        binding.actionEdit.setOnClickListener(v -> onReplyClick(callActionListener, item, v));
        binding.actionPickUp.setOnClickListener(v -> onDeleteClick(callActionListener, item, v));
        binding.actionLike.setOnClickListener(v -> onCallClick(callActionListener, item, v));
        binding.actionDislike.setOnClickListener(v -> onBlockClick(callActionListener, item, v));
        binding.actionTranslate.setOnClickListener(v -> onProfileClick(item, v));

        binding.tvName.setText(item.getUserName());
        binding.avatarView.post(() -> updateRating(item));
        binding.textView.setText(item.getText());
        binding.avatarView.setOnClickListener(createClickListener(item.getProfileId(), callActionListener));
        binding.tvName.setOnClickListener(createClickListener(item.getProfileId(), callActionListener));

        binding.actionPickUp.setText(StringUtils.formatCountK(item.getCommentUps()));
        binding.actionLike.setText(StringUtils.formatCountK(item.getLikes()));
        binding.actionDislike.setText(StringUtils.formatCountK(item.getDislikes()));

        bindDate(binding.tvDate, item.getCreatedAt(), item.getUpdatedAt());

        // Own comments show edit and remove and hide the info action; other comments get the
        // reverse. The isMine block below then overrides two of these.
        if (item.isOwn()) {
            binding.actionShowInfo.setVisibility(View.GONE);
            binding.actionEdit.setVisibility(View.VISIBLE);
            binding.actionRemove.setVisibility(View.VISIBLE);
        } else {
            binding.actionShowInfo.setVisibility(View.VISIBLE);
            binding.actionEdit.setVisibility(View.GONE);
            binding.actionRemove.setVisibility(View.GONE);
        }
        if (isMine) {
            binding.actionShowInfo.setVisibility(View.GONE);
            binding.actionRemove.setVisibility(View.VISIBLE);
        }

        // A hidden comment's text is replaced by a reason chosen from getHiddenBy: one for
        // "AUTHOR" or "PROFILE_CANCEL", one for "PROFILE_OWNER", and one for any other non-empty
        // value. The row is also dimmed and loses every action, overriding the visibilities set
        // above.
        if (item.getHiddenBy() != null && !item.getHiddenBy().isEmpty()) {
            if (item.getHiddenBy().equals("AUTHOR") || item.getHiddenBy().equals("PROFILE_CANCEL"))
                binding.textView.setText(R.string.comments_removed_by_author);
            else if (item.getHiddenBy().equals("PROFILE_OWNER"))
                binding.textView.setText(R.string.comments_deleted);
            else
                binding.textView.setText(R.string.message_comment_removed);

            binding.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_gray_ghost_2));
            binding.tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_gray_ghost_2));
            binding.avatarView.setAlpha(0.5f);
            binding.actionShowInfo.setVisibility(View.GONE);
            binding.actionEdit.setVisibility(View.GONE);
            binding.actionRemove.setVisibility(View.GONE);
            binding.actionLike.setVisibility(View.GONE);
            binding.actionDislike.setVisibility(View.GONE);
            binding.actionPickUp.setVisibility(View.GONE);
            binding.actionTranslate.setVisibility(View.GONE);
        } else {
            binding.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_primary_black));
            binding.tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_gray_athens_4));
            binding.avatarView.setAlpha(1f);
            binding.actionLike.setVisibility(View.VISIBLE);
            binding.actionDislike.setVisibility(View.VISIBLE);
            binding.actionPickUp.setVisibility(View.VISIBLE);
            binding.actionTranslate.setVisibility(View.VISIBLE);

            // Up counts of zero or less get the gray style. The like and dislike buttons are
            // styled by the item's liked and disliked flags, not by their counts.
            if (item.getCommentUps() <= 0) {
                applyGrayStyle(binding.actionPickUp, R.drawable.ic_numcy_variant_4_gray, false);
            } else {
                applyActiveStyle(binding.actionPickUp, R.drawable.ic_numcy_variant_4, false);
            }
            if (!item.isLiked()) {
                applyGrayStyle(binding.actionLike, R.drawable.ic_heart_fill_gray, true);
            } else {
                applyActiveStyle(binding.actionLike, R.drawable.ic_heart_fill, true);
            }
            if (!item.isDisliked()) {
                applyGrayStyle(binding.actionDislike, R.drawable.ic_dislike_gray, true);
            } else {
                applyActiveStyle(binding.actionDislike, R.drawable.ic_dislike, true);
            }
        }
        // When the item is enabled and either hasMore is false or isLast is true, the container is
        // hidden and the content gets the bottom-rounded background. Otherwise the container shows
        // over a flat gray fill. Exceptions here are printed and binding continues.
        try {
            if (item.isEnabled() && (!hasMore || isLast)) {
                binding.container.setVisibility(View.GONE);
                binding.contentLayout.setBackgroundResource(R.drawable.bg_btn_gray_radius_bottom_16);
            } else {
                binding.container.setVisibility(View.VISIBLE);
                binding.contentLayout.setBackgroundResource(R.color.dn_gray_athens_3);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // A pinned item hides the action row and shows a running shimmer in its place.
        if (item.isPinned()) {
            binding.actionsLayout.setVisibility(View.GONE);
            binding.shimmerViewContainer.setVisibility(View.VISIBLE);
            binding.shimmerViewContainer.startShimmer();
        } else {
            binding.actionsLayout.setVisibility(View.VISIBLE);
            binding.shimmerViewContainer.setVisibility(View.GONE);
        }
    }
}
