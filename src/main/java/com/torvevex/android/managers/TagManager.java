/*
 * Maps numeric tag types to drawables and localized labels, maps server tag titles to those types
 * and back, and builds tag-count lists from API models. The label and title methods read string
 * resources through AppCore's context. Both convert methods start the list with the ban count.
 */
package com.torvevex.android.managers;

import app.core.AppCore;

import android.content.Context;

import com.torvevex.android.R;
import com.torvevex.android.api.models.EmojiTagModel;
import com.torvevex.android.api.models.TagListModel;
import com.torvevex.android.api.models.TagModel;
import com.torvevex.android.ui.models.Tag;

import java.util.ArrayList;

public class TagManager {

    /**
     * Types 2 and 7 share the black background and 1 gets the important one; every other value,
     * including -1, gets the plain one.
     */
    public static int getBackgroundForTag(int type) {
        int back;
        switch (type) {
            case 1:
                back = R.drawable.timeline_bg_caller_important;
                break;
            case 2:
            case 7:
                back = R.drawable.timeline_bg_caller_black;
                break;
            default:
                back = R.drawable.timeline_bg_caller;
                break;
        }
        return back;
    }

    /**
     * Only 1, 3 and 6 have their own markers; any other value, such as -1 from getTagId, gets the
     * neutral one.
     */
    public static int getCallWidgetBackgroundForTag(int type) {
        int back;
        switch (type) {
            case 1:
                back = R.drawable.call_widget_marker_important;
                break;
            case 3:
                back = R.drawable.call_widget_marker_adv;
                break;
            case 6:
                back = R.drawable.call_widget_marker;
                break;
            default:
                back = R.drawable.call_widget_marker_neutral;
                break;

        }
        return back;
    }

    /**
     * Возвращает значение тэга по его типу
     *
     * @param type тип тэга
     * @return значение тэга
     */
    public static String getTextForTag(int type) {
        // Covers 0 through 6; any other value, e.g. -1 or 7, is labeled as not marked.
        Context mContext = AppCore.getInstance().getContext();
        String text;
        switch (type) {
            case 0:
                text = mContext.getString(R.string.tag_without);
                break;
            case 1:
                text = mContext.getString(R.string.tag_work);
                break;
            case 2:
                text = mContext.getString(R.string.tag_business);
                break;
            case 3:
                text = mContext.getString(R.string.tag_friend);
                break;
            case 4:
                text = mContext.getString(R.string.tag_neighbor);
                break;
            case 5:
                text = mContext.getString(R.string.tag_family);
                break;
            case 6:
                text = mContext.getString(R.string.tag_important);
                break;
            default:
                text = mContext.getString(R.string.tag_not_marked);
                break;
        }

        return text;
    }

    /**
     * The title must equal a localized resource string exactly, in case too, or the result is -1;
     * a null tag throws NullPointerException.
     */
    public static int getTagId(String tag) {
        Context mContext = AppCore.getInstance().getContext();
        if (tag.equals(mContext.getString(R.string.tag_show_without))) {
            return 1;
        } else if (tag.equals(mContext.getString(R.string.tag_show_work))) {
            return 3;
        } else if (tag.equals(mContext.getString(R.string.tag_show_important))) {
            return 6;
        } else if (tag.equals(mContext.getString(R.string.tag_show_black))) {
            return 7;
        } else {
            return -1;
        }
    }

    /**
     * Возвращает серверное имя тэга по его типу
     *
     * @param tag тип тэга
     * @return серверное имя тэга
     */
    public static String getServerTagName(int tag) {
        // Round trips through getTagId are partial: 3 returns as 3, both 2 and 7 give the black
        // title, which returns as 7, and any unlisted type, e.g. 0, gives the important title,
        // which returns as 6.
        Context mContext = AppCore.getInstance().getContext();
        String type;
        switch (tag) {
            case 1:
                type = mContext.getString(R.string.tag_show_without);
                break;
            case 3:
                type = mContext.getString(R.string.tag_show_work);
                break;
            case 2:
            case 7:
                type = mContext.getString(R.string.tag_show_black);
                break;
            default:
                type = mContext.getString(R.string.tag_show_important);
                break;
        }
        return type;
    }

    /**
     * Возвращает значение тэга для виджета звонка по его типу
     *
     * @param type тип тэга
     * @return значение тэга
     */
    public static String getCallWidgetTagText(int type) {
        // Only 1, 3 and 6 have widget text; other types get an empty string.
        Context mContext = AppCore.getInstance().getContext();
        String text;
        switch (type) {
            case 1:
                text = mContext.getString(R.string.call_widget_tag_anger);
                break;
            case 3:
                text = mContext.getString(R.string.tag_friend);
                break;
            case 6:
                text = mContext.getString(R.string.call_widget_tag_adv);
                break;
            default:
                text = "";
                break;
        }

        return text;
    }

    /**
     * System tags are appended one per entry without merging, while each user tag is added to the
     * first entry of the same type or appended. For example, bans 3, system [work 5] and user
     * [work 2, important 1] give [0:3, 3:7, 6:1]. Unrecognized user titles all map to -1 and
     * collapse into one entry.
     */
    public static ArrayList<Tag> convert(TagListModel tagsModelList, int bans) {
        ArrayList<Tag> tags = new ArrayList<>();

        tags.add(new Tag(0, bans));

        for (TagModel tagModel : tagsModelList.getSystem()) {
            tags.add(new Tag(getTagId(tagModel.getTitle()), tagModel.getCount()));
        }

        for (TagModel tagModel : tagsModelList.getUser()) {
            boolean contain = false;
            for (Tag tag : tags) {
                if (tag.getType() == getTagId(tagModel.getTitle())) {
                    contain = true;
                    int count = tag.getCount();
                    count += tagModel.getCount();
                    tag.setCount(count);
                    break;
                }
            }
            if (!contain) {
                tags.add(new Tag(getTagId(tagModel.getTitle()), tagModel.getCount()));
            }
        }

        return tags;
    }

    /**
     * The same list from the emoji tags of a person reply: the ban count under type 0, then each
     * tag under its own type.
     */
    public static ArrayList<Tag> convert(ArrayList<EmojiTagModel> emojiTags, int bans) {
        ArrayList<Tag> tags = new ArrayList<>();
        tags.add(new Tag(0, bans));
        for (EmojiTagModel emojiTag : emojiTags) {
            tags.add(new Tag(emojiTag.getTag(), emojiTag.getCount()));
        }
        return tags;
    }
}
