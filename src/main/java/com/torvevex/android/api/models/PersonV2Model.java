/*
 * Carries a person record in two shapes at once. Flat top-level fields are reached through getters
 * and setters, while public nested Common, Ui, Metrics and Phone objects have fields that are read
 * and written directly. The two shapes are independent copies: getLeftRequests reads the top-level
 * field mapped from "left_requests" and never looks at common.leftRequests. Most fields start as
 * empty strings, zeros or empty lists, so an absent key yields a usable default, while comments,
 * notice and suggestedProfile stay null.
 */
package com.torvevex.android.api.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PersonV2Model extends BaseModel {

    private long id = 0;

    private String firstName = "";

    private String lastName = "";

    private ProfileNameModel profile = new ProfileNameModel();

    private String avatar = "";

    private String branding = "";

    private RatingV2Model rating = new RatingV2Model();

    private int commentsCount = 0;

    private String region = "";

    private String carrier = "";

    private ArrayList<EmojiTagModel> tags = new ArrayList<>();

    private ArrayList<String> phones = new ArrayList<>();

    private int bans = 0;

    private ArrayList<SpyModel> contacts = new ArrayList<>();

    /**
     * These two fields are named after their JSON keys "antispy_subscription" and "is_pro".
     * isAntispy, getIsPro and the setters rename them on the Java side, so renaming the fields
     * themselves would stop them being filled from JSON.
     */
    private boolean antispy_subscription = false;
    private boolean is_pro = false;

    private String phoneType = "";

    /**
     * -1 is kept when "left_requests" is absent. The nested Common.leftRequests has its own -1
     * default and is read from the plain key "leftRequests".
     */
    @SerializedName("left_requests")
    private int leftRequests = -1;

    private long myCommentId = 0;
    private List<CommentModel> comments;

    private NoticeModel notice;

    @SerializedName("spy_subscription")
    private boolean spySubscription = false;

    private float index = 0;
    /**
     * Reached through getSuggestedModel and setSuggestedModel, but parsed from the key
     * "suggestedProfile", which matches the field name.
     */
    private SuggestedModel suggestedProfile = null;

    /**
     * These nested objects are public and initialized, so ui.avatar or metrics.bans can be read
     * without a null check unless the JSON sets the key itself to null.
     */
    public Ui ui = new Ui();
    public AverageProfileModel averageProfile = new AverageProfileModel();

    public Metrics metrics = new Metrics();

    public Phone phone = new Phone();

    public Common common = new Common();

    public String getAvatar() {
        return avatar;
    }

    public int getBans() {
        return bans;
    }

    public String getBranding() {
        return branding;
    }

    public String getCarrier() {
        return carrier;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public ArrayList<SpyModel> getContacts() {
        return contacts;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }

    public boolean isAntispy() {
        return antispy_subscription;
    }

    public float getIndex() {
        return index;
    }

    public boolean getIsPro() {
        return is_pro;
    }

    public String getLastName() {
        return lastName;
    }

    public int getLeftRequests() {
        return leftRequests;
    }

    public long getMyCommentId() {
        return myCommentId;
    }

    public NoticeModel getNotice() {
        return notice;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public ProfileNameModel getProfile() {
        return profile;
    }

    public RatingV2Model getRating() {
        return rating;
    }

    public String getRegion() {
        return region;
    }

    public SuggestedModel getSuggestedModel() {
        return suggestedProfile;
    }

    public ArrayList<EmojiTagModel> getTags() {
        return tags;
    }

    public boolean isSpySubscription() {
        return spySubscription;
    }

    public void setAntispy(boolean antiSpySubscription){
        this.antispy_subscription = antiSpySubscription;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBans(int bans) {
        this.bans = bans;
    }

    public void setBranding(String branding) {
        this.branding = branding;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Setters store the given reference as is; setTags, setPhones and setContacts can replace the
     * empty-list defaults with null.
     */
    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContacts(ArrayList<SpyModel> contacts) {
        this.contacts = contacts;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(float index) {
        this.index = index;
    }

    public void setIsPro(boolean is_pro){
        this.is_pro = is_pro;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLeftRequests(int leftRequests) {
        this.leftRequests = leftRequests;
    }

    public void setMyCommentId(long myCommentId) {
        this.myCommentId = myCommentId;
    }

    public void setNotice(NoticeModel notice) {
        this.notice = notice;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    public void setProfile(ProfileNameModel profile) {
        this.profile = profile;
    }

    public void setRating(RatingV2Model rating) {
        this.rating = rating;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSpySubscription(boolean spySubscription) {
        this.spySubscription = spySubscription;
    }

    public void setSuggestedModel(SuggestedModel suggestedProfile) {
        this.suggestedProfile = suggestedProfile;
    }

    public void setTags(ArrayList<EmojiTagModel> tags) {
        this.tags = tags;
    }

    public static class Common{

        public int leftRequests = -1;

        public long myCommentId = 0;

        @SerializedName("spy_subscription")
        public boolean spySubscription = false;

    }

    public static class Ui {

        public String avatar = "";
        public String branding = "";
    }

    /**
     * isOrg and contactsCount exist only in this nested class and have no top-level counterpart.
     */
    public static class Metrics {

        public int bans = 0;
        public int commentsCount = 0;
        public int contactsCount = 0;
        public float index = 0;
        public boolean isOrg = false;

    }

    public static class Phone {

        public String carrier = "";
        public String region = "";
    }

    public PersonV2Model() {
    }

    /**
     * Sets seventeen fields and stores every argument by reference. It leaves leftRequests at -1,
     * myCommentId and index at 0, spySubscription false, and comments, notice and suggestedProfile
     * null. The nested ui, averageProfile, metrics, phone and common objects keep their fresh
     * defaults, so phone.region stays "" even when region is passed.
     */
    public PersonV2Model(long id, String firstName, String lastName, ProfileNameModel profile, String avatar, String branding, RatingV2Model rating, int commentsCount, String region, String carrier, ArrayList<EmojiTagModel> tags, ArrayList<String> phones, int bans, ArrayList<SpyModel> contacts, boolean antiSpySubscription, boolean isPro, String phoneType) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.profile = profile;
        this.avatar = avatar;
        this.branding = branding;
        this.rating = rating;
        this.commentsCount = commentsCount;
        this.region = region;
        this.carrier = carrier;
        this.tags = tags;
        this.phones = phones;
        this.bans = bans;
        this.contacts = contacts;
        this.antispy_subscription = antiSpySubscription;
        this.is_pro = isPro;
        this.phoneType = phoneType;
    }

}
