/*
 * Holds one telecom Call plus the caller details the in-call screens read, filled in several
 * stages. The constructor reads the number from the call handle, derives the display label and
 * lookup key, and gets a SIM label for calls that were ringing. load() then looks up the device
 * contact name and last call date on an IO thread and calls the CallListener on the main thread.
 * updateAndMarkLoaded, updateFrom and the setters take server profile data, comments, notes and
 * notices. clear() drops the call, the context and most strings, and getState and hasCapability
 * check for that.
 */
package app.incall;

import android.content.Context;
import android.telecom.Call;
import android.text.TextUtils;

import com.torvevex.android.R;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.NoticeModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.SpyModel;
import com.torvevex.android.api.models.V6CommentModel;

import app.calls.Person2;
import app.core.AppCore;
import app.core.NetworkGateway;
import app.db.NoteDao;
import app.db.PollDao;
import app.db.TagStore;
import app.model.MessageRecord;
import app.model.StringPair;
import app.util.PhoneNormalizer;
import app.util.PhoneNumberHelper;
import callerinfo.CallerInfoUtils;
import events.BlockRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps a telecom Call together with the caller details shown for it.
 */
public class CallWrapper {

    /**
     * Called on the main thread once load() ends, whether the lookup completed or errored, so it
     * should be set before load() runs.
     */
    public interface CallListener {
        void onCallUpdated();
    }

    /**
     * Shared by all instances and never reset, so wrappers get the tags Call_0, Call_1 and so on
     * in order of creation for the life of the process.
     */
    private static int callCounter = 0;

    // Core Android Telephony Components
    private String tag;
    /**
     * Set in the constructor and nulled by clear(); getState and hasCapability check for null, but
     * most other code here uses it directly.
     */
    private Call call = null;
    private Context context;

    // Class Property Block

    private boolean incoming; // Set when the call was ringing at creation
    private boolean hasName;
    private boolean notified;
    private boolean ended;
    private boolean answered;
    private boolean isSecondary;
    private boolean recording;
    /**
     * number is the raw scheme-specific part of the handle, numberKey the normalized form used for
     * the call-log lookup and isHidden, and label the formatted text for display.
     */
    private String number;
    private String numberKey;
    private String label;
    private String name;
    private String surname;
    private String bestName;
    private String avatar;
    private String callName;
    private String noteText;
    private String company;
    private String position;
    private String branding;
    private String lastCallDate;
    private boolean hasPhoto;
    private boolean hasPolls;
    private boolean hasSpam;
    private boolean manyCalls;
    private float rating;
    private int spamCount;
    /**
     * Its text is copied into noteText by the update methods and setNote, and copyNotice can build
     * a notice from it.
     */
    private NoteDao.NoteEntry noteData = null;
    private NoticeModel notice;
    private ArrayList<PollDao.Poll> polls = null;
    private ArrayList<TagStore.TagRecord> tagList = null;
    private ArrayList<CommentModel> commentList = null;
    private PersonV11Model.PinnedComment pinnedComment;
    private PersonV11Model.Polls.Show pollShow = null;
    private List<CommentModel> comments;
    private int commentIndex = 0;
    private String callerLabel;
    private String logBuffer;
    /**
     * connectTime is written only once (see setConnectTime); getDuration subtracts it from
     * disconnectTime.
     */
    private long connectTime;
    private long disconnectTime;
    // The older in-call screens (CallActivity, CallActivitySL) also show these: the profile type,
    // the ban count, two names others saved the number under, and the first visible comment.
    private String profileType = "";
    private int bansCount = 0;
    private String possibleName = "";
    private String additionalName = "";
    private String commentText = "";
    private String commentAuthor = "";

    // Boolean Block

    private boolean loading; // Loading contact info
    /**
     * Only load() writes loaded; loadedInfo, read by isLoaded and hasProfile, is written by the
     * server update methods and setLoaded.
     */
    private boolean loaded; // Loading complete
    private boolean showNotes;
    private boolean held;
    private boolean blocked;
    private boolean spam;
    private boolean inContacts;
    private boolean favorite;
    private boolean unknown;
    private boolean loadedInfo;
    private boolean ringing;
    /**
     * Set only when the call-log query throws; a failed contact lookup does not set it.
     */
    private boolean lookupFailed;
    private boolean cached; // Bound from the local store after the lookup failed

    // Listener for call events
    CallListener listener;

    // Constructor

    public CallWrapper(Call call) {
        loaded = false;
        showNotes = true;
        held = false;
        blocked = false;
        spam = false;
        inContacts = false;
        favorite = false;
        unknown = false;
        // Starting values stay until a profile update overwrites them, so screens shown before any
        // lookup see these defaults.
        rating = 6F;
        spamCount = 0;
        noteData = null;
        polls = null;
        tagList = null;
        commentList = null;
        pollShow = null;
        commentIndex = 0;
        callerLabel = "";
        logBuffer = "";
        incoming = false;
        hasName = false;
        number = "";
        numberKey = "";
        label = "";
        name = "";
        surname = "";
        bestName = "";
        avatar = "";
        callName = "";
        noteText = "";
        company = "";
        position = "";
        this.branding = "";
        lastCallDate = "";
        hasPhoto = false;
        hasPolls = false;
        hasSpam = false;
        manyCalls = false;
        notified = false;
        ended = false;
        answered = false;
        recording = false;
        isSecondary = false;
        this.call = call;
        context = AppCore.getInstance().getContext();
        // The tag is made before the lookups so that it is available as soon as the object exists.
        tag = "Call_" + callCounter++;
        // incoming is fixed here from the state at construction only; isIncoming returns it, and
        // loadCallerLabel uses it.
        if (this.call.getState() == Call.STATE_RINGING) {
            incoming = true;
        }
        loadContactInfo();
        // Must run after incoming is set above, since the SIM label is looked up only for calls
        // that were ringing.
        loadCallerLabel();
    }

    private void loadContactInfo() {
        // A missing details object, handle or scheme-specific part makes the call private; for
        // example, a handle of tel:+15551234567 gives the number +15551234567.
        if (call.getDetails() != null && call.getDetails().getHandle() != null 
            && call.getDetails().getHandle().getSchemeSpecificPart() != null) {
            if (call.getDetails() != null && call.getDetails().getHandle() != null
                    && call.getDetails().getHandle().getSchemeSpecificPart() != null) {
                number = call.getDetails().getHandle().getSchemeSpecificPart();
            } else {
                number = "Privatenumber";
            }
        } else {
            number = "Privatenumber";
        }
        // The private branch also catches an empty number. Its numberKey sentinel is what isHidden
        // checks, and notified starts true for these calls. The context is fetched again if it is
        // null.
        if (number == null || number.isEmpty() || number.equals("Privatenumber")) {
            if (context == null) {
                context = AppCore.getInstance().getContext();
            }
            label = context.getString(R.string.private_number_text);
            numberKey = "Privatenumber";
            hasName = false;
            notified = true;
        } else {
            // The number is normalized twice, then the resulting key is formatted, so the label
            // shows the normalized key rather than the raw handle text.
            String normalized = PhoneNumberHelper.getInstance().normalize(number);
            numberKey = PhoneNormalizer.normalizeNumber(normalized);
            label = PhoneNumberHelper.getInstance().formatNumber(numberKey);
        }
    }

    private void loadCallerLabel() {
        // Outgoing calls, and calls not ringing at construction, keep an empty caller label.
        if (!incoming) {
            return;
        }
        callerLabel = CallerInfoUtils.getSimLabel(call, context);
    }

    public String getLabel() {
        return label;
    }

    public Call getCall() {
        return call;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public boolean isInContacts() {
        return inContacts;
    }

    public boolean hasName() {
        return hasName;
    }

    public boolean isSecondary() {
        return hasPhoto;
    }

    public boolean isContactLoaded() {
        return loaded;
    }

    public boolean isManyCalls() {
        return manyCalls;
    }

    public boolean hasPollShow() {
        // True only when a poll show exists and its on-call text is non-empty.
        return pollShow != null && !TextUtils.isEmpty(pollShow.getOnCall());
    }

    public String getAvatar() {
        return avatar;
    }

    public float getRating() {
        return rating;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getBranding() {
        return branding;
    }

    public PersonV11Model.PinnedComment getPinnedComment() {
        return pinnedComment;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public NoticeModel getNotice() {
        return notice;
    }

    public int getCommentIndex() {
        return commentIndex;
    }

    public String getCallerLabel() {
        return callerLabel;
    }

    /**
     * Messages are joined with no separator, so callers must add their own line breaks.
     */
    public void appendLog(String message) {
        logBuffer = logBuffer + message;
    }

    public String getLog() {
        return logBuffer;
    }

    /**
     * After this, getState returns -1, hasCapability returns false and getNumber returns null.
     * isHidden also turns false because numberKey is null. Flags, counts, comments and the
     * listener keep their values.
     */
    public void clear() {
        context = null;
        call = null;
        noteData = null;
        number = null;
        numberKey = null;
        label = null;
        name = null;
        bestName = null;
        tagList = null;
        avatar = null;
        callerLabel = null;
    }

    public boolean hasContactInfo() {
        return hasPolls;
    }

    public NoteDao.NoteEntry getNote() {
        return noteData;
    }

    public ArrayList<TagStore.TagRecord> getTagList() {
        return tagList;
    }

    public boolean isUnknown() {
        return unknown;
    }

    public boolean isLoaded() {
        return loadedInfo;
    }

    public void setListener(CallListener callListener) {
        listener = callListener;
    }

    public void releaseListener() {
        if (listener != null) {
            listener = null;
        }
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setSecondary(boolean secondary) {
        isSecondary = secondary;
    }

    /**
     * Fills comments only while it is empty, so a list set earlier by setCommentsAndNotice is
     * kept. Each copy carries only avatar, first name, last name and text. commentList still
     * refers to the person's own list.
     */
    private void copyComments(Person2 person) {
        if (comments == null || comments.size() == 0) {
            commentList = person.getComments();
            if (commentList != null && commentList.size() > 0) {
                List<CommentModel> copy = new ArrayList<>();
                for (CommentModel comment : commentList) {
                    CommentModel newCommentModel = new CommentModel();
                    newCommentModel.setAvatar(comment.getAvatar());
                    newCommentModel.setFirstName(comment.getFirstName());
                    newCommentModel.setLastName(comment.getLastName());
                    newCommentModel.setText(comment.getText());
                    copy.add(newCommentModel);
                }
                comments = copy;
            }
        }
    }

    /**
     * Builds a notice from the local note only when no notice exists yet, so a notice from
     * setCommentsAndNotice or setNotice is never replaced.
     */
    private void copyNotice() {
        if (notice == null && noteData != null) {
            notice = new NoticeModel();
            notice.setId(noteData.getNoteId());
            notice.setText(noteData.getText());
        }
    }

    /**
     * A null person marks the call as looked up but unknown, so hasProfile is false. Otherwise
     * noteData is assigned before copyNotice reads it, and loadedInfo is set last, after every
     * field is copied.
     */
    public void updateAndMarkLoaded(Person2 callInfo) {
        if (callInfo == null) {
            loadedInfo = true;
            unknown = true;
        } else {
            bestName = callInfo.getBestNameWithCaller();
            avatar = callInfo.getDisplayName();
            branding = callInfo.getBranding();
            rating = callInfo.getRatingIndex();
            position = callInfo.getOperator();
            company = callInfo.getRegion();
            spamCount = callInfo.getMyTagIndex();
            hasPhoto = callInfo.isBanned();
            tagList = callInfo.getTagList();
            polls = callInfo.getPolls();
            commentList = callInfo.getComments();
            hasPolls = callInfo.isVerified();
            manyCalls = callInfo.isManyCalls();
            hasSpam = callInfo.isUnwanted();
            noteData = callInfo.getNote();
            pollShow = callInfo.getPollsShow();
            profileType = callInfo.getPhoneType();
            bansCount = callInfo.getBans();
            copyComments(callInfo);
            if (noteData != null) {
                noteText = noteData.getText();
            }
            copyNotice();
            loadedInfo = true;
        }
    }

    /**
     * Copies the same fields as updateAndMarkLoaded but does not set loadedInfo for a non-null
     * person, so hasProfile keeps its previous value. A null person still marks the call loaded
     * and unknown.
     */
    public void updateFrom(Person2 callInfo) {
        if (callInfo == null) {
            loadedInfo = true;
            unknown = true;
        } else {
            bestName = callInfo.getBestNameWithCaller();
            avatar = callInfo.getDisplayName();
            branding = callInfo.getBranding();
            rating = callInfo.getRatingIndex();
            position = callInfo.getOperator();
            company = callInfo.getRegion();
            spamCount = callInfo.getMyTagIndex();
            hasPhoto = callInfo.isBanned();
            tagList = callInfo.getTagList();
            polls = callInfo.getPolls();
            commentList = callInfo.getComments();
            hasPolls = callInfo.isVerified();
            manyCalls = callInfo.isManyCalls();
            hasSpam = callInfo.isUnwanted();
            noteData = callInfo.getNote();
            pollShow = callInfo.getPollsShow();
            profileType = callInfo.getPhoneType();
            bansCount = callInfo.getBans();
            copyComments(callInfo);
            if (noteData != null) {
                noteText = noteData.getText();
            }
            copyNotice();
        }
    }

    /**
     * Replaces the comment list wholesale. noteText follows the notice only when the notice is
     * non-null; a null notice leaves the old note text in place.
     */
    public void setCommentsAndNotice(PersonV11Model.PinnedComment pinnedComment, List<CommentModel> comments, NoticeModel notice, int commentIndex) {
        this.pinnedComment = pinnedComment;
        this.comments = comments;
        this.notice = notice;
        this.commentIndex = commentIndex;
        if (notice != null) {
            noteText = notice.getText();
        }
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String text) {
        noteText = text;
    }

    public void setInContacts(boolean inContacts) {
        this.inContacts = inContacts;
    }

    public String getBestName() {
        return bestName;
    }

    public void setCallName(String text) {
        callName = text;
    }

    public String getNumberKey() {
        return numberKey;
    }

    public String getCallName() {
        return callName;
    }

    public String getLastCallDate() {
        return lastCallDate;
    }

    /**
     * Runs on the IO thread. An exception from the contact lookup is swallowed and leaves name and
     * surname as they were, and hasName turns true only for a non-empty first name. The contact
     * lookup uses the raw number, but the call-log lookup uses numberKey. Both exceptions are
     * caught, so this normally ends in onCompleted.
     */
    private void fetchContactInfo(Subscriber<? super Void> subscriber) {
        StringPair contactInfo = null;
        MessageRecord callLog = null;
        try {
            contactInfo = CallerInfoUtils.lookupContact(context, number);
        } catch (Exception ignored) {
        }
        
        if (contactInfo != null) {
            String first = contactInfo.getFirst();
            String second = contactInfo.getSecond();
            if (!TextUtils.isEmpty(first)) {
                name = first;
                hasName = true;
            }
            if (!TextUtils.isEmpty(second)) {
                surname = second;
            }
        }

        try {
            callLog = CallerInfoUtils.getLastCallLogEntry(context, numberKey);
        } catch (Exception ignored) {
            lookupFailed = true;
        }
        
        if (callLog != null) {
            lastCallDate = callLog.getFormattedDate();
        }
        // onNext is never emitted. The subscriber's onError runs only if an exception escapes this
        // method, for example from the StringPair getters.
        subscriber.onCompleted();
    }

    /**
     * loading is set at once, on the calling thread. The fields are then written on the IO thread,
     * and the completion flags and listener call happen on the main thread.
     */
    public void load() {
        loading = true;
        Observable.create((Observable.OnSubscribe<Void>) subscriber -> fetchContactInfo((Subscriber<? super Void>) subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        loaded = true;
                        if (listener != null) {
                            listener.onCallUpdated();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup clears the name fields so that no partial result is
                        // shown. Both endings set the same loading and loaded flags and notify the
                        // listener.
                        hasName = false;
                        name = "";
                        surname = "";
                        loading = false;
                        loaded = true;
                        if (listener != null) {
                            listener.onCallUpdated();
                        }
                    }

                    @Override
                    public void onNext(Void v) {
                        // No action needed
                    }
                });
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setFavoriteFlag(boolean isFlagged) {
        favorite = isFlagged;
    }

    public String getTag() {
        return tag;
    }

    public void setHeld(boolean held) {
        this.held = held;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public int getSpamCount() {
        return spamCount;
    }

    public void setConnectTime(long connectTime) {
        // Keeps the first non-zero value: setting 1000 and then 2000 leaves 1000. Passing 0 leaves
        // the field open for a later value.
        if (this.connectTime == 0) {
            this.connectTime = connectTime;
        }
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public void markEnded() {
        ended = true;
    }

    /**
     * Uses whatever units the callers pass. For example, a connect time of 1000 and a disconnect
     * time of 61000 give 60000. Before setDisconnectTime runs, the result is the negative of
     * connectTime.
     */
    public long getDuration() {
        return disconnectTime - connectTime;
    }

    public boolean isNotified() {
        return notified;
    }

    public boolean isLookupFailed() {
        return lookupFailed;
    }

    public int getState() {
        // Returns -1 once clear() has nulled the call.
        return call != null ? call.getState() : -1;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isSecondaryCall() {
        return isSecondary;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isRecording() {
        return hasSpam;
    }

    public boolean isRinging() {
        return ringing;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    /**
     * Every bit in flag must be present. For example, a flag of 0b0110 against capabilities of
     * 0b0100 masks to 0b0100, so the result is false. A flag of 0 is true whenever a call exists.
     */
    public boolean hasCapability(int flag) {
        if (call == null) {
            return false;
        } else {
            return flag == (call.getDetails().getCallCapabilities() & flag);
        }
    }

    public boolean isSpam() {
        return spam;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Writes loadedInfo, the flag read by isLoaded and hasProfile, not the loaded flag that load()
     * sets.
     */
    public void setLoaded(boolean loaded) {
        loadedInfo = loaded;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isShowNotes() {
        return showNotes;
    }

    public void setShowNotes(boolean showNotes) {
        this.showNotes = showNotes;
    }

    public boolean isHeld() {
        return held;
    }

    /**
     * A profile is known once the lookup has finished and found the number.
     */
    public boolean hasProfile() {
        return loadedInfo && !unknown;
    }

    public String getProfileType() {
        return profileType;
    }

    public int getBansCount() {
        return bansCount;
    }

    public String getPossibleName() {
        return possibleName;
    }

    public String getAdditionalName() {
        return additionalName;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getCommentAuthor() {
        return commentAuthor;
    }

    public boolean isHidden() {
        // True only for the sentinel key that loadContactInfo sets for private or empty numbers.
        return "Privatenumber".equals(numberKey);
    }

    /**
     * The first two names others saved the number under become the possible and the additional
     * name; a missing second name clears the additional one.
     */
    public void setNames(List<SpyModel> names) {
        // names must not be null. An empty list clears both names, and a one-item list sets only
        // the possible name.
        possibleName = names.size() > 0 ? fullName(names.get(0).getFirstName(), names.get(0).getLastName()) : "";
        additionalName = names.size() > 1 ? fullName(names.get(1).getFirstName(), names.get(1).getLastName()) : "";
    }

    /**
     * Null parts count as empty and the result is trimmed, so (Ann, null) gives "Ann" and (null,
     * null) gives "".
     */
    private static String fullName(String first, String last) {
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    /**
     * comment must not be null; the author is built by fullName in the same way as the spy names.
     */
    public void setComment(V6CommentModel comment) {
        commentText = comment.getText();
        commentAuthor = fullName(comment.getFirstName(), comment.getLastName());
    }

    /**
     * Like setCommentsAndNotice, the notice text becomes the note text.
     */
    public void setNotice(NoticeModel notice) {
        this.notice = notice;
        // notice must not be null, because its text is read at once.
        noteText = notice.getText();
    }

    /**
     * A null note removes the note from the call.
     */
    public void setNote(NoteDao.NoteEntry note) {
        noteData = note;
        // Leaves any existing notice in place; only noteData and noteText change, and noteText
        // becomes empty for a null note.
        noteText = note != null ? note.getText() : "";
    }

    /**
     * Bans the number on the server, the same request as BanDialog's.
     */
    public void block() {
        // The blocked flag is set locally before the request is queued, whatever its outcome. The
        // request carries the raw number, not numberKey.
        blocked = true;
        NetworkGateway.getInstance().addListener(new BlockRequest(number, true, ""));
    }

}
