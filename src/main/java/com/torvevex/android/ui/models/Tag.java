package com.torvevex.android.ui.models;

import com.torvevex.android.db.helpers.TagDbHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One tag of a person: its type (0 holds the ban count) and how many times it was given.
 */
public class Tag {

    private int mType;
    private int mCount;

    public Tag(int type, int count) {
        mType = type;
        mCount = count;
    }

    public int getType() {
        return mType;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * One tag for each stored row, in the order the rows were read.
     */
    public static ArrayList<Tag> convert(Collection<TagDbHelper.TagModel> records) {
        ArrayList<Tag> tags = new ArrayList<>();
        if (records != null) {
            for (TagDbHelper.TagModel record : records) {
                tags.add(new Tag(record.getTag(), record.getCount()));
            }
        }
        return tags;
    }
}
