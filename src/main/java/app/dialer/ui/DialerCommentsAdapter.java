/*
 * RecyclerView adapter for a caller's comment list, which holds system rows (a personal note and a
 * pinned comment), visible user comments and a footer counting comments not shown. buildItems
 * turns server models into DialerItem rows and setItems installs them, while addOrUpdateNote edits
 * the note row in place. getItemViewType and onCreateViewHolder choose one of three holders, and
 * each holder's bind styles its views from the adapter's copied CommentTheme. The theme and click
 * listener are shared by all holders until release clears them.
 */
package app.dialer.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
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
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.NoticeModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.dialer.ui.view.CircleAppCompatImage;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.core.AvatarRenderer;
import com.nostra13.universalimageloader.core.assist.FailReason;
import callerinfo.DialerTheme;
import callerinfo.DialerTheme.CommentTheme;

public class DialerCommentsAdapter extends RecyclerView.Adapter {

    /**
     * These view types equal DialerItem.TYPE_COMMENT, TYPE_SYSTEM and TYPE_LAST (0, 1, 2), so
     * getItemViewType maps one to one; onCreateViewHolder treats any type other than 0 or 1 as the
     * footer.
     */
    private final int TYPE_COMMENT = 0;
    private final int TYPE_SYSTEM = 1;
    private final int TYPE_LAST = 2;

    /**
     * Owned by the adapter: setItems copies rows into it, so the list buildItems returns is never
     * kept.
     */
    private List<DialerItem> items = new ArrayList<>();
    /**
     * Own profile id, read once when the adapter is built and passed to every
     * DialerItem.fromComment call.
     */
    private long userId = AppCore.getInstance().getSettings().getOwnProfileId();
    /**
     * Copy of the comment theme that every bind reads; updateTheme replaces it and release sets it
     * to null.
     */
    private CommentTheme theme;
    private ClickListener listener;

    /**
     * Drops the theme and listener; call it only once rows are no longer bound, since every bind
     * method reads the theme.
     */
    public void release() {
        this.theme = null;
        this.listener = null;
    }

    /**
     * Only the first system row flagged highlighted is treated as the note; in this adapter only
     * note rows get that flag, so the pinned-comment row is never overwritten.
     */
    public void addOrUpdateNote(String text) {
        // look up an existing note
        boolean updated = false;
        for (DialerItem item : this.items) {
            if (item.getType() == DialerItem.TYPE_SYSTEM && item.highlighted) {
                item.setText(text);
                // DialerItem does not override equals, so indexOf finds this exact instance and
                // the changed position is rebound.
                notifyItemChanged(items.indexOf(item));
                updated = true;
                // Stops after the first match, so at most one note row is updated per call.
                break;
            }
        }
        // create a new note
        if (!updated) {
            DialerItem systemItem = new DialerItem();
            systemItem.setType(DialerItem.TYPE_SYSTEM);
            systemItem.setSubtype(DialerItem.SUB_TYPE_NOTE);
            systemItem.setHighlighted(true);
            systemItem.setText(text);
            // Inserting at index 0 keeps the new note at the top, the same place buildItems puts a
            // server notice.
            this.items.add(0, systemItem);
            notifyItemInserted(0);
        }
    }

    public void updateTheme(DialerTheme theme) {
        // Stores a fresh copy() of the new theme; the range notify rebinds every row without
        // changing the list's structure.
        this.theme = theme.getCommentTheme().copy();
        notifyItemRangeChanged(0, items.size());
    }

    /**
     * Builds rows without touching the adapter; pass the result to setItems. Order is notice note,
     * pinned comment, visible comments, then footer, with footer count total - loaded + hidden.
     * For example, total 10 with 4 loaded, 1 of them hidden, gives 3 comment rows and a footer
     * reading "+7".
     */
    public ArrayList<DialerItem> buildItems(PersonV11Model.PinnedComment selectedComment, List<CommentModel> commentsModel, NoticeModel notice, int total) {
        ArrayList<DialerItem> newItems = new ArrayList<>();
        int hiddenCount = 0;

        // A null notice or one with empty text adds no note row.
        if (notice != null && !TextUtils.isEmpty(notice.getText())) {
            DialerItem systemItem = new DialerItem();
            systemItem.setType(DialerItem.TYPE_SYSTEM);
            systemItem.setSubtype(DialerItem.SUB_TYPE_NOTE);
            systemItem.setHighlighted(true);
            systemItem.setText(notice.getText());
            newItems.add(systemItem);
        }

        // The pinned comment becomes a non-highlighted system row with the comment subtype.
        if (selectedComment != null) {
            DialerItem systemItem = new DialerItem();
            systemItem.setType(DialerItem.TYPE_SYSTEM);
            systemItem.setSubtype(DialerItem.SUB_TYPE_COMMENT);
            systemItem.setText(selectedComment.getText());
            newItems.add(systemItem);
        }

        if (commentsModel != null) {
            for (CommentModel m: commentsModel) {
                // Comments with a non-empty hiddenBy are not shown but are added back into the
                // footer count.
                if (!TextUtils.isEmpty(m.getHiddenBy())) {
                    hiddenCount++;
                    continue;
                }

                DialerItem item = new DialerItem();
                item.setType(DialerItem.TYPE_COMMENT);
                item.fromComment(m, userId);
                newItems.add(item);
            }
        }

        // The footer needs a non-null comment list, at least one row of any kind and a positive
        // remainder; with total 4, 4 loaded and none hidden the remainder is 0, so there is no
        // footer.
        if (commentsModel != null && newItems.size() > 0 && (total - commentsModel.size() + hiddenCount) > 0) {
            DialerItem moreItem = new DialerItem();
            moreItem.setType(DialerItem.TYPE_LAST);
            moreItem.setHiddenCount(total - commentsModel.size() + hiddenCount);
            newItems.add(moreItem);
        }

        return newItems;

    }

    public void setItems(ArrayList<DialerItem> newItems) {
        // Clears and refills the same list instead of replacing it, then notifyDataSetChanged
        // rebinds everything.
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public DialerCommentsAdapter(DialerTheme theme, ClickListener listener) {
        // The theme must be non-null because its comment theme is read here; a null listener is
        // allowed and only leaves the footer without a click handler.
        this.theme = theme.getCommentTheme().copy();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item type outside the three known ones falls back to the comment view type 0.
        DialerItem item = items.get(position);
        if (item.getType() == DialerItem.TYPE_COMMENT) return TYPE_COMMENT;
        if (item.getType() == DialerItem.TYPE_SYSTEM) return TYPE_SYSTEM;
        if (item.getType() == DialerItem.TYPE_LAST) return TYPE_LAST;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DialerItem item = items.get(position);
        // Holder class, not item type, decides which bind runs; only the footer also receives the
        // listener.
        if (holder instanceof DialerCommentsAdapter.CommentViewHolder) {
            ((DialerCommentsAdapter.CommentViewHolder) holder).bind(item, this.theme);
        }
        else if (holder instanceof SystemViewHolder) {
            ((SystemViewHolder) holder).bind(item, this.theme);
        }
        else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(item, this.theme, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COMMENT) {
            // Inflating with attachToRoot false leaves attaching the view to RecyclerView while
            // still applying the parent's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialer_comment, parent, false);
            return new CommentViewHolder(view);
        } else if (viewType == TYPE_SYSTEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialer_system, parent, false);
            return new SystemViewHolder(view);
        } else {
            // Both TYPE_LAST and any unknown type inflate the footer layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialer_last, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Row for the personal note or the pinned comment, styled by subtype.
     */
    public static class SystemViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final AppCompatImageView image;
        private final AppCompatTextView title;
        private final AppCompatTextView text;

        public SystemViewHolder(View convertView) {
            super(convertView);
            this.root = convertView.findViewById(R.id.main);
            this.image = (AppCompatImageView) convertView.findViewById(R.id.image);
            this.title = (AppCompatTextView) convertView.findViewById(R.id.title);
            this.text = (AppCompatTextView) convertView.findViewById(R.id.text);
        }

        /**
         * The text is always set; a subtype other than the two known ones changes only the text
         * and keeps the recycled view's earlier styling.
         */
        public void bind(DialerItem item, CommentTheme theme) {
            text.setText(item.getText());
            if (item.getSubtype() == DialerItem.SUB_TYPE_COMMENT) {
                root.setBackgroundResource(theme.getBubbleDrawableAlt());
                title.setText(R.string.comment_security_sistem);
                // Theme getters return color resource ids, resolved here to one color that tints
                // the icon, title and text alike.
                int normal = ContextCompat.getColor(image.getContext(), theme.getBackgroundColorAlt());
                image.setImageResource(R.drawable.ic_check_circle);
                image.setColorFilter(normal);
                title.setTextColor(normal);
                text.setTextColor(normal);
            } else if (item.getSubtype() == DialerItem.SUB_TYPE_NOTE) {
                root.setBackgroundResource(theme.getNoteDrawable());
                title.setText(R.string.text_note_my);
                image.setImageResource(R.drawable.ic_dialer_action_note);
                // Note rows use the note drawable and the note image color instead of the
                // alternate bubble colors.
                int normal = ContextCompat.getColor(image.getContext(), theme.getNoteImageColor());
                title.setTextColor(normal);
                text.setTextColor(normal);
                image.setColorFilter(normal);
            }

        }

    }

    /**
     * Footer row showing how many comments are not listed; tapping it calls the listener.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final AppCompatTextView count;
        private final AppCompatTextView otherContactsLabel;

        public FooterViewHolder(View convertView) {
            super(convertView);
            this.root = convertView.findViewById(R.id.main);
            this.count = (AppCompatTextView) convertView.findViewById(R.id.count);
            this.otherContactsLabel = (AppCompatTextView) convertView.findViewById(R.id.otherContactsLabel);
        }

        /**
         * Forwards a footer tap to onAction; the tapped view is not read.
         */
        private static void onMoreClick(ClickListener listener, View view) {
            listener.onAction();
        }

        public void bind(DialerItem item, CommentTheme theme, ClickListener listener) {
            String countText = String.valueOf(item.getHiddenCount());
            // Shows the remainder with a plus sign, e.g. hiddenCount 7 gives "+7".
            count.setText("+" + countText);

            count.setTextColor(ContextCompat.getColor(count.getContext(), theme.getBackgroundColor()));
            otherContactsLabel.setTextColor(ContextCompat.getColor(otherContactsLabel.getContext(), theme.getLabelColor()));
            root.setBackgroundResource(theme.getBubbleDrawable());

            // With a null listener no click handler is set on the footer.
            if (listener != null) {
                root.setOnClickListener((view) -> onMoreClick(listener, view));
            }
        }

    }

    /**
     * Row for one user comment: avatar, name with text, and an optional thread-size badge.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final CircleAppCompatImage avatar;
        private final AppCompatTextView nameView;
        private final AppCompatTextView threadSizeView;
        private final View threadSizeLayout;
        private final AppCompatImageView replyIcon;

        public CommentViewHolder(View convertView) {
            super(convertView);
            this.root = convertView.findViewById(R.id.main);
            this.avatar = (CircleAppCompatImage) convertView.findViewById(R.id.avatar);
            this.nameView = (AppCompatTextView) convertView.findViewById(R.id.text);
            this.threadSizeView = (AppCompatTextView) convertView.findViewById(R.id.tvThreadSize);
            this.threadSizeLayout = convertView.findViewById(R.id.threadSizeLayout);
            this.replyIcon = (AppCompatImageView) convertView.findViewById(R.id.ivReply);
        }

        private String formatName(DialerTheme.CommentTheme theme, String name, String text) {
            // Both parts are HTML-escaped, so markup characters in a name or comment display as
            // literal text; String.valueOf turns a null name or text into the word "null".
            return "<b><font color=" + theme.getTextHex() + ">" + TextUtils.htmlEncode(String.valueOf(name)) + "</font></b> <font color=" + theme.getHintHex() + ">" + TextUtils.htmlEncode(String.valueOf(text)) + "</font>";
        }

        private void loadDefaultAvatar() {
            // Shows a bitmap drawn locally by AvatarRenderer instead of loading a remote image.
            Bitmap avatarBitmap = AvatarRenderer.createAvatarForRating(avatar.getContext(), -1.0F, "");
            avatar.setImageBitmap(avatarBitmap);
        }

        private void setHtmlText(TextView textView, String text) {
            // Flags 0 is the legacy HTML mode; this two-argument overload requires API level 24.
            Spanned spannedText = Html.fromHtml(text, 0);
            textView.setText(spannedText);
        }

        public void bind(DialerItem item, CommentTheme theme) {
            String text = formatName(theme, item.displayName, item.text);
            setHtmlText(nameView, text);

            // An empty or null URL uses the generated avatar directly, and a failed remote load
            // falls back to the same avatar.
            if (TextUtils.isEmpty(item.avatarUrl)) {
                loadDefaultAvatar();
            }
            else {
                AvatarView.loadAvatarWithListener(
                        item.avatarUrl,
                        avatar,
                        new AvatarView.EmptyImageLoadListener() {
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                loadDefaultAvatar();
                            }
                        }
                );
            }

            // Zero or negative thread counts hide the badge; its colors below are still set either
            // way.
            if (item.threadCount > 0) {
                threadSizeLayout.setVisibility(View.VISIBLE);
                threadSizeView.setText(String.valueOf(item.threadCount));
            }
            else {
                threadSizeLayout.setVisibility(View.GONE);
            }
            threadSizeView.setTextColor(ContextCompat.getColor(threadSizeView.getContext(), theme.getBackgroundColor()));
            replyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(replyIcon.getContext(), theme.getBackgroundColor())));
        }

    }

    /**
     * Data for one row. type selects the holder, subtype matters only for system rows, hiddenCount
     * only for the footer, and avatarUrl, displayName and threadCount only for comment rows, which
     * fromComment fills.
     */
    public static class DialerItem {

        public static final int SUB_TYPE_COMMENT = 0;
        public static final int SUB_TYPE_NOTE = 1;

        public static final int TYPE_COMMENT = 0;
        public static final int TYPE_SYSTEM = 1;
        public static final int TYPE_LAST = 2;

        private int type; // TYPE_COMMENT, TYPE_SYSTEM, TYPE_LAST
        private int subtype; // SUB_TYPE_COMMENT, SUB_TYPE_NOTE
        private String text;
        private String avatarUrl;
        private String displayName;
        private int hiddenCount;
        /**
         * Starts at 0, so rows not filled by fromComment have no thread badge.
         */
        private long threadCount = 0;
        /**
         * Marks the editable note row; it is set only where a note is created, in buildItems and
         * addOrUpdateNote.
         */
        private boolean highlighted;

        /**
         * Sets no type; callers set TYPE_COMMENT themselves. First and last name are joined by one
         * space, skipping empty parts, and a whitespace-only result falls back to the text_caller
         * string. For example, first name " " with a null last name gives " ", which trims to
         * empty and so uses the fallback.
         */
        public void fromComment(CommentModel item, long userId) {
            this.avatarUrl = item.getAvatar();
            this.text = item.getText();
            this.threadCount = item.getThreadCount();
            String name = !TextUtils.isEmpty(item.getFirstName()) ? item.getFirstName() : "";
            if (!TextUtils.isEmpty(item.getLastName())) {
                if (!name.isEmpty()) {
                    name += " " + item.getLastName();
                } else {
                    name = item.getLastName();
                }
            }

            if (TextUtils.isEmpty(name.trim())) {
                this.displayName = AppCore.getInstance().getContext().getString(R.string.text_caller);
            } else {
                this.displayName = name;
            }

        }

        public int getHiddenCount() {
            return hiddenCount;
        }

        public int getType() {
            return type;
        }

        public int getSubtype() {
            return subtype;
        }

        public String getText() {
            return text;
        }

        public void setHiddenCount(int hiddenCount) {
            this.hiddenCount = hiddenCount;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * Single callback, fired when the footer row is tapped.
     */
    public interface ClickListener {
        void onAction();
    }

}
