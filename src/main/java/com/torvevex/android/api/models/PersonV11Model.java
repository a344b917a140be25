/*
 * Holds one person's record as parsed from JSON, split into nested sections for account state,
 * metrics, profile, phone, tags, polls and UI images, each read through plain getters. Gson fills
 * the fields by reflection, and @SerializedName maps the keys that differ from the field names. A
 * section whose key is absent stays null unless it has an initializer, as fof does. The name field
 * is kept untyped and is resolved by getCallName, which accepts a string, a Name or a generic map
 * and otherwise falls back to a single space. Nested classes keep their field initializers for
 * keys the JSON omits, which is why several counters start at -1.
 */
package com.torvevex.android.api.models;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import com.google.gson.internal.LinkedTreeMap;

public class PersonV11Model extends BaseModel {

    /**
     * At the top level this key holds a list of reports, while Common maps the same key name to a
     * single NeuroOwlReport; the two are read from different levels of the JSON.
     */
    @SerializedName("neuroOwlReports")
    private List<NeuroOwlReportItem> neuroOwlReports;

    private boolean isSuggested;

    private List<CommentModel> comments;

    private SuggestedProfile suggestedProfile;

    private PaidAlert paidAlert;

    private Phone phone;

    private Notice notice;

    private Metrics metrics;

    private CommentModel myComment;

    private TagsTop tagsTop;

    private PinnedComment pinnedComment;

    private Common common;

    private Profile profile;

    private Polls polls;

    private Ui ui;

    private AverageProfile averageProfile;

    /**
     * Initialized so that getFofModel returns an object rather than null when the response has no
     * "fof" key; an explicit null in the JSON still replaces it.
     */
    @SerializedName("fof")
    private FOFModel fofModel = new FOFModel();

    /**
     * Declared as Object because the name can be a plain String, a Name or a LinkedTreeMap. Read it only
     * through getCallName().
     */
    @SerializedName("name")
    private Object callName;

    public AverageProfile getAverageProfile() {
        return averageProfile;
    }

    /**
     * Resolves the display name from whatever type callName ended up as. A JSON string comes back
     * unchanged. A JSON object becomes a LinkedTreeMap under Gson, so
     * {"firstName":"Ann","lastName":"Lee"} yields "Ann". A Name instance yields its firstName
     * directly, even when that is null. Every other case returns " ", a single space rather than
     * an empty string: null, a JSON number (which Gson turns into a Double), or a map without
     * "firstName".
     */
    public String getCallName() {
        try{
            if(callName instanceof String){
                return callName.toString();
            }else if(callName instanceof Name){
                return ((Name)callName).firstName;
            }else if(callName instanceof LinkedTreeMap){
                if(((LinkedTreeMap) callName).containsKey("firstName")){
                    // If the key maps to a null value, toString throws NullPointerException; the
                    // catch below swallows it and the method falls through to " ".
                    return ((LinkedTreeMap) callName).get("firstName").toString();
                }
            }
        }catch (Exception ignore) {

        }
        return " ";
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public Common getCommon() {
        return common;
    }

    public FOFModel getFofModel() {
        return fofModel;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public CommentModel getMyComment() {
        return myComment;
    }

    public List<NeuroOwlReportItem> getNeuroOwlReports() {
        return neuroOwlReports;
    }

    public Notice getNotice() {
        return notice;
    }

    public PaidAlert getPaidAlert() {
        return paidAlert;
    }

    public Phone getPhone() {
        return phone;
    }

    public PinnedComment getPinnedComment() {
        return pinnedComment;
    }

    public Polls getPolls() {
        return polls;
    }

    public Profile getProfile() {
        return profile;
    }

    public SuggestedProfile getSuggestedProfile() {
        return suggestedProfile;
    }

    public TagsTop getTagsTop() {
        return tagsTop;
    }

    public Ui getUi() {
        return ui;
    }

    public boolean isSuggested() {
        return isSuggested;
    }

    /**
     * Request and account state sent with the person record. balance and leftRequests keep 0 and
     * -1 when their keys are absent, so a leftRequests of -1 can mean the key was missing rather
     * than a real count.
     */
    public static class Common {

        private int balance = 0;

        private String canComment;

        @SerializedName("spy_subscription")
        private boolean spySubscription;

        /**
         * Uses the same key name as the outer neuroOwlReports list, but a single object is
         * expected here; a JSON array at this position makes Gson fail the whole parse.
         */
        @SerializedName("neuroOwlReports")
        private NeuroOwlReport neuroOwlReport;

        private int leftRequests = -1;

        private String seeMoreLink;

        private boolean showNames;

        private boolean isBanned;

        private boolean isPaidRequest;

        private long myAvatarId;

        private String profileView;

        public int getBalance() {
            return balance;
        }

        public String getCanComment() {
            return canComment;
        }

        public int getLeftRequests() {
            return leftRequests;
        }

        public long getMyAvatarId() {
            return myAvatarId;
        }

        public NeuroOwlReport getNeuroOwlReport() {
            return neuroOwlReport;
        }

        public String getProfileView() {
            return profileView;
        }

        public String getSeeMoreLink() {
            return seeMoreLink;
        }

        public boolean isBanned() {
            return isBanned;
        }

        public boolean isPaidRequest() {
            return isPaidRequest;
        }

        public boolean isShowNames() {
            return showNames;
        }

        public boolean isSpySubscription() {
            return spySubscription;
        }
    }

    /**
     * Counters default to -1 and index to -1f, so a response that lacks one of these keys can be
     * told apart from a real zero. The four flags default to false either way, so an absent flag
     * and a false flag look the same.
     */
    public static class Metrics {

        private int bans = -1;

        /**
         * Read from "cancellation_created_timestamp"; it stays 0 when the key is absent.
         */
        @SerializedName("cancellation_created_timestamp")
        private long cancellationTs = 0;

        private int commentsCount = -1;

        private int contactsCount = -1;

        private float index = -1f;

        private boolean isHidden;
        private boolean isManyCalls;
        private boolean isUnwanted;
        private boolean isVerified;

        public int getBans() {
            return bans;
        }

        public long getCancellationTs() {
            return cancellationTs;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public int getContactsCount() {
            return contactsCount;
        }

        public float getIndex() {
            return index;
        }

        public boolean isHidden() {
            return isHidden;
        }

        public boolean isManyCalls() {
            return isManyCalls;
        }

        public boolean isUnwanted() {
            return isUnwanted;
        }

        public boolean isVerified() {
            return isVerified;
        }
    }

    public static class Notice {
        private long id;
        private String text;

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Neither field has an initializer, so absent keys read as 0 and false.
     */
    public static class PaidAlert {

        private int paidSearchPrice;
        private boolean show;

        public int getPaidSearchPrice() {
            return paidSearchPrice;
        }

        public boolean isShow() {
            return show;
        }
    }

    /**
     * The no-arg constructor lets Gson instantiate this class and keep the 0 timestamp default.
     * The four-argument constructor takes text before createdAtTimestamp, which differs from the
     * field order.
     */
    public static class PinnedComment {

        private long createdAtTimestamp = 0;
        private String text;
        private String name;
        private String avatar;

        public PinnedComment(String text, long createdAtTimestamp, String name, String avatar) {
            this.text = text;
            this.createdAtTimestamp = createdAtTimestamp;
            this.name = name;
            this.avatar = avatar;
        }

        public PinnedComment() {

        }

        public String getAvatar() {
            return avatar;
        }

        public long getCreatedAtTimestamp() {
            return createdAtTimestamp;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        /**
         * Emptiness depends only on the timestamp. A comment built with text "hi" and timestamp 0
         * counts as empty, while one with a nonzero timestamp and null text does not.
         */
        public boolean isEmpty() {
            return createdAtTimestamp == 0;
        }
    }

    /**
     * Strings default to "" and numbers to 0, so absent keys give empty values rather than null.
     * antiSpy and isPro read the snake_case keys "antispy_subscription" and "is_pro". createdAt is
     * a long while lastSeen is an int.
     */
    public static class Profile {
        private long id = 0;
        private String firstName = "";
        private String lastName = "";

        @SerializedName("antispy_subscription")
        private boolean antiSpy = false;
        @SerializedName("is_pro")
        private boolean isPro = false;

        private long createdAt = 0;
        private int lastSeen = 0;

        private String bio = "";

        public String getBio() {
            return bio;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getFirstName() {
            return firstName;
        }

        public long getId() {
            return id;
        }

        public String getLastName() {
            return lastName;
        }

        public int getLastSeen() {
            return lastSeen;
        }

        public boolean isAntiSpy() {
            return antiSpy;
        }

        public boolean isPro() {
            return isPro;
        }
    }

    /**
     * getPartialNumber returns the number field exactly as parsed; no trimming or masking happens
     * in this class.
     */
    public static class Phone {

        private String region = "";
        private String carrier = "";
        private String number = "";

        public String getCarrier() {
            return carrier;
        }

        public String getPartialNumber() {
            return number;
        }

        public String getRegion() {
            return region;
        }
    }

    public static class AverageProfile {

        private long id = 0;
        private String firstName = "";
        private String lastName = "";

        public String getFirstName() {
            return firstName;
        }

        public long getId() {
            return id;
        }

        public String getLastName() {
            return lastName;
        }
    }

    /**
     * Only the two sized avatar strings have setters, so avatar144 and avatar240 can be replaced
     * after parsing while avatar and branding cannot.
     */
    public static class Ui {

        private String avatar = "";
        private String branding = "";
        private String avatar144 = "";
        private String avatar240 = "";

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar144() {
            return avatar144;
        }

        public String getAvatar240() {
            return avatar240;
        }

        public String getBranding() {
            return branding;
        }

        public void setAvatar144(String avatar144) {
            this.avatar144 = avatar144;
        }

        public void setAvatar240(String avatar240) {
            this.avatar240 = avatar240;
        }
    }

    public static class SuggestedProfile {

        private String firstName;
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }

    /**
     * callerType is a single tag while the other four are lists. None of them has an initializer,
     * so each absent key reads as null, not as an empty list.
     */
    public static class TagsTop {

        private List<TagModel> callReasons;
        private TagModel callerType;
        private List<TagModel> categories;
        private List<TagModel> emotags;
        private List<TagModel> subcategories;

        public List<TagModel> getCallReasons() {
            return callReasons;
        }

        public TagModel getCallerType() {
            return callerType;
        }

        public List<TagModel> getCategories() {
            return categories;
        }

        public List<TagModel> getEmotags() {
            return emotags;
        }

        public List<TagModel> getSubcategories() {
            return subcategories;
        }

        public static class TagModel {
            private int count;
            private long id;
            private String name;

            public int getCount() {
                return count;
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * getCallName reads this class's firstName field directly and ignores lastName and id.
     */
    public static class Name {
        private String firstName;
        private long id;
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public long getId() {
            return id;
        }

        public String getLastName() {
            return lastName;
        }
    }

    /**
     * answers is keyed by string and stays null when "pollAnswers" is absent, so it needs a null
     * check before iteration.
     */
    public static class Polls {

        private Show show;

        @SerializedName("pollAnswers")
        private HashMap<String, List<PollAnswer>> answers = null;

        public HashMap<String, List<PollAnswer>> getAnswers() {
            return answers;
        }

        public Show getShowPolls() {
            return show;
        }

        /**
         * Only the two-argument constructor exists, so there is no no-arg constructor. valueId is
         * read from "value_id".
         */
        public static class PollAnswer {
            @SerializedName("value_id")
            private int valueId;
            private String step;

            public PollAnswer(int valueId, String step) {
                this.valueId = valueId;
                this.step = step;
            }

            public String getStep() {
                return step;
            }

            public int getValueId() {
                return valueId;
            }

            public void setStep(String step) {
                this.step = step;
            }

            public void setValueId(int valueId) {
                this.valueId = valueId;
            }
        }

        /**
         * Holds one string per trigger. The five-argument constructor takes them in the order
         * onComment, onBan, onPage, onCall, onLeave. Because all five are Strings, a positional
         * swap still compiles, so callers must keep that order.
         */
        public static class Show {
            private String onComment;
            private String onBan;
            private String onPage;
            private String onCall;
            private String onLeave;

            public Show(String onComment, String onBan, String onPage, String onCall, String onLeave) {
                this.onComment = onComment;
                this.onBan = onBan;
                this.onPage = onPage;
                this.onCall = onCall;
                this.onLeave = onLeave;
            }

            public Show() {
            }

            public String getOnBan() {
                return onBan;
            }

            public String getOnCall() {
                return onCall;
            }

            public String getOnComment() {
                return onComment;
            }

            public String getOnLeave() {
                return onLeave;
            }

            public String getOnPage() {
                return onPage;
            }

            public void setOnBan(String onBan) {
                this.onBan = onBan;
            }

            public void setOnCall(String onCall) {
                this.onCall = onCall;
            }

            public void setOnComment(String onComment) {
                this.onComment = onComment;
            }

            public void setOnLeave(String onLeave) {
                this.onLeave = onLeave;
            }

            public void setOnPage(String onPage) {
                this.onPage = onPage;
            }
        }
    }
}
