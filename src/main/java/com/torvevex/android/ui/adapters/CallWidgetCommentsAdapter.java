/*
 * Shows call-widget comments in a RecyclerView, where each comment is either a note or an authored
 * comment. onCreateViewHolder chooses a dark or light row layout from darkTheme. onBindViewHolder
 * restyles each recycled row for its item: a note hides the avatar, shows the note marker, and
 * gets a fixed tint, plain text and two lines. Any other comment restores the holder's saved
 * defaults and shows a bold author before HTML text. Because rows are reused, every style the note
 * branch changes must also be reset in the other branch.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;

public class CallWidgetCommentsAdapter extends RecyclerView.Adapter<CallWidgetCommentsAdapter.ViewHolder> {
    private Context context;
    /**
     * Read when inflating, to pick the layout, and when binding notes, to pick tint and text
     * colour. Changing it does not notify, so existing rows keep their old layout until they are
     * recreated.
     */
    private boolean darkTheme;
    /**
     * Set to an empty list in the constructor. It is null only if setComments receives null, and
     * getItemCount then reports zero items.
     */
    private ArrayList<Comment> comments = null;

    /**
     * One row's data. note selects the note styling, and photo and author are read only for rows
     * that are not notes.
     */
    public static class Comment {
        private String author;
        private boolean note;
        private String photo;
        private String text;

        public Comment(String text, String photo, String author, boolean note) {
            this.text = text;
            this.photo = photo;
            this.author = author;
            this.note = note;
        }

        public String getPhoto() {
            return this.photo;
        }

        public String getAuthor() {
            return this.author;
        }

        public String getText() {
            return this.text;
        }

        public boolean isNote() {
            return this.note;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        AvatarView avatar;
        @BindView(R.id.mainView)
        View mainView;
        @BindView(R.id.note)
        View note;
        @BindView(R.id.text)
        TextView text;
        /**
         * These three are captured once from the freshly inflated row, before any binding changes
         * it, so a recycled row can be returned from note styling to its original look.
         */
        ColorStateList defaultTextColors;
        ColorStateList defaultBackgroundTint;
        int defaultMaxLines;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTextColors = text.getTextColors();
            defaultBackgroundTint = mainView.getBackgroundTintList();
            // A negative getMaxLines is stored as Integer.MAX_VALUE, so setMaxLines later gets a
            // usable limit. For example, -1 becomes 2147483647.
            defaultMaxLines = text.getMaxLines() >= 0 ? text.getMaxLines() : Integer.MAX_VALUE;
        }
    }

    public CallWidgetCommentsAdapter(Context context) {
        this.context = context;
        this.comments = new ArrayList<>();
    }

    private void setHtmlText(TextView textView, String text) {
        // The flags overload of fromHtml exists only from API 24. Older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must be below getItemCount, or comments.get throws.
        Comment profileComment = this.comments.get(position);
        if (profileComment.isNote()) {
            holder.avatar.setVisibility(View.GONE);
            holder.note.setVisibility(View.VISIBLE);
            // The note tint is a fixed colour chosen by darkTheme, not taken from the saved
            // default tint.
            holder.mainView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(this.darkTheme ? "#403b35" : "#fff8d3")));
            holder.text.setText(profileComment.getText());
            holder.text.setTextColor(ContextCompat.getColor(this.context, this.darkTheme ? R.color.lite_profile_note_bg : R.color.almost_black));
            // Notes are capped at two lines. The other branch restores defaultMaxLines, so a
            // reused note row does not stay capped.
            holder.text.setMaxLines(2);
            // Returning early keeps note rows away from the HTML text and the avatar loading
            // below.
            return;
        }
        holder.avatar.setVisibility(View.VISIBLE);
        holder.note.setVisibility(View.GONE);
        // Each property the note branch changes is reset here. Without this, a recycled note row
        // would keep its tint, text colour and two-line limit.
        holder.mainView.setBackgroundTintList(holder.defaultBackgroundTint);
        holder.text.setTextColor(holder.defaultTextColors);
        holder.text.setMaxLines(holder.defaultMaxLines);
        // Author and text are joined into one HTML string, so markup inside either one is
        // interpreted. Author A with text hi shows a bold A followed by hi.
        setHtmlText(holder.text, "<b>" + profileComment.getAuthor() + "</b> " + profileComment.getText());
        holder.avatar.loadLetterAvatar(profileComment.getPhoto(), 5.0f, "PERSON");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.darkTheme) {
            view = LayoutInflater.from(this.context).inflate(R.layout.widget_call_comment_item_dark, parent, false);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.widget_call_comment_item_light, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row at once.
     */
    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ArrayList<Comment> arrayList = this.comments;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }
}
