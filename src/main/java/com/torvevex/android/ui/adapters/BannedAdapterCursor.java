/*
 * Binds rows of a cursor of phone-number records to list items showing a display name, like and
 * dislike counts, an avatar with a rating, a banned marker and a context-menu button. newView
 * inflates a row and stores a ViewHolder as its tag, and bindView reads that holder back and fills
 * it from the cursor's current row. setHighlighted and setContextMenuListener only store state
 * that bindView reads, so rows already bound keep the old highlight or listener until they are
 * bound again. getData moves the shared cursor itself to build the same menu data outside of
 * binding.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.models.Person;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.MyPopupMenuUtils;
import com.torvevex.android.utils.MyRatingUtils;
import app.util.ViewVisibility;

public class BannedAdapterCursor extends BaseListCursorAdapter implements Filterable {

    private String mHighlight = "";
    private View.OnClickListener mContextMenuListener;

    public BannedAdapterCursor(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mContext = context;
    }

    @Override
    public MyPopupMenuUtils.ContextExtraData getData(int position) {
        // This moves the adapter's own cursor, so afterwards the cursor stays on the requested row
        // and not where binding left it.
        mCursor.moveToPosition(position);

        String str_number = mCursor.getString(mCursor.getColumnIndex("number"));
        String local_name = mCursor.getString(mCursor.getColumnIndex("local_name"));
        String average_name = mCursor.getString(mCursor.getColumnIndex("average_name"));
        String profile_name = mCursor.getString(mCursor.getColumnIndex("profile_name"));
        // bindView makes the same call with the same columns, so the menu data carries the same
        // name the row shows, minus any highlight.
        String name = Person.getDisplayName(local_name, profile_name, average_name, str_number);

        // Only a stored value of exactly 1 counts as banned; 0 or any other value does not.
        boolean isBanned = mCursor.getInt(mCursor.getColumnIndex("is_banned")) == 1;

        MyPopupMenuUtils.ContextExtraData data = new MyPopupMenuUtils.ContextExtraData(str_number, name, isBanned);
        return data;
    }

    @Override
    public void setHighlighted(String highlight) {
        mHighlight = highlight;
    }

    @Override
    public void setContextMenuListener(View.OnClickListener cl) {
        mContextMenuListener = cl;
    }

    public class ViewHolder {
        public TextView spam;
        public TextView name;
        public AvatarView avatarView;
        public TextView likeCount;
        public TextView dislikeCount;
        public TextView numbustedText;
        public LinearLayout dislikeLayout;
        public LinearLayout likeLayout;
        public LinearLayout numbustedLayout;
        public ImageView contextMenu;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row is inflated without a parent, and the holder goes into the tag so later binds
        // reuse the looked-up views instead of finding them again.
        final View v = View.inflate(context, 2130903092, null);
        final ViewHolder vh = new ViewHolder(v);
        v.setTag(vh);

        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder vh = (ViewHolder) view.getTag();

        int profile_id = cursor.getInt(cursor.getColumnIndex("profile_id"));
        cursor.getInt(cursor.getColumnIndex("average_id"));
        String local_name = cursor.getString(cursor.getColumnIndex("local_name"));
        String average_name = cursor.getString(cursor.getColumnIndex("average_name"));
        String profile_name = cursor.getString(cursor.getColumnIndex("profile_name"));
        String str_number = cursor.getString(cursor.getColumnIndex("number"));
        int likes = cursor.getInt(cursor.getColumnIndex("likes"));
        int dislikes = cursor.getInt(cursor.getColumnIndex("dislikes"));
        int average_likes = cursor.getInt(cursor.getColumnIndex("average_likes"));
        int average_dislikes = cursor.getInt(cursor.getColumnIndex("average_dislikes"));
        boolean isBanned = cursor.getInt(cursor.getColumnIndex("is_banned")) == 1;

        // A positive profile id shows the layout; zero or a negative id hides it.
        if (profile_id > 0) {
            ViewVisibility.show(vh.numbustedLayout);
        } else {
            ViewVisibility.hide(vh.numbustedLayout);
        }

        // Use whichever source has more votes
        if ((likes + dislikes) > (average_likes + average_dislikes)) {
            // Example: own votes of 3 likes and 1 dislike (total 4) against averages of 1 and 1
            // (total 2) show 3 and 1; on a tie the average counts are kept.
            average_likes = likes;
            average_dislikes = dislikes;
        }

        String name = Person.getDisplayName(local_name, profile_name, average_name, str_number);

        // The match ignores case and only the first occurrence is replaced: with highlight "an"
        // and name "Ann", startPos is 0, "An" is taken in its original case, formatted into the
        // string-resource template and put back in place of those two characters.
        if (!TextUtils.isEmpty(mHighlight)) {
            int startPos = name.toLowerCase().indexOf(mHighlight.toLowerCase());
            if (startPos >= 0) {
                String highlighted = mHighlight;
                if (name.length() > startPos) {
                    highlighted = name.substring(startPos, startPos + mHighlight.length());
                }

                StringBuilder builder = new StringBuilder(name);
                String template = context.getString(2131558538);
                builder.replace(startPos, startPos + mHighlight.length(), String.format(template, highlighted));
                name = builder.toString();
            }
        }
        // The name goes through Html.fromHtml whether or not a highlight was inserted, so markup
        // added by the template is rendered as styled text.
        vh.name.setText(Html.fromHtml(name));

        // These are the counts picked above from the source with more total votes.
        vh.likeCount.setText(String.valueOf(average_likes));
        vh.dislikeCount.setText(String.valueOf(average_dislikes));

        if (isBanned) {
            vh.spam.setVisibility(View.VISIBLE);
        } else {
            vh.spam.setVisibility(View.GONE);
        }

        final String profile_avatar = cursor.getString(cursor.getColumnIndex("profile_avatar"));
        final String average_avatar = cursor.getString(cursor.getColumnIndex("average_avatar"));
        final String local_avatar = cursor.getString(cursor.getColumnIndex("local_avatar"));

        final String avatar = Person.getDisplayAvatar(local_avatar, profile_avatar, average_avatar);
        vh.avatarView.setAvatarURL(avatar);
        // The rating is derived from the same likes and dislikes shown in the count views.
        vh.avatarView.setRating(MyRatingUtils.getRatingByLikes(average_likes, average_dislikes));
        vh.avatarView.updateView();

        ViewVisibility.show(vh.contextMenu);
        // The tag carries this row's number, name and banned flag, so the one shared listener can
        // tell which row's button was clicked.
        MyPopupMenuUtils.ContextExtraData data = new MyPopupMenuUtils.ContextExtraData(str_number,
                Person.getDisplayName(local_name, profile_name, average_name, str_number), isBanned);
        vh.contextMenu.setTag(data);
        vh.contextMenu.setOnClickListener(mContextMenuListener);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Headers are blank views, and the same view is handed back when one is passed in.
        if (convertView == null) {
            convertView = new View(mContext);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position gets header id 0, so the sticky-header list treats all rows as one
        // section.
        return 0;
    }

}
