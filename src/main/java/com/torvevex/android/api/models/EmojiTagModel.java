/*
 * Describes one emoji tag with a numeric id, the emoji, a name, a type string, a count and a
 * taggedByMe flag. Every field can be changed through a setter, and toString lists all of them.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class EmojiTagModel {

    /**
     * The JSON key id is stored in the field tag and read through getTag.
     */
    @SerializedName("id")
    private int tag;
    private int count;
    private String type;
    private String emoji;
    private String name;
    @SerializedName("tagged_by_me")
    private boolean taggedByMe;

    public EmojiTagModel() {
    }

    /**
     * The arguments go tag, emoji, count, type, name, taggedByMe, which differs from the field
     * order. Because emoji, type and name are all Strings, swapped arguments still compile.
     */
    public EmojiTagModel(int tag, String emoji, int count, String type, String name, boolean taggedByMe) {
        this.tag = tag;
        this.count = count;
        this.type = type;
        this.emoji = emoji;
        this.name = name;
        this.taggedByMe = taggedByMe;
    }

    public int getCount() {
        return count;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getName() {
        return name;
    }

    public int getTag() {
        return tag;
    }

    public boolean getTaggedByMe() {
        return taggedByMe;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTaggedByMe(boolean taggedByMe) {
        this.taggedByMe = taggedByMe;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "EmojiTagModel{" +
                "tag=" + tag +
                ", count=" + count +
                ", type='" + type + '\'' +
                ", emoji='" + emoji + '\'' +
                ", name='" + name + '\'' +
                ", taggedByMe=" + taggedByMe +
                '}';
    }
}
