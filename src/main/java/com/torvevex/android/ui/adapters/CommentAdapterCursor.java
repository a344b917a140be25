/*
 * Feeds a sticky-headers list from a Cursor of comment rows that also carry profile columns, with
 * one list row per cursor row. Rows are grouped under sticky headers keyed by the type column.
 * newView picks one of two layouts from type and is_visible, and bindView fills it from named
 * columns, skipping the title, avatar, spam and rating for the stub layout. Each context-menu
 * button gets a ContextExtraData tag holding the server profile id, blocked flag, phone number and
 * the comment parsed from the row. A no-op listener stays in place until setContextMenuListener
 * replaces it.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.models.Person;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.DatetimeUtil;
import com.torvevex.android.utils.MyRatingUtils;
import app.util.ViewVisibility;

import java.io.Serializable;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CommentAdapterCursor extends CursorAdapter implements StickyListHeadersAdapter {

    /**
     * autoRequery passes straight to CursorAdapter. mContext is the field CursorAdapter declares,
     * assigned again here.
     */
    public CommentAdapterCursor(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.mContext = context;
    }

    /**
     * Starts as an empty listener so bindView always has one to attach. Rows already bound keep
     * whichever listener was current when they were bound.
     */
    private View.OnClickListener mContextMenuListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };

    /**
     * Payload stored as the context-menu button's tag. The default comment object is replaced by
     * the constructor argument.
     */
    public class ContextExtraData implements Serializable {
        private long profileId = 0;
        private CommentDbHelper.Comment comment = new CommentDbHelper.Comment();
        private boolean blocked = false;
        private String phoneNumber;

        public ContextExtraData(long profileId, boolean blocked, String phoneNumber, CommentDbHelper.Comment comment) {
            this.phoneNumber = phoneNumber;
            this.profileId = profileId;
            this.blocked = blocked;
            this.comment = comment;
        }

        public long getProfileId() {
            return profileId;
        }

        public CommentDbHelper.Comment getComment() {
            return comment;
        }

        public boolean isBlocked() {
            return blocked;
        }
    }

    public int getProfileId(int position) {
        Cursor item = getItem(position);
        // CursorAdapter.getItem moves the shared cursor to this position, so anything else reading
        // the cursor afterwards sees this row.
        return item.getInt(item.getColumnIndex("profile_id"));
    }

    // Hidden comments of type 0 use the stub layout (type 1), everything else the full one (type 0)
    private int getItemViewType(Cursor cursor) {
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        boolean visible = cursor.getInt(cursor.getColumnIndex("is_visible")) == 1;
        // This evaluates as (type != 0) || visible. Type 0 with is_visible 0 gives 1, type 0 with
        // is_visible 1 gives 0, and type 2 with is_visible 0 gives 0.
        return type != 0 || visible ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the ListView keeps stub and full
        // views in separate recycling pools.
        return 2;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolderGroup viewHolder;

        // On first use, the header layout is inflated and its holder is stored in the view's tag;
        // recycled headers reuse that holder.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_option_profile_group, parent, false);
            viewHolder = new ViewHolderGroup(view);

            if (view != null) {
                view.setTag(viewHolder);
            }

        } else {
            viewHolder = (ViewHolderGroup) view.getTag();
        }

        Cursor cursor = getItem(position);
        int type = cursor.getInt(cursor.getColumnIndex("type"));

        String text = "";
        // Types 0, 1 and 2 map to their header strings. Any other type leaves the header text
        // empty.
        switch (type) {
            case 0:
                text = mContext.getString(R.string.string_my_foreign_comment);
                break;
            case 1:
                text = mContext.getString(R.string.string_my_comment);
                break;
            case 2:
                text = mContext.getString(R.string.string_my_deleted_comment);
                break;
        }

        viewHolder.textGroup.setText(text);
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        Cursor cursor = getItem(position);
        // The header id is the type value, so neighbouring rows with the same type share one
        // header.
        return cursor.getInt(cursor.getColumnIndex("type"));
    }

    @Override
    public Cursor getItem(int position) {
        // CursorAdapter returns the cursor already moved to position; the cast only narrows its
        // Object return type.
        return (Cursor) super.getItem(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view;

        // The layout is fixed when the view is created. Recycled views keep it, which matches
        // because recycling follows getItemViewType.
        if (getItemViewType(cursor) == 1) {
            view = View.inflate(context, R.layout.list_item_comment_my_stub, null);
        } else {
            view = View.inflate(context, R.layout.list_item_comment, null);
        }

        // ButterKnife fills only the views present in the chosen layout, and the holder stays in
        // the view's tag for bindView.
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        String name = cursor.getString(cursor.getColumnIndex("profile_name"));
        String createdAt = cursor.getString(cursor.getColumnIndex(CommentDbHelper.TableInfo.CREATED_AT_COLUMN));

        String date;
        // Falls back to the updated-at column when created-at is null or empty. Both use the
        // app_date_format string as the pattern.
        if (!TextUtils.isEmpty(createdAt)) {
            date = DatetimeUtil.fromTimestampToPattern(createdAt, context.getString(R.string.app_date_format));
        } else {
            date = DatetimeUtil.fromTimestampToPattern(cursor.getString(cursor.getColumnIndex(CommentDbHelper.TableInfo.UPDATED_AT_COLUMN)), context.getString(R.string.app_date_format));
        }

        // Only null or empty names are replaced, so a one-letter name is shown as is.
        if (TextUtils.isEmpty(name))
            name = mContext.getString(R.string.string_person_unknown);

        boolean blocked = cursor.getInt(cursor.getColumnIndex("is_banned")) == 1;
        String number = cursor.getString(cursor.getColumnIndex("phone_number"));
        int rating = cursor.getInt(cursor.getColumnIndex("rating"));
        long serverProfileId = cursor.getLong(cursor.getColumnIndex("server_profile_id"));

        String profileAvatar = cursor.getString(cursor.getColumnIndex("profile_avatar"));
        int likes = cursor.getInt(cursor.getColumnIndex("profile_likes"));
        int dislikes = cursor.getInt(cursor.getColumnIndex("profile_dislikes"));
        String averageAvatar = cursor.getString(cursor.getColumnIndex("average_avatar"));
        String localAvatar = cursor.getString(cursor.getColumnIndex("local_avatar"));

        boolean visible = cursor.getInt(cursor.getColumnIndex("is_visible")) == 1;

        // The comment text is the one field bound for both layouts.
        holder.profileCommentText.setText(cursor.getString(cursor.getColumnIndex("text")));

        // Title, avatar, spam and rating are optional holder fields and are null in the stub
        // layout. They are touched only for rows that use the full layout.
        if (getItemViewType(cursor) == 0) {
            String templateName = String.format(mContext.getString(R.string.list_item_person_comment_title_ava_line_template), name, date);
            holder.profileCommentTitle.setText(templateName);

            // Person.getDisplayAvatar picks among the local, profile and average avatar values,
            // and that choice is made inside the helper.
            String avatarUrl = Person.getDisplayAvatar(localAvatar, profileAvatar, averageAvatar);
            holder.avatarView.setAvatarURL(avatarUrl);
            // The avatar's rating comes from the profile's likes and dislikes, not from the rating
            // column.
            holder.avatarView.setRating(MyRatingUtils.getRatingByLikes(likes, dislikes));
            holder.avatarView.updateView();

            if (blocked) {
                ViewVisibility.show(holder.spam);
            } else {
                ViewVisibility.hide(holder.spam);
            }

            // A rating column value of 0 hides the mark, 1 shows the done icon, and any other
            // value shows the close icon.
            if (rating != 0) {
                int res;
                if (rating == 1) {
                    res = R.drawable.ic_done_white;
                } else {
                    res = R.drawable.ic_close_white;
                }

                holder.rating.setImageResource(res);
                ViewVisibility.show(holder.rating);

            } else {
                ViewVisibility.hide(holder.rating);
            }
        }

        // parseFromCursor reads the row CursorAdapter has already positioned for this bind. A new
        // tag per bind keeps a recycled button pointing at its current row.
        holder.contextMenu.setTag(new ContextExtraData(serverProfileId, blocked, number, CommentDbHelper.parseFromCursor(cursor)));
        holder.contextMenu.setOnClickListener(mContextMenuListener);
    }

    static class ViewHolderGroup {
        public TextView textGroup;

        public ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Affects only rows bound after the call, so set it before the list first draws its rows.
     */
    public void setContextMenuListener(View.OnClickListener contextMenuListener) {
        this.mContextMenuListener = contextMenuListener;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. It is bound by
     * ButterKnife from whichever layout newView inflated.
     */
    public class ViewHolder {
        public LinearLayout textContainer;
        public TextView profileCommentText;
        public TextView profileCommentTitle;
        public LinearLayout avaLay;
        public ImageView rating;
        public TextView spam;
        public AvatarView avatarView;
        public ImageView contextMenu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
