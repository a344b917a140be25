/*
 * Renders a profile header row with these sections: name, rating score and label, tag chips, a
 * private note block, a pinned notice, a deletion date, and counts of comments and names. bind
 * takes the Person2 from the WrapperItem and calls one helper per section. Most helpers switch
 * their container between VISIBLE and GONE from the data, so a recycled holder keeps no stale
 * sections. The only state kept between binds is the number tags were last built for, which lets
 * repeat binds of the same person skip rebuilding the tags. Note taps go to the avatar listener
 * and tag taps to the TagView listener.
 */
package app.ui.holder;

import app.db.NoteDao;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.RatingInfo;
import com.torvevex.android.ui.views.TagView;

import app.calls.Person2;
import app.adapters.MainListAdapter;
import app.core.RatingStorage;
import app.list.WrapperItem;
import app.ui.binding.ListItemProfileHiddenBinding;
import app.util.AppPrefs;
import app.util.DateUtils2;
import app.util.RatingDrawables;

import java.util.Locale;

public class ContactInfoViewHolder extends RecyclerView.ViewHolder {

    private ListItemProfileHiddenBinding binding;

    /**
     * Number whose tags were last pushed into the tags container. It is compared in bindTags and
     * stays null until the first build.
     */
    private String boundTagsNumber;

    public ContactInfoViewHolder(ListItemProfileHiddenBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    private RatingInfo getRating(float rating) {
        return RatingStorage.ratingFor(rating);
    }

    /**
     * The timestamp is in milliseconds and is formatted in local time as day, short month, year,
     * hours and minutes. The result is inserted into the given string resource, and only that date
     * portion gets the accent colour.
     */
    private Spannable formatDate(int text, long timestamp) {
        String deleted = DateUtils2.formatLocalTime(timestamp, "dd MMM yyyy, HH:mm");
        String containerText = getContext().getString(text, deleted);

        // Highlight the formatted date inside the resource text
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.dn_chat_icon_send));
        Spannable spannable = new SpannableStringBuilder(containerText);
        // The span runs from the first occurrence of the date string to start plus its length, so
        // any other text in the resource keeps its default colour.
        int start = containerText.indexOf(deleted);
        spannable.setSpan(fcs, start, start + deleted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    private void bindPinned(Person2 pers) {
        PersonV11Model.PinnedComment pinnedComment = pers.getPinnedComment();
        if (pinnedComment != null) {
            binding.attentionContainer.setVisibility(View.VISIBLE);
            binding.tvAttentionTitle.setText(pinnedComment.getName());
            binding.tvAttentionDesc.setText(pinnedComment.getText());
        } else {
            binding.attentionContainer.setVisibility(View.GONE);
        }
    }

    private void bindDeleted(Person2 pers) {
        // A positive comment id is read as a moment in seconds. Multiplying by 1000L converts it
        // to milliseconds in long arithmetic, so large values do not overflow int; for example,
        // 1000 becomes 1000000. Zero or negative hides the status block.
        if (pers.getCommentId() > 0) {
            binding.statusContainer.setVisibility(View.VISIBLE);

            Spannable descText = formatDate(R.string.profile_deleted_date, pers.getCommentId() * 1000L);
            binding.tvStatusTitle.setText(descText);
        } else {
            binding.statusContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each count shows its row only when it is above zero. Zero or a negative count hides that row
     * entirely.
     */
    private void bindCounts(Person2 pers) {
        int commentsCount = pers.getCommentsCount();
        int contactsCount = pers.getContactsCount();

        if (commentsCount > 0) {
            binding.clCommentsRemoved.setVisibility(View.VISIBLE);
            binding.tvCommentRemoveCount.setText(
                    getContext().getString(R.string.search_view_comments, String.valueOf(commentsCount)));
        } else {
            binding.clCommentsRemoved.setVisibility(View.GONE);
        }

        if (contactsCount > 0) {
            binding.clNamesRemoved.setVisibility(View.VISIBLE);
            binding.tvNamesRemovedCount.setText(
                    getContext().getString(R.string.tab_names, String.valueOf(contactsCount)));
        } else {
            binding.clNamesRemoved.setVisibility(View.GONE);
        }
    }

    private void bindNote(Person2 pers, MainListAdapter.AvatarActionListener avatarActionListener) {
        // The user's own person and private numbers get no note block at all, and the rest of the
        // method, including listener setup, is skipped.
        if (pers.isMyPerson() || pers.isPrivateNumber()) {
            binding.noteContainer.setVisibility(View.GONE);
            return;
        }

        binding.noteContainer.setVisibility(View.VISIBLE);
        NoteDao.NoteEntry note = pers.getNote();
        // A note counts as present only when it is non-null and its text is non-empty. Otherwise
        // the placeholder text and the add button are shown instead of the edit icon.
        if (note != null && !TextUtils.isEmpty(note.getText())) {
            binding.noteText.setText(pers.getNote().getText());
            binding.btnAddNote.setVisibility(View.GONE);
            binding.ivNoteEdit.setVisibility(View.VISIBLE);
            // Cloning the container's current constraints and applying them back with one changed
            // connection leaves every other constraint as it is, moving only the title's end.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.noteContainer);
            // The title's end is tied to the start of whichever trailing view is visible.
            constraintSet.connect(binding.tvNoteTitle.getId(), ConstraintSet.END, binding.ivNoteEdit.getId(), ConstraintSet.START);
            constraintSet.applyTo(binding.noteContainer);
        } else {
            binding.noteText.setText(R.string.note_text);
            binding.btnAddNote.setVisibility(View.VISIBLE);
            binding.ivNoteEdit.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.noteContainer);
            constraintSet.connect(binding.tvNoteTitle.getId(), ConstraintSet.END, binding.btnAddNote.getId(), ConstraintSet.START);
            constraintSet.applyTo(binding.noteContainer);
        }

        // With notifications off, an existing note stays visible but read-only (add button hidden,
        // both listeners cleared), and a missing note hides the whole block. With notifications
        // on, both the container and the add button report the note to the listener, passing null
        // when there is none.
        if (!pers.isNotificationsEnabled()) {
            if (note != null && !TextUtils.isEmpty(note.getText())) {
                if (!TextUtils.isEmpty(note.getText())) {
                    binding.btnAddNote.setVisibility(View.GONE);
                    binding.noteContainer.setOnClickListener(null);
                    binding.btnAddNote.setOnClickListener(null);
                }
            } else {
                binding.noteContainer.setVisibility(View.GONE);
            }
        } else {
            binding.noteContainer.setOnClickListener((View v) -> onNoteClick(avatarActionListener, note, v));
            binding.btnAddNote.setOnClickListener((View v) -> onNoteEditClick(avatarActionListener, note, v));
        }
    }

    /**
     * A rating index of exactly -1 shows a dash placeholder in the neutral colour and a blank
     * status line. Any other value is printed with two decimals in US locale, so the separator is
     * always a dot; for example, 3.456 shows "3.46".
     */
    private void bindRating(float ratingIndex, RatingInfo rating) {
        if (ratingIndex == -1) {
            binding.hiddenRatingText.setText("- - - -");
            binding.hiddenRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
            binding.hiddenRatingStatusText.setText("                ");
        } else {
            final String ratingText = String.format(Locale.US, "%.2f", ratingIndex);
            binding.hiddenRatingText.setText(ratingText);
            // When no stored RatingInfo matches the index, colour and label come from
            // RatingDrawables; otherwise only the stored rating's name is set as the status text.
            if (rating == null) {
                bindRatingText(ratingIndex);
            } else {
                binding.hiddenRatingStatusText.setText(rating.getName());
            }
        }
    }

    private static void onNoteClick(MainListAdapter.AvatarActionListener listener, NoteDao.NoteEntry note, View view) {
        if (listener != null) {
            listener.onNoteClick(note);
        }
    }

    /**
     * The edit path sends the same onNoteClick as a tap on the container, so the listener cannot
     * tell which of the two views was tapped.
     */
    private static void onNoteEditClick(MainListAdapter.AvatarActionListener listener, NoteDao.NoteEntry note, View view) {
        if (listener != null) {
            listener.onNoteClick(note);
        }
    }

    /**
     * The tag container draws from the person's tag list together with its counts and status
     * flags. The click listener and isContact are passed through unchanged.
     */
    private void applyTags(Person2 pers, TagView.TagClickListener listener, boolean isContact) {
        binding.tagsContainer.showTags(
                pers.getNumber(),
                pers.getTagList(),
                pers.getMyTagIndex(),
                pers.getCommentsCount(),
                pers.getContactsCount(),
                pers.isUnwanted(),
                listener,
                isContact,
                pers.isVerified(),
                pers.isPro(),
                pers.isManyCalls(),
                pers.isSpy()
        );
    }

    /**
     * Skipped when the container already holds these tags for the same number, so a rebind does not
     * rebuild them.
     */
    private void bindTags(Person2 pers, TagView.TagClickListener clickListener) {
        boolean filled = binding.tagsContainer.isSameItems(pers.getTagList())
                && TextUtils.equals(pers.getNumber(), boundTagsNumber);

        // The number is recorded before the posted build runs, so a rebind in the meantime with
        // matching items is already treated as filled.
        if (filled) return;
        boundTagsNumber = pers.getNumber();

        binding.tagsContainer.setRawItems(pers.getTagList());
        binding.tagsContainer.setScreen(1);

        // isContact is false only when the number equals the stored user key, i.e. the row is the
        // user's own profile.
        boolean isContact = !pers.getNumber().equals(AppPrefs.getUserKey());

        // showTags is deferred with post, so it runs later on the UI thread rather than inside
        // this bind call. It uses the person and listener captured at bind time.
        binding.tagsContainer.post(() -> {
            applyTags(pers, clickListener, isContact);
        });
    }

    /**
     * Colour and label come from RatingDrawables first. Only negative indexes other than -1 reach
     * the override below, because bindRating handles -1 itself; for example, -0.5 shows the "none"
     * text with both texts in the neutral colour.
     */
    private void bindRatingText(float ratingIndex) {
        binding.hiddenRatingText.setTextColor(Color.parseColor(RatingDrawables.getRatingColor(ratingIndex)));
        binding.hiddenRatingStatusText.setText(getContext().getString(RatingDrawables.getRatingLabelRes(ratingIndex)));

        if (ratingIndex < 0) {
            binding.hiddenRatingText.setText(getContext().getString(R.string.call_index_none));
            binding.hiddenRatingText.setTextColor(getContext().getColor(R.color.dn_rating_0));
            binding.hiddenRatingStatusText.setTextColor(getContext().getColor(R.color.dn_rating_0));
        } else {
            binding.hiddenRatingStatusText.setTextColor(getContext().getColor(R.color.dn_primary_white));
        }
    }

    /**
     * avatarActionListener must be non-null, since onAvatarClear is called on it after all
     * sections are bound. Sections are bound in a fixed order: rating, tags, note, pinned,
     * deleted, counts.
     */
    public void bind(WrapperItem wrapperItem, TagView.TagClickListener clickListener, MainListAdapter.AvatarActionListener avatarActionListener) {
        Person2 pers = wrapperItem.getContact();

        binding.nameText.setText(pers.getBestName());

        float ratingIndex = pers.getRatingIndex();
        RatingInfo rating = getRating(ratingIndex);

        bindRating(ratingIndex, rating);
        bindTags(pers, clickListener);
        bindNote(pers, avatarActionListener);
        bindPinned(pers);
        bindDeleted(pers);
        bindCounts(pers);

        avatarActionListener.onAvatarClear();
    }
}
