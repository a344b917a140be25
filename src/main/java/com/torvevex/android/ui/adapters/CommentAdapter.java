/*
 * Backs an ExpandableListView with the caller's list of CommentGroup objects, each holding Comment
 * rows. Group headers show the group name, and child rows show a title line, text, avatar, rating
 * mark and spam label for one comment. The adapter keeps the caller's list by reference, not a
 * copy, and reads it on every count and lookup. getGroupView forces each group open and registers
 * the adapter as the group-click listener, and onGroupClick consumes header taps. Each child's
 * context-menu button carries a ContextExtraData tag with the profile id, comment id and blocked
 * flag for the caller's click listener.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.DatetimeUtil;
import com.torvevex.android.utils.MyRatingUtils;
import app.util.ViewVisibility;

import java.io.Serializable;
import java.util.ArrayList;

@Deprecated
public class CommentAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener {
    /**
     * Payload attached as a tag to each row's context-menu button in getChildView. Because it is
     * an inner, non-static class, each instance also holds a reference to the adapter that created
     * it.
     */
    public class ContextExtraData implements Serializable {
        private long profileId = 0;
        private long commentId = 0;
        private boolean blocked = false;

        public ContextExtraData(long profileId, long commentId, boolean blocked) {
            this.profileId = profileId;
            this.commentId = commentId;
            this.blocked = blocked;
        }
    }

    private ArrayList<CommentGroup> mGroups;
    private Context mContext;
    private View.OnClickListener mContextMenuListener;

    /**
     * groups is stored as given, so every count and lookup reads the caller's current list.
     * context is used both for inflating layouts and for string resources.
     */
    public CommentAdapter(Context context, ArrayList<CommentGroup> groups, View.OnClickListener contextMenuListener) {
        mContext = context;
        mGroups = groups;
        mContextMenuListener = contextMenuListener;
    }

    /**
     * One child row. Defaults are empty strings, zero and false, so a Comment filled with no data
     * renders with the unknown-person name (empty name, length 0) and the hidden background and
     * layout (visible false).
     */
    public static class Comment {
        private int type = 0;

        private String avatar = "";
        private String name = "";
        private String text = "";
        private String createdAt = "";
        private String updatedAt = "";

        private boolean visible = false;
        private int id;
        private int likes;
        private int dislikes;
        private long serverProfileId;
        private boolean isBlocked;
        private int rating;

        @Override
        public String toString() {
            return id + " " + name + " " + text;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public boolean isVisible() {
            return visible;
        }

        public int getId() {
            return id;
        }

        public int getLikes() {
            return likes;
        }

        public int getDislikes() {
            return dislikes;
        }

        public long getServerProfileId() {
            return serverProfileId;
        }

        public boolean isBlocked() {
            return isBlocked;
        }

        public int getRating() {
            return rating;
        }
    }

    /**
     * items starts empty, not null, so a group made or read without items has 0 children
     * instead of throwing in size.
     */
    public static class CommentGroup {

        private String nameGroup;
        private ArrayList<Comment> items = new ArrayList<>();

        public Comment getChild(int ind) {
            return items.get(ind);
        }

        public String getName() {
            return nameGroup;
        }

        public int size() {
            return items.size();
        }
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Delegates to CommentGroup.size. An out-of-range groupPosition throws from ArrayList.get
        // rather than returning 0.
        return mGroups.get(groupPosition).size();
    }

    @Override
    public CommentGroup getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Comment getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the index in mGroups, so a group's id changes if groups are inserted before
        // it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child index is used, so children of different groups share ids 0, 1, 2 and so
        // on. BaseExpandableListAdapter combines them with the group id when a unique value is
        // needed.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolderGroup viewHolder;

        // With no recycled view, the header layout is inflated and ButterKnife binds textGroup
        // into a new holder. The holder is kept in the view's tag so later recycled calls can
        // fetch it without binding again.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_option_profile_group, parent, false);
            viewHolder = new ViewHolderGroup(view);

            if (view != null) {
                view.setTag(viewHolder);
            }

            ExpandableListView eLV = (ExpandableListView) parent;
            eLV.expandGroup(groupPosition);

        } else {
            viewHolder = (ViewHolderGroup) view.getTag();
        }

        viewHolder.textGroup.setText(mGroups.get(groupPosition).getName());

        // Groups are always kept expanded
        ExpandableListView eLV = (ExpandableListView) parent;
        eLV.expandGroup(groupPosition);
        // Registering this adapter pairs with onGroupClick returning true, so taps on a header are
        // consumed and the user cannot collapse the groups that were just expanded.
        eLV.setOnGroupClickListener(this);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Comment comment = getItem(groupPosition, childPosition);
        String name = comment.getName();

        View view = convertView;
        ViewHolderItem viewHolder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_comment, parent, false);
            viewHolder = new ViewHolderItem(view);

            if (view != null) {
                view.setTag(viewHolder);
            }

        } else {
            viewHolder = (ViewHolderItem) view.getTag();
        }

        String date;
        // createdAt is used when it is non-empty; otherwise updatedAt is formatted with the same
        // dd MMMM pattern. If both are empty, updatedAt is still passed on, and the result then
        // rests on DatetimeUtil.
        if (!TextUtils.isEmpty(comment.getCreatedAt())) {
            date = DatetimeUtil.fromTimestampToPattern(comment.getCreatedAt(), "dd MMMM");
        } else {
            date = DatetimeUtil.fromTimestampToPattern(comment.getUpdatedAt(), "dd MMMM");
        }

        // Null names and names of two characters or fewer become the unknown-person string. For
        // example, "Al" (length 2) is replaced, while "Ann" (length 3) is kept.
        if (name == null || name.length() <= 2) {
            name = mContext.getString(R.string.string_person_unknown);
        }

        // The template receives the name first and the date second as its two format arguments.
        String templateName = String.format(mContext.getString(R.string.list_item_person_comment_title_ava_line_template), name, date);
        viewHolder.profileCommentTitle.setText(templateName);

        viewHolder.profileCommentText.setText(getItem(groupPosition, childPosition).getText());

        // A recycled view may come from either state, so each branch sets the background and both
        // visibility states explicitly. The avatar URL and rating are loaded only for visible
        // comments.
        if (comment.isVisible()) {
            view.setBackgroundResource(R.drawable.comment_open);
            ViewVisibility.show(viewHolder.profileCommentTitle);
            ViewVisibility.show(viewHolder.avatarLayout);

            viewHolder.avatarView.setAvatarURL(comment.getAvatar());
            viewHolder.avatarView.setRating(MyRatingUtils.getRatingByLikes(comment.getLikes(), comment.getDislikes()));
            viewHolder.avatarView.updateView();

        } else {
            view.setBackgroundResource(R.drawable.comment_hidden);
            ViewVisibility.hide(viewHolder.profileCommentTitle);
            ViewVisibility.hide(viewHolder.avatarLayout);
        }

        // Set in both directions so a spam label from a previously bound, blocked row does not
        // carry over to a recycled view.
        if (comment.isBlocked()) {
            ViewVisibility.show(viewHolder.spam);
        } else {
            ViewVisibility.hide(viewHolder.spam);
        }

        // A rating of 0 hides the mark and 1 shows the done icon. Any other value, such as -1 or
        // 2, shows the close icon.
        if (comment.getRating() != 0) {
            int res;
            if (comment.getRating() == 1) {
                res = R.drawable.ic_done_white;
            } else {
                res = R.drawable.ic_close_white;
            }

            viewHolder.rating.setImageResource(res);
            ViewVisibility.show(viewHolder.rating);

        } else {
            ViewVisibility.hide(viewHolder.rating);
        }

        // A fresh tag is set on every bind so a recycled button always carries the current
        // comment's ids. The int comment id widens to the long field.
        viewHolder.contextMenu.setTag(new ContextExtraData(comment.getServerProfileId(), comment.getId(), comment.isBlocked()));
        viewHolder.contextMenu.setOnClickListener(mContextMenuListener);

        return view;
    }

    /**
     * Performs the same lookup as getChild, throwing on out-of-range positions.
     */
    private Comment getItem(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list does not toggle the group's
        // expansion.
        return true;
    }

    /**
     * textGroup is filled by ButterKnife.bind from the inflated header view.
     */
    static class ViewHolderGroup {
        public TextView textGroup;

        public ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * getChildView reads all seven of these fields on every bind. All of them are filled by
     * ButterKnife.bind from the inflated row view.
     */
    static class ViewHolderItem {
        public View avatarLayout;

        public TextView profileCommentText;

        public TextView profileCommentTitle;

        public ImageView rating;

        public TextView spam;

        public AvatarView avatarView;

        public ImageView contextMenu;

        ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
