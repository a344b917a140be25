/*
 * Holds everything known about one person behind a phone number, and chooses what name to show for
 * that person. It keeps names from four sources (profile, local, suggestion, average), each with
 * first, last and joined forms, along with avatars, number lists, counters, polls, comments, a
 * note and assorted flags. The name getters fall through those sources in a fixed order and end on
 * a number-based or resource-string label. A few setters, and copyFrom, push a change through the
 * inherited ChangeNotifier, and the list getters hand out the live lists, so callers that edit
 * them change this object. Call setNumber before setNoteText, because a new note takes the number
 * current at that moment.
 */
package app.calls;

import app.db.NameStore;
import app.db.NoteDao;
import app.db.PollDao;
import app.db.TagStore;
import app.core.AppCore;
import app.model2.SuggestedContact;
import app.util.PhoneNumberHelper;
import app.util.StringUtils;

import android.text.TextUtils;

import com.torvevex.android.R;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.NeuroAnalysisModel;
import com.torvevex.android.api.models.PersonV11Model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class Person2 extends ChangeNotifier {
    /**
     * The four ids default to zero and all take part in equals and hashCode, so changing any id
     * changes both results.
     */
    private long mProfileId = 0;
    private long mAverageId = 0;
    private long mLocalId = 0;
    private long mProfileServerId = 0;
    /**
     * mNumber feeds the name fallbacks, isPrivateNumber, hasPhoneNumber and new notes, yet it is
     * not part of equals or hashCode. mMainNumber is stored separately and does take part in them.
     */
    private String mNumber = "";
    private String mMainNumber = "";

    /**
     * Every list starts empty. Only the setters that store the caller's list by reference can
     * leave one of these fields null.
     */
    private ArrayList<String> mNumbers = new ArrayList<>();
    private ArrayList<String> mShowedNumbers = new ArrayList<>();
    private ArrayList<String> mShowedCallableNumbers = new ArrayList<>();
    /**
     * Read and written through getLocalNumbers and setLocalNumbers rather than under its own name.
     */
    private ArrayList<String> mConfirmedNumbers = new ArrayList<>();
    private ArrayList<String> mAverageNumbers = new ArrayList<>();
    /**
     * Returned by both getNames and getAverageNames, and scanned by getNameBySource, so all three
     * work on the same list.
     */
    private ArrayList<NameStore.NameRecord> mNames = new ArrayList<>();

    private ArrayList<PollDao.Poll> mPolls = new ArrayList<>();
    private ArrayList<TagStore.TagRecord> mTagList = new ArrayList<>();

    private boolean mBanned = false;
    private boolean mAutoBanned = false;
    private boolean mKnowPhone = false;
    private boolean myPerson = false;
    private boolean mNotificationsEnabled = true;

    private int mMyRating = 0;
    private int mMyTag = 0;
    private int mMyTagIndex = 0;

    private int mLikes = 0;
    private int mDislikes = 0;
    private int mCallCount = 0;
    private int mSmsCount = 0;
    private int mCommentsCount = 0;
    private int mContactsCount = 0;

    private int mAntispy = 0;

    private String phoneType = "";
    private String myOptionPhoneType = "";

    private boolean isPro = false;

    private float ratingIndex = 0f;


    private boolean spy = false;

    private long myCommentId = 0;
    private long commentId = 0;

    private long deviceDate = 0L;

    public int getDislikes() {
        return mDislikes;
    }

    private NoteDao.NoteEntry note = null;

    /**
     * For each source, the plain *Name field holds the joined full name that the matching
     * *NameParts setter builds, and the First and Last fields hold the two parts as they were
     * trimmed.
     */
    private String suggestionName = "";
    private String profileName = "";
    private String localName = "";
    private String averageName = "";

    private String suggestionFirstName = "";
    private String profileFirstName = "";
    private String localFirstName = "";
    private String averageFirstName = "";

    private String suggestionLastName = "";
    private String profileLastName = "";
    private String localLastName = "";
    private String averageLastName = "";

    /**
     * getDisplayName reads the three avatars in local, profile, average order, and equals and
     * hashCode compare all three.
     */
    private String profileAvatar = "";
    private String localAvatar = "";
    private String averageAvatar = "";

    private boolean actionsEnabled = true;

    private boolean isVerified = false;
    private boolean isUnwanted = false;
    private boolean isHidden = false;
    private boolean isManyCalls = false;

    private boolean myCommentFlag = false;
    private boolean selectedFlag = false;

    private String branding;

    private String mRegion = "";
    private String mOperator = "";
    private String mPartialNumber = "";
    private String mPartialName = "";
    private String mPartialAvatar = "";

    private int selectedIndex = 0;

    private ArrayList<CommentModel> comments;
    private String hiddenName = null;

    private CommentModel myComment;

    /**
     * Starts non-null. getPollsShow and getHintTexts both return this same object.
     */
    private PersonV11Model.Polls.Show pollsShow = new PersonV11Model.Polls.Show();
    private String displayText = "";

    private int displayIndex;

    private int contactsCountValue = 0;

    /**
     * Starts non-null, but setFofModel can clear it. getFofModel then recreates it, while equals
     * and hashCode read the field directly and see null.
     */
    private FOFModel fofModel = new FOFModel();
    private SuggestedContact avatarInfo;

    /**
     * Read through isRequested and written through setNeedUpdate. copyFrom leaves it unchanged.
     */
    private boolean isNeedUpdate = false;
    private boolean hasNotes = false;

    private String bio = "";
    private boolean isSelected = false;
    private String callName = "";
    private String fullName = "";
    private String localFullName = "";
    private String canComment = "";
    private String profileView = "";
    private String profileLink = "";
    private boolean lite = false;
    private boolean lookupAllowed = false;
    private boolean anonymous = false;
    private int balance = 0;
    private int bans = 0;
    private int lastSeen = 0;
    private int searchPrice = 0;
    private long cancellationTs = 0L;
    private long profileCreationTs = 0L;
    private boolean unavailable = false;


    public boolean isMyCommentFlag() {
        return myCommentFlag;
    }

    /**
     * The profile screen sets the my-comment flag on exactly the profiles opened from the catalog.
     */
    public boolean isCatalog() {
        return myCommentFlag;
    }

    private boolean privateFlag = false;
    private int myRatingValue = 0;

    /**
     * The local name is normalised through nullToEmptyTrim. Unlike setProfileName, this setter
     * sends no change notification.
     */
    public void setLocalName(String localName) {
        this.localName = StringUtils.nullToEmptyTrim(localName);
    }

    public String getName() {
        return getDisplayName();
    }

    /**
     * Both parts and their space-joined form pass through nullToEmptyTrim, so a null part behaves
     * like an empty one. The joined form then goes through setLocalName, which sends no
     * notification.
     */
    public void setLocalNameParts(String name, String lastName) {
        localFirstName = StringUtils.nullToEmptyTrim(name);
        localLastName = StringUtils.nullToEmptyTrim(lastName);

        String localName = StringUtils.nullToEmptyTrim(name) + " " + StringUtils.nullToEmptyTrim(lastName);
        setLocalName(StringUtils.nullToEmptyTrim(localName));
    }

    public boolean isNotificationsEnabled() {
        return mNotificationsEnabled;
    }

    public void setMainNumber(String mainNumber) {
        this.mMainNumber = mainNumber;
    }

    public String getDisplayName() {

        String avatar = getLocalAvatar();

        if (TextUtils.isEmpty(avatar)) {
            avatar = getProfileAvatar();
            if (TextUtils.isEmpty(avatar)) {
                avatar = getAverageAvatar();
            }
        }

        return avatar;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setManyCalls(boolean manyCalls) {
        isManyCalls = manyCalls;
    }

    /**
     * Walks the name sources in a fixed order until one is neither empty nor whitespace-only. For
     * your own person it starts with the profile name, otherwise with the local name, then tries
     * local, suggestion, average and profile names. After that it tries the formatted number and
     * finally the anon resource string. For example, a stranger with local "", suggestion "  " and
     * average "Ann Lee" gets "Ann Lee".
     */
    public String getBestName() {
        String name;
        if (isMyPerson()) {
            name = getProfileName();
        } else {
            name = getLocalName();
        }

        // Checking the trimmed text as well means a name of only spaces counts as missing and the
        // next source is tried.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getLocalName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getSuggestionName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getAverageName();
        }

        // For a person who is not your own, the profile name is only reached here, after the other
        // three sources have failed.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getProfileName();
        }

        // Whatever PhoneNumberHelper.formatNumber returns for the stored number is used when every
        // name source is blank.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = PhoneNumberHelper.getInstance().formatNumber(getNumber());
        }

        // The anon label is applied only when a number exists. With an empty number the method
        // returns whatever the earlier steps left, which can be empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            if (!TextUtils.isEmpty(getNumber())) {
                name = AppCore.getInstance().getContext().getString(R.string.anonym);
            }
        }

        return name;
    }

    public boolean isKnowPhone() {
        return mKnowPhone;
    }

    public void setMyComment(CommentModel myComment) {
        this.myComment = myComment;
    }

    /**
     * Follows the same order as getBestName, with two differences. A hidden person is named from
     * the average source first, and instead of the formatted number it ends with a caller label.
     * The result is always passed through collapseWhitespace.
     */
    public String getBestNameWithCaller() {
        String name;
        if (isMyPerson()) {
            name = getProfileName();
        } else {
            name = getLocalName();
        }

        // This override also applies to your own person, replacing the profile name picked just
        // above.
        if (isHidden()) {
            name = getAverageName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getLocalName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getSuggestionName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getAverageName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getProfileName();
        }

        // The caller label is built even when the number is empty. The country suffix is added
        // only when getCountryName returns text for the number, for example "<caller label>
        // (<country>)".
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            StringBuilder builder = new StringBuilder();
            builder.append(AppCore.getInstance().getContext().getString(R.string.text_caller));
            String country = PhoneNumberHelper.getInstance().getCountryName(getNumber());
            if (!TextUtils.isEmpty(country)) {
                builder.append(" ").append("(").append(country).append(")");
            }
            name = builder.toString();
        }

        name = StringUtils.collapseWhitespace(name);

        return name;
    }

    public void setMyCommentId(long myCommentId) {
        this.myCommentId = myCommentId;
    }

    /**
     * Lazily replaces a null model, so callers never receive null from here, even after
     * setFofModel(null).
     */
    public FOFModel getFofModel() {
        if (fofModel == null) {
            fofModel = new FOFModel();
        }
        return fofModel;
    }

    public boolean isPrivateFlag() {
        return privateFlag;
    }

    public void setMyOptionPhoneType(String myOptionPhoneType) {
        this.myOptionPhoneType = myOptionPhoneType;
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isManyCalls() {
        return isManyCalls;
    }

    /**
     * The field is updated before listeners are told with flag 2, so a listener that reads
     * isMyPerson sees the new value.
     */
    public void setMyPerson(boolean flag) {
        this.myPerson = flag;
        notifyListenersWithFlag(this, 2);
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isMyPerson() {
        return myPerson;
    }

    public void setMyRating(int myRating) {
        mMyRating = myRating;
    }

    public int getLikes() {
        return mLikes;
    }

    /**
     * The comparison ignores case, so "PRIVATENUMBER" matches. Because equalsIgnoreCase returns
     * false for a null argument, a null number gives false instead of throwing.
     */
    public boolean isPrivateNumber() {
        return "Privatenumber".equalsIgnoreCase(getNumber());
    }

    public void setNeuroOwlModel(NeuroOwlModel neuroOwlModel) {
        this.neuroOwlModel = neuroOwlModel;
    }

    public String getLocalAvatar() {
        return localAvatar;
    }

    public boolean isUnwanted() {
        return isUnwanted;
    }

    /**
     * Replaces the note reference outright. setNoteText then edits whichever entry is held here.
     */
    public void setNote(NoteDao.NoteEntry dbNote) {
        this.note = dbNote;
    }

    public long getLocalId() {
        return mLocalId;
    }

    public boolean isVerified() {
        return isVerified;
    }

    /**
     * Changing the number does not update the number inside a note that already exists, because
     * setNoteText copies the number only when it creates the note.
     */
    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * The collection is copied into a new list, so later changes to the caller's collection do not
     * reach this person. A null argument makes the ArrayList constructor throw.
     */
    public void setNumbers(Collection<String> numbers) {
        this.mNumbers = new ArrayList<>(numbers);
    }

    /**
     * Reports the flag set by setNeedUpdate.
     */
    public boolean isRequested() {
        return isNeedUpdate;
    }

    public String getMainNumber() {
        return mMainNumber;
    }

    public void setOperator(String operator) {
        this.mOperator = operator;
    }


    public CommentModel getMyComment() {
        return myComment;
    }


    public boolean hasNotesFlag() {
        return hasNotes;
    }

    public void setPartialNumber(String partialNumber) {
        this.mPartialNumber = partialNumber;
    }

    public long getMyCommentId() {
        return myCommentId;
    }

    /**
     * Holds this object's lock for the whole copy; the source object is not locked while it is
     * read. A null source copies from a freshly built Person2, which resets most fields to their
     * defaults apart from the null-guarded references noted below.
     */
    public synchronized void copyFrom(Person2 person2) {
        if (person2 == null) {
            this.copyFrom(new Person2());
            return;
        }

        mProfileId = person2.mProfileId;
        mAverageId = person2.mAverageId;
        mLocalId = person2.mLocalId;
        mProfileServerId = person2.mProfileServerId;
        mNumber = person2.mNumber;
        mMainNumber = person2.mMainNumber;

        // Each list is copied into a new ArrayList and a null source list becomes an empty one.
        // The copy is shallow, so the number strings and the name and tag records are shared with
        // the source.
        ArrayList<String> numbers = new ArrayList<>();
        if (person2.mNumbers != null) numbers.addAll(person2.mNumbers);
        mNumbers = numbers;

        ArrayList<String> showedNumbers = new ArrayList<>();
        if (person2.mShowedNumbers != null) showedNumbers.addAll(person2.mShowedNumbers);
        mShowedNumbers = showedNumbers;

        ArrayList<String> showedCallableNumbers = new ArrayList<>();
        if (person2.mShowedCallableNumbers != null) showedCallableNumbers.addAll(person2.mShowedCallableNumbers);
        mShowedCallableNumbers = showedCallableNumbers;

        ArrayList<String> confirmedNumbers = new ArrayList<>();
        if (person2.mConfirmedNumbers != null) confirmedNumbers.addAll(person2.mConfirmedNumbers);
        mConfirmedNumbers = confirmedNumbers;

        ArrayList<String> averagelNumbers = new ArrayList<>();
        if (person2.mAverageNumbers != null) averagelNumbers.addAll(person2.mAverageNumbers);
        mAverageNumbers = averagelNumbers;

        ArrayList<NameStore.NameRecord> names = new ArrayList<>();
        if (person2.mNames != null) names.addAll(person2.mNames);
        mNames = names;

        ArrayList<TagStore.TagRecord> tagList = new ArrayList<>();
        if (person2.mTagList != null) tagList.addAll(person2.mTagList);
        mTagList = tagList;

        // These references are shared rather than copied, and they are taken only when the source
        // holds a non-null value; a null in the source keeps the current value. Copying from a new
        // Person2 therefore replaces polls, the FOF model and polls show, which are non-null by
        // default. It keeps the current comments, my comment and avatar info.
        if (person2.getPolls() != null) {
            mPolls = person2.getPolls();
        }

        if (person2.getComments() != null) {
            comments = person2.getComments();
        }

        if (person2.getMyComment() != null) {
            myComment = person2.getMyComment();
        }

        if (person2.fofModel != null) {
            fofModel = person2.fofModel;
        }

        if (person2.avatarInfo != null) {
            avatarInfo = person2.avatarInfo;
        }

        if (person2.getPollsShow() != null) {
            pollsShow = person2.getPollsShow();
        }

        // Copied even when null, unlike the guarded references above, so a source without branding
        // clears it here.
        branding = person2.branding;

        mKnowPhone = person2.mKnowPhone;
        myPerson = person2.myPerson;
        mBanned = person2.mBanned;
        mMyRating = person2.mMyRating;
        mMyTagIndex = person2.mMyTagIndex;
        mLikes = person2.mLikes;
        mDislikes = person2.mDislikes;
        mCallCount = person2.mCallCount;
        mSmsCount = person2.mSmsCount;
        mCommentsCount = person2.mCommentsCount;
        mContactsCount = person2.mContactsCount;
        mAntispy = person2.mAntispy;

        suggestionName = person2.suggestionName;
        profileName = person2.profileName;
        localName = person2.localName;
        averageName = person2.averageName;

        suggestionFirstName = person2.suggestionFirstName;
        profileFirstName = person2.profileFirstName;
        localFirstName = person2.localFirstName;
        averageFirstName = person2.averageFirstName;

        suggestionLastName = person2.suggestionLastName;
        profileLastName = person2.profileLastName;
        localLastName = person2.localLastName;
        averageLastName = person2.averageLastName;

        profileAvatar = person2.profileAvatar;
        localAvatar = person2.localAvatar;
        averageAvatar = person2.averageAvatar;

        mRegion = person2.mRegion;

        mOperator = person2.mOperator;
        mPartialNumber = person2.mPartialNumber;
        mPartialName = person2.mPartialName;
        mPartialAvatar = person2.mPartialAvatar;

        selectedIndex = person2.selectedIndex;
        commentId = person2.commentId;
        deviceDate = person2.deviceDate;

        isPro = person2.isPro;

        phoneType = person2.phoneType;
        myOptionPhoneType = person2.myOptionPhoneType;
        ratingIndex = person2.ratingIndex;

        spy = person2.spy;
        myCommentId = person2.myCommentId;
        // The note is shared, not copied, so setNoteText on either object edits the same entry
        // once both hold it.
        note = person2.note;

        isUnwanted = person2.isUnwanted;
        isVerified = person2.isVerified;
        isHidden = person2.isHidden;
        isManyCalls = person2.isManyCalls;

        displayText = person2.displayText;

        privateFlag = person2.privateFlag;
        contactsCountValue = person2.contactsCountValue;
        myCommentFlag = person2.myCommentFlag;
        selectedFlag = person2.selectedFlag;

        // The pinned comment and neuroOwlModel are shared references, and a null in the source
        // clears them here.
        pinnedComment = person2.pinnedComment;

        neuroOwlModel = person2.neuroOwlModel;
        bio = person2.bio;

        callName = person2.callName;
        fullName = person2.fullName;
        localFullName = person2.localFullName;
        canComment = person2.canComment;
        profileView = person2.profileView;
        profileLink = person2.profileLink;
        lite = person2.lite;
        lookupAllowed = person2.lookupAllowed;
        anonymous = person2.anonymous;
        balance = person2.balance;
        bans = person2.bans;
        lastSeen = person2.lastSeen;
        searchPrice = person2.searchPrice;
        cancellationTs = person2.cancellationTs;
        profileCreationTs = person2.profileCreationTs;

        // Listeners get one notification without a flag, after all fields are set. Some fields
        // stay as they were: the auto-ban flag, notifications enabled, actions enabled, hidden
        // name, display index, selection, needs-update, has-notes, my rating value, unavailable
        // and the neuro analysis.
        notifyListeners(this);
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getMyOptionPhoneType() {
        return myOptionPhoneType;
    }

    /**
     * Notifies without a flag, unlike the profile, my-person, banned and branding setters, which
     * pass flags 1 to 4.
     */
    public void setActionsEnabled(boolean enabled) {
        actionsEnabled = enabled;
        notifyListeners(this);
    }

    private PersonV11Model.PinnedComment pinnedComment;

    public void setPinnedComment(PersonV11Model.PinnedComment pinnedComment) {
        this.pinnedComment = pinnedComment;
    }

    public int getMyRating() {
        return mMyRating;
    }

    // Replaces an entry with the same poll type (ignoring case) or appends a new one.
    public void addPoll(PollDao.Poll poll) {
        // A null poll is appended when the list is empty, but once the list holds an entry the
        // type comparison throws on it.
        if (mPolls != null) {
            for (PollDao.Poll t : mPolls) {
                if (t.getPollType().equalsIgnoreCase(poll.getPollType())) {
                    // Breaking right after the remove keeps the for-each iterator from throwing
                    // ConcurrentModificationException. A replaced poll moves to the end of the
                    // list. Every stored poll needs a non-null type, or this comparison throws.
                    mPolls.remove(t);
                    break;
                }
            }
        } else mPolls = new ArrayList<>();
        mPolls.add(poll);
    }

    /**
     * Uses the same order as getBestName without a number fallback. A hidden person gets no
     * special handling, and the result is not passed through collapseWhitespace. When no name is
     * found, a present number gives the caller label with an optional country and an empty number
     * gives the anon string.
     */
    public String getDisplayNameWithCaller() {
        String name;
        if (isMyPerson()) {
            name = getProfileName();
        } else {
            name = getLocalName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getLocalName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getSuggestionName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getAverageName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = getProfileName();
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            if (!TextUtils.isEmpty(getNumber())) {
                name = AppCore.getInstance().getContext().getString(R.string.text_caller);
                String country = PhoneNumberHelper.getInstance().getCountryName(getNumber());
                if (!TextUtils.isEmpty(country)) {
                    name = name + " (" + country + ")";
                }
            } else name = AppCore.getInstance().getContext().getString(R.string.anonym);
        }

        return name;
    }

    public void setAntispy(int spyFactor) {
        mAntispy = spyFactor;
    }

    public void setPolls(ArrayList<PollDao.Poll> polls) {
        // Stores the caller's list itself. A null list makes addPoll create a fresh one, and
        // copyFrom skips a null source list.
        mPolls = polls;
    }

    /**
     * The same list as getNames, not a separate set of average names.
     */
    public ArrayList<NameStore.NameRecord> getAverageNames() {
        return mNames;
    }


    /**
     * Shares flag 1 with setProfileName, so listeners get the same flag for a profile name change
     * and a profile avatar change.
     */
    public void setProfileAvatar(String avatar) {
        profileAvatar = avatar;
        notifyListenersWithFlag(this, 1);
    }

    private NeuroOwlModel neuroOwlModel;

    public NeuroOwlModel getNeuroOwlModel() {
        return neuroOwlModel;
    }

    /**
     * The photo analysis the profile shares; the profile data the app loads carries none.
     */
    private NeuroAnalysisModel neuroAnalysis;

    public NeuroAnalysisModel getNeuroAnalysis() {
        return neuroAnalysis;
    }

    /**
     * Stores the value as given, with no trimming or notification.
     */
    public void setAverageAvatar(String avatar) {
        averageAvatar = avatar;
    }

    public void setDeviceDate(long deviceDate) {
        this.deviceDate = deviceDate;
    }

    public NoteDao.NoteEntry getNote() {
        return note;
    }

    /**
     * Sets the text of this person's note, starting a note for the number when there is none.
     */
    public void setNoteText(String text) {
        // The new note takes mNumber as it is at this moment, so set the number first. A later
        // setNumber leaves the note's number unchanged.
        if (note == null) {
            note = new NoteDao.NoteEntry();
            note.setNumber(mNumber);
        }
        note.setText(text);
    }

    public void setAverageId(long averageId) {
        mAverageId = averageId;
    }

    public void setProfileId(long profileId) {
        this.mProfileId = profileId;
    }

    public String getNumber() {
        return mNumber;
    }

    /**
     * The average name is normalised through nullToEmptyTrim and sends no notification.
     */
    public void setAverageDisplayName(String averageDisplayName) {
        averageName = StringUtils.nullToEmptyTrim(averageDisplayName);
    }

    public void setPartialAvatar(String partialAvatar) {
        mPartialAvatar = partialAvatar;
    }

    public ArrayList<String> getNumbers() {
        return mNumbers;
    }

    /**
     * Both parts and their space-joined form pass through nullToEmptyTrim before the joined form
     * is stored through setAverageDisplayName.
     */
    public void setAverageNameParts(String name, String lastName) {
        averageFirstName = StringUtils.nullToEmptyTrim(name);
        averageLastName = StringUtils.nullToEmptyTrim(lastName);

        String averageName = StringUtils.nullToEmptyTrim(name) + " " + StringUtils.nullToEmptyTrim(lastName);
        setAverageDisplayName(StringUtils.nullToEmptyTrim(averageName));
    }

    /**
     * The trimmed name is stored before listeners get flag 1, so they read the new value.
     */
    public void setProfileName(String name) {
        profileName = StringUtils.nullToEmptyTrim(name);
        notifyListenersWithFlag(this, 1);
    }

    public String getOperator() {
        return mOperator;
    }

    /**
     * Stores the caller's list itself, so later edits to it show up here, and a null list stays
     * null.
     */
    public void setAverageNumbers(ArrayList<String> averageNumbers) {
        mAverageNumbers = averageNumbers;
    }

    /**
     * Builds the joined profile name the same way the other NameParts setters do. Going through
     * setProfileName means one flag-1 notification per call.
     */
    public void setProfileNameParts(String name, String lastName) {
        profileFirstName = StringUtils.nullToEmptyTrim(name);
        profileLastName = StringUtils.nullToEmptyTrim(lastName);

        String profileName = StringUtils.nullToEmptyTrim(name) + " " + StringUtils.nullToEmptyTrim(lastName);
        setProfileName(StringUtils.nullToEmptyTrim(profileName));
    }

    public String getPartialNumber() {
        return mPartialNumber;
    }

    public void setMyRatingValue(int myRatingValue) {
        this.myRatingValue = myRatingValue;
    }

    public void setProfileServerId(long profileServerId) {
        this.mProfileServerId = profileServerId;
    }

    public String getPhoneType() {
        return phoneType;
    }

    /**
     * Notifies with flag 3 after the field is updated.
     */
    public void setBanned(boolean banned) {
        mBanned = banned;
        notifyListenersWithFlag(this, 3);
    }

    public void setPartialName(String partialName) {
        this.mPartialName = partialName;
    }

    public PersonV11Model.PinnedComment getPinnedComment() {
        return pinnedComment;
    }

    public void setMyTagIndex(int myTagIndex) {
        mMyTagIndex = myTagIndex;
    }

    public void setRatingIndex(float ratingIndex) {
        this.ratingIndex = ratingIndex;
    }

    public ArrayList<PollDao.Poll> getPolls() {
        return mPolls;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setRegion(String region) {
        this.mRegion = region;
    }

    public String getProfileAvatar() {
        return profileAvatar;
    }

    /**
     * Notifies with flag 4. A null branding is accepted, and equals compares it through
     * Objects.equals.
     */
    public void setBranding(String branding) {
        this.branding = branding;
        notifyListenersWithFlag(this, 4);
    }

    public void setContactsCountValue(int contactsCountValue) {
        this.contactsCountValue = contactsCountValue;
    }

    @Override
    public void copyFrom(ChangeNotifier other) {
        // Only another Person2 is copied. Any other notifier, and null, leave this object
        // unchanged, whereas copyFrom(Person2) resets on null.
        if (other instanceof Person2) copyFrom((Person2) other);
    }

    public long getDeviceDate() {
        return deviceDate;
    }

    public void setCallCount(int callCount) {
        this.mCallCount = callCount;
    }

    /**
     * A null here stays until the next copyFrom, because copyFrom keeps the current value when the
     * source holds null.
     */
    public void setPollsShow(PersonV11Model.Polls.Show show) {
        pollsShow = show;
    }

    @Override
    public boolean equals(Object o) {
        // Instances are equal only when they have the exact same runtime class, so a subclass
        // instance never equals a plain Person2.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Person2 person2 = (Person2) o;
        // Compares ids, the main number and number list, flags, likes, dislikes, my rating, the
        // profile, local and average names and avatars, branding, the FOF and owl models, and bio.
        // The primary number, suggestion name, other counters, polls and comments are ignored.
        // hashCode uses the same set, so equal objects hash alike.
        return mAutoBanned == person2.mAutoBanned &&
                mAverageId == person2.mAverageId &&
                mBanned == person2.mBanned &&
                mDislikes == person2.mDislikes &&
                mKnowPhone == person2.mKnowPhone &&
                mLikes == person2.mLikes &&
                mLocalId == person2.mLocalId &&
                mMyRating == person2.mMyRating &&
                mProfileId == person2.mProfileId &&
                mProfileServerId == person2.mProfileServerId &&
                myPerson == person2.myPerson &&
                Objects.equals(averageAvatar, person2.averageAvatar) &&
                Objects.equals(averageName, person2.averageName) &&
                Objects.equals(branding, person2.branding) &&
                Objects.equals(localAvatar, person2.localAvatar) &&
                Objects.equals(localName, person2.localName) &&
                Objects.equals(mMainNumber, person2.mMainNumber) &&
                Objects.equals(mNumbers, person2.mNumbers) &&
                Objects.equals(profileAvatar, person2.profileAvatar) &&
                Objects.equals(isVerified, person2.isVerified) &&
                Objects.equals(isUnwanted, person2.isUnwanted) &&
                Objects.equals(isHidden, person2.isHidden) &&
                Objects.equals(isManyCalls, person2.isManyCalls) &&
                Objects.equals(fofModel, person2.fofModel) &&
                Objects.equals(neuroOwlModel, person2.neuroOwlModel) &&
                Objects.equals(bio, person2.bio) &&
                Objects.equals(profileName, person2.profileName);
    }

    public String getAverageAvatar() {
        return averageAvatar;
    }

    public long getProfileId() {
        return mProfileId;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setShowedCallableNumbers(ArrayList<String> showedCallableNumbers) {
        mShowedCallableNumbers = showedCallableNumbers;
    }

    public long getAverageId() {
        return mAverageId;
    }

    public String getPartialAvatar() {
        return mPartialAvatar;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    /**
     * Copies the collection like setNumbers, while the callable-number setter above keeps the
     * caller's list itself.
     */
    public void setShowedNumbers(Collection<String> showedNumbers) {
        mShowedNumbers = new ArrayList<>(showedNumbers);
    }

    public String getAverageName() {
        return averageName;
    }

    public String getProfileName() {
        return profileName;
    }

    /**
     * The hidden name is only stored here. The name getters read the average name for hidden
     * people, not this field.
     */
    public void setHiddenName(String hiddenName) {
        this.hiddenName = hiddenName;
    }

    public void setSmsCount(int smsCount) {
        mSmsCount = smsCount;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XOR-ing its high and low 32-bit halves. For example,
        // an id of 2^32 + 5 gives (1 XOR 5) = 4. Each later term multiplies the running result by
        // 31 before adding.
        int result = (int) (mProfileId ^ (mProfileId >>> 32));
        result = 31 * result + (int) (mAverageId ^ (mAverageId >>> 32));
        result = 31 * result + (int) (mLocalId ^ (mLocalId >>> 32));
        result = 31 * result + (int) (mProfileServerId ^ (mProfileServerId >>> 32));
        // Nullable fields add 0 when null, matching the null-tolerant Objects.equals checks in
        // equals.
        result = 31 * result + (mMainNumber != null ? mMainNumber.hashCode() : 0);
        result = 31 * result + (mNumbers != null ? mNumbers.hashCode() : 0);
        result = 31 * result + (mBanned ? 1 : 0);
        result = 31 * result + (mAutoBanned ? 1 : 0);
        result = 31 * result + (mKnowPhone ? 1 : 0);
        result = 31 * result + (myPerson ? 1 : 0);
        result = 31 * result + mMyRating;
        result = 31 * result + mLikes;
        result = 31 * result + mDislikes;
        result = 31 * result + (profileName != null ? profileName.hashCode() : 0);
        result = 31 * result + (localName != null ? localName.hashCode() : 0);
        result = 31 * result + (averageName != null ? averageName.hashCode() : 0);
        result = 31 * result + (profileAvatar != null ? profileAvatar.hashCode() : 0);
        result = 31 * result + (localAvatar != null ? localAvatar.hashCode() : 0);
        result = 31 * result + (averageAvatar != null ? averageAvatar.hashCode() : 0);
        result = 31 * result + (branding != null ? branding.hashCode() : 0);
        result = 31 * result + (fofModel != null ? fofModel.hashCode() : 0);
        result = 31 * result + (neuroOwlModel != null ? neuroOwlModel.hashCode() : 0);
        result = 31 * result + (isVerified ? 1 : 0);
        result = 31 * result + (isUnwanted ? 1 : 0);
        result = 31 * result + (isHidden ? 1 : 0);
        result = 31 * result + (isManyCalls ? 1 : 0);
        result = 31 * result + (bio != null ? bio.hashCode() : 0);
        return result;
    }

    public long getProfileServerId() {
        return mProfileServerId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setSpy(boolean spy) {
        this.spy = spy;
    }

    public boolean isSpy() {
        return spy;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = (ArrayList<CommentModel>) comments;
    }

    /**
     * Unlike the other name setters, this one stores the value without nullToEmptyTrim, so a null
     * or untrimmed suggestion name is kept as given. The fallback checks in the name getters still
     * treat null or blank as missing.
     */
    public void setSuggestionName(String suggestionName) {
        this.suggestionName = suggestionName;
    }

    public ArrayList<String> getAverageNumbersList() {
        return mAverageNumbers;
    }

    public String getPartialName() {
        return mPartialName;
    }

    public void setCommentsCount(int commentsCount) {
        mCommentsCount = commentsCount;
    }

    /**
     * The parts are trimmed here before they reach setSuggestionName, so this path always stores a
     * trimmed non-null name.
     */
    public void setSuggestionNameParts(String firstName, String lastName) {
        suggestionFirstName = StringUtils.nullToEmptyTrim(firstName);
        suggestionLastName = StringUtils.nullToEmptyTrim(lastName);

        String suggestionName = StringUtils.nullToEmptyTrim(firstName) + " " + StringUtils.nullToEmptyTrim(lastName);
        setSuggestionName(StringUtils.nullToEmptyTrim(suggestionName));
    }

    public int getMyRatingValue() {
        return myRatingValue;
    }

    public float getRatingIndex() {
        return ratingIndex;
    }

    /**
     * Stores the caller's list by reference as the confirmed-number list, read back through
     * getLocalNumbers.
     */
    public void setLocalNumbers(ArrayList<String> confirmedNumbers) {
        mConfirmedNumbers = confirmedNumbers;
    }

    public void setAvatarInfo(SuggestedContact avatarInfo) {
        this.avatarInfo = avatarInfo;
    }

    public int getMyTagIndex() {
        return mMyTagIndex;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setContactsCount(int contactsCount) {
        this.mContactsCount = contactsCount;
    }

    /**
     * Stores the caller's list by reference. A null list makes isEmptyPerson throw, because it
     * calls isEmpty on the tag list.
     */
    public void setTagList(ArrayList<TagStore.TagRecord> tagList) {
        mTagList = tagList;
    }

    public String getBio() {
        return bio;
    }

    public int getContactsCountValue() {
        return contactsCountValue;
    }

    public void setDislikes(int dislikes) {
        this.mDislikes = dislikes;
    }

    public void setUnwanted(boolean flag) {
        this.isUnwanted = flag;
    }

    public String getBranding() {
        return branding;
    }

    public PersonV11Model.Polls.Show getPollsShow() {
        return pollsShow;
    }

    /**
     * The prompts that the polls' show texts give for a ban, a comment, a page, a call and leaving.
     */
    public PersonV11Model.Polls.Show getHintTexts() {
        return pollsShow;
    }

    public void setSelected(boolean value) {
        this.isSelected = value;
    }

    public void setVerified(boolean value) {
        this.isVerified = value;
    }

    public String getDisplayText() {
        return displayText;
    }

    public ArrayList<String> getShowedCallableNumbers() {
        return mShowedCallableNumbers;
    }

    public void setFofModel(FOFModel fofModel) {
        this.fofModel = fofModel;
    }

    /**
     * Written here and read back through isRequested.
     */
    public void setNeedUpdate(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public ArrayList<String> getShowedNumbers() {
        return mShowedNumbers;
    }

    /**
     * isMyCommentFlag and isCatalog both read the flag set here.
     */
    public void setMyCommentFlag(boolean myStatus) {
        this.myCommentFlag = myStatus;
    }

    public void setHasNotes(boolean hasNotesFlag) {
        this.hasNotes = hasNotesFlag;
    }

    public void setNotificationsEnabled(boolean flag) {
        mNotificationsEnabled = flag;
    }

    public String getHiddenName() {
        return hiddenName;
    }

    public String getSuggestionName() {
        return suggestionName;
    }

    /**
     * Turning this on makes getBestNameWithCaller prefer the average name over the profile or
     * local name.
     */
    public void setHiddenFlag(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public long getCommentId() {
        return commentId;
    }

    public SuggestedContact getAvatarInfo() {
        return avatarInfo;
    }

    public void setPro(boolean isPro) {
        this.isPro = isPro;
    }

    @Override
    public String toString() {
        // Produces a multi-line dump, with one field per line prefixed by a newline. It includes
        // comments, my comment and the note, but not the later profile fields such as balance or
        // timestamps.
        return "Person{" +
                "\nmProfileId=" + mProfileId +
                "\n, mAverageId=" + mAverageId +
                "\n, mLocalId=" + mLocalId +
                "\n, mProfileServerId=" + mProfileServerId +
                "\n, mNumber='" + mNumber + '\'' +
                "\n, comments='" + comments + '\'' +
                "\n, myComment='" + myComment + '\'' +
                "\n, mMainNumber='" + mMainNumber + '\'' +
                "\n, mNumbers=" + mNumbers +
                "\n, mShowedNumbers=" + mShowedNumbers +
                "\n, mShowedCallableNumbers=" + mShowedCallableNumbers +
                "\n, mConfirmedNumbers=" + mConfirmedNumbers +
                "\n, mAverageNumbers=" + mAverageNumbers +
                "\n, mNames=" + mNames +
                "\n, mTags=" + mTagList +
                "\n, mBanned=" + mBanned +
                "\n, mAutoBanned=" + mAutoBanned +
                "\n, mKnowPhone=" + mKnowPhone +
                "\n, myPerson=" + myPerson +
                "\n, mMyRating=" + mMyRating +
                "\n, mMyTag=" + mMyTag +
                "\n, mLikes=" + mLikes +
                "\n, mDislikes=" + mDislikes +
                "\n, mCallCount=" + mCallCount +
                "\n, mSmsCount=" + mSmsCount +
                "\n, mCommentsCount=" + mCommentsCount +
                "\n, mContactsCount=" + mContactsCount +
                "\n, mAntispy=" + mAntispy +
                "\n, phoneType='" + phoneType + '\'' +
                "\n, myOptionPhoneType='" + myOptionPhoneType + '\'' +
                "\n, isPro=" + isPro +
                "\n, ratingIndex=" + ratingIndex +
                "\n, spy=" + spy +
                "\n, myCommentId=" + myCommentId +
                "\n, note=" + note +
                "\n, mSuggestionName='" + suggestionName + '\'' +
                "\n, mProfileName='" + profileName + '\'' +
                "\n, mLocalName='" + localName + '\'' +
                "\n, mAverageName='" + averageName + '\'' +
                "\n, mSuggestionFirstName='" + suggestionFirstName + '\'' +
                "\n, mProfileFirstName='" + profileFirstName + '\'' +
                "\n, mLocalFirstName='" + localFirstName + '\'' +
                "\n, mAverageFirstName='" + averageFirstName + '\'' +
                "\n, mSuggestionLastName='" + suggestionLastName + '\'' +
                "\n, mProfileLastName='" + profileLastName + '\'' +
                "\n, mLocalLastName='" + localLastName + '\'' +
                "\n, mAverageLastName='" + averageLastName + '\'' +
                "\n, mProfileAvatar='" + profileAvatar + '\'' +
                "\n, mLocalAvatar='" + localAvatar + '\'' +
                "\n, mAverageAvatar='" + averageAvatar + '\'' +
                "\n, mActionsEnabled=" + actionsEnabled +
                "\n, isVerified=" + isVerified +
                "\n, isUnwanted=" + isUnwanted +
                "\n, isHidden=" + isHidden +
                "\n, isManyCalls=" + isManyCalls +
                "\n, branding='" + branding + '\'' +
                "\n, mRegion='" + mRegion + '\'' +
                "\n, mOperator='" + mOperator + '\'' +
                "\n, mPartialNumber='" + mPartialNumber + '\'' +
                "\n, mFofModel='" + fofModel + '\'' +
                "\n, neuroOwlModel='" + neuroOwlModel + '\'' +
                "\n, bio='" + bio + '\'' +
                '}';
    }

    public ArrayList<TagStore.TagRecord> getTagList() {
        return mTagList;
    }

    public void setKnowPhone(boolean flag) {
        this.mKnowPhone = flag;
    }

    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public int getAntispy() {
        return mAntispy;
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public boolean isBanned() {
        return mBanned;
    }

    public void setLikes(int likes) {
        this.mLikes = likes;
    }

    public ArrayList<String> getLocalNumbers() {
        return mConfirmedNumbers;
    }

    public void setPrivateFlag(boolean flag) {
        this.privateFlag = flag;
    }

    public int getContactsCount() {
        return mContactsCount;
    }


    /**
     * A person counts as empty when all four name sources, region and operator are empty and likes
     * plus dislikes, comment count, antispy and tag count are all zero. Avatars, numbers, polls
     * and notes are not checked.
     */
    public boolean isEmptyPerson() {
        return TextUtils.isEmpty(profileName) &&
                TextUtils.isEmpty(localName) &&
                TextUtils.isEmpty(averageName) &&
                TextUtils.isEmpty(suggestionName) &&
                TextUtils.isEmpty(mRegion) &&
                TextUtils.isEmpty(mOperator) &&
                (getLikes() + getDislikes())==0 &&
                getCommentsCount()==0 &&
                getAntispy()==0 &&
                getTagList().isEmpty();
    }

    public void setLocalAvatar(String localAvatar) {
        this.localAvatar = localAvatar;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLocalId(long localId) {
        this.mLocalId = localId;
    }

    public int getCallsCount() {
        return mCallCount;
    }

    public ArrayList<NameStore.NameRecord> getNames() {
        return mNames;
    }

    public void setNames(ArrayList<NameStore.NameRecord> names) {
        mNames = names;
    }

    /**
     * Only the primary number is checked; the number lists play no part.
     */
    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(mNumber);
    }

    /**
     * Set on a profile that could not be loaded and stands in for it; the screen then shows
     * placeholders instead of loading more for it.
     */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /**
     * Not carried over by copyFrom, and not part of equals or hashCode.
     */
    public boolean isUnavailable() {
        return unavailable;
    }

    /**
     * The first of the names whose source is Getcontact (source 6), or null.
     */
    public String getGetcontactName() {
        return getNameBySource(6);
    }

    /**
     * The first of the names whose source is Truecaller (source 5), or null.
     */
    public String getTruecallerName() {
        return getNameBySource(5);
    }

    /**
     * Returns the first record whose source type matches, or null when the list is null or nothing
     * matches. A match whose two parts are both missing gives an empty string, not null.
     */
    private String getNameBySource(int source) {
        if (mNames == null) return null;
        for (NameStore.NameRecord name : mNames) {
            if (name.getSourceType() == source) {
                // Missing parts become empty strings before the join, and trim removes the spare
                // space. For example, first "Ann" with no second name gives "Ann".
                return ((name.getFirstName() == null ? "" : name.getFirstName()) + " "
                        + (name.getSecondName() == null ? "" : name.getSecondName())).trim();
            }
        }
        return null;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    /**
     * This and the remaining profile fields through the creation timestamp are stored exactly as
     * given. copyFrom copies them, but equals and hashCode ignore them.
     */
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLocalFullName() {
        return localFullName;
    }

    public void setLocalFullName(String localFullName) {
        this.localFullName = localFullName;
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

    public void setProfileView(String profileView) {
        this.profileView = profileView;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public boolean isLite() {
        return lite;
    }

    public void setLite(boolean lite) {
        this.lite = lite;
    }

    public boolean isLookupAllowed() {
        return lookupAllowed;
    }

    public void setLookupAllowed(boolean lookupAllowed) {
        this.lookupAllowed = lookupAllowed;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBans() {
        return bans;
    }

    public void setBans(int bans) {
        this.bans = bans;
    }

    public int getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(int lastSeen) {
        this.lastSeen = lastSeen;
    }

    public int getSearchPrice() {
        return searchPrice;
    }

    public void setSearchPrice(int searchPrice) {
        this.searchPrice = searchPrice;
    }

    public long getCancellationTs() {
        return cancellationTs;
    }

    public void setCancellationTs(long cancellationTs) {
        this.cancellationTs = cancellationTs;
    }

    public long getProfileCreationTs() {
        return profileCreationTs;
    }

    public void setProfileCreationTs(long profileCreationTs) {
        this.profileCreationTs = profileCreationTs;
    }
}
