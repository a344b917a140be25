/*
 * Binds call-history rows from a cursor into list items grouped under sticky day headers. bindView
 * reads the profile, local and average name, avatar and rating columns, picks one set of likes and
 * dislikes, and wraps any match of the search text in a formatted template. It also tags the menu
 * button with a ContextExtraData for the shared click listener. getData rebuilds the same
 * ContextExtraData by moving the shared cursor, and setHighlighted stores the text that later
 * bindView calls match against. getHeaderId groups rows by the "day" column, so getHeaderView
 * draws one date header per group.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.managers.DateManager;
import com.torvevex.android.models.Person;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.DatetimeUtil;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyPopupMenuUtils;
import com.torvevex.android.utils.MyRatingUtils;

import java.sql.Timestamp;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HistoryCallAdapterCursor
        extends BaseListCursorAdapter
        implements StickyListHeadersAdapter {

    /**
     * Search text from setHighlighted; while it is empty getHighLightedReplacedText returns "", so
     * bindView keeps the plain name and number.
     */
    private String mHighLightedText = "";

    public HistoryCallAdapterCursor(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public MyPopupMenuUtils.ContextExtraData getData(int position) {
        // Moves the adapter's own cursor so the reads below refer to the requested row; the cursor
        // is left at that row afterwards.
        mCursor.moveToPosition(position);
        String number = mCursor.getString(mCursor.getColumnIndex("number"));
        String profileName = mCursor.getString(mCursor.getColumnIndex("profile_name"));
        String localProfileName = mCursor.getString(mCursor.getColumnIndex("local_name"));
        String averageProfileName = mCursor.getString(mCursor.getColumnIndex("average_name"));

        // Resolves the name with the same call and arguments as bindView, so the menu data carries
        // the same name the row shows.
        String name = Person.getDisplayName(profileName, localProfileName, averageProfileName, mContext.getString(2131558424));
        long id = mCursor.getLong(mCursor.getColumnIndex(HistoryDbHelper.TableInfo._ID_COLUMN));
        // Only a stored value of exactly 1 counts as banned.
        boolean isBanned = (mCursor.getInt(mCursor.getColumnIndex("is_banned"))) == 1;

        MyPopupMenuUtils.ContextExtraData contextExtraData = new MyPopupMenuUtils.ContextExtraData(number, name, isBanned);
        contextExtraData.setRowId(id);

        return contextExtraData;
    }

    @Override
    public void setHighlighted(String text) {
        mHighLightedText = text;
    }


    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);

        // Notifies observers after the swap so the list rebinds its rows against the new cursor.
        notifyDataSetChanged();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, 2130903085, null);

        // The holder is cached in the view's tag so bindView can reuse the bound child views of
        // recycled rows.
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        int profileId = cursor.getInt(cursor.getColumnIndex("profile_id"));
        String profileName = cursor.getString(cursor.getColumnIndex("profile_name"));
        String profileAvatar = cursor.getString(cursor.getColumnIndex("profile_avatar"));
        int profileLikes = cursor.getInt(cursor.getColumnIndex("profile_likes"));
        int profileDislikes = cursor.getInt(cursor.getColumnIndex("profile_dislikes"));
        int numberLikes = cursor.getInt(cursor.getColumnIndex("phone_likes"));
        int numberDislikes = cursor.getInt(cursor.getColumnIndex("phone_dislikes"));

        String localProfileName = cursor.getString(cursor.getColumnIndex("local_name"));
        String localProfileAvatar = cursor.getString(cursor.getColumnIndex("local_avatar"));

        int averageId = cursor.getInt(cursor.getColumnIndex("average_id"));
        String averageProfileName = cursor.getString(cursor.getColumnIndex("average_name"));
        String averageProfileAvatar = cursor.getString(cursor.getColumnIndex("average_avatar"));
        int averageLikes = cursor.getInt(cursor.getColumnIndex("average_likes"));
        int averageDislikes = cursor.getInt(cursor.getColumnIndex("average_dislikes"));

        String number = cursor.getString(cursor.getColumnIndex("number"));

        String name = Person.getDisplayName(profileName, localProfileName, averageProfileName, context.getString(2131558424));
        // Keeps the unmarked name for the menu data, because name itself may be replaced by
        // highlight markup further down.
        final String finalName = name;
        // The avatar arguments run local, profile, average; the invite adapter passes profile
        // first.
        String avatar = Person.getDisplayAvatar(localProfileAvatar, profileAvatar, averageProfileAvatar);

        final long id = cursor.getLong(cursor.getColumnIndex(HistoryDbHelper.TableInfo._ID_COLUMN));
        final int type = cursor.getInt(cursor.getColumnIndex("type"));
        final int countCalls = cursor.getInt(cursor.getColumnIndex("count"));
        final boolean isBanned = (cursor.getInt(cursor.getColumnIndex("is_banned"))) == 1;
        final String datetime = cursor.getString(cursor.getColumnIndex(HistoryDbHelper.TableInfo.CREATED_AT_COLUMN));

        int likes;
        int dislikes;

        // Rating source priority: the average row when average_id > 0, else the profile when
        // profile_id > 0, else the number's own counts; e.g. average_id 0 and profile_id 7 gives
        // profile_likes/profile_dislikes.
        if (averageId > 0) {
            likes = averageLikes;
            dislikes = averageDislikes;
        } else if (profileId > 0) {
            likes = profileLikes;
            dislikes = profileDislikes;
        } else {
            likes = numberLikes;
            dislikes = numberDislikes;
        }

        // An empty result means there is no search text or no match, so the plain name stays.
        String highLightedName = getHighLightedReplacedText(name, context);
        if (!TextUtils.isEmpty(highLightedName)) {
            name = highLightedName;
        }

        // The number is humanized before matching, so the search runs against the form that is
        // displayed.
        String humanizeNumber = MyPhoneNumberUtil.getInstance().humanize(number);
        String highLightedNumber = getHighLightedReplacedText(humanizeNumber, context);
        if (!TextUtils.isEmpty(highLightedNumber)) {
            humanizeNumber = highLightedNumber;
        }

        generateCallType(type, countCalls, holder.type);
        String date = DatetimeUtil.fromTimestampToPattern(datetime, mContext.getString(2131558452));

        // Both name and number go through Html.fromHtml so that the highlight template's markup is
        // rendered.
        holder.name.setText(Html.fromHtml(name));
        holder.date.setText(date);

        if (isBanned) {
            holder.spam.setVisibility(View.VISIBLE);
        } else {
            holder.spam.setVisibility(View.INVISIBLE);
        }

        holder.descr.setText(Html.fromHtml(humanizeNumber));
        final String finalNumber = number;

        // Uses the raw cursor number, not the humanized one, so menu actions get the stored value.
        MyPopupMenuUtils.ContextExtraData contextExtraData = new MyPopupMenuUtils.ContextExtraData(finalNumber, finalName, isBanned);
        contextExtraData.setRowId(id);
        holder.contextMenu.setTag(contextExtraData);

        holder.contextMenu.setOnClickListener(mContextMenuListener);

        // Called with show = true here, so the chosen counts are shown as text.
        toggleRating(holder, likes, dislikes, true);

        holder.avatarView.setAvatarURL(avatar);
        holder.avatarView.setRating(MyRatingUtils.getRatingByLikes(likes, dislikes));
        holder.avatarView.updateView();
    }

    /**
     * Finds the first case-insensitive match and replaces that span with the template formatted
     * with the text's own characters. For example, "Anna Smith" with search "SMI" gives findIndex
     * 5 and replacedString "Smi", and chars 5–8 become format(template, "Smi"). It returns "" when
     * there is no search text or no match.
     */
    private String getHighLightedReplacedText(String textFiled, Context context) {
        String templateName = "";

        if (!TextUtils.isEmpty(mHighLightedText)) {
            int findIndex = textFiled.toLowerCase().indexOf(mHighLightedText.toLowerCase());

            if (findIndex >= 0) {
                templateName = textFiled;
                String replacedString = mHighLightedText;

                if (templateName.length() > findIndex) {
                    replacedString = templateName.substring(findIndex, findIndex + mHighLightedText.length());
                }

                StringBuilder templateNameBuilder = new StringBuilder(templateName);
                templateNameBuilder.replace(findIndex, findIndex + mHighLightedText.length(), String.format(context.getString(2131558538), replacedString));
                templateName = templateNameBuilder.toString();
            }
        }

        return templateName;
    }

    /**
     * With show false the counts are hidden and both labels are set to a string resource instead
     * of numbers.
     */
    private void toggleRating(final ViewHolder holder, int likes, int dislike, boolean show) {
        if (show) {
            holder.likes.setVisibility(View.VISIBLE);
            holder.dislikes.setVisibility(View.VISIBLE);

            holder.likes.setText(String.valueOf(likes));
            holder.dislikes.setText(String.valueOf(dislike));
        } else {
            holder.likes.setVisibility(View.INVISIBLE);
            holder.dislikes.setVisibility(View.INVISIBLE);

            holder.likes.setText(mContext.getText(2131558740));
            holder.dislikes.setText(mContext.getText(2131558740));
        }
    }

    /**
     * Maps the call type to an icon; types 1–4 have their own drawables and any other value reuses
     * the drawable of type 3.
     */
    private void generateCallType(int type, int countCalls, ImageView imageView) {
        int callTypeRes;

        switch (type) {
            case 1:
                callTypeRes = 2130837753;
                break;
            case 2:
                callTypeRes = 2130837755;
                break;
            case 3:
                callTypeRes = 2130837756;
                break;
            case 4:
                callTypeRes = 2130837821;
                break;

            default:
                callTypeRes = 2130837756;
                break;
        }

        imageView.setImageResource(callTypeRes);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Inflates and tags a header holder only when there is no recycled view; otherwise it
        // reuses the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, 2130903130, null);

            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // getItem returns the adapter cursor already moved to this position.
        Cursor cursor = (Cursor) getItem(position);
        String datetime = cursor.getString(cursor.getColumnIndex(HistoryDbHelper.TableInfo.CREATED_AT_COLUMN));

        if (datetime == null || TextUtils.isEmpty(datetime)) {
            // A missing creation time falls back to the current time in Timestamp.toString form
            // (yyyy-mm-dd hh:mm:ss.f…).
            datetime = new Timestamp(System.currentTimeMillis()).toString();
        }

        String name = DateManager.formatToYesterdayOrToday(mContext.getApplicationContext(), datetime, mContext.getString(2131558539));

        holder.text.setText(name);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Cursor cursor = (Cursor) getItem(position);
        String day = cursor.getString(cursor.getColumnIndex("day"));

        // Rows whose "day" strings are equal share a hash and therefore one header; a null day
        // uses the position, giving that row its own header.
        return day != null ? day.hashCode() : position;
    }

    /**
     * Holds the header's text view, which ButterKnife.bind fills from the inflated layout.
     */
    public class HeaderViewHolder {
        public TextView text;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Child views of one history row, bound once in newView and reused through the view tag on
     * every bindView.
     */
    public class ViewHolder {
        public TextView name;

        public TextView date;

        public TextView descr;

        public TextView spam;

        public TextView likes;

        public TextView dislikes;

        public ImageView type;

        public ImageView contextMenu;

        public AvatarView avatarView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
