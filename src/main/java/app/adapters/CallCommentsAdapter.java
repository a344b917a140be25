/*
 * Shows call comments in a RecyclerView, drawing each row either as a highlighted note with a note
 * icon or as an ordinary comment with a bold author name and a letter avatar. setNotes supplies
 * the list and keeps the caller's list itself. onBindViewHolder reads the nightMode flag on every
 * bind to pick backgrounds, text colours and tints. setNightMode therefore redraws existing rows,
 * while setNightModeSilently only affects rows bound later. Holders are reused, so each bind
 * resets every view property that either branch changes.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;

public class CallCommentsAdapter extends RecyclerView.Adapter<CallCommentsAdapter.CommentViewHolder> {

    /**
     * setNotes replaces this list wholesale. It starts empty, so getItemCount is 0 before any data
     * arrives.
     */
    private ArrayList<CallComment> notes;
    private Context context;
    /**
     * Defaults to false, so rows use the light resources until a setter changes it.
     */
    private boolean nightMode;

    public CallCommentsAdapter(Context context) {
        this.context = context;
        notes = new ArrayList<>();
    }

    /**
     * FROM_HTML_MODE_LEGACY parses the string as HTML, so the bold tag built in onBindViewHolder
     * renders as styling while the escaped name and text stay literal.
     */
    private void setHtmlText(TextView text, String html) {
        text.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        AvatarView avatar;
        AppCompatTextView text;
        View note;
        AppCompatTextView noteLabel;
        AppCompatImageView noteImage;
        View mainView;

        View threadSizeLayout;
        AppCompatTextView threadSize;
        AppCompatImageView replyIcon;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarView) itemView.findViewById(R.id.avatar);
            text = (AppCompatTextView) itemView.findViewById(R.id.text);
            note = itemView.findViewById(R.id.note);
            mainView = itemView.findViewById(R.id.mainView);
            noteLabel = (AppCompatTextView) itemView.findViewById(R.id.noteLabel);
            noteImage = (AppCompatImageView) itemView.findViewById(R.id.noteImage);

            threadSizeLayout = itemView.findViewById(R.id.threadSizeLayout);
            threadSize = (AppCompatTextView) itemView.findViewById(R.id.tvThreadSize);
            replyIcon = (AppCompatImageView) itemView.findViewById(R.id.ivReply);
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        final CallComment comment = notes.get(position);

        // Sets the base drawable on every bind; the note branch below tints this drawable, so the
        // light or dark base must be in place first.
        holder.mainView.setBackgroundResource(nightMode ? R.drawable.bg_widget_call_comment_dark : R.drawable.bg_widget_call_light_comment);
        holder.text.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.call_screen_gray : R.color.almost_black));
        holder.threadSize.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.white : R.color.charade));
        // Same choice as the other colours, written with the condition negated: charade in day
        // mode, white at night.
        holder.replyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, !nightMode ? R.color.charade : R.color.white)));
        holder.noteLabel.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.widget_comment_note_label : R.color.note_text_tint));
        // At night a null filter leaves the note icon in its drawable colours; in day mode it is
        // tinted to match the note label.
        if (nightMode){
            holder.noteImage.setColorFilter(null);
        } else{
            holder.noteImage.setColorFilter(ContextCompat.getColor(context, R.color.note_text_tint));
        }


        // A thread count of 0 or less hides the reply indicator; a count of 3 shows the text "3".
        if (comment.getThreadSize() > 0){
            holder.threadSizeLayout.setVisibility(View.VISIBLE);
            holder.threadSize.setText(String.valueOf(comment.getThreadSize()));
        } else {
            holder.threadSizeLayout.setVisibility(View.GONE);
        }

        if (comment.isNoteVisible()) {
            holder.avatar.setVisibility(View.GONE);
            holder.note.setVisibility(View.VISIBLE);
            // Color.parseColor turns the hex string into an ARGB int. SRC_OVER then paints this
            // colour over the background set above, so the row takes the note colour.
            final int noteBg = Color.parseColor(nightMode ? "#403b35" : "#fff8d3");
            holder.mainView.getBackground().setColorFilter(noteBg, PorterDuff.Mode.SRC_OVER);
            holder.text.setText(comment.getText());
            // Overrides the text colour set at the top of the method, which then applies only to
            // ordinary comments.
            holder.text.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.lite_profile_note_bg : R.color.almost_black));
        } else {
            // htmlEncode escapes the name and text so characters such as < or & appear as typed.
            // String.valueOf turns a null name or text into the word null.
            String outputText = "<b>" + TextUtils.htmlEncode(String.valueOf(comment.getName())) + "</b> "
                    + TextUtils.htmlEncode(String.valueOf(comment.getText()));
            setHtmlText(holder.text, outputText);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.note.setVisibility(View.GONE);
            // Removes a note tint left on a recycled holder that last showed a note.
            holder.mainView.getBackground().clearColorFilter();
            holder.avatar.loadLetterAvatar(comment.getAvatar(), 5, "PERSON");
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.widget_call_comment_item, viewGroup, false);
        return new CommentViewHolder(root);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Rebinds every row so the new colours appear at once.
        notifyItemRangeChanged(0, notes.size());
    }

    @Override
    public int getItemCount() {
        // Covers the case where setNotes was given null.
        return notes != null ? notes.size() : 0;
    }

    public void setNotes(ArrayList<CallComment> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    /**
     * Changes the flag without notifying, so visible rows keep their old colours until they are
     * bound again.
     */
    public void setNightModeSilently(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Row model: noteVisible selects the note layout and threadSize feeds the reply counter.
     */
    public static class CallComment {
        private String text;
        private String avatar;
        private String name;
        private boolean noteVisible;
        private long threadSize;

        public CallComment(String text, String avatar, String name, boolean noteVisible, long threadSize) {
            this.text = text;
            this.avatar = avatar;
            this.name = name;
            this.noteVisible = noteVisible;
            this.threadSize = threadSize;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public boolean isNoteVisible() {
            return noteVisible;
        }

        public String getText() {
            return text;
        }

        public long getThreadSize() {
            return threadSize;
        }

    }
}
