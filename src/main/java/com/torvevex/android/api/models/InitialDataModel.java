/*
 * Models the JSON for the first data load. Fields without @SerializedName are matched by their
 * Java names. Getters return the stored collections without copying, and the nested Banner and
 * FeaturedNumber classes are plain holders.
 */
package com.torvevex.android.api.models;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class InitialDataModel {

    /**
     * The snake-case key polls_scheme_hash fills a String-to-String map, which is null when the
     * key is absent.
     */
    @SerializedName("polls_scheme_hash")
    private HashMap<String, String> pollsSchemeHash;

    private ArrayList<FeaturedNumber> featuredNumbers;

    /**
     * Received under the key fofRequestsCount as a long.
     */
    @SerializedName("fofRequestsCount")
    private long fofRequestsCount;

    /**
     * The JSON key profile_id maps onto the camel-case field.
     */
    @SerializedName("profile_id")
    private long profileId;

    /**
     * Starts at 0 through the field initializer, which runs when the implicit constructor builds
     * the object.
     */
    private int noticeCount = 0;

    private String avatar;

    private ArrayList<Integer> actualVersions;

    /**
     * The JSON key is the field name ratingColor, which is singular, while the accessors are
     * getRatingColors and setRatingColors.
     */
    private ArrayList<RatingInfo> ratingColor;

    private boolean overlimitSearch;

    private int leftRequests;

    private Banner banner;

    private QuestModel dailyQuest;

    public ArrayList<Integer> getActualVersions() {
        return actualVersions;
    }

    public String getAvatar() {
        return avatar;
    }

    public Banner getBanner() {
        return banner;
    }

    public QuestModel getDailyQuest() {
        return dailyQuest;
    }

    public ArrayList<FeaturedNumber> getFeaturedNumbers() {
        return featuredNumbers;
    }

    public long getFofRequestsCount() {
        return fofRequestsCount;
    }

    public int getLeftRequests() {
        return leftRequests;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public HashMap<String, String> getPollsSchemeHash() {
        return pollsSchemeHash;
    }

    public long getProfileId() {
        return profileId;
    }

    public ArrayList<RatingInfo> getRatingColors() {
        return ratingColor;
    }

    /**
     * Treats both a null list and an empty list as having no featured numbers, so callers can test
     * this instead of checking getFeaturedNumbers for null.
     */
    public boolean hasFeaturedNumbers() {
        return featuredNumbers != null && featuredNumbers.size() > 0;
    }

    public boolean isOverlimitSearch() {
        return overlimitSearch;
    }

    public void setActualVersions(ArrayList<Integer> actualVersions) {
        this.actualVersions = actualVersions;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setDailyQuest(QuestModel dailyQuest) {
        this.dailyQuest = dailyQuest;
    }

    public void setFeaturedNumbers(ArrayList<FeaturedNumber> featuredNumbers) {
        this.featuredNumbers = featuredNumbers;
    }

    public void setFofRequestsCount(long fofRequestsCount) {
        this.fofRequestsCount = fofRequestsCount;
    }

    public void setLeftRequests(int leftRequests) {
        this.leftRequests = leftRequests;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setOverlimitSearch(boolean overlimitSearch) {
        this.overlimitSearch = overlimitSearch;
    }

    public void setPollsSchemeHash(HashMap<String, String> pollsSchemeHash) {
        this.pollsSchemeHash = pollsSchemeHash;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setRatingColors(ArrayList<RatingInfo> ratingColors) {
        this.ratingColor = ratingColors;
    }

    /**
     * Holds a title, a click URL and a background string under the keys of those names. The fields
     * are package-private, so code in this package can read them without the getters.
     */
    public static class Banner {
        @SerializedName("title")
        String title;

        @SerializedName("clickUrl")
        String clickUrl;

        @SerializedName("background")
        String background;

        public String getBackground() {
            return background;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds a featured entry: name, index, avatar, number and an int type. Here index is a String,
     * unlike the numeric index fields in the other models.
     */
    public static class FeaturedNumber {

        String name;

        String index;

        String avatar;

        String number;

        /**
         * Defaults to 0 when the payload gives no type.
         */
        int type = 0;

        public String getAvatar() {
            return avatar;
        }

        public String getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public int getType() {
            return type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
