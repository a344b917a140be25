/*
 * Renders a profile comment row for two item kinds that share one layout. bind checks the view
 * kind. Kind 103 is cast to CommentInfo and shown read-only with the action bar hidden; every
 * other kind is cast to ThreadComment and gets click handlers, counters, a date and
 * state-dependent styling. Visibility is decided in layers, and each layer can override the one
 * before: ownership, then the isAll flag, then the hidden state. Action taps go to the adapter's
 * CallActionListener when one is present, while translate opens a screen through ActivityNavigator
 * and author taps also log an analytics event.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.list.CommentInfo;

import java.util.Locale;

import app.util.StringUtils;
import app.util.AnalyticsTracker;
import app.util.ActivityNavigator;

import app.ui.binding.ListItemProfileCommentBinding;

import app.list.ThreadComment;

import app.adapters.MainListAdapter;

import app.util.DateUtils2;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    private final ListItemProfileCommentBinding binding;

    public CommentViewHolder(ListItemProfileCommentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * Runs from a post on the avatar view, so it executes on the main thread after the current
     * bind has returned.
     */
    private void loadAvatar(CommentInfo item) {
        binding.avatarView.loadLetterAvatar(
                item.getAvatarUrl(),
                5.0f,
                "PERSON"
        );
    }

    /**
     * Static because it needs no holder state. It passes the comment's timestamp to onDeleteById,
     * so the callee identifies the comment by that value rather than by its position.
     */
    private static void onDeleteClick(MainListAdapter.CallActionListener actionListener, ThreadComment item, View v) {
        if (actionListener != null) {
            actionListener.onDeleteById(item.getTimestamp());
        }
    }

    /**
     * getAdapterPosition is read when the tap happens, not at bind time, so a row that moved since
     * binding reports its current place. While a layout update is pending it returns NO_POSITION
     * (-1), and that value is passed on unchanged.
     */
    private void onMenuClick(MainListAdapter.CallActionListener actionListener, ThreadComment item, View v) {
        if (actionListener != null) {
            actionListener.onShowMenu(item, getAdapterPosition());
        }
    }

    private void onUnmarkClick(MainListAdapter.CallActionListener actionListener, ThreadComment item, View v) {
        if (actionListener != null) {
            actionListener.onUnmark(item, getAdapterPosition());
        }
    }

    private void onCopyClick(MainListAdapter.CallActionListener actionListener, ThreadComment item, View v) {
        if (actionListener != null) actionListener.onCopyNumber(item, getAdapterPosition());
    }

    private void onOpenClick(MainListAdapter.CallActionListener actionListener, ThreadComment item, View v) {
        if (actionListener != null) actionListener.onOpenItem(getAdapterPosition(), item);
    }

    private void onRedialClick(MainListAdapter.CallActionListener actionListener, ThreadComment item, View v) {
        if (actionListener != null) actionListener.onRedial(item, getAdapterPosition());
    }

    private void onMarkSpamClick(MainListAdapter.CallActionListener actionListener, ThreadComment item, View v) {
        if (actionListener != null) actionListener.onMarkSpam(item, getAdapterPosition());
    }

    /**
     * Opens translation for the comment text without going through the listener, so it works even
     * when no listener was given.
     */
    private void onTranslateClick(ThreadComment item, View v) {
        ActivityNavigator.openTranslate(getContext(), item.getText());
    }

    /**
     * isAll picks which analytics event is logged: MyProfileEvents when true, ProfileEvents
     * otherwise. The event is logged even when there is no listener to receive the profile id.
     */
    private static void onAuthorClick(boolean fromAll, MainListAdapter.CallActionListener actionListener,
                                      long profileId, View v) {
        if (fromAll) {
            AnalyticsTracker.MyProfileEvents.reviewGotoProfile();
        } else {
            AnalyticsTracker.ProfileEvents.reviewGotoProfile();
        }

        if (actionListener != null) {
            actionListener.onAuthorClick(profileId);
        }
    }

    /**
     * Neutral look for an inactive counter: faded text, a gray ripple, and the icon at the start
     * edge when leftAnchor is true or at the end edge when false. Start and end follow the layout
     * direction. Passing 0 for the other slot clears any icon a recycled view held there.
     */
    private void applyPlainStyle(TextView target, int drawableRes, boolean leftAnchor) {
        target.setTextColor(androidx.core.content.ContextCompat.getColor(target.getContext(), R.color.dn_black_woodsmoke_50));
        target.setBackgroundResource(R.drawable.bg_ripple_gray_30dp);
        target.setCompoundDrawablesRelativeWithIntrinsicBounds(
                leftAnchor ? drawableRes : 0,
                0,
                leftAnchor ? 0 : drawableRes,
                0
        );
    }

    /**
     * Active counterpart of applyPlainStyle. The colour pair is chosen by matching the drawable:
     * the variant_4 icon gets black on yellow, the filled heart gets red on red, and any other
     * drawable, here the dislike icon, falls to the purple pair.
     */
    private void applyTagStyle(TextView target, int drawableRes, boolean leftAnchor) {
        target.setCompoundDrawablesRelativeWithIntrinsicBounds(
                leftAnchor ? drawableRes : 0,
                0,
                leftAnchor ? 0 : drawableRes,
                0
        );
        if (drawableRes == R.drawable.ic_numcy_variant_4) {
            target.setTextColor(androidx.core.content.ContextCompat.getColor(target.getContext(), R.color.black));
            target.setBackgroundResource(R.drawable.bg_ripple_yellow_30dp);
        } else if (drawableRes == R.drawable.ic_heart_fill) {
            target.setTextColor(androidx.core.content.ContextCompat.getColor(target.getContext(), R.color.main_screen_red));
            target.setBackgroundResource(R.drawable.bg_ripple_red_30dp);
        } else {
            target.setTextColor(androidx.core.content.ContextCompat.getColor(target.getContext(), R.color.bg_tag_pro));
            target.setBackgroundResource(R.drawable.bg_ripple_purple_30dp);
        }
    }

    /**
     * A single listener instance is built so that the avatar and the name share it and log the
     * same event.
     */
    private View.OnClickListener createClickListener(long profileId, boolean isAll,
                                                     MainListAdapter.CallActionListener actionListener) {
        return v -> onAuthorClick(isAll, actionListener, profileId, v);
    }

    /**
     * Timestamps are in seconds and are scaled to milliseconds for formatting. When updatedAt is
     * positive and differs from createdAt, the edit date replaces the creation date, with the edit
     * label in front. For example, created 1000 and updated 2000 shows the edit label plus the
     * date of 2000. An updatedAt of 0, or one equal to createdAt, shows the creation date.
     */
    private void bindDate(TextView target, long createdAt, long updatedAt) {
        String formattedDate = DateUtils2.formatLocalTime(createdAt * 1000L, "dd MMM yyyy, HH:mm");
        if (createdAt != updatedAt && updatedAt > 0) {
            String editedText = getContext().getString(R.string.edit_short);
            String editedDate = DateUtils2.formatLocalTime(updatedAt * 1000L, "dd MMM yyyy, HH:mm");
            formattedDate = String.format(Locale.ENGLISH, "%s %s", editedText, editedDate);
        }
        target.setText(formattedDate);
    }

    public void bind(MainListAdapter.TimestampedItem item, MainListAdapter.CallActionListener actionListener, boolean isAll) {
        // The read-only path hides the whole action bar. Because createdAt is passed twice to
        // bindDate, no edit label is ever shown here.
        if (item.getViewKind() == 103) {
            CommentInfo sub = (CommentInfo) item;
            binding.actionsLayout.setVisibility(View.GONE);
            binding.tvName.setText(sub.getFirstName());
            binding.avatarView.post(() -> loadAvatar(sub));
            binding.textView.setText(sub.getText());
            bindDate(binding.tvDate, sub.getCreatedAt(), sub.getCreatedAt());
            return;
        }

        // Every kind other than 103 is cast here, so the adapter must supply a ThreadComment for
        // those kinds; any other type throws ClassCastException.
        ThreadComment comment = (ThreadComment) item;

        // Listeners are replaced on every bind because holders are reused, and each lambda
        // captures this bind's comment. The wiring by view is: actionShowInfo to onDeleteById,
        // actionRemove to onShowMenu, actionEdit to onUnmark, actionAnswer to onCopyNumber,
        // actionPickUp to onOpenItem, actionLike to onRedial and actionDislike to onMarkSpam.
        binding.actionShowInfo.setOnClickListener(v -> onDeleteClick(actionListener, comment, v));
        binding.actionRemove.setOnClickListener(v -> onMenuClick(actionListener, comment, v));
        binding.actionEdit.setOnClickListener(v -> onUnmarkClick(actionListener, comment, v));
        binding.actionAnswer.setOnClickListener(v -> onCopyClick(actionListener, comment, v));
        binding.actionPickUp.setOnClickListener(v -> onOpenClick(actionListener, comment, v));
        binding.actionLike.setOnClickListener(v -> onRedialClick(actionListener, comment, v));
        binding.actionDislike.setOnClickListener(v -> onMarkSpamClick(actionListener, comment, v));
        binding.actionTranslate.setOnClickListener(v -> onTranslateClick(comment, v));

        View.OnClickListener authorClickListener = createClickListener(comment.getProfileId(), isAll, actionListener);

        binding.avatarView.setOnClickListener(authorClickListener);
        binding.tvName.setOnClickListener(authorClickListener);
        binding.actionsLayout.setVisibility(View.VISIBLE);
        binding.tvName.setText(comment.getUserName());
        // Loaded directly here, whereas the read-only path defers loading through post.
        binding.avatarView.loadLetterAvatar(
                comment.getAvatar(),
                5.0f,
                "PERSON"
        );

        binding.textView.setText(comment.getText());

        // Counters are formatted through StringUtils.formatCountK. Their styling is chosen further
        // down, and only for comments that are not hidden.
        binding.actionPickUp.setText(StringUtils.formatCountK(comment.getCommentUps()));
        binding.actionLike.setText(StringUtils.formatCountK(comment.getLikes()));
        binding.actionDislike.setText(StringUtils.formatCountK(comment.getDislikes()));
        bindDate(binding.tvDate, comment.getCreatedAt(), comment.getUpdatedAt());
        // Set back to visible on each bind, because the hidden branch may hide it for a comment
        // without a thread.
        binding.actionAnswer.setVisibility(View.VISIBLE);

        // Own comments offer edit and remove but no translate or show-info; other users' comments
        // get the reverse. Both branches set all four views so a reused row does not carry over
        // the previous state.
        if (comment.isOwn()) {
            binding.actionShowInfo.setVisibility(View.GONE);
            binding.actionEdit.setVisibility(View.VISIBLE);
            binding.actionRemove.setVisibility(View.VISIBLE);
            binding.actionTranslate.setVisibility(View.GONE);
        } else {
            binding.actionShowInfo.setVisibility(View.VISIBLE);
            binding.actionEdit.setVisibility(View.GONE);
            binding.actionRemove.setVisibility(View.GONE);
            binding.actionTranslate.setVisibility(View.VISIBLE);
        }

        // The isAll view overrides ownership: show-info is hidden and remove is shown even on
        // another user's comment.
        if (isAll) {
            binding.actionShowInfo.setVisibility(View.GONE);
            binding.actionRemove.setVisibility(View.VISIBLE);
        }

        // A null or empty hiddenBy means the comment is visible. AUTHOR and PROFILE_CANCEL both
        // show the removed-by-author text, PROFILE_OWNER shows the deleted text, and any other
        // non-empty value shows the generic removed text. In every case the text set above is
        // replaced.
        if (comment.getHiddenBy() != null && !comment.getHiddenBy().isEmpty()) {
            if (comment.getHiddenBy().equals("AUTHOR") || comment.getHiddenBy().equals("PROFILE_CANCEL")) {
                binding.textView.setText(R.string.comments_removed_by_author);
            } else if (comment.getHiddenBy().equals("PROFILE_OWNER")) {
                binding.textView.setText(R.string.comments_deleted);
            } else {
                binding.textView.setText(R.string.message_comment_removed);
            }
            binding.textView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dn_gray_ghost_2));
            binding.tvDate.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dn_gray_ghost_2));
            // Fades the avatar and hides every interaction except remove and answer, which are
            // decided below.
            binding.avatarView.setAlpha(0.5f);
            binding.actionShowInfo.setVisibility(View.GONE);
            binding.actionEdit.setVisibility(View.GONE);
            binding.actionLike.setVisibility(View.GONE);
            binding.actionDislike.setVisibility(View.GONE);
            binding.actionPickUp.setVisibility(View.GONE);
            binding.actionTranslate.setVisibility(View.GONE);

            // Remove stays only outside the isAll view and only when the comment has no thread; it
            // then shows the red trash icon. Answer stays only when a thread exists.
            if (isAll || comment.isHasThread()) {
                binding.actionRemove.setVisibility(View.GONE);
            } else {
                binding.actionRemove.setImageResource(R.drawable.ic_trash_red);
            }

            if (!comment.isHasThread()) {
                binding.actionAnswer.setVisibility(View.GONE);
            }
        } else {
            // Restores the text colours and avatar alpha that the hidden branch changes, so a row
            // reused after a hidden comment looks normal again.
            binding.textView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dn_primary_black));
            binding.tvDate.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dn_gray_athens_4));
            binding.avatarView.setAlpha(1.0f);
            binding.actionLike.setVisibility(View.VISIBLE);
            binding.actionDislike.setVisibility(View.VISIBLE);
            binding.actionPickUp.setVisibility(View.VISIBLE);

            if (comment.isOwn()) {
                binding.actionTranslate.setVisibility(View.GONE);
            } else {
                binding.actionTranslate.setVisibility(View.VISIBLE);
            }

            // Zero or negative up-counts use the gray plain style, and positive ones use the tag
            // style. Like and dislike are styled by isLiked and isDisliked rather than by their
            // counts.
            if (comment.getCommentUps() <= 0) {
                applyPlainStyle(binding.actionPickUp, R.drawable.ic_numcy_variant_4_gray, false);
            } else {
                applyTagStyle(binding.actionPickUp, R.drawable.ic_numcy_variant_4, false);
            }

            if (!comment.isLiked()) {
                applyPlainStyle(binding.actionLike, R.drawable.ic_heart_fill_gray, true);
            } else {
                applyTagStyle(binding.actionLike, R.drawable.ic_heart_fill, true);
            }

            if (!comment.isDisliked()) {
                applyPlainStyle(binding.actionDislike, R.drawable.ic_dislike_gray, true);
            } else {
                applyTagStyle(binding.actionDislike, R.drawable.ic_dislike, true);
            }
        }

        // Applies in both the hidden and visible states. A comment with a thread gets
        // bg_gray_radius_top_16 and shows the bottom vertical line; otherwise it gets the comment
        // background and the line is hidden.
        if (comment.isHasThread()) {
            binding.rootLayoutAlias.setBackgroundResource(R.drawable.bg_gray_radius_top_16);
            binding.ivVerticalLineBottom.setVisibility(View.VISIBLE);
        } else {
            binding.rootLayoutAlias.setBackgroundResource(R.drawable.bg_write_comment);
            binding.ivVerticalLineBottom.setVisibility(View.GONE);
        }
    }
}
