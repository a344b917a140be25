/*
 * Holds everything the app knows about one phone number: the owner's own profile, an aggregated
 * "average" profile, a suggested name, counters, flags, comments, tags and branding. Instances are
 * normally built by one of two static converters, one for the V11 person reply and one for the V2
 * reply; the V2 path also reads the banned state from PhoneDao. Callers then read fields through
 * getters, and getDisplayName derives one name through a fallback chain over several of them.
 * equals and hashCode cover one fixed subset of fields.
 */
package com.torvevex.android.api.models;

import app.db.PhoneDao;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.AppCore;

import app.util.AppPrefs;
import app.util.StringUtils;

public class PersonModel extends BaseModel {

    /**
     * Stays null unless a converter or setter supplies one; convertV11Model builds it from the
     * same names it stores in suggestedFirstName and suggestedLastName.
     */
    private SuggestedModel suggestedProfile = null;
    /**
     * Starts as an empty object so getAverageProfile is non-null on a fresh instance;
     * convert(PersonV2Model) writes into it through that getter instead of replacing it.
     */
    private AverageProfileModel averageProfile = new AverageProfileModel();
    private ProfileModel profile = new ProfileModel();
    /**
     * Filled only from the V11 profile section's creation time; stays 0 otherwise.
     */
    private long profileCreationTs;

    public PersonModel(){}
    /**
     * The field initializer has already built an AverageProfileModel; this replaces it with one
     * carrying the given names. convert(PersonV2Model) calls this with "" for any empty name.
     */
    public PersonModel(String fname, String lname) {
        averageProfile = new AverageProfileModel();
        averageProfile.setFirstName(fname);
        averageProfile.setLastName(lname);
    }

    private CommentModel myComment = new CommentModel();
    /**
     * These lists start empty because convert(PersonV2Model) appends to phones, phonesAverage and
     * names through their getters rather than setting new lists.
     */
    private ArrayList<EmojiTagModel> tags = new ArrayList<>();
    private ArrayList<String> phones = new ArrayList<>();
    private ArrayList<String> phonesAverage = new ArrayList<>();
    private ArrayList<SpyModel> names = new ArrayList<>();
    private NoticeModel notice = new NoticeModel();
    private RatingModel rating;
    private BrandingModel branding;
    private long myCommentId;
    private FOFModel fofModel;
    private NeuroOwlReport neuroOwlReport;
    private List<NeuroOwlReportItem> neuroOwlReportsList;
    /**
     * leftRequests, balance and searchPrice stay at -1 for models built by convert(PersonV2Model),
     * which never sets them; only convertV11Model fills them.
     */
    private int leftRequests = -1;
    private boolean isLite = false;
    private int balance = -1;
    private int searchPrice = -1;
    /**
     * Stored as 1 or 0 by both converters, from the reply's boolean anti-spy flag.
     */
    private int antispy = 0;
    /**
     * convertV11Model sets "PERSON" or "COMPANY" from the caller type; convert(PersonV2Model)
     * copies the reply string, with null turned into "".
     */
    private String phoneType = "";
    private boolean isPro = false;
    private boolean spySubscription = false;
    private float index = 0;

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isPro() {
        return isPro;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public int getAntispy() {
        return antispy;
    }

    public void setAntispy(int antispy) {
        this.antispy = antispy;
    }

    public int getSearchPrice() {
        return searchPrice;
    }

    public void setSearchPrice(int searchPrice) {
        this.searchPrice = searchPrice;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public boolean isLite() {
        return isLite;
    }

    public void setLite(boolean lite) {
        isLite = lite;
    }

    public int getLeftRequests() {
        return leftRequests;
    }

    public void setLeftRequests(int leftRequests) {
        this.leftRequests = leftRequests;
    }

    /**
     * getNumber also turns a null value into "", so callers can call methods on its result without
     * a null check.
     */
    private String number = "";
    private String avatar = "";
    private String region = "";
    private String carrier = "";
    private String partialNumber = "";
    private String profileLink = "";
    private int commentsCount = 0;
    private int contactsCount = 0;
    private int bans = 0;
    private int lastSeen = 0;
    private long cancellationTs = 0;
    private boolean isVerified = false;
    private boolean isUnwanted = false;
    private boolean isHidden = false;
    private boolean isManyCalls = false;
    private boolean isBanned = false;
    private boolean isAutoBanned = false;
    /**
     * Unlike the other strings this one defaults to null, and convertV11Model copies the reply
     * value as is.
     */
    private String canComment = null;
    private String suggestedFirstName = "";
    private String suggestedLastName = "";
    private String suggestedName = "";
    private String averageFirstName = "";
    private String averageLastName = "";
    private String profileFirstName = "";
    private String profileLastName = "";
    private String localName = "";
    private String brandingString = "";
    private Bitmap brandingBitmap = null;
    private boolean isPaidRequest = false;
    private String callName = "";
    private String profileView = "";
    private boolean isInCall = false;
    /**
     * Null until a converter or setter assigns it; convert(PersonV2Model) assigns the reply's list
     * directly.
     */
    private List<CommentModel> comments;
    /**
     * polls, pinnedComment and tagsTop use the V11 reply's nested types and are filled only by
     * convertV11Model.
     */
    private PersonV11Model.Polls polls;
    private PersonV11Model.PinnedComment pinnedComment;
    private PersonV11Model.TagsTop tagsTop;
    private String bio = "";

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public boolean isPaidRequest() {
        return isPaidRequest;
    }

    public void setPaidRequest(boolean paidRequest) {
        isPaidRequest = paidRequest;
    }

    public SuggestedModel getSuggestedModel() {
        return suggestedProfile;
    }

    public void setSuggestedModel(SuggestedModel suggestedProfile) {
        this.suggestedProfile = suggestedProfile;
    }

    public String getSuggestedName() {
        return suggestedName;
    }

    public void setSuggestedName(String suggestedName) {
        this.suggestedName = suggestedName;
    }

    public String getAverageFirstName() {
        return averageFirstName;
    }

    public void setAverageFirstName(String averageFirstName) {
        this.averageFirstName = averageFirstName;
    }

    public String getAverageLastName() {
        return averageLastName;
    }

    public void setAverageLastName(String averageLastName) {
        this.averageLastName = averageLastName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /**
     * The setter accepts null, and convertV11Model passes the raw branding string through, so null
     * is mapped to "" here.
     */
    public String getBrandingString() {
        return brandingString != null ? brandingString : "";
    }

    public void setBrandingString(String brandingString) {
        this.brandingString = brandingString;
    }

    /**
     * Works down a chain and stops at the first non-blank result. The chain is: the profile name
     * for the user's own number or the local name for other numbers, then the local name, then the
     * suggested first and last name, then averageFirstName (only when hidden), then a string
     * resource. Example: another person's number with localName "", suggested "Ann" and "Lee",
     * isHidden false gives "Ann" + " " + "Lee" = "Ann Lee", passed through nullToEmptyTrim.
     */
    public String getDisplayName() {

        String fullName = "";
        // getNumber never returns null, so equals can be called on it. A match with the stored
        // user key selects the user's own profile names.
        if (getNumber().equals(AppPrefs.getUserKey()))
            fullName = StringUtils.nullToEmptyTrim(StringUtils.nullToEmptyTrim(getProfileFirstName()) + " " + StringUtils.nullToEmptyTrim(getProfileLastName()));
        else
            fullName = getLocalName();

        // A whitespace-only name counts as missing. For another person's number this step repeats
        // the local name and changes nothing; for the user's own number it is the fallback when
        // the profile names are blank.
        if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(fullName.trim())) {
            fullName = getLocalName();
        }

        if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(fullName.trim()))
            fullName = StringUtils.nullToEmptyTrim(StringUtils.nullToEmptyTrim(getSuggestedFirstName()) + " " + StringUtils.nullToEmptyTrim(getSuggestedLastName()));

        // The average first name is used only for hidden numbers; otherwise a number with no other
        // name goes straight to the resource strings.
        if (isHidden && (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(fullName.trim())))
            fullName = averageFirstName;


        // Needs AppCore's context to resolve the resource. The lite_profile_no_name string is used
        // when contactsCount is positive; at zero, the default_profile_name string is used.
        if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(fullName.trim())) {
            if (contactsCount > 0)
                fullName = AppCore.getInstance().getContext().getString(R.string.lite_profile_no_name);
            else
                fullName = AppCore.getInstance().getContext().getString(R.string.default_profile_name);
        }

        return fullName;
    }

    public void setManyCalls(boolean manyCalls) {
        this.isManyCalls = manyCalls;
    }

    public void setVerified(boolean verified) {
        this.isVerified = verified;
    }

    public void setUnwanted(boolean unwanted) {
        this.isUnwanted = unwanted;
    }

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    public PersonV11Model.Polls getPolls() {
        return polls;
    }

    public void setPolls(PersonV11Model.Polls polls) {
        this.polls = polls;
    }

    public PersonV11Model.TagsTop getTagsTop() {
        return tagsTop;
    }

    public void setTagsTop(PersonV11Model.TagsTop tagsTop) {
        this.tagsTop = tagsTop;
    }

    public String getSuggestedFirstName() {
        return suggestedFirstName;
    }

    public void setSuggestedFirstName(String suggestedFirstName) {
        this.suggestedFirstName = suggestedFirstName;
    }

    public String getSuggestedLastName() {
        return suggestedLastName;
    }

    public void setSuggestedLastName(String suggestedLastName) {
        this.suggestedLastName = suggestedLastName;
    }

    public boolean isAutoBanned() {
        return isAutoBanned;
    }

    public void setAutoBanned(boolean isAutoBanned) {
        this.isAutoBanned = isAutoBanned;
    }

    public void setBanned(boolean isBanned) {
        this.isBanned = isBanned;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isUnwanted() {
        return isUnwanted;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isManyCalls() {
        return isManyCalls;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBans(int bans) {
        this.bans = bans;
    }

    public void setAverageProfile(AverageProfileModel averageProfile) {
        this.averageProfile = averageProfile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMyComment(CommentModel myComment) {
        this.myComment = myComment;
    }

    public void setTags(ArrayList<EmojiTagModel> tags) {
        this.tags = tags;
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    public void setPhonesAverage(ArrayList<String> phonesAverage) {
        this.phonesAverage = phonesAverage;
    }

    public void setNames(ArrayList<SpyModel> names) {
        this.names = names;
    }

    public void setNotice(NoticeModel notice) {
        this.notice = notice;
    }

    public BrandingModel getBranding() {
        return branding;
    }

    public void setBranding(BrandingModel branding) {
        this.branding = branding;
    }

    public Bitmap getBrandingBitmap() {
        return brandingBitmap;
    }

    public void setBrandingBitmap(Bitmap brandingBitmap) {
        this.brandingBitmap = brandingBitmap;
    }

    public void setMyCommentId(long myCommentId) {
        this.myCommentId = myCommentId;
    }

    public void setFofModel(FOFModel fofModel) {
        this.fofModel = fofModel;
    }

    /**
     * Maps both null and "" to "", so the result is never null.
     */
    public String getNumber() {
        if (TextUtils.isEmpty(number))
            return "";
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the live list, not a copy; convert(PersonV2Model) fills it through this getter.
     */
    public ArrayList<String> getPhones() {
        return phones;
    }

    public ArrayList<String> getPhonesAverage() {
        return phonesAverage;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getPartialNumber() {
        return partialNumber;
    }

    public void setPartialNumber(String partialNumber) {
        this.partialNumber = partialNumber;
    }

    public void setIndex(float index) {
        this.index = index;
    }

    public float getIndex() {
        return this.index;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }

    /**
     * Copies each section of the V11 reply into a new model, and sets only the sections the reply
     * actually holds. getCommon() is dereferenced at once without a null check, so the reply must
     * carry a common section. The queried phone is taken as a parameter and becomes the model's
     * number and the phone list of the built profiles.
     */
    public static PersonModel convertV11Model(PersonV11Model person, String phone) {
        PersonModel model = new PersonModel();
        model.setNumber(phone);
        model.setSpySubscription(person.getCommon().isSpySubscription());
        model.setLeftRequests(person.getCommon().getLeftRequests());
        model.setBanned(person.getCommon().isBanned());
        model.setPaidRequest(person.getCommon().isPaidRequest());
        model.setBalance(person.getCommon().getBalance());
        model.setProfileView(person.getCommon().getProfileView());
        model.setProfileLink(person.getCommon().getSeeMoreLink());
        model.setCanComment(person.getCommon().getCanComment());

        // Picks the first non-empty of the main avatar, the 240 variant and the 144 variant, and
        // stays "" when there is no ui section. The same value feeds the average profile, the own
        // profile and the model's avatar.
        String avatar = "";
        if (person.getUi() != null) {
            avatar = person.getUi().getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                avatar = person.getUi().getAvatar240();
            }
            if (TextUtils.isEmpty(avatar)) {
                avatar = person.getUi().getAvatar144();
            }
        }

        // Set only when non-empty, so the default "" is kept otherwise.
        if (!TextUtils.isEmpty(person.getCallName())) {
            model.setCallName(person.getCallName());
        }

        // The suggested names are stored twice: as plain fields, which getDisplayName reads, and
        // as a SuggestedModel.
        if (person.getSuggestedProfile() != null) {
            String fname = person.getSuggestedProfile().getFirstName();
            String lname = person.getSuggestedProfile().getLastName();
            model.setSuggestedFirstName(fname);
            model.setSuggestedLastName(lname);
            model.setSuggestedModel(new SuggestedModel(fname, lname));
        }

        // Built only when the average profile has a positive id; otherwise the empty default from
        // the field initializer remains. Its phone list ends up holding just the queried phone.
        if (person.getAverageProfile() != null && person.getAverageProfile().getId() > 0) {
            PhoneModel phonePerson = new PhoneModel(phone);
            String fname = person.getAverageProfile().getFirstName();
            String lname = person.getAverageProfile().getLastName();
            model.setAverageFirstName(fname);
            model.setAverageLastName(lname);
            AverageProfileModel averageProfile = new AverageProfileModel();
            averageProfile.setFirstName(fname);
            averageProfile.setLastName(lname);
            averageProfile.setId(person.getAverageProfile().getId());
            averageProfile.setPhones(new PhoneModel[]{phonePerson});
            // The avatar is wrapped only when one was found, so an empty value never becomes an
            // ES3Model.
            if (!TextUtils.isEmpty(avatar)) {
                averageProfile.setAvatar(new ES3Model(avatar));
            }
            ArrayList<String> tmp = new ArrayList<>();
            tmp.add(phone);
            averageProfile.setPhones(PhoneModel.convert(tmp));
            model.setAverageProfile(averageProfile);
        }

        // Built only for a positive profile id. When both profile names are empty, a non-empty
        // call name stands in as the first name. Example: call name "Bob" with null names gives
        // fname "Bob" and lname null, so ProfileModel("Bob", "").
        if (person.getProfile() != null && person.getProfile().getId() > 0) {
            String fname = person.getProfile().getFirstName();
            String lname = person.getProfile().getLastName();
            if (!TextUtils.isEmpty(person.getCallName()) && TextUtils.isEmpty(fname) && TextUtils.isEmpty(lname)) {
                fname = person.getCallName();
            }
            // Null or empty names become "" for the ProfileModel only; the profileFirstName and
            // profileLastName fields below get fname and lname unchanged, possibly null.
            // getDisplayName wraps them in nullToEmptyTrim.
            ProfileModel pm = new ProfileModel(TextUtils.isEmpty(fname) ? "" : fname, TextUtils.isEmpty(lname) ? "" : lname);
            pm.setId(person.getProfile().getId());
            if (person.getUi() != null) {
                if (!TextUtils.isEmpty(avatar)) {
                    pm.setAvatar(new ES3Model(avatar));
                }
            }
            ArrayList<String> tmp = new ArrayList<>();
            tmp.add(phone);
            pm.setPhones(PhoneModel.convert(tmp));

            model.setProfileFirstName(fname);
            model.setProfileLastName(lname);
            model.setAntispy(person.getProfile().isAntiSpy() ? 1 : 0);
            model.setPro(person.getProfile().isPro());
            model.setProfile(pm);

            // lastSeen, the creation time and bio come only from the profile section, so they keep
            // their defaults when there is no profile with a positive id.
            model.setLastSeen(person.getProfile().getLastSeen());
            model.setProfileCreationTs(person.getProfile().getCreatedAt());
            model.setBio(person.getProfile().getBio());
        }

        // The avatar and branding are set only with a ui section; without one the model's avatar
        // stays "" and branding stays null.
        if (person.getUi() != null) {
            model.setAvatar(avatar);

            model.setBranding(new BrandingModel(phone, person.getUi().getBranding()));
            model.setBrandingString(person.getUi().getBranding());
        }

        if (person.getPhone() != null) {
            model.setCarrier(person.getPhone().getCarrier());
            model.setRegion(person.getPhone().getRegion());
            model.setPartialNumber(person.getPhone().getPartialNumber());
        }

        if (person.getMetrics() != null) {
            model.setBans(person.getMetrics().getBans());
            model.setCommentsCount(person.getMetrics().getCommentsCount());
            // A negative count is clamped to 0, e.g. -1 becomes 0. getDisplayName then treats it
            // as having no contacts.
            model.setContactsCount(Math.max(person.getMetrics().getContactsCount(), 0));
            model.setIndex(person.getMetrics().getIndex());

            model.setVerified(person.getMetrics().isVerified());
            model.setUnwanted(person.getMetrics().isUnwanted());
            // This hidden flag can still be forced to true by the profile-view check at the end of
            // the method.
            model.setHidden(person.getMetrics().isHidden());
            model.setManyCalls(person.getMetrics().isManyCalls());
            model.setCancellationTs(person.getMetrics().getCancellationTs());
        }

        // Replaced only for a comment with a positive id; otherwise the empty default CommentModel
        // stays.
        if (person.getMyComment() != null && person.getMyComment().getId() > 0) {
            model.setMyComment(person.getMyComment());
        }

        // The show flag of the paid alert becomes isLite, and its price becomes searchPrice; both
        // keep their defaults without a paid alert.
        if (person.getPaidAlert() != null) {
            model.setLite(person.getPaidAlert().isShow());
            model.setSearchPrice(person.getPaidAlert().getPaidSearchPrice());
        }

        // Always assigned, so a reply without a notice replaces the default NoticeModel with null.
        model.setNotice(convertToNotice(person.getNotice()));

        if (person.getComments() != null) {
            model.setComments(person.getComments());
        }

        // polls and tagsTop are copied even when null.
        model.setPolls(person.getPolls());

        model.setTagsTop(person.getTagsTop());

        // A caller type id of 10 gives "PERSON"; any other id gives "COMPANY". Without tagsTop or
        // a caller type, phoneType stays "".
        if (person.getTagsTop() != null && person.getTagsTop().getCallerType() != null)
            model.setPhoneType(person.getTagsTop().getCallerType().getId() == 10 ? "PERSON" : "COMPANY");

        if (person.getFofModel() != null) {
            model.setFofModel(person.getFofModel());
        }

        // An empty pinned comment is skipped, so the field stays null rather than holding an empty
        // one.
        if (person.getPinnedComment() != null && !person.getPinnedComment().isEmpty())
            model.setPinnedComment(person.getPinnedComment());

        if (person.getCommon().getNeuroOwlReport() != null)
            model.setNeuroOwlReport(person.getCommon().getNeuroOwlReport());

        if (person.getNeuroOwlReports() != null)
            model.setNeuroOwlReportsList(person.getNeuroOwlReports());

        // This must run after the metrics block: a profile view of "CANCELED", in any letter case,
        // overrides the hidden flag copied from the metrics. Moving it earlier would let the
        // metrics value overwrite it.
        if (person.getCommon() != null && !TextUtils.isEmpty(person.getCommon().getProfileView()) && person.getCommon().getProfileView().equalsIgnoreCase("CANCELED"))
            model.setHidden(true);

        return model;
    }

    /**
     * Returns null for a missing notice, and otherwise builds a NoticeModel from the notice's id
     * and text.
     */
    public static NoticeModel convertToNotice(PersonV11Model.Notice nModel) {
        if (nModel == null)
            return null;

        return new NoticeModel(nModel.getId(), nModel.getText());
    }

    public void setContactsCount(int contactsCount) {
        this.contactsCount = contactsCount;
    }

    public int getContactsCount() {
        return contactsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * Builds a model from the V2 reply for the queried phone. The average profile is rebuilt only
     * for a positive id. The own profile is built only for a profile with a positive id. The
     * banned state is read locally instead of from the reply. Several lists are capped in length.
     */
    public static PersonModel convert(PersonV2Model person, String phone) {
        PersonModel model = new PersonModel();
        // With a non-positive id the model keeps the empty AverageProfileModel from its field
        // initializer.
        if (person.getId() > 0) {
            model = new PersonModel(TextUtils.isEmpty(person.getFirstName()) ? "" : person.getFirstName(), TextUtils.isEmpty(person.getLastName()) ? "" : person.getLastName());
            model.getAverageProfile().setId(person.getId());
            // Unlike convertV11Model, the avatar is wrapped even when it is empty or null.
            ES3Model a = new ES3Model(person.getAvatar());
            model.getAverageProfile().setAvatar(a);
            ArrayList<String> tmp = new ArrayList<>();
            if (person.getPhones() != null) {
                // The average profile takes at most the first 10 reply phones, then the queried
                // phone. Example: 15 reply phones give 10 + 1 = 11 entries, with a duplicate if
                // the queried phone was among the first 10.
                if (person.getPhones().size() <= 10)
                    tmp.addAll(person.getPhones());
                else {
                    for (int i = 0; i < 10; i++)
                        tmp.add(person.getPhones().get(i));
                }
            }
            tmp.add(phone);
            model.getAverageProfile().setPhones(PhoneModel.convert(tmp));
        }

        model.setNumber(phone);
        model.setAvatar(person.getAvatar());
        model.setPro(person.getIsPro());
        // The own profile's phone list is its reply phones plus the queried phone appended at the
        // end.
        if (person.getProfile() != null && person.getProfile().getId() > 0) {
            String fname = person.getProfile().getFirstName();
            String lname = person.getProfile().getLastName();
            fname = TextUtils.isEmpty(fname) ? "" : fname;
            lname = TextUtils.isEmpty(lname) ? "" : lname;
            ProfileModel pm = new ProfileModel(fname, lname);
            pm.setId(person.getProfile().getId());
            ES3Model a = new ES3Model(person.getProfile().getAvatar());
            pm.setAvatar(a);
            ArrayList<String> tmp = new ArrayList<>();
            if (person.getProfile().getPhones() != null)
                tmp.addAll(person.getProfile().getPhones());
            tmp.add(phone);
            pm.setPhones(PhoneModel.convert(tmp));
            model.setProfile(pm);
            // The model's phones become the profile's phones, or just the queried phone when the
            // profile lists none. Without a profile section this list stays empty.
            if (person.getProfile().getPhones() != null && person.getProfile().getPhones().size() > 0) {
                model.getPhones().addAll(person.getProfile().getPhones());
            } else {
                model.getPhones().add(phone);
            }
        }

        // phonesAverage gets every reply phone not already in the model's phones, with no cap of
        // 10. Example: reply phones [A, B] and profile phones [A] give [B]. Without a profile
        // section, all reply phones land here, including repeats, because only the model's phones
        // are checked.
        if (person.getPhones() != null) {
            for (String p : person.getPhones()) {
                if (!model.getPhones().contains(p))
                    model.getPhonesAverage().add(p);
            }
        }

        // A non-empty profile branding wins; otherwise the top-level reply branding is used,
        // whatever it holds.
        String brandingString = "";
        if (person.getProfile() != null && !TextUtils.isEmpty(person.getProfile().getBranding()))
            brandingString = person.getProfile().getBranding();
        else
            brandingString = person.getBranding();

        model.setBranding(new BrandingModel(phone, brandingString));
        model.setBrandingString(brandingString);

        // Region is copied as is, while carrier is copied only when non-empty and otherwise keeps
        // its "" default.
        model.setRegion(person.getRegion());
        if (!TextUtils.isEmpty(person.getCarrier()))
            model.setCarrier(person.getCarrier());

        model.setCommentsCount(person.getCommentsCount());
        model.setAntispy(person.isAntispy() ? 1 : 0);
        // Only the first 30 contacts are appended to the live names list.
        if (person.getContacts() != null) {
            if (person.getContacts().size() <= 30)
                model.getNames().addAll(person.getContacts());
            else {
                for (int i = 0; i < 30; i++)
                    model.getNames().add(person.getContacts().get(i));
            }
        }

        // Replaces the initial empty tag list with the reply's list.
        model.setTags(person.getTags());

        model.setBans(person.getBans());
        model.setPhoneType(person.getPhoneType() != null ? person.getPhoneType() : "");

        // Banned state comes from the local store, not from the server response
        model.setBanned(PhoneDao.getInstance().getBannedState(phone, false) == 1);

        // Copied straight across, unlike convertV11Model, which converts the V11 notice type.
        model.setNotice(person.getNotice());
        model.setMyCommentId(person.getMyCommentId());
        model.setSpySubscription(person.isSpySubscription());
        model.setIndex(person.getIndex());

        model.setComments(person.getComments());

        // Only the SuggestedModel is copied here. suggestedFirstName and suggestedLastName keep
        // "", so the suggested-name step of getDisplayName finds nothing for V2 models.
        if (person.getSuggestedModel() != null) {
            model.setSuggestedModel(person.getSuggestedModel());
        }

        return model;
    }

    public NoticeModel getNotice() {
        return notice;
    }

    /**
     * The number's rating as the v1 person reply gives it; null when the reply had none.
     */
    public RatingModel getRating() {
        return rating;
    }

    public void setSpySubscription(boolean spySubscription) {
        this.spySubscription = spySubscription;
    }

    public boolean isSpySubscription() {
        return this.spySubscription;
    }

    public String getRegion() {
        return region;
    }

    public ArrayList<EmojiTagModel> getTags() {
        return tags;
    }

    public int getBans() {
        return bans;
    }

    public ArrayList<SpyModel> getNames() {
        return names;
    }

    public long getMyCommentId() {
        return myCommentId;
    }

    public FOFModel getFofModel() {
        return fofModel;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    public AverageProfileModel getAverageProfile() {
        return averageProfile;
    }

    public void setProfile(ProfileModel profile) {
        this.profile = profile;
    }

    /**
     * Set only by convertV11Model; it is compared in equals and included in hashCode.
     */
    public void setProfileCreationTs(long profileCreationTs) {
        this.profileCreationTs = profileCreationTs;
    }

    public long getProfileCreationTs() {
        return profileCreationTs;
    }

    public CommentModel getMyComment() {
        return myComment;
    }

    public boolean isInCall() {
        return isInCall;
    }

    public void setInCall(boolean inCall) {
        // Neither converter sets this, so it stays false until a caller sets it.
        isInCall = inCall;
    }

    public void setLastSeen(int lastSeen) {
        this.lastSeen = lastSeen;
    }

    public int getLastSeen() {
        return lastSeen;
    }

    public NeuroOwlReport getNeuroOwlReport() {
        return neuroOwlReport;
    }

    public List<NeuroOwlReportItem> getNeuroOwlReportsList() {
        return neuroOwlReportsList;
    }

    public void setNeuroOwlReport(NeuroOwlReport neuroOwlReport) {
        this.neuroOwlReport = neuroOwlReport;
    }

    public void setNeuroOwlReportsList(List<NeuroOwlReportItem> neuroOwlReportsList) {
        this.neuroOwlReportsList = neuroOwlReportsList;
    }

    public void setProfileLastName(String profileLastName) {
        this.profileLastName = profileLastName;
    }

    public void setProfileFirstName(String profileFirstName) {
        this.profileFirstName = profileFirstName;
    }

    public String getProfileFirstName() {
        return profileFirstName;
    }

    public String getProfileLastName() {
        return profileLastName;
    }

    /**
     * convertV11Model sets this only for a non-empty call name, and also uses the call name as a
     * fallback first name for the own profile.
     */
    public void setCallName(String callName) {
        this.callName = callName;
    }

    public String getCallName() {
        return callName;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public void setProfileLink(String link) {
        this.profileLink = link;
    }

    public String getCanComment() {
        return canComment;
    }

    public void setCanComment(String canComment) {
        this.canComment = canComment;
    }

    public String getProfileView() {
        return profileView;
    }

    /**
     * Setting this has no effect on the hidden flag; only convertV11Model applies the "CANCELED"
     * rule when it builds a model.
     */
    public void setProfileView(String profileView) {
        this.profileView = profileView;
    }

    public long getCancellationTs() {
        return cancellationTs;
    }

    public void setCancellationTs(long cancellationTs) {
        this.cancellationTs = cancellationTs;
    }

    public PersonV11Model.PinnedComment getPinnedComment() {
        return pinnedComment;
    }

    public void setPinnedComment(PersonV11Model.PinnedComment pinnedComment) {
        this.pinnedComment = pinnedComment;
    }

    /**
     * Compares the flags, counters, profiles, branding, number, avatar, region, carrier, tags,
     * names, notice, comments, bio and the report fields. Fields left out include, for example,
     * the phone lists, balance, leftRequests, localName, callName, the name strings, polls and
     * pinnedComment, so models that differ only there count as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PersonModel)) {
            return false;
        }
        PersonModel person = (PersonModel) object;
        if (isBanned != person.isBanned ||
                isAutoBanned != person.isAutoBanned ||
                isHidden != person.isHidden ||
                isManyCalls != person.isManyCalls ||
                isVerified != person.isVerified ||
                isUnwanted != person.isUnwanted ||
                commentsCount != person.commentsCount ||
                contactsCount != person.contactsCount ||
                cancellationTs != person.cancellationTs ||
                profileCreationTs != person.profileCreationTs ||
                bans != person.bans ||
                lastSeen != person.lastSeen ||
                antispy != person.antispy ||
                isPro != person.isPro ||
                spySubscription != person.spySubscription ||
                Float.compare(person.index, index) != 0 ||
                !Objects.equals(suggestedProfile, person.suggestedProfile) ||
                !Objects.equals(averageProfile, person.averageProfile) ||
                !Objects.equals(profile, person.profile) ||
                !Objects.equals(branding, person.branding) ||
                !Objects.equals(number, person.number) ||
                !Objects.equals(avatar, person.avatar) ||
                !Objects.equals(region, person.region) ||
                !Objects.equals(profileLink, person.profileLink) ||
                !Objects.equals(carrier, person.carrier) ||
                !Objects.equals(myComment, person.myComment) ||
                !Objects.equals(tags, person.tags) ||
                !Objects.equals(names, person.names) ||
                !Objects.equals(phoneType, person.phoneType) ||
                !Objects.equals(notice, person.notice) ||
                !Objects.equals(fofModel, person.fofModel) ||
                !Objects.equals(neuroOwlReport, person.neuroOwlReport) ||
                !Objects.equals(neuroOwlReportsList, person.neuroOwlReportsList) ||
                !Objects.equals(comments, person.comments) ||
                !Objects.equals(bio, person.bio))
            return false;
        else
            return true;
    }

    /**
     * Hashes the same fields that equals compares, with comments mixed in separately through the
     * factor 31. A field added to or removed from equals must change here too, or equal models
     * could hash differently.
     */
    @Override
    public int hashCode() {
        return Objects.hash(suggestedProfile, averageProfile, profile, profileCreationTs, myComment, tags,
                names, notice, branding, fofModel,
                antispy, phoneType, isPro, spySubscription, index, number,
                avatar, region, carrier, profileLink, commentsCount, contactsCount, cancellationTs,
                bans, lastSeen, isVerified, isUnwanted, isHidden, isManyCalls, isBanned, isAutoBanned,
                neuroOwlReport, neuroOwlReportsList, bio) * 31 + Objects.hashCode(comments);
    }
}
