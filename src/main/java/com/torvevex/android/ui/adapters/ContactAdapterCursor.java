/*
 * Binds rows of a contact cursor to list items. newView inflates a row and attaches a ViewHolder,
 * and bindView reads the current cursor row to fill the name, like and dislike counts, spam label,
 * context-menu button and avatar. The search text stored by setHighlighted is applied inside
 * bindView, so it only takes effect when rows are next bound. Popup-menu data for a row is built
 * the same way in bindView, as the button's tag, and in getData, by moving the adapter's cursor.
 * Header methods group rows by the upper-cased first letter of full_name, and section lookups go
 * through mAlphaIndexer when one is set.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.torvevex.android.R;
import com.torvevex.android.models.Person;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.MyPopupMenuUtils;
import com.torvevex.android.utils.MyRatingUtils;
import app.util.ViewVisibility;

public class ContactAdapterCursor extends BaseListCursorAdapter implements Filterable, SectionIndexer {

    /**
     * Search text to mark in names; an empty value means no highlighting, and TextUtils.isEmpty
     * treats null the same way.
     */
    private String mHighlight = "";

    public ContactAdapterCursor(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.mContext = context;
    }

    @Override
    public MyPopupMenuUtils.ContextExtraData getData(int id) {
        // Treats id as a cursor position and moves the adapter's own cursor there, so the shared
        // cursor stays on that row afterwards. The result holds the number, the first and last
        // name joined by a space, and whether is_banned equals 1.
        mCursor.moveToPosition(id);
        String number = mCursor.getString(mCursor.getColumnIndex("number"));
        String fname = mCursor.getString(mCursor.getColumnIndex("first_name"));
        String lname = mCursor.getString(mCursor.getColumnIndex("last_name"));
        boolean isSpam = mCursor.getInt(mCursor.getColumnIndex("is_banned")) == 1;
        return new MyPopupMenuUtils.ContextExtraData(number, fname + " " + lname, isSpam);
    }

    @Override
    public void setHighlighted(String constraint) {
        this.mHighlight = constraint;
    }

    /**
     * Assigned to each row's context-menu button in bindView; rows bound before a new listener is
     * set keep the old one until they are bound again.
     */
    View.OnClickListener mContextMenuListener;

    @Override
    public void setContextMenuListener(View.OnClickListener listner) {
        this.mContextMenuListener = listner;
    }


    /**
     * Section lookups delegate to mAlphaIndexer; while it is null, positions and sections map to 0
     * and getSections returns null.
     */
    public int getPositionForSection(int section) {
        return mAlphaIndexer == null ? 0 : mAlphaIndexer.getPositionForSection(section);
    }

    public int getSectionForPosition(int position) {
        return mAlphaIndexer == null ? 0 : mAlphaIndexer.getSectionForPosition(position);
    }

    public Object[] getSections() {
        return mAlphaIndexer == null ? null : mAlphaIndexer.getSections();
    }

    private AlphabetIndexer mAlphaIndexer;

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates the row layout without a parent and stores a ViewHolder as its tag, so bindView
        // can reuse the found views when rows are recycled.
        View view = View.inflate(context, 2130903092, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // All values come from the cursor row the adapter has already positioned, read by column
        // name.
        ViewHolder holder = (ViewHolder) view.getTag();

        final int profileId = cursor.getInt(cursor.getColumnIndex("profile_id"));
        final int averageProfileId = cursor.getInt(cursor.getColumnIndex("average_id"));

        String fname = cursor.getString(cursor.getColumnIndex("first_name"));
        String lname = cursor.getString(cursor.getColumnIndex("last_name"));
        String name = cursor.getString(cursor.getColumnIndex("full_name"));
        String number = cursor.getString(cursor.getColumnIndex("number"));

        int likes = cursor.getInt(cursor.getColumnIndex("profile_likes"));
        int unlikes = cursor.getInt(cursor.getColumnIndex("profile_dislikes"));

        int avergaLikes = cursor.getInt(cursor.getColumnIndex("average_likes"));
        int avergaUnlikes = cursor.getInt(cursor.getColumnIndex("average_dislikes"));

        int pushesLikes = cursor.getInt(cursor.getColumnIndex("number_likes"));
        int pushesUnLikes = cursor.getInt(cursor.getColumnIndex("number_dislikes"));

        boolean isBanned = cursor.getInt(cursor.getColumnIndex("is_banned")) == 1;

        // The numbusted block is shown only for rows with a positive profile_id.
        if (profileId > 0) {
            ViewVisibility.show(holder.numbustedLayout);
        } else {
            ViewVisibility.hide(holder.numbustedLayout);
        }

        int pLikes = 0;
        int pUnLikes = 0;

        // Counts come from the first source with a positive id: average counts when average_id >
        // 0, else profile counts when profile_id > 0, else the number counts. For example,
        // average_id 0 and profile_id 7 shows profile_likes and profile_dislikes.
        if (averageProfileId > 0) {
            pLikes = avergaLikes;
            pUnLikes = avergaUnlikes;
        } else if (profileId > 0) {
            pLikes = likes;
            pUnLikes = unlikes;
        } else {
            pLikes = pushesLikes;
            pUnLikes = pushesUnLikes;
        }

        // Wrap the matched part of the name in the highlight markup
        if (!TextUtils.isEmpty(mHighlight)) {
            // Matching ignores case, and only the first occurrence is marked. For the name "Anna
            // Smith" and the highlight "smi", pos is 5, the substring "Smi" keeps the name's own
            // casing, and the three characters from index 5 are replaced by the string resource
            // formatted with "Smi".
            int pos = name.toLowerCase().indexOf(mHighlight.toLowerCase());
            if (pos >= 0) {
                String highlighted = mHighlight;
                if (name.length() > pos) {
                    highlighted = name.substring(pos, pos + mHighlight.length());
                }
                StringBuilder strBuilder = new StringBuilder(name);
                strBuilder.replace(pos, pos + mHighlight.length(), String.format(context.getString(2131558538), highlighted));
                name = strBuilder.toString();
            }
        }

        // Html.fromHtml renders the markup inserted above, so the name text is always interpreted
        // as HTML, whether or not a highlight was applied.
        holder.name.setText(Html.fromHtml(name));
        holder.likeCount.setText(String.valueOf(pLikes));
        holder.dislikeCount.setText(String.valueOf(pUnLikes));

        // When the context menu is enabled, the button's tag carries the row's number, joined name
        // and banned flag, the same data getData builds, so the listener can read it from the
        // clicked view.
        if (!isDisableContextMenu()) {
            ViewVisibility.show(holder.contextMenu);
            holder.contextMenu.setTag(new MyPopupMenuUtils.ContextExtraData(number, fname + " " + lname, isBanned));
            holder.contextMenu.setOnClickListener(mContextMenuListener);
        } else {
            ViewVisibility.hide(holder.contextMenu);
        }

        // An is_banned value of 1 shows the spam label; any other value uses GONE, so the label
        // takes no space.
        if (isBanned) {
            holder.spam.setVisibility(View.VISIBLE);
        } else {
            holder.spam.setVisibility(View.GONE);
        }

        String peopleAvatar = cursor.getString(cursor.getColumnIndex("profile_avatar"));
        String averageAvatar = cursor.getString(cursor.getColumnIndex("average_avatar"));
        String localAvatar = cursor.getString(cursor.getColumnIndex("local_avatar"));
        // A non-empty local_avatar is used directly; otherwise Person.getDisplayAvatar chooses
        // among the three values.
        String avatar_url = localAvatar;

        if (TextUtils.isEmpty(localAvatar)) {
            avatar_url = Person.getDisplayAvatar(localAvatar, peopleAvatar, averageAvatar);
        }

        holder.avatarView.setAvatarURL(avatar_url);
        // The rating comes from the same like and dislike counts shown in the row, and updateView
        // runs after both setters so the view reflects them.
        holder.avatarView.setRating(MyRatingUtils.getRatingByLikes(pLikes, pUnLikes));
        holder.avatarView.updateView();

    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        return super.swapCursor(cursor);
    }

    /**
     * Views of one contact row, which ButterKnife finds once when the holder is created.
     */
    public class ViewHolder {
        @BindView(R.id.textViewSpam)
        public TextView spam;

        @BindView(R.id.textViewPersonName)
        public TextView name;

        @BindView(R.id.avatar)
        public AvatarView avatarView;

        @BindView(R.id.textViewLikeCount)
        public TextView likeCount;

        @BindView(R.id.textViewUnLikeCount)
        public TextView dislikeCount;

        @BindView(R.id.textViewNumbustedCount)
        public TextView numbustedText;

        @BindView(R.id.layoutUnLike)
        public LinearLayout dislikeLayout;

        @BindView(R.id.layoutLike)
        public LinearLayout likeLayout;

        @BindView(R.id.layoutNumbusted)
        public LinearLayout numbustedLayout;

        @BindView(R.id.textViewContextMenu)
        public ImageView contextMenu;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Reuses convertView and its HeaderViewHolder tag when one is given, and otherwise
        // inflates a header. The text is the upper-cased first character of the row's full_name,
        // which matches the key from getHeaderId.
        if (convertView == null) {
            convertView = View.inflate(mContext, 2130903130, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        Cursor item = (Cursor) getItem(position);
        String name = item.getString(item.getColumnIndex("full_name"));
        name = name.substring(0, 1).toUpperCase();
        holder.text.setText(name);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose full_name starts with the same letter in either case share one header id:
        // "alice" and "Adam" both give "A", whose hashCode is 65.
        Cursor item = (Cursor) getItem(position);
        String name = item.getString(item.getColumnIndex("full_name"));
        name = name.substring(0, 1).toUpperCase();
        return name.hashCode();
    }

    public class HeaderViewHolder {
        @BindView(R.id.textTotalContacts)
        public TextView text;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
