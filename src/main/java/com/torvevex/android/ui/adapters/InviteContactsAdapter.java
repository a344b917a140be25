/*
 * Lists contacts from a cursor as a multi-select list for choosing whom to invite. bindView
 * resolves each row's name, avatar and rating, and installs a row click listener. That listener
 * adds or removes the humanized number in mCheckedList and flips the check image's selected state.
 * getCheckedItems returns the collected numbers. The header and menu hooks from the base type get
 * fixed values: a single header id 0, an empty View as header, null menu data and an ignored
 * highlight.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.models.Person;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyPopupMenuUtils;
import com.torvevex.android.utils.MyRatingUtils;

import java.util.HashSet;

public class InviteContactsAdapter
        extends BaseListCursorAdapter {

    /**
     * Selection is keyed by humanized number rather than position, so it survives view recycling;
     * rows with the same number share one checked state.
     */
    private HashSet<String> mCheckedList = new HashSet<>();

    public InviteContactsAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the item id.
        return position;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, 2130903120, null);

        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        final String profileName = cursor.getString(cursor.getColumnIndex("profile_name"));
        String profileAvatar = cursor.getString(cursor.getColumnIndex("profile_avatar"));
        String localProfileName = cursor.getString(cursor.getColumnIndex("local_name"));
        String localProfileAvatar = cursor.getString(cursor.getColumnIndex("local_avatar"));
        // Humanized once and reused for display, as the name fallback and as the selection key.
        String number = MyPhoneNumberUtil.getInstance().humanize(cursor.getString(cursor.getColumnIndex("number")));
        String averageProfileName = cursor.getString(cursor.getColumnIndex("average_name"));
        String averageProfileAvatar = cursor.getString(cursor.getColumnIndex("average_avatar"));

        int profileLikes = cursor.getInt(cursor.getColumnIndex("profile_likes"));
        int profileDislikes = cursor.getInt(cursor.getColumnIndex("profile_dislikes"));
        int averageLikes = cursor.getInt(cursor.getColumnIndex("average_likes"));
        int averageDislikes = cursor.getInt(cursor.getColumnIndex("average_dislikes"));
        int phoneLikes = cursor.getInt(cursor.getColumnIndex("phone_likes"));
        int phoneDislikes = cursor.getInt(cursor.getColumnIndex("phone_dislikes"));

        int likes;
        int dislikes;

        // Takes profile counts if either is nonzero, else average counts if either is nonzero,
        // else phone counts; e.g. profile 0/0 and average 3/1 gives 3 likes and 1 dislike.
        if (profileLikes > 0 || profileDislikes > 0) {
            likes = profileLikes;
            dislikes = profileDislikes;
        } else if (averageLikes > 0 || averageDislikes > 0) {
            likes = averageLikes;
            dislikes = averageDislikes;
        } else {
            likes = phoneLikes;
            dislikes = phoneDislikes;
        }

        String name = Person.getDisplayName(profileName, localProfileName, averageProfileName, number);
        final String avatar = Person.getDisplayAvatar(profileAvatar, localProfileAvatar, averageProfileAvatar);

        holder.name.setText(name);
        holder.number.setText(number);
        // Restores the check state from the set, because a recycled view may still show another
        // row's state.
        holder.checkBox.setSelected(mCheckedList.contains(number));

        final String finalNumber = number;

        // The listener is set again on every bind so it captures this row's number and holder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Treats the image's selected flag as the current state and flips the set and the
                // image together, keeping them in step.
                boolean checked = holder.checkBox.isSelected();

                if (checked) {
                    mCheckedList.remove(finalNumber);
                } else {
                    mCheckedList.add(finalNumber);
                }

                holder.checkBox.setSelected(!checked);
            }
        });

        holder.avatarView.setAvatarURL(avatar);
        holder.avatarView.setRating(MyRatingUtils.getRatingByLikes(likes, dislikes));
        holder.avatarView.updateView();
    }

    @Override
    public MyPopupMenuUtils.ContextExtraData getData(int position) {
        // Moves the cursor but supplies no menu data for this list.
        mCursor.moveToPosition(position);

        return null;
    }

    @Override
    public void setHighlighted(String constraint) {

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = new View(mContext);
        } else {
            view = convertView;
        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // A constant id puts every row under one header, which getHeaderView draws as an empty
        // View.
        return 0;
    }

    /**
     * Returns an array copy of the set; the order follows HashSet iteration, not list order.
     */
    public String[] getCheckedItems() {
        return mCheckedList.toArray(new String[mCheckedList.size()]);
    }

    /**
     * Child views of one contact row, bound once in newView and kept in the view tag.
     */
    public class ViewHolder {
        public TextView name;

        public TextView number;

        public AvatarView avatarView;

        public ImageView checkBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
