/*
 * Drives the full-screen call UI for one or two telecom calls. It reads the calls from the
 * CallManager singleton and registers itself in onCreate as that manager's audio-state and
 * call-state listener, then redraws its bound views as callbacks arrive. updateCallState switches
 * between three action layouts: incoming, dialing/connecting, and active. updatePersonInfo fills
 * rating, names, comments, bans and note from the call's profile. Caller data is fetched in
 * loadCallerInfo through an RxJava chain on the io scheduler and applied on the main thread, and
 * its Subscriptions are kept in a map so they can be cancelled together. While a call lasts, the
 * screen holds a proximity wake lock, an ongoing notification under id 1840 and lock-screen window
 * flags, and it drops them in finishCall or on the last disconnect.
 */
package com.torvevex.android.ui.activities;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telecom.Call;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.VerifiedCompanies;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.V6CommentModel;
import app.calls.Person2;
import app.db.NoteDao;
import app.util.AnalyticsTracker;
import com.torvevex.android.helpers.CallLogger;
import app.util.ContactHelper;
import app.util.NotificationHelper;
import app.util.PhoneNumberHelper;
import app.incall.CallWrapper;
import api.ApiClient;
import app.dialogs.NoteDialog;
import com.torvevex.android.ui.dialogs.QuickResponseDialog;
import app.dialogs.BanDialog;
import app.dialogs.ChoseSimDialog;
import com.torvevex.android.ui.views.CallKeypadView;
import com.torvevex.android.ui.views.CallQuickResponseView;
import com.torvevex.android.ui.widgets.AvatarView;
import app.core.PersonManager;
import app.core.CallController;
import app.incall.CallManager;
import app.core.CrashHandler;
import app.core.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements both CallManager listener interfaces, so the manager calls this instance directly for
 * audio route changes (speaker, mute, bluetooth, reset) and for call state changes. The boolean
 * audio fields below mirror what those callbacks report, and the buttons only ask CallManager for
 * the opposite state.
 */
@TargetApi(23)
public class CallActivity extends AppCompatActivity implements CallManager.AudioStateListener, CallManager.CallListener {

    @BindView(R.id.quickResponseView)
    public CallQuickResponseView quickResponseView;
    @BindView(R.id.branding)
    public ImageView branding;
    @BindView(R.id.callSecondLineReject)
    public View callSecondLineReject;
    @BindView(R.id.callSecondLineHold)
    public View callSecondLineHold;
    @BindView(R.id.callSecondLineSms)
    public View callSecondLineSms;
    /**
     * point1 is hidden together with bansText by updatePersonInfo when no ban count is shown;
     * applyTheme recolours all three of these text views.
     */
    @BindView(R.id.point1)
    public TextView point1;
    @BindView(R.id.point2)
    public TextView point2;
    @BindView(R.id.point3)
    public TextView point3;
    @BindView(R.id.callSecondLineSmsImage)
    public ImageView callSecondLineSmsImage;
    @BindView(R.id.locationText)
    public TextView locationText;
    @BindView(R.id.locationContainer)
    public View locationContainer;
    @BindView(R.id.operatorText)
    public TextView operatorText;
    @BindView(R.id.operatorContainer)
    public View operatorContainer;
    @BindView(R.id.bansText)
    public TextView bansText;
    @BindView(R.id.bansContainer)
    public View bansContainer;
    @BindView(R.id.infoText)
    public TextView infoText;
    @BindView(R.id.infoContainer)
    public View infoContainer;
    @BindView(R.id.namesContainer)
    public View namesContainer;
    @BindView(R.id.possibleNameText)
    public TextView possibleNameText;
    @BindView(R.id.additionalNameText)
    public TextView additionalNameText;
    @BindView(R.id.commentView)
    public View commentView;
    @BindView(R.id.commentNameText)
    public TextView commentNameText;
    @BindView(R.id.commentAvatarView)
    public AvatarView commentAvatarView;
    @BindView(R.id.commentBodyText)
    public TextView commentBodyText;
    @BindView(R.id.commentsContainer)
    public View commentsContainer;
    @BindView(R.id.noteContainer)
    public View noteContainer;
    @BindView(R.id.noteImage)
    public ImageView noteImage;
    @BindView(R.id.noteText)
    public TextView noteText;
    @BindView(R.id.switchView)
    public View switchView;
    @BindView(R.id.switchViewCallerAvatar)
    public AvatarView switchViewCallerAvatar;
    @BindView(R.id.switchViewCallerName)
    public TextView switchViewCallerName;
    @BindView(R.id.keyPadView)
    public CallKeypadView keyPadView;
    @BindView(R.id.myActionsInCall)
    public View myActionsInCall;
    @BindView(R.id.secondLineCallActions)
    public View secondLineCallActions;
    @BindView(R.id.verification)
    public View verification;
    @BindView(R.id.body)
    public View body;
    @BindView(R.id.phoneText)
    public TextView phoneText;
    @BindView(R.id.nameText)
    public TextView nameText;
    @BindView(R.id.topView)
    public RelativeLayout topView;
    @BindView(R.id.companyVerification)
    public View companyVerification;
    @BindView(R.id.ratingAboutText)
    public TextView ratingAboutText;
    @BindView(R.id.ratingView)
    public View ratingView;
    @BindView(R.id.avatarView)
    public AvatarView avatarView;
    @BindView(R.id.avatarRatingView)
    public ImageView avatarRatingView;
    @BindView(R.id.ratingText)
    public TextView ratingText;
    @BindView(R.id.ratingStatusText)
    public TextView ratingStatusText;
    @BindView(R.id.stateContainer)
    public View stateContainer;
    @BindView(R.id.callStateChronometer)
    public Chronometer callStateChronometer;
    @BindView(R.id.callStateText)
    public TextView callStateText;
    @BindView(R.id.actionAnswer)
    public View actionAnswer;
    @BindView(R.id.actionAnswerLeft)
    public View actionAnswerLeft;
    @BindView(R.id.actionBlock)
    public View actionBlock;
    @BindView(R.id.actionBluetooth)
    public View actionBluetooth;
    @BindView(R.id.actionContacts)
    public View actionContacts;
    @BindView(R.id.actionHangup)
    public View actionHangup;
    @BindView(R.id.actionHangupRight)
    public View actionHangupRight;
    @BindView(R.id.actionKeypad)
    public View actionKeypad;
    @BindView(R.id.actionMute)
    public View actionMute;
    @BindView(R.id.actionRecord)
    public View actionRecord;
    @BindView(R.id.actionSpeaker)
    public View actionSpeaker;
    @BindView(R.id.actionSwitch)
    public View actionSwitch;
    @BindView(R.id.activeCallLayout)
    public View activeCallLayout;
    @BindView(R.id.blockImage)
    public ImageView blockImage;
    @BindView(R.id.blockText)
    public TextView blockText;
    @BindView(R.id.bluetoothImage)
    public ImageView bluetoothImage;
    @BindView(R.id.bluetoothText)
    public TextView bluetoothText;
    @BindView(R.id.changeThemeView)
    public View changeThemeView;
    @BindView(R.id.contactsImage)
    public ImageView contactsImage;
    @BindView(R.id.contactsText)
    public TextView contactsText;
    @BindView(R.id.endCallButton)
    public View endCallButton;
    @BindView(R.id.incomingActionBlock)
    public ImageView incomingActionBlock;
    @BindView(R.id.incomingActionBluetooth)
    public ImageView incomingActionBluetooth;
    @BindView(R.id.incomingActionSms)
    public ImageView incomingActionSms;
    @BindView(R.id.incomingActionSpeaker)
    public ImageView incomingActionSpeaker;
    @BindView(R.id.incomingActionsLayout)
    public View incomingActionsLayout;
    @BindView(R.id.keypadImage)
    public ImageView keypadImage;
    @BindView(R.id.keypadText)
    public TextView keypadText;
    @BindView(R.id.muteImage)
    public ImageView muteImage;
    @BindView(R.id.muteText)
    public TextView muteText;
    @BindView(R.id.outgoingMute)
    public ImageView outgoingMute;
    @BindView(R.id.outgoingSpeaker)
    public ImageView outgoingSpeaker;
    @BindView(R.id.recordImage)
    public ImageView recordImage;
    @BindView(R.id.recordText)
    public TextView recordText;
    @BindView(R.id.speakerImage)
    public ImageView speakerImage;
    @BindView(R.id.speakerText)
    public TextView speakerText;
    @BindView(R.id.themeImage)
    public ImageView themeImage;
    @BindView(R.id.themeText)
    public TextView themeText;
    /**
     * Pixel margins for topView, computed from 42 dp and 24 dp in initMargins. setTopViewMargin
     * picks the short one while the second-call switch bar is visible so topView makes room for
     * it. Both stay 0 until initViews has run.
     */
    private int topMarginDefault = 0;
    private int topMarginShort = 0;
    /**
     * Filled from the platform status_bar_height dimension in initCallState.
     * adjustSwitchViewMargin uses it as the switch bar's top margin so the bar is laid out below
     * the status bar.
     */
    private int statusBarHeight = 0;
    /**
     * Makes adjustSwitchViewMargin write the margin only once per activity instance, even though
     * both onResume and onSecondCallAdded may call it.
     */
    private boolean switchViewMarginSet = false;
    /**
     * Rx subscriptions stored by addSubscription under keys "subscription_<n>". unsubscribeAll
     * cancels them but never removes entries, so the map size keeps growing and each new key stays
     * unique.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();
    private CrashHandler crashHandler;
    /**
     * Holds the free-text reply dialog created in quickResponseListener.onOtherClick, despite its
     * name. It is replaced by a new dialog each time the user picks the "other" reply.
     */
    private QuickResponseDialog noteDialog = null;
    /**
     * Set only when showSimChooser has to ask the user for a SIM. Both simSelectListener callbacks
     * dismiss it if it exists.
     */
    private ChoseSimDialog simSelectDialog = null;
    /**
     * Mirrors of the audio route as last reported by CallManager. toggleSpeaker and toggleMute
     * request the opposite of these values, and the flags and icons change only when the matching
     * callback arrives.
     */
    private boolean speakerOn = false;
    private boolean muteOn = false;
    /**
     * Track the keypad and quick-reply overlays so that onBackPressed can close whichever is open.
     */
    private boolean keypadVisible = false;
    private boolean bluetoothOn = false;
    private boolean quickResponseVisible = false;
    /**
     * Set by rejectSecondLine. It is checked in the two-call branch of onCallDisconnected, which
     * answers the call that remains and clears the flag.
     */
    private boolean answerPending = false;
    /**
     * Lets onResume run the SIM-selection check only on the first resume of this instance. Later
     * SELECT_PHONE_ACCOUNT states reach showSimChooser through onCallStateChanged.
     */
    private boolean firstResume = true;
    /**
     * Same one-shot pattern for showing the second-call switch bar on the first resume.
     */
    private boolean initialSwitchPending = true;
    /**
     * Registered by bindCallInfo only while the wrapper's contact data is not yet loaded. When the
     * wrapper reports an update, it sets nameText to the contact name, then to the best profile
     * name, and otherwise hides it. It then calls releaseListener on the wrapper.
     */
    private CallWrapper.CallListener callItemListener = new CallWrapper.CallListener() {
        @Override
        public void onCallUpdated() {
            // Re-reads the active call instead of capturing a wrapper, so the update applies to
            // whichever call is active when it fires. If that call has no telecom Call object,
            // nothing changes.
            CallWrapper callItem = CallManager.getInstance().getActiveCall();
            if (callItem != null && callItem.getCall() != null) {
                if (callItem.hasName()) {
                    nameText.setText(callItem.getName());
                    nameText.setVisibility(View.VISIBLE);
                } else if (callItem.hasProfile()) {
                    nameText.setText(callItem.getBestName());
                    nameText.setVisibility(View.VISIBLE);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                callItem.releaseListener();
            }
        }
    };

    /**
     * Proximity screen-off lock. It stays null on devices that do not support that wake lock
     * level, and acquireWakeLock and releaseWakeLock both check for null.
     */
    private PowerManager.WakeLock wakeLock;
    private NotificationManager notificationManager;
    /**
     * Each digit goes straight to CallManager as a DTMF tone. Tapping the keypad body closes the
     * keypad and clears keypadVisible so that back and the keypad button stay in sync.
     */
    CallKeypadView.KeyPressListener keypadListener = new CallKeypadView.KeyPressListener() {

        @Override
        public void onDigitPressed(char digit) {
            CallManager.getInstance().playDtmf(digit);
        }

        @Override
        public void onBodyClick() {
            keypadVisible = false;
            setKeypadVisible(false);
        }
    };

    /**
     * Maps a rating to one of eleven badge images, colours and status labels, in one-point bands
     * whose upper bounds are inclusive. For example, 4.0 falls in the <=4 band and reads negative,
     * 5.0 is neutral, and 7.5 falls in the <=8 band and reads positive. Negative input shows the
     * "none" text. A value above 10 keeps the formatted number but changes no image or colour. The
     * status text colour only distinguishes negative from non-negative input.
     */
    private void showRating(float result) {
        ratingView.setVisibility(View.VISIBLE);
        // Locale.US keeps a dot as the decimal separator on every device, so 7.456 becomes "7.46".
        // The negative branch below replaces this text.
        String resultString = String.format(Locale.US, "%.2f", result);
        ratingText.setText(resultString);
        if (result < 0) {
            ratingText.setText(getString(R.string.call_index_none));
            avatarRatingView.setImageResource(R.drawable.photo_rating_0);
            ratingText.setTextColor(getResources().getColor(R.color.text_secondary));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_0);
        } else if (result <= 1) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_1);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_1));
            ratingStatusText.setText(getString(R.string.call_index_negative));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_1);
        } else if (result <= 2) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_2);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_2));
            ratingStatusText.setText(getString(R.string.call_index_negative));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_2);
        } else if (result <= 3) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_3);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_3));
            ratingStatusText.setText(getString(R.string.call_index_negative));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_3);
        } else if (result <= 4) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_4);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_4));
            ratingStatusText.setText(getString(R.string.call_index_negative));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_4);
        } else if (result <= 5) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_5);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_5));
            ratingStatusText.setText(getString(R.string.call_index_neutral));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_5);
        } else if (result <= 6) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_6);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_6));
            ratingStatusText.setText(getString(R.string.call_index_neutral));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_6);
        } else if (result <= 7) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_7);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_7));
            ratingStatusText.setText(getString(R.string.call_index_neutral));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_7);
        } else if (result <= 8) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_8);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_8));
            ratingStatusText.setText(getString(R.string.call_index_positive));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_8);
        } else if (result <= 9) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_9);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_9));
            ratingStatusText.setText(getString(R.string.call_index_positive));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_9);
        } else if (result <= 10) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_10);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_10));
            ratingStatusText.setText(getString(R.string.call_index_positive));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_10);
        }

        if (result < 0) {
            ratingStatusText.setTextColor(getResources().getColor(R.color.n2_rating_0));
        } else {
            ratingStatusText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Handles reply selection from the quick-response list. If the second-line panel is visible,
     * the reply is sent through rejectWithMessage, the panel is hidden, and number and profile are
     * redrawn for the active call. Otherwise ringing is stopped first and the same reject is sent.
     */
    private CallQuickResponseView.QuickResponseListener quickResponseListener = new CallQuickResponseView.QuickResponseListener() {

        @Override
        public void onResponseSelected(String message) {
            quickResponseVisible = false;
            setQuickResponseVisible(false);
            if (secondLineCallActions.getVisibility() == View.VISIBLE) {
                CallManager.getInstance().rejectWithMessage(message);
                secondLineCallActions.setVisibility(View.GONE);
                updateNumberAndName(CallManager.getInstance().getActiveCall());
                updatePersonInfo(CallManager.getInstance().getActiveCall());
            } else {
                CallManager.getInstance().stopRinging();
                CallManager.getInstance().rejectWithMessage(message);
            }
        }

        @Override
        public void onBodyClick() {
            quickResponseVisible = false;
            setQuickResponseVisible(false);
        }

        // Opens the free-text reply dialog instead of a preset message. A null or empty message is
        // ignored, so closing the dialog without text leaves the call ringing.
        @Override
        public void onOtherClick() {
            quickResponseVisible = false;
            setQuickResponseVisible(false);
            noteDialog = QuickResponseDialog.create(CallActivity.this, new QuickResponseDialog.QuickResponseListener() {

                @Override
                public void onMessage(String message) {
                    if (message != null && !message.isEmpty()) {
                        if (secondLineCallActions.getVisibility() == View.VISIBLE) {
                            CallManager.getInstance().rejectWithMessage(message);
                            secondLineCallActions.setVisibility(View.GONE);
                            updateNumberAndName(CallManager.getInstance().getActiveCall());
                            updatePersonInfo(CallManager.getInstance().getActiveCall());
                        } else {
                            CallManager.getInstance().stopRinging();
                            CallManager.getInstance().rejectWithMessage(message);
                        }
                    }
                }
            });

            // show the dialog above the lock screen and let it take keyboard input
            try {
                // Any failure while changing the window flags is swallowed, so the dialog is still
                // shown, only without the lock-screen and focus changes.
                noteDialog.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

                noteDialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } catch (Throwable ignored) {
            }

            noteDialog.show();
        }
    };
    /**
     * onCancel hangs up if a call is still active and otherwise closes the screen. onSimChosen
     * converts the chosen subscription id to a SIM slot index, selects the phone account, and lets
     * handleAnswerResult either hang up on failure or start the lookup and wake lock on success.
     */
    private ChoseSimDialog.SimChoiceListener simSelectListener = new ChoseSimDialog.SimChoiceListener() {

        public void onCancel() {
            if (simSelectDialog != null) {
                simSelectDialog.dismiss();
            }
            if (CallManager.getInstance().getActiveCall() != null) {
                CallManager.getInstance().hangUp();
            } else {
                finishCall();
            }
        }

        @Override
        public void onSimChosen(int simNumber) {
            if (simSelectDialog != null) {
                simSelectDialog.dismiss();
            }
            // Requires an active call here, because getActiveCall() is used without a null check.
            // SubscriptionManager.getSlotIndex turns the subscription id from the dialog into the
            // slot index that selectPhoneAccount receives.
            boolean res = CallLogger.selectPhoneAccount(CallManager.getInstance().getActiveCall().getCall(), SubscriptionManager.getSlotIndex(simNumber));
            handleAnswerResult(res);
        }
    };

    /**
     * Puts the active speaker icon on all three speaker buttons: the in-call row, the outgoing row
     * and the incoming row.
     */
    @Override
    public void onSpeakerOn() {
        speakerOn = true;
        speakerImage.setImageResource(R.drawable.ic_speaker_active_32);
        outgoingSpeaker.setImageResource(R.drawable.ic_speaker_active_32);
        incomingActionSpeaker.setImageResource(R.drawable.ic_speaker_active_32);
        // speaker and bluetooth are exclusive
        if (bluetoothOn) {
            bluetoothOn = false;
            bluetoothImage.setImageResource(bluetoothIcon());
        }
    }

    /**
     * Only the in-call and outgoing mute buttons change, because the incoming layout has no mute
     * button.
     */
    @Override
    public void onMuted() {
        muteOn = true;
        muteImage.setImageResource(R.drawable.ic_mic_active_32);
        outgoingMute.setImageResource(R.drawable.ic_mic_active_32);
    }

    @Override
    public void onBluetoothOn() {
        bluetoothOn = true;
        bluetoothImage.setImageResource(R.drawable.bluetooth_on);
        incomingActionBluetooth.setImageResource(R.drawable.bluetooth_on);
        // bluetooth and speaker are exclusive
        if (speakerOn) {
            speakerOn = false;
            // The icon is chosen per theme so that the restored speaker image matches the current
            // background.
            int speakerImg = speakerIcon();
            speakerImage.setImageResource(speakerImg);
            outgoingSpeaker.setImageResource(speakerImg);
            incomingActionSpeaker.setImageResource(speakerImg);
        }
    }

    /**
     * Clears all three audio flags and restores the theme-dependent off icons on the in-call row.
     */
    @Override
    public void onAudioReset() {
        speakerOn = false;
        bluetoothOn = false;
        muteOn = false;
        muteImage.setImageResource(muteIcon());
        speakerImage.setImageResource(speakerIcon());
        bluetoothImage.setImageResource(bluetoothIcon());
    }

    /**
     * The order of steps matters. Views are bound before anything touches branding. The live-call
     * check runs before listener registration, so a screen opened for an ended call quits without
     * hooking into CallManager. initCallState needs the theme and margins set by initViews.
     * refreshCallState and loadCallerInfo use the active call without null checks and rely on
     * hasCallItem having passed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);
        branding.setVisibility(View.GONE);
        // Leaves at once when the active wrapper is null, has no telecom Call, or is disconnecting
        // or disconnected.
        if (!hasCallItem()) {
            finishCall();
            return;
        }
        bluetoothOn = CallManager.getInstance().isBluetoothOn();
        // A fresh CrashHandler is created for each activity instance. Because it differs from the
        // previous default, each new CallActivity installs its own handler as the process-wide
        // default.
        if (crashHandler == null) {
            crashHandler = new CrashHandler();
        }
        if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        CallManager.getInstance().setAudioStateListener(this);
        CallManager.getInstance().setListener(this);
        initWakeLock();
        initViews();
        bindCallInfo();
        initNotificationManager();
        initCallState();
        bindActionListeners();
        refreshCallState();
        applyAnswerButtonLayout();
        // Starts the network lookup last, after the screen already shows the number and any
        // locally known data.
        loadCallerInfo(CallManager.getInstance().getActiveCall());
    }

    /**
     * Never calls super, so the back key only closes the keypad or the quick-reply overlay and
     * cannot leave the call screen.
     */
    @Override
    public void onBackPressed() {
        if (keypadVisible) {
            keypadVisible = false;
            setKeypadVisible(false);
        }
        if (quickResponseVisible) {
            quickResponseVisible = false;
            setQuickResponseVisible(false);
        }
    }

    /**
     * Releases the proximity lock and cancels pending lookups. The ongoing notification and the
     * CallManager state are handled by finishCall and onCallDisconnected, not here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        unsubscribeAll();
    }

    /**
     * Window flags are added once the window exists, so the call screen shows over the keyguard
     * and turns the display on.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        keepScreenOn();
    }

    /**
     * Re-posts the ongoing-call notification on every resume. The SIM-chooser and switch-bar
     * checks run only on the first resume, because each flag is cleared before acting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showOngoingNotification();
        if (firstResume) {
            firstResume = false;
            if (CallManager.getInstance().getActiveState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                showSimChooser();
            }
        }
        if (initialSwitchPending) {
            initialSwitchPending = false;
            showSecondCallSwitch();
        }
    }

    /**
     * Clears the switch caller name, applies the stored theme (which applyTheme also writes back
     * to preferences), wires the theme popup, and computes the margins that setTopViewMargin needs
     * later.
     */
    private void initViews() {
        switchViewCallerName.setText("");
        applyTheme(App.getInstance().getDialerTheme());
        CallManager.getInstance().getActiveCall();
        changeThemeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createThemeMenu(v).show();
            }
        });
        initMargins();
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reads the status bar height first because adjustSwitchViewMargin depends on it. A ringing
     * call shows the incoming layout. Any other state stops the ringtone, so a screen opened for
     * an outgoing or already answered call stays silent. States that updateCallState does not list
     * change no layout.
     */
    private void initCallState() {
        updateStatusBarHeight();
        int state = CallManager.getInstance().getActiveState();
        if (state == Call.STATE_RINGING) {
            showIncomingLayout();
        } else {
            CallManager.getInstance().stopRinging();
            updateCallState(state);
        }
    }

    /**
     * Does anything only when CallManager holds two calls. The margin is written first so the bar
     * is laid out under the status bar before it becomes visible.
     */
    private void showSecondCallSwitch() {
        if (CallManager.getInstance().hasTwoCalls()) {
            adjustSwitchViewMargin();
            updateSwitchViewName();
            setSwitchViewVisible(true);
        }
    }

    /**
     * Applies the mirrored answer and hang-up placement only when that preference is set.
     * Otherwise the layout's own visibilities stay as they are.
     */
    private void applyAnswerButtonLayout() {
        if (App.getInstance().isAcceptCallBtnLeft()) {
            actionAnswerLeft.setVisibility(View.VISIBLE);
            actionAnswer.setVisibility(View.GONE);
            actionHangupRight.setVisibility(View.VISIBLE);
            actionHangup.setVisibility(View.GONE);
        }
    }

    /**
     * If the wrapper's contact data is still loading, the name is filled later by
     * callItemListener; otherwise it is set now from name or best profile name. Without a telecom
     * Call, a fixed private-number text is shown and the name is hidden.
     */
    private void bindCallInfo() {
        CallWrapper callItem = CallManager.getInstance().getActiveCall();
        if (callItem != null && callItem.getCall() != null) {
            phoneText.setText(callItem.getLabel());
            if (!callItem.isContactLoaded()) {
                callItem.setListener(callItemListener);
            } else {
                if (callItem.hasName()) {
                    nameText.setText(callItem.getName());
                } else if (callItem.hasProfile()) {
                    nameText.setText(callItem.getBestName());
                } else {
                    nameText.setVisibility(View.GONE);
                }
            }
        } else {
            phoneText.setText("Privatenumber");
            nameText.setVisibility(View.GONE);
        }
    }

    /**
     * A single click listener serves every action button and dispatches on the view id. Keypad and
     * quick-reply buttons flip their tracking flag before changing visibility, so onBackPressed
     * sees the same state as the screen.
     */
    private void bindActionListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.actionMute:
                    case R.id.outgoingMute:
                        toggleMute();
                        break;
                    case R.id.actionKeypad:
                        keypadVisible = !keypadVisible;
                        setKeypadVisible(keypadVisible);
                        break;
                    case R.id.actionSpeaker:
                    case R.id.outgoingSpeaker:
                    case R.id.incomingActionSpeaker:
                        toggleSpeaker();
                        break;
                    case R.id.actionContacts:
                        openContacts();
                        break;
                    case R.id.actionAnswer:
                    case R.id.actionAnswerLeft:
                        // Answer acts only while the active call is ringing; in any other state a
                        // tap does nothing. With no active call at all, the screen closes.
                        if (CallManager.getInstance().getActiveCall() != null) {
                            if (CallManager.getInstance().getActiveState() == Call.STATE_RINGING) {
                                CallManager.getInstance().answerCall();
                                // The proximity lock is taken when answering so the display turns
                                // off when the phone is held to the ear. refreshCallState
                                // deliberately skips it while ringing.
                                acquireWakeLock();
                            }
                        } else {
                            finishCall();
                        }
                        break;
                    case R.id.actionHangup:
                    case R.id.actionHangupRight:
                    case R.id.endCallButton:
                        CallManager.getInstance().hangUp();
                        // If CallManager reports no active call right after hangUp, the screen
                        // closes immediately. Otherwise closing is left to onCallDisconnected when
                        // the DISCONNECTED state arrives.
                        if (CallManager.getInstance().getActiveCall() == null) {
                            finishCall();
                        }
                        break;
                    case R.id.actionBluetooth:
                    case R.id.incomingActionBluetooth:
                        toggleBluetooth();
                        break;
                    case R.id.actionBlock:
                    case R.id.incomingActionBlock:
                        blockNumber();
                        break;
                    case R.id.incomingActionSms:
                    case R.id.callSecondLineSms:
                        // The SMS buttons on the incoming layout and on the second-line panel open
                        // the same reply list. quickResponseListener decides what to do by
                        // checking whether the second-line panel is visible.
                        quickResponseVisible = true;
                        setQuickResponseVisible(true);
                        break;
                    case R.id.noteContainer:
                        openNoteDialog();
                        break;
                    case R.id.callSecondLineReject:
                        rejectSecondLine();
                        break;
                    case R.id.callSecondLineHold:
                        answerSecondLine();
                        break;
                    case R.id.actionSwitch:
                        switchCall();
                        break;
                }
            }
        };
        actionMute.setOnClickListener(clickListener);
        actionKeypad.setOnClickListener(clickListener);
        actionSpeaker.setOnClickListener(clickListener);
        actionAnswer.setOnClickListener(clickListener);
        actionAnswerLeft.setOnClickListener(clickListener);
        actionHangup.setOnClickListener(clickListener);
        actionHangupRight.setOnClickListener(clickListener);
        endCallButton.setOnClickListener(clickListener);
        actionRecord.setOnClickListener(clickListener);
        actionBlock.setOnClickListener(clickListener);
        actionBluetooth.setOnClickListener(clickListener);
        actionContacts.setOnClickListener(clickListener);
        noteContainer.setOnClickListener(clickListener);
        outgoingMute.setOnClickListener(clickListener);
        outgoingSpeaker.setOnClickListener(clickListener);
        incomingActionSpeaker.setOnClickListener(clickListener);
        incomingActionSms.setOnClickListener(clickListener);
        incomingActionBluetooth.setOnClickListener(clickListener);
        incomingActionBlock.setOnClickListener(clickListener);
        keyPadView.setKeyPressListener(keypadListener);
        quickResponseView.setResponseListener(quickResponseListener);
        actionSwitch.setOnClickListener(clickListener);
        callSecondLineReject.setOnClickListener(clickListener);
        callSecondLineHold.setOnClickListener(clickListener);
        callSecondLineSms.setOnClickListener(clickListener);
    }

    /**
     * Shows the chronometer and hides pre-answer details such as bans, names, comment and note. It
     * then switches to the full in-call action row and refreshes the notification with the new
     * state.
     */
    private void showActiveCallLayout() {
        updateInfoVisibility(Call.STATE_ACTIVE);
        updateCallState(Call.STATE_ACTIVE);
        showOngoingNotification();
    }

    private void showIncomingLayout() {
        updateCallState(Call.STATE_RINGING);
    }

    /**
     * Menu item ids 1 to 3 equal the theme numbers that applyTheme accepts, so the chosen id is
     * applied and stored directly. Returning false leaves the click unconsumed.
     */
    private PopupMenu createThemeMenu(View v) {
        PopupMenu popup = new PopupMenu(CallActivity.this, v);
        popup.getMenu().add(1, 1, 1, getString(R.string.call_black_theme));
        popup.getMenu().add(1, 2, 1, getString(R.string.call_gray_theme));
        popup.getMenu().add(1, 3, 1, getString(R.string.call_white_theme));
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                applyTheme(item.getItemId());
                return false;
            }
        });

        return popup;
    }

    private void showDialingLayout() {
        updateCallState(Call.STATE_DIALING);
    }

    /**
     * Handles three cases. If the active call ended with no other call, the screen tears down and
     * finishes. If the active call ended while a second exists, the calls are swapped, the
     * remaining call is shown and un-held 600 ms later, and it is answered if answerPending is
     * set. If the second call ended, a notification is posted for it and the UI returns to the
     * single active call.
     */
    private void onCallDisconnected(Call call) {
        if (CallManager.getInstance().isActiveCall(call) && !CallManager.getInstance().hasTwoCalls()) {
            releaseWakeLock();
            if (notificationManager != null) {
                // The ongoing notification 1840 is cancelled, and a separate notification under id
                // 1841 is posted for the ended call so it stays after the screen closes.
                notificationManager.cancel(1840);
                showCallNotification(CallManager.getInstance().getActiveCall());
            }
            unsubscribeAll();
            // recordCallDuration reads the active call from CallManager, so it runs before
            // reset().
            recordCallDuration();
            CallManager.getInstance().reset();
            finishAndRemoveTask();
        } else if (CallManager.getInstance().isActiveCall(call) && CallManager.getInstance().hasTwoCalls()) {
            // The manager swaps first and removes the second call afterwards, so the views below
            // are drawn for the call that remains.
            CallManager.getInstance().swapCalls();
            secondLineCallActions.setVisibility(View.GONE);
            updateCallState(CallManager.getInstance().getActiveState());
            updateNumberAndName(CallManager.getInstance().getActiveCall());
            updatePersonInfo(CallManager.getInstance().getActiveCall());
            setSwitchViewVisible(false);
            CallManager.getInstance().removeSecondCall();
            // The un-hold is sent after a 600 ms delay, and only if the active call is still
            // holding when the timer fires.
            unholdCurrentCallDelayed();

            if (answerPending) {
                answerPending = false;
                CallManager.getInstance().answerCall();
            }
        } else if (CallManager.getInstance().isSecondCall(call)) {
            showCallNotification(CallManager.getInstance().getSecondCall());
            setSwitchViewVisible(false);
            updateCallState(CallManager.getInstance().getActiveState());
            CallManager.getInstance().removeSecondCall();
            updateNumberAndName(CallManager.getInstance().getActiveCall());
            updatePersonInfo(CallManager.getInstance().getActiveCall());
            secondLineCallActions.setVisibility(View.GONE);
        }
    }

    private void showConnectingLayout() {
        updateCallState(Call.STATE_CONNECTING);
    }

    /**
     * Hands the duration to the after-call screen only for ended calls that are not hidden. The
     * duration is set to 0 when there was no connect time, when it is not positive, or when it is
     * 28,800,000 ms (eight hours) or more. For example, an unanswered call with connect time 0
     * reports 0, and a 90 s call reports 90000.
     */
    private void recordCallDuration() {
        CallWrapper callItem = CallManager.getInstance().getActiveCall();
        if (callItem != null && callItem.isEnded() && !callItem.isHidden()) {
            long mils = callItem.getDuration();
            if (callItem.getConnectTime() <= 0 || mils <= 0 || mils >= 28800000) {
                mils = 0;
            }
            CallController.getInstance().showAfterCall(callItem.getNumberKey(), mils);
        }
    }

    /**
     * Treats a call as live only if the wrapper and its telecom Call exist and the state is
     * neither DISCONNECTING nor DISCONNECTED. onCreate uses this to refuse to open for a finished
     * call.
     */
    private boolean hasCallItem() {
        CallWrapper callItem = CallManager.getInstance().getActiveCall();
        return callItem != null && callItem.getCall() != null && callItem.getState() != Call.STATE_DISCONNECTING
                && callItem.getState() != Call.STATE_DISCONNECTED;
    }

    /**
     * Uses the active call without a null check, relying on onCreate having passed hasCallItem.
     * The profile block is drawn only when a profile exists. The wake lock is taken for every
     * state except RINGING, SELECT_PHONE_ACCOUNT and -1.
     */
    private void refreshCallState() {
        CallWrapper item = CallManager.getInstance().getActiveCall();
        updateNumberAndName(item);
        if (item.hasProfile()) {
            updatePersonInfo(item);
        }
        int state = item.getState();
        if (state != Call.STATE_RINGING && state != -1 && state != Call.STATE_SELECT_PHONE_ACCOUNT) {
            acquireWakeLock();
        }
    }

    private void keepScreenOn() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * When shown, the keypad is brought to the front and its text is filled from the call's
     * getLog(), so digits sent earlier stay visible. With no live call the screen closes instead.
     */
    private void setKeypadVisible(boolean visible) {
        CallWrapper callItem = CallManager.getInstance().getActiveCall();
        if (callItem != null && callItem.getCall() != null) {
            keyPadView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                keyPadView.bringToFront();
                keyPadView.setDtmfText(callItem.getLog());
            }
        } else {
            finishCall();
        }
    }

    private void setQuickResponseVisible(boolean visible) {
        quickResponseView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            quickResponseView.bringToFront();
        }
    }

    /**
     * Teardown for paths that close the screen outside a normal last-call disconnect: release the
     * lock, cancel notification 1840, stop the lookups, reset CallManager, and remove the task so
     * the screen does not stay in recents.
     */
    private void finishCall() {
        releaseWakeLock();
        removeNotification(1840);
        unsubscribeAll();
        CallManager.getInstance().reset();
        finishAndRemoveTask();
    }

    /**
     * Also moves topView to the short top margin while the bar is visible, and back to the default
     * margin when it is hidden, so the two do not overlap.
     */
    private void setSwitchViewVisible(boolean visible) {
        switchView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            switchView.bringToFront();
        }
        setTopViewMargin(visible);
    }

    /**
     * Hidden calls post nothing. The displayed name falls back from the wrapper's name to the best
     * profile name, and then to the number label.
     */
    private void showCallNotification(CallWrapper item) {
        if (item == null) {
            return;
        }
        if (!item.isHidden()) {
            String name = item.getName();
            if (name == null || name.isEmpty()) {
                name = item.getBestName();
            }
            if (name == null || name.isEmpty()) {
                name = item.getLabel();
            }
            if (notificationManager != null) {
                notificationManager.notify(1841, NotificationHelper.buildMissedCallNotification(this, name));
            }
        }
    }

    /**
     * Animates only when swapIfHeld reports that it swapped. The views are redrawn for the new
     * active call when animateTopView's fade-in ends.
     */
    private void switchCall() {
        if (CallManager.getInstance().swapIfHeld()) {
            animateSwitchView();
            animateTopView();
        }
    }

    /**
     * Skipped when CallManager says no notification applies to this call. Otherwise it queries the
     * API for the incoming or outgoing direction and waits at most 8 s. It copies call name,
     * names, notice and one comment into the wrapper, then reads the merged Person2 from
     * PersonManager. Success and error both end on the main thread with updateAndMarkLoaded and
     * updateCallerView, so a timeout still shows locally stored data.
     */
    private void loadCallerInfo(final CallWrapper item) {
        if (CallManager.getInstance().shouldShowNotification(item)) {
            String number = item.getNumber();
            Observable<PersonModel> callerLoader = item.isIncoming()
                    ? ApiClient.getInstance().getPersonByPhoneIncoming(number)
                    : ApiClient.getInstance().getPersonByPhoneOutgoing(number);

            Subscription subscription = callerLoader
                    .timeout(8000, TimeUnit.MILLISECONDS)
                    .doOnNext(new Action1<PersonModel>() {
                        @Override
                        public void call(PersonModel model) {
                            // The call name is trimmed before storing, so " Shop " becomes "Shop".
                            // Blank or null names leave the wrapper unchanged.
                            if (model != null && !TextUtils.isEmpty(model.getCallName())) {
                                item.setCallName(model.getCallName().trim());
                            }
                            if (model != null && model.getNames() != null) {
                                item.setNames(model.getNames());
                            }
                            if (model != null && model.getNotice() != null && model.getNotice().getText() != null) {
                                item.setNotice(model.getNotice());
                            }
                            // Keeps only the first comment whose hiddenBy is empty. If every
                            // comment is hidden, no comment is set.
                            if (model != null && model.getComments() != null && model.getComments().size() > 0) {
                                for (V6CommentModel comment : model.getComments()) {
                                    if (TextUtils.isEmpty(comment.getHiddenBy())) {
                                        item.setComment(comment);
                                        break;
                                    }
                                }
                            }
                        }
                    }).flatMap(new Func1<PersonModel, Observable<Person2>>() {
                        @Override
                        public Observable<Person2> call(PersonModel personModel) {
                            // The API model is not passed on. The value shown is PersonManager's
                            // record for the number key, read with the second argument true.
                            return Observable.just(
                                    PersonManager.getInstance().getPerson(item.getNumberKey(), true)
                            );
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Person2>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The call may have ended while the lookup ran. Without a live call
                            // there is nothing to show, so the screen closes unless another call is left.
                            if (item == null || item.getCall() == null) {
                                // A lookup can finish after its call is gone. Such a result is
                                // dropped, and the screen is closed only if CallManager holds no
                                // call at all.
                                if (CallManager.getInstance().hasNoCalls()) finishCall();
                                return;
                            }
                            // On any error, including the 8 s timeout, the locally stored person
                            // is still applied when PersonManager has one.
                            Person2 contact = PersonManager.getInstance().getPerson(item.getNumberKey(), true);
                            if (item != null && contact != null) {
                                item.updateAndMarkLoaded(contact);
                                updateCallerView(item);
                            }
                        }

                        @Override
                        public void onNext(Person2 contact) {
                            if (item == null || item.getCall() == null) {
                                if (CallManager.getInstance().hasNoCalls()) finishCall();
                                return;
                            }
                            item.updateAndMarkLoaded(contact);
                            updateCallerView(item);
                        }
                    });

            // Stored so that finishCall, onDestroy and onCallDisconnected can cancel the lookup if
            // the screen goes away first.
            addSubscription(subscription);
        }
    }

    /**
     * Creates the lock only when proximity screen-off is supported, and acquiring it is left to
     * answer or non-ringing states. The show-when-locked and turn-screen-on calls are activity
     * methods that older platforms lack. On those, keepScreenOn's window flags provide the same
     * effect.
     */
    private void initWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "TorveVex:tagCallActivitySL");
        }
        try {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } catch (Throwable e) {
            // not available on older platforms
        }
    }

    /**
     * The isHeld checks keep acquire and release balanced. Wake locks are reference-counted by
     * default, so a second acquire would need a second release.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Maps telecom state changes to layout methods; states not listed are ignored. Ringing and
     * dialing only switch the action layout, while ACTIVE also changes info visibility and the
     * notification.
     */
    @Override
    public void onCallStateChanged(Call call, int newState) {
        switch (newState) {
            case Call.STATE_DIALING:
                showDialingLayout();
                break;
            case Call.STATE_RINGING:
                showIncomingLayout();
                break;
            case Call.STATE_HOLDING:
                onCallHeld(call);
                break;
            case Call.STATE_ACTIVE:
                showActiveCallLayout();
                break;
            case Call.STATE_DISCONNECTED:
                onCallDisconnected(call);
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                showSimChooser();
                break;
            case Call.STATE_CONNECTING:
                showConnectingLayout();
                break;
            case Call.STATE_DISCONNECTING:
                onCallDisconnecting();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels every stored subscription but keeps the entries in the map, which is why
     * addSubscription's size-based keys never collide.
     */
    private void unsubscribeAll() {
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
                Subscription value = entry.getValue();
                if (value != null) {
                    value.unsubscribe();
                }
            }
        }
    }

    /**
     * The key comes from the current map size, so the third stored subscription gets
     * "subscription_2". A null subscription is not stored.
     */
    private void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.put("subscription_" + subscriptions.size(), subscription);
        }
    }

    /**
     * RINGING shows only the incoming actions. DIALING, SELECT_PHONE_ACCOUNT and CONNECTING show
     * the active layout with just the outgoing mute and speaker buttons. ACTIVE shows the full
     * in-call row, starts the chronometer and hides the operator line. Other states leave the
     * layouts unchanged.
     */
    private void updateCallState(int callState) {
        switch (callState) {
            case Call.STATE_RINGING:
                incomingActionsLayout.setVisibility(View.VISIBLE);
                activeCallLayout.setVisibility(View.GONE);
                setStateVisible(false);
                break;
            case Call.STATE_DIALING:
            case Call.STATE_SELECT_PHONE_ACCOUNT:
            case Call.STATE_CONNECTING:
                incomingActionsLayout.setVisibility(View.GONE);
                activeCallLayout.setVisibility(View.VISIBLE);
                myActionsInCall.setVisibility(View.GONE);
                outgoingMute.setVisibility(View.VISIBLE);
                outgoingSpeaker.setVisibility(View.VISIBLE);
                setStateVisible(false);
                break;
            case Call.STATE_ACTIVE:
                incomingActionsLayout.setVisibility(View.GONE);
                activeCallLayout.setVisibility(View.VISIBLE);
                myActionsInCall.setVisibility(View.VISIBLE);
                outgoingMute.setVisibility(View.GONE);
                outgoingSpeaker.setVisibility(View.GONE);
                setStateVisible(true);
                setOperatorVisible(false);
                break;
        }
    }

    /**
     * The chronometer counts from elapsedRealtime, so its base is moved back by the wall-clock
     * time since connection. For example, with connect time 1,000,000 ms and current time
     * 1,045,000 ms, the base goes 45,000 ms back and the timer starts at 00:45. The telecom
     * Details connect time is preferred, and the wrapper's own connect time is the fallback.
     */
    private void setStateVisible(boolean on) {
        if (on) {
            stateContainer.setVisibility(View.VISIBLE);
            CallWrapper item = CallManager.getInstance().getActiveCall();
            callStateText.setText(getString(item.isIncoming() ? R.string.incoming_call_text : R.string.outgoing_call_text));
            long start = SystemClock.elapsedRealtime();
            CallWrapper itemCurrent = CallManager.getInstance().getActiveCall();
            // shift the chronometer base back by the time elapsed since connection
            if (itemCurrent != null && itemCurrent.getCall() != null && itemCurrent.getCall().getDetails() != null) {
                long now = System.currentTimeMillis();
                long connected = itemCurrent.getCall().getDetails().getConnectTimeMillis();
                start = start - (now - connected);
            } else if (itemCurrent != null) {
                long now = System.currentTimeMillis();
                long connected = itemCurrent.getConnectTime();
                start = start - (now - connected);
            }
            callStateChronometer.setBase(start);
            callStateChronometer.start();
        } else {
            stateContainer.setVisibility(View.GONE);
            callStateChronometer.stop();
        }
    }

    private void onCallHeld(Call call) {

    }

    private void onCallDisconnecting() {

    }

    /**
     * Theme 3 uses the _black drawables and every other theme the light ones. The audio callbacks
     * use these helpers so that reset icons match the current theme.
     */
    private int bluetoothIcon() {
        return App.getInstance().getDialerTheme() == 3 ? R.drawable.bluetooth_off_black : R.drawable.bluetooth_off_white;
    }

    private int muteIcon() {
        return App.getInstance().getDialerTheme() == 3 ? R.drawable.call_mic_off_black : R.drawable.ic_mic_off_32;
    }

    private int speakerIcon() {
        return App.getInstance().getDialerTheme() == 3 ? R.drawable.call_speaker_black : R.drawable.ic_speaker_on_32;
    }

    /**
     * Asks for the opposite of speakerOn. The flag and icons change only when onSpeakerOn,
     * onBluetoothOn or onAudioReset calls back.
     */
    private void toggleSpeaker() {
        CallManager.getInstance().setSpeaker(!speakerOn);
    }

    /**
     * Unlike speaker and mute, enabling stores enableBluetooth's return value at once. Disabling
     * waits for a callback to clear the flag.
     */
    private void toggleBluetooth() {
        if (bluetoothOn) {
            CallManager.getInstance().disableBluetooth();
        } else {
            bluetoothOn = CallManager.getInstance().enableBluetooth();
        }
    }

    private void toggleMute() {
        CallManager.getInstance().setMuted(!muteOn);
    }

    /**
     * The analytics event is logged before the check, so it is counted even when there is no live
     * call and no contact screen opens.
     */
    private void openContacts() {
        AnalyticsTracker.ProfileEvents.addToContacts();
        CallWrapper item = CallManager.getInstance().getActiveCall();
        if (item != null && item.getCall() != null) {
            ContactHelper.openContact(this, CallManager.getInstance().getActiveCall().getNumber());
        }
    }

    /**
     * Hides the waiting-call panel and sets answerPending. When the disconnect arrives while two
     * calls exist, onCallDisconnected then answers the remaining call.
     */
    private void rejectSecondLine() {
        CallManager.getInstance().hangUp();
        secondLineCallActions.setVisibility(View.GONE);
        answerPending = true;
    }

    /**
     * On success, the switch bar is shown with the other call's name. On failure, a toast is shown
     * and number, profile and layout are redrawn for whichever call is active.
     */
    private void answerSecondLine() {
        secondLineCallActions.setVisibility(View.GONE);
        if (CallManager.getInstance().swapAndAnswer()) {
            updateSwitchViewName();
            setSwitchViewVisible(true);
        } else {
            Toast.makeText(CallActivity.this, R.string.second_line_error_cant_answer, Toast.LENGTH_LONG).show();
            CallWrapper item = CallManager.getInstance().getActiveCall();
            if (item != null && item.getCall() != null) {
                updateCallState(item.getState());
                updateNumberAndName(item);
                updatePersonInfo(item);
            }
        }
    }

    /**
     * Stores the chosen theme in preferences and recolours every themed view. Numbers other than
     * 1, 2 and 3 change and store nothing. In every theme, the bluetooth icons follow bluetoothOn.
     */
    private void applyTheme(int theme) {
        switch (theme) {
            case 1:
                App.getInstance().putInt(PreferenceStore.PrefKey.DIALER_THEME, 1);
                themeText.setText(getString(R.string.call_black_theme));

                body.setBackgroundResource(R.color.call_screen_dark);

                ratingAboutText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                locationText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                infoText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                nameText.setTextColor(getResources().getColor(R.color.white));
                phoneText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                operatorText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                callStateText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                callStateChronometer.setTextColor(getResources().getColor(R.color.call_screen_gray));
                point1.setTextColor(getResources().getColor(R.color.call_screen_gray));
                point2.setTextColor(getResources().getColor(R.color.call_screen_gray));
                point3.setTextColor(getResources().getColor(R.color.call_screen_gray));

                possibleNameText.setBackgroundResource(R.drawable.bg_call_screen_names);
                possibleNameText.setTextColor(getResources().getColor(R.color.white));
                additionalNameText.setBackgroundResource(R.drawable.bg_call_screen_names);
                additionalNameText.setTextColor(getResources().getColor(R.color.white));

                commentView.setBackgroundResource(R.drawable.bg_call_screen_comments);
                commentNameText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                commentBodyText.setTextColor(getResources().getColor(R.color.white));

                noteContainer.setBackgroundResource(R.drawable.bg_call_screen_note_clickable);
                noteImage.setImageResource(R.drawable.note_add_white);
                noteText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                changeThemeView.setBackgroundResource(R.drawable.bg_call_screen_names);
                themeText.setTextColor(getResources().getColor(R.color.call_screen_gray4));
                themeImage.setImageResource(R.drawable.theme_select_down);

                callSecondLineSms.setBackgroundResource(R.drawable.action_end_call_sms_clickable);
                callSecondLineSmsImage.setImageResource(R.drawable.ic_sms_32);

                muteImage.setImageResource(R.drawable.ic_mic_off_32);
                outgoingMute.setImageResource(R.drawable.ic_mic_off_32);
                muteText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                keypadImage.setImageResource(R.drawable.call_keyboard_white);
                keypadText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                speakerImage.setImageResource(R.drawable.ic_speaker_on_32);
                outgoingSpeaker.setImageResource(R.drawable.ic_speaker_on_32);
                speakerText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                blockImage.setImageResource(R.drawable.call_block);
                blockText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                contactsImage.setImageResource(R.drawable.call_add_to_contacts);
                contactsText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                recordImage.setImageResource(R.drawable.call_record);
                recordText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                bluetoothImage.setImageResource(bluetoothOn ? R.drawable.bluetooth_on : R.drawable.bluetooth_off_white);
                bluetoothText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                incomingActionBlock.setImageResource(R.drawable.call_block);
                incomingActionBluetooth.setImageResource(bluetoothOn ? R.drawable.bluetooth_on : R.drawable.bluetooth_off_white);
                incomingActionSms.setImageResource(R.drawable.ic_sms_32);
                incomingActionSpeaker.setImageResource(R.drawable.ic_speaker_on_32);
                break;
            case 2:
                // Theme 2 differs from theme 1 only in the gradient body background, the note and
                // second-line SMS backgrounds, and the theme arrow image. All text colours and
                // icons are the same.
                App.getInstance().putInt(PreferenceStore.PrefKey.DIALER_THEME, 2);
                themeText.setText(getString(R.string.call_gray_theme));

                body.setBackgroundResource(R.drawable.bg_caller_gradient_neutral);

                ratingAboutText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                locationText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                infoText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                nameText.setTextColor(getResources().getColor(R.color.white));
                phoneText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                operatorText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                callStateText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                callStateChronometer.setTextColor(getResources().getColor(R.color.call_screen_gray));

                point1.setTextColor(getResources().getColor(R.color.call_screen_gray));
                point2.setTextColor(getResources().getColor(R.color.call_screen_gray));
                point3.setTextColor(getResources().getColor(R.color.call_screen_gray));

                possibleNameText.setBackgroundResource(R.drawable.bg_call_screen_names);
                possibleNameText.setTextColor(getResources().getColor(R.color.white));
                additionalNameText.setBackgroundResource(R.drawable.bg_call_screen_names);
                additionalNameText.setTextColor(getResources().getColor(R.color.white));

                commentView.setBackgroundResource(R.drawable.bg_call_screen_comments);
                commentNameText.setTextColor(getResources().getColor(R.color.call_screen_gray));
                commentBodyText.setTextColor(getResources().getColor(R.color.white));

                noteContainer.setBackgroundResource(R.drawable.bg_call_screen_note2_clickable);
                noteImage.setImageResource(R.drawable.note_add_white);
                noteText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                changeThemeView.setBackgroundResource(R.drawable.bg_call_screen_names);
                themeText.setTextColor(getResources().getColor(R.color.call_screen_gray4));
                themeImage.setImageResource(R.drawable.theme_select_gray);

                callSecondLineSms.setBackgroundResource(R.drawable.action_end_call_sms2_clickable);
                callSecondLineSmsImage.setImageResource(R.drawable.ic_sms_32);

                muteImage.setImageResource(R.drawable.ic_mic_off_32);
                outgoingMute.setImageResource(R.drawable.ic_mic_off_32);
                muteText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                keypadImage.setImageResource(R.drawable.call_keyboard_white);
                keypadText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                speakerImage.setImageResource(R.drawable.ic_speaker_on_32);
                outgoingSpeaker.setImageResource(R.drawable.ic_speaker_on_32);
                speakerText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                blockImage.setImageResource(R.drawable.call_block);
                blockText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                contactsImage.setImageResource(R.drawable.call_add_to_contacts);
                contactsText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                recordImage.setImageResource(R.drawable.call_record);
                recordText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                bluetoothImage.setImageResource(bluetoothOn ? R.drawable.bluetooth_on : R.drawable.bluetooth_off_white);
                bluetoothText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                incomingActionBlock.setImageResource(R.drawable.call_block);
                incomingActionBluetooth.setImageResource(bluetoothOn ? R.drawable.bluetooth_on : R.drawable.bluetooth_off_white);
                incomingActionSms.setImageResource(R.drawable.ic_sms_32);
                incomingActionSpeaker.setImageResource(R.drawable.ic_speaker_on_32);
                break;
            case 3:
                // Theme 3 is the only one with dark text and _black icon variants. That is why
                // bluetoothIcon, muteIcon and speakerIcon test for 3.
                App.getInstance().putInt(PreferenceStore.PrefKey.DIALER_THEME, 3);
                themeText.setText(getString(R.string.call_white_theme));

                body.setBackgroundResource(R.color.white);

                ratingAboutText.setTextColor(getResources().getColor(R.color.call_screen_text2));
                locationText.setTextColor(getResources().getColor(R.color.call_screen_text1));
                infoText.setTextColor(getResources().getColor(R.color.call_screen_text1));
                nameText.setTextColor(getResources().getColor(R.color.black));
                phoneText.setTextColor(getResources().getColor(R.color.call_screen_text2));
                operatorText.setTextColor(getResources().getColor(R.color.call_screen_text2));
                callStateText.setTextColor(getResources().getColor(R.color.call_screen_text2));
                callStateChronometer.setTextColor(getResources().getColor(R.color.call_screen_text2));

                point1.setTextColor(getResources().getColor(R.color.call_screen_text2));
                point2.setTextColor(getResources().getColor(R.color.call_screen_text2));
                point3.setTextColor(getResources().getColor(R.color.call_screen_text2));

                possibleNameText.setBackgroundResource(R.drawable.bg_call_screen_names2);
                possibleNameText.setTextColor(getResources().getColor(R.color.call_screen_text1));
                additionalNameText.setBackgroundResource(R.drawable.bg_call_screen_names2);
                additionalNameText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                commentView.setBackgroundResource(R.drawable.bg_call_screen_comments2);
                commentNameText.setTextColor(getResources().getColor(R.color.call_screen_text2));
                commentBodyText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                noteContainer.setBackgroundResource(R.drawable.bg_call_screen_note3_clickable);
                noteImage.setImageResource(R.drawable.note_add_black);
                noteText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                changeThemeView.setBackgroundResource(R.drawable.bg_call_screen_names2);
                themeText.setTextColor(getResources().getColor(R.color.call_screen_text2));
                themeImage.setImageResource(R.drawable.ic_select_down_copy);

                callSecondLineSms.setBackgroundResource(R.drawable.action_end_call_sms3_clickable);
                callSecondLineSmsImage.setImageResource(R.drawable.ic_sms_32_black);

                muteImage.setImageResource(R.drawable.call_mic_off_black);
                outgoingMute.setImageResource(R.drawable.call_mic_off_black);
                muteText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                keypadImage.setImageResource(R.drawable.call_keyboard_black);
                keypadText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                speakerImage.setImageResource(R.drawable.call_speaker_black);
                outgoingSpeaker.setImageResource(R.drawable.call_speaker_black);
                speakerText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                blockImage.setImageResource(R.drawable.call_block_black);
                blockText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                contactsImage.setImageResource(R.drawable.call_add_to_contacts_black);
                contactsText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                recordImage.setImageResource(R.drawable.call_record_black);
                recordText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                bluetoothImage.setImageResource(bluetoothOn ? R.drawable.bluetooth_on : R.drawable.bluetooth_off_black);
                bluetoothText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                incomingActionBlock.setImageResource(R.drawable.call_block_black);
                incomingActionBluetooth.setImageResource(bluetoothOn ? R.drawable.bluetooth_on : R.drawable.bluetooth_off_black);
                incomingActionSms.setImageResource(R.drawable.ic_sms_32_black);
                incomingActionSpeaker.setImageResource(R.drawable.call_speaker_black);
                break;
        }
    }

    /**
     * Starts from the call's stored note, or a blank entry with id 0. Text currently on screen
     * replaces the entry's text unless it is the add-note placeholder. The dialog receives a copy
     * of the entry, and a save goes through saveNote and then showNoteText. The window flags are
     * changed on the activity because the note dialog is a fragment shown inside it.
     */
    private void openNoteDialog() {
        NoteDao.NoteEntry currentNote = CallManager.getInstance().getActiveCall().getNote();
        if (currentNote == null) {
            currentNote = new NoteDao.NoteEntry(0, "");
        }
        String currentText = noteText.getText() != null ? noteText.getText().toString() : "";
        // The placeholder check stops the add-note label from being saved as if it were note text.
        if (!currentText.isEmpty() && !currentText.equals(getString(R.string.call_note_add))) {
            currentNote.setText(currentText);
        }

        NoteDialog editDialog = NoteDialog.newInstance(new NoteDialog.OnNoteSavedListener() {

            public void onCancel() {

            }

            @Override
            public void onNoteSaved(NoteDao.NoteEntry note) {
                CallActivity.this.saveNote(note);
                CallActivity.this.showNoteText(note.getText());
            }

        }, currentNote.copy(), CallManager.getInstance().getActiveCall().getNumber());

        // show the dialog above the lock screen and let it take keyboard input
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        editDialog.show(getSupportFragmentManager(), "tag:noteDialog");
    }

    /**
     * Non-empty text replaces the placeholder and hides the add icon. Null or empty text restores
     * both.
     */
    private void showNoteText(String text) {
        if (text != null && !text.isEmpty()) {
            noteImage.setVisibility(View.GONE);
            noteText.setText(text);
            return;
        }
        noteImage.setVisibility(View.VISIBLE);
        noteText.setText(getString(R.string.call_note_add));
    }

    private void saveNote(NoteDao.NoteEntry note) {
        // Null or empty text removes the call's note instead of storing an empty one.
        if (note.getText() == null || note.getText().isEmpty()) {
            CallManager.getInstance().getActiveCall().setNote(null);
        } else {
            NoteDao.NoteEntry existNote = CallManager.getInstance().getActiveCall().getNote();
            if (existNote == null) {
                existNote = note.copy();
                // A new note is stored as a copy. An existing note only has its text
                // replaced in place.
                CallManager.getInstance().getActiveCall().setNote(existNote);
            } else {
                existNote.setText(note.getText());
            }
        }
    }

    /**
     * For a number not flagged as spam, a ban dialog is shown and the call is hung up only on
     * confirm. For a spam number, the block and hang-up happen at once without asking. Nothing
     * happens without a live call.
     */
    private void blockNumber() {
        final CallWrapper item = CallManager.getInstance().getActiveCall();
        if (item != null && item.getCall() != null) {
            if (!item.isSpam()) {
                BanDialog pd = BanDialog.createBanDialog(item.getNumber(), "", CallActivity.this, new BanDialog.ContactDialogListener() {

                    @Override
                    public void onConfirm() {
                        CallManager.getInstance().hangUp();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                pd.show();
            } else {
                item.block();
                CallManager.getInstance().hangUp();
            }
        }
    }

    /**
     * Looks up the NotificationManager if init has not run yet, so finishCall can cancel even when
     * onCreate quit early.
     */
    private void removeNotification(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        } else {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * A null or empty URL hides the logo. Otherwise Glide loads the image asynchronously into the
     * view, which is made visible at once.
     */
    public void showBranding(String logoUrl) {
        if (TextUtils.isEmpty(logoUrl)) {
            branding.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(logoUrl).into(branding);
            branding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The 600 ms timer emits one value and completes, so the work is done in onCompleted and
     * errors are ignored. This subscription is not added to the map, so unsubscribeAll does not
     * cancel it.
     */
    public void unholdCurrentCallDelayed() {
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {
                        CallWrapper item = CallManager.getInstance().getActiveCall();
                        // Checked again when the timer fires: if the call ended or stopped holding
                        // during those 600 ms, no unhold is sent.
                        if (item != null && item.getCall() != null && item.getState() == Call.STATE_HOLDING) {
                            item.getCall().unhold();
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Slides the bar up by its own height over 150 ms, then back to its place over another 150 ms.
     */
    private void animateSwitchView() {
        int toValue = -switchView.getHeight();
        switchView.animate().translationY(toValue)
                .setDuration(150)
                .withEndAction(new Runnable() {

                    @Override
                    public void run() {
                        switchView.animate().translationY(0)
                                .setDuration(150);

                    }
                });
    }

    /**
     * Fades topView out and back in, 150 ms each way. refreshAllViews runs only when the fade-in
     * has ended.
     */
    private void animateTopView() {
        topView.animate().alpha(0)
                .setDuration(150)
                .withEndAction(new Runnable() {

                    @Override
                    public void run() {
                        topView.animate().alpha(1).setDuration(150)
                                .setListener(new Animator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        refreshAllViews();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                    }
                });
    }

    /**
     * Changes only the top margin and keeps the other three margins. requestLayout applies the
     * change.
     */
    private void setTopViewMargin(boolean short1) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        p.setMargins(p.leftMargin, short1 ? topMarginShort : topMarginDefault, p.rightMargin, p.bottomMargin);
        topView.requestLayout();
    }

    /**
     * The label is "name • number label" when the second call has a name or a non-empty best name,
     * and just the number label otherwise. The avatar is loaded only for a call with a profile.
     * Nothing changes when there is no second call.
     */
    private void updateSwitchViewName() {
        CallWrapper item = CallManager.getInstance().getSecondCall();
        if (item == null) {
            return;
        }
        String name = "";
        if (item.hasName()) {
            name = item.getName() + " • " + item.getLabel();
        } else if (item.getBestName() != null && !item.getBestName().isEmpty()) {
            name = item.getBestName() + " • " + item.getLabel();
        } else {
            name = item.getLabel();
        }
        switchViewCallerName.setText(name);
        if (item.hasProfile()) {
            switchViewCallerAvatar.loadLetterAvatar(item.getAvatar(), item.getRating(), item.getProfileType());
        }
    }

    /**
     * Converts dp to px with the display density. On a 3.0 density screen the short margin is 72
     * px and the default is 126 px; the int cast drops any fraction.
     */
    private void initMargins() {
        float scale = getResources().getDisplayMetrics().density;
        topMarginShort = (int) (24 * scale);
        topMarginDefault = (int) (42 * scale);
    }

    private void adjustSwitchViewMargin() {
        if (!switchViewMarginSet) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) switchView.getLayoutParams();
            p.setMargins(p.leftMargin, statusBarHeight, p.rightMargin, p.bottomMargin);
            switchView.requestLayout();
            switchViewMarginSet = true;
        }
    }

    /**
     * Looks up the platform dimension by name. If the id is 0, statusBarHeight keeps its earlier
     * value, which is 0 at first.
     */
    private void updateStatusBarHeight() {
        if (getResources() != null) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = (int) (25 * getResources().getDisplayMetrics().density);
        }
    }

    /**
     * Shows the container when either name line has text. A line with empty text keeps its current
     * visibility. Hiding only hides the container, not the lines inside it.
     */
    private void setNamesVisible(boolean visible) {
        if (visible) {
            if (possibleNameText.getText() != null && !possibleNameText.getText().toString().isEmpty()) {
                namesContainer.setVisibility(View.VISIBLE);
                possibleNameText.setVisibility(View.VISIBLE);
            }

            if (additionalNameText.getText() != null && !additionalNameText.getText().toString().isEmpty()) {
                namesContainer.setVisibility(View.VISIBLE);
                additionalNameText.setVisibility(View.VISIBLE);
            }
        } else {
            namesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when there is text, so a request to show an empty comment keeps the container
     * gone. setBansVisible and setOperatorVisible below follow the same rule.
     */
    private void setCommentVisible(boolean visible) {
        if (visible) {
            if (commentBodyText.getText() != null && !commentBodyText.getText().toString().isEmpty()) {
                commentsContainer.setVisibility(View.VISIBLE);
            } else {
                commentsContainer.setVisibility(View.GONE);
            }
        } else {
            commentsContainer.setVisibility(View.GONE);
        }
    }

    private void setBansVisible(boolean visible) {
        if (visible) {
            if (bansText.getText() != null && !bansText.getText().toString().isEmpty()) {
                bansContainer.setVisibility(View.VISIBLE);
            } else {
                bansContainer.setVisibility(View.GONE);
            }
        } else {
            bansContainer.setVisibility(View.GONE);
        }
    }

    private void setOperatorVisible(boolean visible) {
        if (visible) {
            if (operatorText.getText() != null && !operatorText.getText().toString().isEmpty()) {
                operatorContainer.setVisibility(View.VISIBLE);
            } else {
                operatorContainer.setVisibility(View.GONE);
            }
        } else {
            operatorContainer.setVisibility(View.GONE);
        }
    }

    private void setNoteVisible(boolean visible) {
        if (visible) {
            noteContainer.setVisibility(View.VISIBLE);
        } else {
            noteContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Before answering (dialing or ringing), bans, operator, names, comment and note are offered,
     * each subject to having text. Once the call is active they are hidden and the chronometer is
     * shown. Other states leave visibility as it is.
     */
    private void updateInfoVisibility(int state) {
        switch (state) {
            case Call.STATE_DIALING:
            case Call.STATE_RINGING:
                setStateVisible(false);
                setBansVisible(true);
                setOperatorVisible(true);
                setNamesVisible(true);
                setCommentVisible(true);
                setNoteVisible(true);
                break;
            case Call.STATE_ACTIVE:
                setStateVisible(true);
                setBansVisible(false);
                setOperatorVisible(false);
                setNamesVisible(false);
                setCommentVisible(false);
                setNoteVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Fills views only for calls with a profile. The name is replaced only when nameText is hidden
     * or empty, using call name, then best name, then the number label. Location and branding are
     * shown when present but never hidden here. Additional name, note and comment are always
     * rewritten, so a previous caller's values do not remain. Visibility is finally refreshed for
     * any state other than -1.
     */
    private void updatePersonInfo(CallWrapper call) {
        if (call != null && call.hasProfile()) {
            avatarView.loadLetterAvatar(call.getAvatar(), call.getRating(), call.getProfileType());
            if (call.getBranding() != null && !call.getBranding().isEmpty()) {
                showBranding(call.getBranding());
            }
            if (nameText.getVisibility() == View.GONE || nameText.getText() == null || TextUtils.isEmpty(nameText.getText().toString())) {
                if (!TextUtils.isEmpty(call.getCallName())) {
                    nameText.setText(call.getCallName());
                } else if (!TextUtils.isEmpty(call.getBestName())) {
                    nameText.setText(call.getBestName());
                } else {
                    nameText.setText(call.getLabel());
                }
                nameText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(call.getCompany())) {
                locationText.setText(call.getCompany());
                locationContainer.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(call.getProfileType())) {
                // Exactly "PERSON" selects the person text. Any other non-empty profile type shows
                // the company text.
                infoText.setText(getString(call.getProfileType().equals("PERSON")
                        ? R.string.info_text_person : R.string.info_text_company));
                infoContainer.setVisibility(View.VISIBLE);
            } else {
                infoContainer.setVisibility(View.GONE);
            }

            // The ban text is filled only while dialing or ringing. A count of 3 is inserted as
            // the string "3" into the call_bans format. With no bans, or state -1, the ban text
            // and the first separator are hidden.
            if (call.getBansCount() > 0 && call.getState() != -1) {
                if (call.getState() == Call.STATE_DIALING
                        || call.getState() == Call.STATE_RINGING) {
                    bansText.setText(String.format(getString(R.string.call_bans), String.valueOf(call.getBansCount())));
                }
            } else {
                bansText.setVisibility(View.GONE);
                point1.setVisibility(View.GONE);
            }

            // updateCompanyVerification runs after showRating and may hide the rating view again.
            showRating(call.getRating());
            updateCompanyVerification(call);

            if (!TextUtils.isEmpty(call.getPosition())) {
                operatorText.setText(call.getPosition());
            }

            if (!TextUtils.isEmpty(call.getPossibleName())) {
                possibleNameText.setText(call.getPossibleName());
            }

            if (!TextUtils.isEmpty(call.getAdditionalName())) {
                additionalNameText.setText(call.getAdditionalName());
            } else {
                additionalNameText.setText("");
            }

            if (call.getNoteText() != null && !call.getNoteText().isEmpty()) {
                noteText.setText(call.getNoteText());
                noteImage.setVisibility(View.GONE);
            } else {
                noteImage.setVisibility(View.VISIBLE);
                noteText.setText(getString(R.string.call_note_add));
            }

            if (!TextUtils.isEmpty(call.getCommentText())) {
                commentNameText.setText(call.getCommentAuthor());
                commentBodyText.setText(call.getCommentText());
            } else {
                commentNameText.setText("");
                commentBodyText.setText("");
            }

            if (call.getState() != -1) {
                updateInfoVisibility(call.getState());
            }

        }
    }

    /**
     * Redraws the main views and the switch bar after a swap, and re-posts the notification so it
     * describes the call that is now active.
     */
    private void refreshAllViews() {
        updateNumberAndName(CallManager.getInstance().getActiveCall());
        updatePersonInfo(CallManager.getInstance().getActiveCall());
        updateSwitchViewName();
        showOngoingNotification();
    }

    /**
     * Called with the lookup result. The switch bar name is refreshed only when the updated
     * wrapper is the second call and the bar is currently showing.
     */
    public void updateCallerView(CallWrapper item) {
        updatePersonInfo(item);
        if (CallManager.getInstance().isSecondCall(item.getCall())) {
            if (switchView.getVisibility() == View.VISIBLE) {
                updateSwitchViewName();
            }
        }
    }

    /**
     * Hides the rating view for calls without a profile. The phone line is the number label,
     * followed by " • " and the caller label when one exists. Without a name, the name view is
     * hidden.
     */
    private void updateNumberAndName(CallWrapper item) {
        if (item == null) {
            return;
        }
        if (!item.hasProfile()) {
            if (ratingView.getVisibility() == View.VISIBLE) {
                ratingView.setVisibility(View.GONE);
            }
        }
        String number = item.getLabel();
        if (item.getCallerLabel() != null && !item.getCallerLabel().isEmpty()) {
            number += " • " + item.getCallerLabel();
        }
        phoneText.setText(number);
        if (item.hasName()) {
            nameText.setText(item.getName());
        } else {
            nameText.setVisibility(View.GONE);
        }
    }

    /**
     * Posts under id 1840, the id that finishCall and onCallDisconnected cancel. Posting again
     * with the same id replaces the earlier notification, so each state change updates one entry.
     */
    private void showOngoingNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        CallWrapper item = CallManager.getInstance().getActiveCall();
        if (item != null) {
            notificationManager.notify(1840, NotificationHelper.buildCallNotification(this, item, item.getState()));
        }
    }

    /**
     * Shows the verified badge for calls with contact info or whose number is in
     * VerifiedCompanies.NUMBERS. In both cases the rating view is hidden, overriding showRating,
     * which runs just before.
     */
    private void updateCompanyVerification(CallWrapper call) {
        if (call != null && call.hasContactInfo()) {
            companyVerification.setVisibility(View.VISIBLE);
            ratingView.setVisibility(View.GONE);
        } else if (VerifiedCompanies.NUMBERS.contains(call.getNumber())) {
            companyVerification.setVisibility(View.VISIBLE);
            ratingView.setVisibility(View.GONE);
        } else {
            companyVerification.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the lookup for the newly added call. If that call is ringing, both main layouts are
     * hidden and the waiting-call panel shows its number. The switch bar margin is prepared for a
     * later swap. If the manager has no second call, a toast is shown instead.
     */
    @Override
    public void onSecondCallAdded() {
        CallWrapper item = CallManager.getInstance().getSecondCall();
        if (item != null) {
            loadCallerInfo(item);
            if (item.getCall() != null && item.getState() == Call.STATE_RINGING) {
                updateNumberAndName(item);
                incomingActionsLayout.setVisibility(View.GONE);
                activeCallLayout.setVisibility(View.GONE);
                secondLineCallActions.setVisibility(View.VISIBLE);
            }
            adjustSwitchViewMargin();
        } else {
            Toast.makeText(CallActivity.this, R.string.second_line_error_cant_answer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the stored default SIM is -1 or -2, a dialog lists the device subscriptions. Any other
     * stored value is passed directly to selectPhoneAccount, and its result goes to
     * handleAnswerResult.
     */
    private void showSimChooser() {
        int preferredSim = App.getInstance().getDialerDefaultSim();
        if (preferredSim == -1 || preferredSim == -2) {
            simSelectDialog = ChoseSimDialog.createDialog(this,
                    new ArrayList<>(PhoneNumberHelper.getInstance().getSubscriptions(this)), simSelectListener);
            // Cancelling the choice ends the call that waits for its SIM.
            simSelectDialog.setOnCancelListener(dialog -> handleAnswerResult(false));

            // show the dialog above the lock screen
            simSelectDialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            simSelectDialog.show();
        } else {
            boolean res = CallLogger.selectPhoneAccount(CallManager.getInstance().getActiveCall().getCall(), preferredSim);
            handleAnswerResult(res);
        }
    }

    /**
     * On false, hangs up if a call exists and otherwise closes the screen. On true, a call without
     * a profile gets its earlier lookups cancelled and a new one started, and then the proximity
     * lock is taken. The success branch uses getActiveCall() without a null check.
     */
    private void handleAnswerResult(boolean res) {
        if (!res) {
            if (CallManager.getInstance().getActiveCall() != null) {
                CallManager.getInstance().hangUp();
            } else {
                finishCall();
            }
        } else {
            if (!CallManager.getInstance().getActiveCall().hasProfile()) {
                unsubscribeAll();
                loadCallerInfo(CallManager.getInstance().getActiveCall());
            }
            acquireWakeLock();
        }
    }
}
