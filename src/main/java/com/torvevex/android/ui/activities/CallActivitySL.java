/*
 * Runs the full-screen call screen for telecom calls that a shared CallManager singleton holds as
 * an active call and an optional second call. The activity registers itself as the call and
 * Bluetooth listener, and onCallStateChanged routes each state to a handler that swaps button
 * layouts (applyLayoutForState) and info blocks (applyCallState). Caller details come from a
 * background lookup in loadCallerInfo and are drawn by showCallHeader and showCallerDetails, while
 * boolean fields mirror the speaker, mute, Bluetooth, keypad and quick-reply toggles for the UI.
 * onCreate must find a live call before it builds anything, and teardown always goes through
 * finishCall or the single-call branch of onCallDisconnected.
 */
package com.torvevex.android.ui.activities;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import androidx.appcompat.app.AppCompatActivity;
import android.telecom.Call;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.App;
import com.torvevex.android.R;
import api.ApiClient;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.V6CommentModel;
import app.incall.CallWrapper;
import app.incall.CallManager;
import app.core.PersonManager;
import app.core.CrashHandler;
import app.core.PollManager;
import app.core.PreferenceStore;
import app.db.NoteDao;
import app.dialogs.BanDialog;
import app.dialogs.NoteDialog;
import com.torvevex.android.ui.dialogs.QuickResponseDialog;
import app.dialogs.ChoseSimDialog;
import app.calls.Person2;
import com.torvevex.android.ui.views.CallKeypadView;
import com.torvevex.android.ui.views.CallQuickResponseView;
import com.torvevex.android.ui.widgets.AvatarView;
import app.util.AnalyticsTracker;
import app.util.ActivityNavigator;
import app.util.NotificationHelper;
import app.util.PhoneNumberHelper;
import com.torvevex.android.helpers.CallLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * Drives the whole in-call screen from CallManager callbacks and user clicks. Views,
 * notifications, the proximity wake lock and the Rx lookups are tied to this activity, but the
 * calls themselves live in CallManager. Every handler reads the current call from CallManager on
 * each use instead of caching it, so a swap of active and second call is picked up by the next
 * redraw.
 */
@TargetApi(Build.VERSION_CODES.M)
public class CallActivitySL extends AppCompatActivity implements CallManager.CallListener, CallManager.BluetoothListener {

    @BindView(R.id.body)
    public View body;
    @BindView(R.id.actionBlock)
    public View actionBlock;
    @BindView(R.id.blockIncomingImage)
    public ImageView blockIncomingImage;
    @BindView(R.id.actionBlockIncomingText)
    public TextView actionBlockIncomingText;
    @BindView(R.id.blockImage)
    public ImageView blockImage;
    @BindView(R.id.blockText)
    public TextView blockText;
    @BindView(R.id.actionBlockIncoming)
    public View actionBlockIncoming;
    @BindView(R.id.actionContacts)
    public View actionContacts;
    @BindView(R.id.contactsImage)
    public ImageView contactsImage;
    @BindView(R.id.contactsText)
    public TextView contactsText;
    @BindView(R.id.actionAnswer)
    public View actionAnswer;
    @BindView(R.id.actionHangup)
    public View actionHangup;
    @BindView(R.id.actionMute)
    public View actionMute;
    @BindView(R.id.muteImage)
    public ImageView muteImage;
    @BindView(R.id.outgoingMute)
    public ImageView outgoingMute;
    @BindView(R.id.muteText)
    public TextView muteText;
    @BindView(R.id.actionRecord)
    public View actionRecord;
    @BindView(R.id.recordImage)
    public ImageView recordImage;
    @BindView(R.id.recordText)
    public TextView recordText;
    @BindView(R.id.actionSpeaker)
    public View actionSpeaker;
    @BindView(R.id.speakerImage)
    public ImageView speakerImage;
    @BindView(R.id.outgoingSpeaker)
    public ImageView outgoingSpeaker;
    @BindView(R.id.speakerText)
    public TextView speakerText;
    @BindView(R.id.actionBluetooth)
    public View actionBluetooth;
    @BindView(R.id.bluetoothImage)
    public ImageView bluetoothImage;
    @BindView(R.id.bluetoothText)
    public TextView bluetoothText;
    @BindView(R.id.noteContainer)
    public View noteContainer;
    @BindView(R.id.noteImage)
    public ImageView noteImage;
    @BindView(R.id.noteText)
    public TextView noteText;
    @BindView(R.id.actionKeypad)
    public View actionKeypad;
    @BindView(R.id.keypadImage)
    public ImageView keypadImage;
    @BindView(R.id.keypadText)
    public TextView keypadText;
    @BindView(R.id.actionSms)
    public View actionSms;
    @BindView(R.id.actionSmsImage)
    public ImageView actionSmsImage;
    @BindView(R.id.actionSmsText)
    public TextView actionSmsText;
    @BindView(R.id.namesContainer)
    public View namesContainer;
    @BindView(R.id.possibleNameText)
    public TextView possibleNameText;
    @BindView(R.id.additionalNameText)
    public TextView additionalNameText;
    @BindView(R.id.topView)
    public RelativeLayout topView;
    @BindView(R.id.changeThemeView)
    public View changeThemeView;
    @BindView(R.id.themeText)
    public TextView themeText;
    @BindView(R.id.themeImage)
    public ImageView themeImage;
    @BindView(R.id.commentsContainer)
    public View commentsContainer;
    @BindView(R.id.commentView)
    public View commentView;
    @BindView(R.id.commentNameText)
    public TextView commentNameText;
    @BindView(R.id.commentBodyText)
    public TextView commentBodyText;
    @BindView(R.id.commentAvatarView)
    public AvatarView commentAvatarView;
    @BindView(R.id.callStateText)
    public TextView callStateText;
    @BindView(R.id.callStateChronometer)
    public Chronometer callStateChronometer;
    @BindView(R.id.endCallButton)
    public View endCallButton;
    @BindView(R.id.point1)
    public TextView point1;
    @BindView(R.id.point2)
    public TextView point2;
    @BindView(R.id.point3)
    public TextView point3;
    @BindView(R.id.ratingAboutText)
    public TextView ratingAboutText;
    @BindView(R.id.ratingText)
    public TextView ratingText;
    @BindView(R.id.ratingStatusText)
    public TextView ratingStatusText;
    @BindView(R.id.bansContainer)
    public View bansContainer;
    @BindView(R.id.bansText)
    public TextView bansText;
    @BindView(R.id.locationContainer)
    public View locationContainer;
    @BindView(R.id.locationText)
    public TextView locationText;
    @BindView(R.id.infoContainer)
    public View infoContainer;
    @BindView(R.id.infoText)
    public TextView infoText;
    @BindView(R.id.operatorContainer)
    public View operatorContainer;
    @BindView(R.id.operatorText)
    public TextView operatorText;
    @BindView(R.id.stateContainer)
    public View stateContainer;
    @BindView(R.id.phoneText)
    public TextView phoneText;
    @BindView(R.id.nameText)
    public TextView nameText;
    @BindView(R.id.avatarView)
    public AvatarView avatarView;
    @BindView(R.id.keyPadView)
    public CallKeypadView keyPadView;
    @BindView(R.id.quickResponseView)
    public CallQuickResponseView quickResponseView;
    @BindView(R.id.incomingActionsLayout)
    public View incomingActionsLayout;
    @BindView(R.id.activeCallLayout)
    public View activeCallLayout;
    @BindView(R.id.myActionsInCall)
    public View myActionsInCall;
    @BindView(R.id.actionSwitch)
    public View actionSwitch;
    @BindView(R.id.switchView)
    public View switchView;
    @BindView(R.id.secondLineCallActions)
    public View secondLineCallActions;
    @BindView(R.id.callSecondLineSms)
    public View callSecondLineSms;
    @BindView(R.id.callSecondLineSmsImage)
    public ImageView callSecondLineSmsImage;
    @BindView(R.id.callSecondLineReject)
    public View callSecondLineReject;
    @BindView(R.id.callSecondLineHold)
    public View callSecondLineHold;
    @BindView(R.id.switchViewCallerAvatar)
    public AvatarView switchViewCallerAvatar;
    @BindView(R.id.switchViewCallerName)
    public TextView switchViewCallerName;
    /**
     * Proximity wake lock that turns the screen off near the face; it stays null when the device
     * lacks that wake lock level, and every use checks for null.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Filled in onCreate; showCallNotification and cancelNotification also fetch it lazily if it
     * is still null, but onCallDisconnected only shows the missed-call notification when it was
     * already set.
     */
    private NotificationManager notificationManager;
    /**
     * Installed as the process-wide default uncaught exception handler in onCreate, and only
     * replaced when a different handler is in place.
     */
    private CrashHandler uncaughtHandler;
    /**
     * Top margins for topView in pixels, set from 42dp (hidden) and 24dp (shown) by
     * initTopMargins; updateTopMargin picks one depending on whether the switch view is shown.
     */
    private int marginHidden = 0;
    private int marginShown = 0;
    /**
     * Status bar height in pixels from the system dimension; it stays 0 when the resource is
     * missing, so the switch view then gets no top offset.
     */
    private int statusBarHeight = 0;
    /**
     * Makes applySwitchViewMargin run once per activity instance, so the status-bar offset is not
     * added twice.
     */
    private boolean marginApplied = false;
    /**
     * Holds every Rx lookup started by loadCallerInfo so unsubscribeAll can cancel them. Entries
     * are never removed, so the size keeps growing and each generated key stays distinct.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();
    /**
     * Kept so the reply dialog exists beyond the click that created it; it is replaced on each
     * "other" click.
     */
    private QuickResponseDialog quickResponseDialog = null;
    /**
     * Set only when no default SIM is stored. simSelectListener dismisses it before acting on the
     * choice.
     */
    private ChoseSimDialog simChooserDialog = null;

    /**
     * UI mirrors of the audio routes. toggleSpeaker and toggleBluetooth keep speaker and Bluetooth
     * from both showing as on, and onBluetoothDisconnected clears all three.
     */
    private boolean speakerOn = false;
    private boolean muteOn = false;
    /**
     * Track whether the keypad and quick-reply overlays are open, so the back button and the body
     * clicks can close them.
     */
    private boolean keypadVisible = false;
    private boolean bluetoothOn = false;
    private boolean quickResponseVisible = false;
    /**
     * Set by rejectSecondLine; when the active call then disconnects while two calls exist,
     * onCallDisconnected answers the swapped-in call and clears the flag.
     */
    private boolean secondLineRejected = false;

    /**
     * One-shot guards for onResume: the SIM check and the second-line check each run only on the
     * first resume of this instance.
     */
    private boolean firstResume = true;
    private boolean needsLockResume = true;

    /**
     * Keypad callbacks: a tap outside the digits closes the keypad, and each digit goes straight
     * to CallManager as a DTMF tone.
     */
    private CallKeypadView.KeyPressListener keyPressListener = new CallKeypadView.KeyPressListener() {
        @Override
        public void onBodyClick() {
            // The flag is reset together with the view so the next keypad click in initListeners
            // opens it again instead of toggling it closed.
            keypadVisible = false;
            showKeypad(false);
        }

        @Override
        public void onDigitPressed(char symbol) {
            CallManager.getInstance().playDtmf(symbol);
        }
    };

    /**
     * Quick-reply callbacks. A chosen message rejects a ringing call with that text. Which call it
     * applies to depends on whether the second-line action bar is visible.
     */
    private CallQuickResponseView.QuickResponseListener quickResponseListener = new CallQuickResponseView.QuickResponseListener() {
        @Override
        public void onOtherClick() {
            // The inline list is closed before the free-text dialog opens, so both never show at
            // once.
            quickResponseVisible = false;
            showQuickResponse(false);
            quickResponseDialog = QuickResponseDialog.create(CallActivitySL.this, message -> {
                // A cancelled or empty entry does nothing; the call keeps ringing.
                if (message == null || message.isEmpty()) {
                    return;
                }

                // A visible second-line bar means a second call is ringing over an active one.
                // After the reject, the header and details are redrawn from the remaining active
                // call, because showCallHeader had put the second caller there.
                if (secondLineCallActions.getVisibility() == View.VISIBLE) {
                    CallManager.getInstance().rejectWithMessage(message);
                    secondLineCallActions.setVisibility(View.GONE);
                    showCallHeader(CallManager.getInstance().getActiveCall());
                    showCallerDetails(CallManager.getInstance().getActiveCall());
                } else {
                    // For a single incoming call, the ringtone is stopped before the reject is
                    // sent.
                    CallManager.getInstance().stopRinging();
                    CallManager.getInstance().rejectWithMessage(message);
                }
            });
            // These flags let the dialog appear over the lock screen and wake the display.
            // Clearing FLAG_ALT_FOCUSABLE_IM and FLAG_NOT_FOCUSABLE lets it take focus and bring
            // up the soft keyboard for typing. Any error here is swallowed so the dialog is still
            // shown.
            try {
                quickResponseDialog.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                quickResponseDialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            } catch (Throwable ignored) {
            }
            quickResponseDialog.show();
        }

        // Same routing as the free-text path in onOtherClick, but the message comes from the
        // preset list and is not checked for emptiness.
        @Override
        public void onResponseSelected(String message) {
            quickResponseVisible = false;
            showQuickResponse(false);

            if (secondLineCallActions.getVisibility() == View.VISIBLE) {
                CallManager.getInstance().rejectWithMessage(message);
                secondLineCallActions.setVisibility(View.GONE);
                showCallHeader(CallManager.getInstance().getActiveCall());
                showCallerDetails(CallManager.getInstance().getActiveCall());
            } else {
                CallManager.getInstance().stopRinging();
                CallManager.getInstance().rejectWithMessage(message);
            }
        }

        @Override
        public void onBodyClick() {
            quickResponseVisible = false;
            showQuickResponse(false);
        }
    };

    /**
     * Handles the SIM chooser. A cancel ends the waiting call, or finishes the screen if no call
     * exists. A choice binds the call to that SIM.
     */
    private ChoseSimDialog.SimChoiceListener simSelectListener = new ChoseSimDialog.SimChoiceListener() {
        public void onCancel() {
            if (simChooserDialog != null) {
                simChooserDialog.dismiss();
            }

            if (CallManager.getInstance().getActiveCall() != null) {
                CallManager.getInstance().hangUp();
            } else {
                finishCall();
            }
        }

        @Override
        public void onSimChosen(int simSlot) {
            if (simChooserDialog != null) {
                simChooserDialog.dismiss();
            }

            // The chosen value is passed through SubscriptionManager.getSlotIndex, which maps a
            // subscription id to its slot index, before CallLogger binds the call's phone account.
            // This path calls getActiveCall().getCall() without a null check, so the chooser must
            // only be open while an active call exists.
            boolean isThisSim = CallLogger.selectPhoneAccount(CallManager.getInstance().getActiveCall().getCall(), SubscriptionManager.getSlotIndex(simSlot));
            onSimChecked(isThisSim);
        }
    };

    /**
     * Builds the theme picker; item ids 1, 2 and 3 are passed unchanged to applyTheme, so they
     * must match its case labels.
     */
    private PopupMenu createThemeMenu(View view) {
        PopupMenu menuBuilder = new PopupMenu(this, view);
        menuBuilder.getMenu().add(1, 1, 1, getString(R.string.call_black_theme));
        menuBuilder.getMenu().add(1, 2, 1, getString(R.string.call_gray_theme));
        menuBuilder.getMenu().add(1, 3, 1, getString(R.string.call_white_theme));
        menuBuilder.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                applyTheme(item.getItemId());
                return false;
            }
        });

        return menuBuilder;
    }

    /**
     * Formats the score with two decimals and Locale.US, so the separator is always a dot (6
     * becomes "6.00"). Bands: 5.0 or less is negative (red), above 5 and below 7 is neutral, 7 or
     * more is positive (green). For example 5.0 is negative, 6.99 is neutral and 7.0 is positive.
     */
    private void showRating(float value) {
        String stringVal = String.format(Locale.US, "%.2f", value);

        ratingText.setText(stringVal);
        if (value <= 5.0F) {
            this.ratingText.setTextColor(getResources().getColor(R.color.call_screen_red));
            this.ratingStatusText.setText(getString(R.string.call_index_negative));
            this.ratingStatusText.setBackgroundResource(R.drawable.bg_call_screen_rating_status_negative);
        } else if (value < 7.0F) {
            this.ratingText.setTextColor(getResources().getColor(R.color.text_secondary));
            this.ratingStatusText.setText(getString(R.string.call_index_neutral));
            this.ratingStatusText.setBackgroundResource(R.drawable.bg_call_screen_rating_status_neutral);
        } else {
            this.ratingText.setTextColor(getResources().getColor(R.color.call_screen_green));
            this.ratingStatusText.setText(getString(R.string.call_index_positive));
            this.ratingStatusText.setBackgroundResource(R.drawable.bg_call_screen_rating_status_positive);
        }
    }

    /**
     * Switches the caller info blocks, while applyLayoutForState switches the buttons. An active
     * call shows only the timer; dialing and ringing show the blocks again. Other states leave the
     * screen unchanged. Each show* helper hides a block whose text is empty, so this must run
     * after showCallerDetails has filled the texts.
     */
    private void applyCallState(int state) {
        switch (state) {
            case Call.STATE_ACTIVE:
                showCallState(true);

                showBans(false);
                showOperator(false);
                showNames(false);
                showComments(false);
                showNoteContainer(false);
                break;
            case Call.STATE_DIALING:
            case Call.STATE_RINGING:
                showCallState(false);

                showBans(true);
                showOperator(true);
                showNames(true);
                showComments(true);
                showNoteContainer(true);
                break;
            default:
                break;
        }
    }

    // 1 - black, 2 - gray, 3 - white
    private void applyTheme(int theme) {
        // Each case first stores the choice under DIALER_THEME and then recolours every themed
        // view. Any other value, such as an unset preference, leaves the layout's default look and
        // stores nothing. A new view that needs a theme colour must be added to all three cases.
        switch (theme) {
            case 2: {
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

                this.point1.setTextColor(getResources().getColor(R.color.call_screen_gray));
                this.point2.setTextColor(getResources().getColor(R.color.call_screen_gray));
                this.point3.setTextColor(getResources().getColor(R.color.call_screen_gray));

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
                actionSmsImage.setImageResource(R.drawable.ic_sms_32);
                actionSmsText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                blockIncomingImage.setImageResource(R.drawable.call_block);
                actionBlockIncomingText.setTextColor(getResources().getColor(R.color.call_screen_gray));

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

                // The Bluetooth icon depends on the current route as well as the theme, so the
                // current state survives a theme change.
                bluetoothImage.setImageResource(bluetoothOn ? R.drawable.bluetooth_on : R.drawable.bluetooth_off_white);
                bluetoothText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                break;
            }
            // The white theme is the only one with dark icons; getMuteIcon, getSpeakerIcon and
            // getBluetoothOffIcon test for 3 for the same reason.
            case 3: {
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

                this.point1.setTextColor(getResources().getColor(R.color.call_screen_text2));
                this.point2.setTextColor(getResources().getColor(R.color.call_screen_text2));
                this.point3.setTextColor(getResources().getColor(R.color.call_screen_text2));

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
                actionSmsImage.setImageResource(R.drawable.ic_sms_32_black);
                actionSmsText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                blockIncomingImage.setImageResource(R.drawable.call_block_black);
                actionBlockIncomingText.setTextColor(getResources().getColor(R.color.call_screen_text1));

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

                bluetoothImage.setImageResource(
                        bluetoothOn ? R.drawable.bluetooth_on : R.drawable.bluetooth_off_black);
                bluetoothText.setTextColor(getResources().getColor(R.color.call_screen_text1));

                break;
            }
            case 1: {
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

                this.point1.setTextColor(getResources().getColor(R.color.call_screen_gray));
                this.point2.setTextColor(getResources().getColor(R.color.call_screen_gray));
                this.point3.setTextColor(getResources().getColor(R.color.call_screen_gray));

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
                actionSmsImage.setImageResource(R.drawable.ic_sms_32);
                actionSmsText.setTextColor(getResources().getColor(R.color.call_screen_gray));

                blockIncomingImage.setImageResource(R.drawable.call_block);
                actionBlockIncomingText.setTextColor(getResources().getColor(R.color.call_screen_gray));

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

                break;
            }
            default:
                break;
        }
    }

    /**
     * Redraws details for the given call. The switch bar is only refreshed when the call is the
     * second call and the bar is already on screen, so a hidden bar is never filled early.
     */
    public void updateCallInfo(CallWrapper callInfo) {
        showCallerDetails(callInfo);
        if (CallManager.getInstance().isSecondCall(callInfo.getCall()) && switchView.getVisibility() == View.VISIBLE) {
            updateSwitchView();
        }
    }

    /**
     * Opening the keypad fills it with the call's log text so earlier digits are shown. With no
     * live call the screen is finished instead of toggling the view.
     */
    private void showKeypad(final boolean show) {
        CallWrapper callInfo = CallManager.getInstance().getActiveCall();
        if (callInfo != null && callInfo.getCall() != null) {
            keyPadView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                keyPadView.bringToFront();
                keyPadView.setDtmfText(callInfo.getLog());
            }
            return;
        }
        finishCall();
    }

    private void showQuickResponse(final boolean show) {
        quickResponseView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            quickResponseView.bringToFront();
        }
    }

    /**
     * Showing the bar also moves topView down by the margin chosen in updateTopMargin, so bar and
     * header don't overlap.
     */
    private void showSwitchView(final boolean show) {
        switchView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            switchView.bringToFront();
        }
        updateTopMargin(show);
    }

    /**
     * The isHeld checks keep the lock from being acquired twice. A held lock is counted by
     * default, so one release then frees it fully.
     */
    private void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Slides the switch bar up by its own height in 150 ms and back in another 150 ms; translation
     * does not change its layout position.
     */
    private void animateSwitchView() {
        switchView.animate().translationY(-switchView.getHeight()).setDuration(150).withEndAction(() -> {
            switchView.animate().translationY(0).setDuration(150);
        });
    }

    /**
     * Fades the header out and back in, 150 ms each. refreshAfterSwitch runs when the fade-in
     * ends, so about 300 ms pass before the swapped caller's header is drawn.
     */
    private void animateTopViewSwitch() {
        topView.animate().alpha(0.0f).setDuration(150).withEndAction(() -> {
            topView.animate().alpha(1.0f).setDuration(150).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    refreshAfterSwitch();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        });
    }

    /**
     * After a swap, CallManager's active and second calls have traded places, so the header, the
     * details, the switch bar and the ongoing notification are all rebuilt from the new pair.
     */
    private void refreshAfterSwitch() {
        showCallHeader(CallManager.getInstance().getActiveCall());
        showCallerDetails(CallManager.getInstance().getActiveCall());
        updateSwitchView();
        showCallNotification();
    }

    /**
     * Pushes the switch bar below the status bar using statusBarHeight. initStatusBarHeight must
     * have run first, which initCallState does in onCreate.
     */
    private void applySwitchViewMargin() {
        if (!marginApplied) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) switchView.getLayoutParams();
            marginLayoutParams.setMargins(
                    marginLayoutParams.leftMargin, statusBarHeight, marginLayoutParams.rightMargin,
                    marginLayoutParams.bottomMargin);
            switchView.requestLayout();
            marginApplied = true;
        }
    }

    private void initTopMargins() {
        this.marginShown = PollManager.dpToPx(24);
        this.marginHidden = PollManager.dpToPx(42);
    }

    /**
     * Reads the platform "status_bar_height" dimension. If the id lookup fails, the method returns
     * and the field stays 0. The 25dp fallback is only used when getResources() returns null.
     */
    private void initStatusBarHeight() {
        int height;
        if (getResources() != null) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId <= 0) {
                return;
            }
            height = getResources().getDimensionPixelSize(resourceId);
        } else {
            height = PollManager.dpToPx(25);
        }
        this.statusBarHeight = height;
    }

    /**
     * Cancels every tracked lookup but leaves the entries in the map; unsubscribing twice is
     * harmless, so repeated calls from finishCall and onDestroy are fine.
     */
    private void unsubscribeAll() {
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
                Subscription subscription = entry.getValue();
                if (subscription != null) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    /**
     * Builds the bar text from the second call: name, or best name if there is no name, joined to
     * the label with " • ". For example name "Ann" and label "Work" give "Ann • Work", while no
     * names give just the label. The avatar is only loaded once a profile exists.
     */
    private void updateSwitchView() {
        CallWrapper callInfo = CallManager.getInstance().getSecondCall();

        if (callInfo == null) {
            return;
        }

        String text;
        if (callInfo.hasName()) {
            text = callInfo.getName() + " • " + callInfo.getLabel();
        } else if (callInfo.getBestName() != null && !callInfo.getBestName().isEmpty()) {
            text = callInfo.getBestName() + " • " + callInfo.getLabel();
        } else {
            text = callInfo.getLabel();
        }

        this.switchViewCallerName.setText(text);
        if (callInfo.hasProfile()) {
            this.switchViewCallerAvatar.loadLetterAvatar(callInfo.getAvatar(), callInfo.getRating(), callInfo.getProfileType());
        }
    }

    /**
     * Telecom state dispatch; any state not listed here is ignored.
     */
    @Override
    public void onCallStateChanged(Call call, int state) {
        switch (state) {
            case Call.STATE_DIALING: {
                onCallDialing();
                break;
            }
            case Call.STATE_RINGING: {
                onCallRinging();
                break;
            }
            case Call.STATE_HOLDING: {
                onCallHolding(call);
                break;
            }
            case Call.STATE_ACTIVE: {
                onCallActive();
                break;
            }
            case Call.STATE_DISCONNECTED: {
                onCallDisconnected(call);
                break;
            }
            case Call.STATE_SELECT_PHONE_ACCOUNT: {
                onSelectPhoneAccount();
                break;
            }
            case Call.STATE_CONNECTING: {
                onCallConnecting();
                break;
            }
            case Call.STATE_DISCONNECTING: {
                onCallDisconnecting();
                break;
            }
            default:
                break;
        }
    }

    /**
     * An active call replaces the info blocks with the running timer and refreshes the
     * ongoing-call notification with the new state.
     */
    private void onCallActive() {
        applyCallState(Call.STATE_ACTIVE);
        applyLayoutForState(Call.STATE_ACTIVE);
        showCallNotification();
    }

    private void onCallDialing() {
        applyLayoutForState(Call.STATE_DIALING);
    }

    private void onCallConnecting() {
        applyLayoutForState(Call.STATE_CONNECTING);
    }

    private void onCallRinging() {
        applyLayoutForState(Call.STATE_RINGING);
    }

    private void onCallDisconnecting() {

    }

    /**
     * A stored default SIM other than -1 or -2 is applied at once. Either of those two values
     * opens the chooser, listing a copy of the device's subscriptions. The dialog gets the same
     * lock-screen flags as the quick-reply dialog so it shows over the keyguard.
     */
    private void onSelectPhoneAccount() {

        int simSlot = App.getInstance().getDialerDefaultSim();

        if (simSlot != -1 && simSlot != -2) {
            boolean isThisSim = CallLogger.selectPhoneAccount(CallManager.getInstance().getActiveCall().getCall(), simSlot);
            onSimChecked(isThisSim);
        } else {
            List<SubscriptionInfo> subs = new ArrayList<>(PhoneNumberHelper.getInstance().getSubscriptions(this));
            simChooserDialog = ChoseSimDialog.createDialog(this, subs, simSelectListener);
            // Cancelling the choice ends the call that waits for its SIM.
            simChooserDialog.setOnCancelListener(dialog -> onSimChecked(false));
            simChooserDialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            simChooserDialog.show();
        }
    }

    /**
     * Chooses which button group is visible. Ringing shows the answer and reject row. Active shows
     * in-call actions without the separate mute and speaker buttons. Dialing, SIM selection and
     * connecting show only those two buttons. Other states keep the current layout.
     */
    private void applyLayoutForState(int state) {
        switch (state) {
            case Call.STATE_ACTIVE:
                incomingActionsLayout.setVisibility(View.GONE);
                activeCallLayout.setVisibility(View.VISIBLE);
                myActionsInCall.setVisibility(View.VISIBLE);
                outgoingSpeaker.setVisibility(View.GONE);
                outgoingMute.setVisibility(View.GONE);
                showCallState(true);
                showOperator(false);
                break;
            case Call.STATE_RINGING:
                incomingActionsLayout.setVisibility(View.VISIBLE);
                activeCallLayout.setVisibility(View.GONE);
                showCallState(false);
                break;
            case Call.STATE_DIALING:
            case Call.STATE_SELECT_PHONE_ACCOUNT:
            case Call.STATE_CONNECTING:
                incomingActionsLayout.setVisibility(View.GONE);
                activeCallLayout.setVisibility(View.VISIBLE);
                myActionsInCall.setVisibility(View.GONE);
                outgoingMute.setVisibility(View.VISIBLE);
                outgoingSpeaker.setVisibility(View.VISIBLE);
                showCallState(false);
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty note is stored on the active call. If the call has no note yet, a copy gets id
     * 1, otherwise only the text is updated in place. An empty or null text removes the note from
     * the call.
     */
    private void applyNote(NoteDao.NoteEntry note) {
        if (note.getText() != null && !note.getText().isEmpty()) {
            NoteDao.NoteEntry callNote = CallManager.getInstance().getActiveCall().getNote();

            if (callNote == null) {
                callNote = note.copy();
                callNote.setNoteId(1L);
                CallManager.getInstance().getActiveCall().setNote(callNote);
            } else {
                callNote.setText(note.getText());
            }
        } else {
            CallManager.getInstance().getActiveCall().setNote(null);
        }
    }

    /**
     * An empty label brings back the add icon and the "add note" prompt. showNoteDialog relies on
     * that prompt text to tell a real note from the placeholder.
     */
    private void showNote(String label) {
        if (label == null || label.isEmpty()) {
            noteImage.setVisibility(View.VISIBLE);
            noteText.setText(getString(R.string.call_note_add));
        } else {
            noteImage.setVisibility(View.GONE);
            noteText.setText(label);
        }
    }

    /**
     * The key is the current map size, and since entries are never removed the keys stay unique.
     * For example, the third lookup is stored as "subscription_2".
     */
    private void trackSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.put("subscription_" + subscriptions.size(), subscription);
        }
    }

    /**
     * Looks up the caller only when CallManager allows a notification for this call. The server
     * reply (6 s timeout) fills names, notice and one comment on the wrapper. The subscriber then
     * loads the person from PersonManager by number. Network work runs on the io scheduler and UI
     * updates on the main thread.
     */
    private void loadCallerInfo(final CallWrapper info) {
        if (CallManager.getInstance().shouldShowNotification(info)) {
            Subscription subscription = ApiClient.getInstance().getPersonByPhoneIncoming(info.getNumber())
                    .timeout(6000L, TimeUnit.MILLISECONDS)

                    .doOnNext(new Action1<PersonModel>() {
                        @Override
                        public void call(PersonModel person) {
                            if (person != null && person.getNames() != null) {
                                info.setNames(person.getNames());
                            }

                            if (person != null && person.getNotice() != null && person.getNotice().getText() != null) {
                                info.setNotice(person.getNotice());
                            }

                            // Only the first comment whose hiddenBy is null or empty is kept, and
                            // the loop stops at it.
                            if (person != null && person.getComments() != null && person.getComments().size() > 0) {
                                for (V6CommentModel comment : person.getComments()) {
                                    if (comment.getHiddenBy() == null || comment.getHiddenBy().isEmpty()) {
                                        info.setComment(comment);
                                        break;
                                    }
                                }
                            }
                        }
                    })

                    .flatMap(new Func1<PersonModel, Observable<Person2>>() {
                        @Override
                        public Observable<Person2> call(PersonModel person) {
                            // The server model is not passed on. The stream switches to the
                            // locally stored person for the same number, which the rest of the
                            // screen reads.
                            return Observable.just(PersonManager.getInstance().getPerson(info.getNumber(), true));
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
                            // If the call ended while the lookup ran, the screen is closed instead
                            // of drawing stale details.
                            if (info == null || info.getCall() == null) {
                                finishCall();
                                return;
                            }

                            // On failure or timeout, the locally stored person is still used so
                            // the screen shows what is known offline.
                            Person2 callerInfo = PersonManager.getInstance().getPerson(info.getNumber(), true);
                            if (info != null && callerInfo != null) {
                                info.updateAndMarkLoaded(callerInfo);
                                updateCallInfo(info);
                            }
                        }

                        @Override
                        public void onNext(Person2 callerInfo) {
                            if (info == null || info.getCall() == null) {
                                finishCall();
                                return;
                            }

                            info.updateAndMarkLoaded(callerInfo);
                            updateCallInfo(info);
                        }
                    });
            trackSubscription(subscription);
        }
    }

    private void onCallHolding(Call call) {

    }

    /**
     * Three cases. If the only call ends, everything is torn down. If the active call ends while a
     * second exists, the survivor becomes active. If the second call ends, only the second-line UI
     * is removed.
     */
    private void onCallDisconnected(Call call) {

        if (CallManager.getInstance().isActiveCall(call) && !CallManager.getInstance().hasTwoCalls()) {
            releaseWakeLock();

            // Notification 1840 is the ongoing-call notification from showCallNotification. The
            // ended call is then reported through notification 1841.
            if (notificationManager != null) {
                notificationManager.cancel(1840);
                showPlaceholderNotification(CallManager.getInstance().getActiveCall());
            }

            unsubscribeAll();
            CallManager.getInstance().reset();
            finishAndRemoveTask();
        } else if (CallManager.getInstance().isActiveCall(call) && CallManager.getInstance().hasTwoCalls()) {
            // After swapCalls the surviving call is active, so layout and header are rebuilt from
            // it. unholdDelayed then resumes it 600 ms later if it is still on hold.
            CallManager.getInstance().swapCalls();
            secondLineCallActions.setVisibility(View.GONE);
            applyLayoutForState(CallManager.getInstance().getActiveState());
            showCallHeader(CallManager.getInstance().getActiveCall());
            showCallerDetails(CallManager.getInstance().getActiveCall());
            showSwitchView(false);

            CallManager.getInstance().removeSecondCall();
            unholdDelayed();

            if (secondLineRejected) {
                secondLineRejected = false;
                CallManager.getInstance().answerCall();
            }
        } else if (CallManager.getInstance().isSecondCall(call)) {
            // The second call's notification is posted before removeSecondCall, because the
            // wrapper is read from CallManager and would be gone afterwards.
            showPlaceholderNotification(CallManager.getInstance().getSecondCall());
            showSwitchView(false);
            applyLayoutForState(CallManager.getInstance().getActiveState());
            CallManager.getInstance().removeSecondCall();
            showCallHeader(CallManager.getInstance().getActiveCall());
            showCallerDetails(CallManager.getInstance().getActiveCall());
            secondLineCallActions.setVisibility(View.GONE);
        }
    }

    /**
     * The phone line is the label, plus " • " and the caller label when present. For example "555
     * 0100" and "Mobile" give "555 0100 • Mobile". Without a name, nameText is hidden, and
     * showCallerDetails may show it again with the best name.
     */
    private void showCallHeader(CallWrapper callInfo) {
        if (callInfo == null) {
            return;
        }

        String phone = callInfo.getLabel();

        if (callInfo.getCallerLabel() != null && !callInfo.getCallerLabel().isEmpty()) {
            phone += " • " + callInfo.getCallerLabel();
        }
        phoneText.setText(phone);

        if (callInfo.hasName()) {
            nameText.setText(callInfo.getName());
        } else {
            nameText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a loaded profile; without one nothing is drawn, not even the rating. Most fields are
     * only written when non-empty, so an earlier value stays when a later lookup returns nothing.
     */
    private void showCallerDetails(CallWrapper callInfo) {
        if (callInfo == null || !callInfo.hasProfile()) {
            return;
        }

        avatarView.loadLetterAvatar(callInfo.getAvatar(), callInfo.getRating(), callInfo.getProfileType());

        if (nameText.getVisibility() == View.GONE && callInfo.getBestName() != null && !callInfo.getBestName().isEmpty()) {
            nameText.setText(callInfo.getBestName());
            nameText.setVisibility(View.VISIBLE);
        }

        if (callInfo.getCompany() != null && !callInfo.getCompany().isEmpty()) {
            locationText.setText(callInfo.getCompany());
            locationContainer.setVisibility(View.VISIBLE);
        }

        if (callInfo.getProfileType() != null && !callInfo.getProfileType().isEmpty()) {
            // Any profile type other than "PERSON" is shown with the company text.
            infoText.setText(callInfo.getProfileType().equals("PERSON") ? getString(R.string.info_text_person) : getString(R.string.info_text_company));
            infoContainer.setVisibility(View.VISIBLE);
        } else {
            infoContainer.setVisibility(View.GONE);
        }

        // The bans text is only set while dialing or ringing. With no bans, or an unknown state
        // (-1), the text and its separator point are hidden. Other states with bans leave the text
        // as it was.
        if (callInfo.getBansCount() > 0 && callInfo.getState() != -1) {
            if (callInfo.getState() == Call.STATE_DIALING || callInfo.getState() == Call.STATE_RINGING) {
                bansText.setText(String.format(getString(R.string.call_bans), String.valueOf(callInfo.getBansCount())));
            }
        } else {
            bansText.setVisibility(View.GONE);
            point1.setVisibility(View.GONE);
        }

        showRating(callInfo.getRating());

        if (callInfo.getPosition() != null && !callInfo.getPosition().isEmpty()) {
            operatorText.setText(callInfo.getPosition());
        }

        if (callInfo.getPossibleName() != null && !callInfo.getPossibleName().isEmpty()) {
            possibleNameText.setText(callInfo.getPossibleName());
        }

        if (callInfo.getAdditionalName() != null && !callInfo.getAdditionalName().isEmpty()) {
            additionalNameText.setText(callInfo.getAdditionalName());
        } else {
            additionalNameText.setText("");
        }

        if (callInfo.getNoteText() != null && !callInfo.getNoteText().isEmpty()) {
            noteText.setText(callInfo.getNoteText());
            noteImage.setVisibility(View.GONE);
        }

        if (callInfo.getCommentText() != null && !callInfo.getCommentText().isEmpty()) {
            commentNameText.setText(callInfo.getCommentAuthor());
            commentBodyText.setText(callInfo.getCommentText());
        }

        // This runs last so that applyCallState sees the texts filled above when it decides which
        // blocks to show.
        if (callInfo.getState() != -1) {
            applyCallState(callInfo.getState());
        }
    }

    /**
     * Status bar height is read here so that applySwitchViewMargin, reached later from onResume,
     * has it. Any state other than ringing stops the ringtone before the layout is set.
     */
    private void initCallState() {
        initStatusBarHeight();

        int state = CallManager.getInstance().getActiveState();
        if (state == Call.STATE_RINGING) {
            onCallRinging();
        } else {
            CallManager.getInstance().stopRinging();
            applyLayoutForState(state);
        }
    }

    private void updateTopMargin(boolean show) {
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) this.topView.getLayoutParams();
        marginLayoutParams.setMargins(
                marginLayoutParams.leftMargin, show ? this.marginShown : this.marginHidden, marginLayoutParams.rightMargin,
                marginLayoutParams.bottomMargin);
        this.topView.requestLayout();
    }

    /**
     * onCreate only builds the screen when this is true. Later code such as showCallInfo and
     * showCallState reads the active call without its own null check.
     */
    private boolean hasValidCall() {
        CallWrapper callInfo = CallManager.getInstance().getActiveCall();
        return (callInfo != null && callInfo.getCall() != null && callInfo.getState() != Call.STATE_DISCONNECTING && callInfo.getState() != Call.STATE_DISCONNECTED);
    }

    /**
     * Hidden calls get no notification. The title falls back from name to best name to label. It
     * is posted under id 1841, separate from the ongoing-call id 1840.
     */
    private void showPlaceholderNotification(CallWrapper callInfo) {
        if (callInfo == null) {
            return;
        }

        if (!callInfo.isHidden()) {
            String displayName = callInfo.getName();

            if (displayName == null || displayName.isEmpty()) {
                displayName = callInfo.getBestName();
            }

            if (displayName == null || displayName.isEmpty()) {
                displayName = callInfo.getLabel();
            }

            if (notificationManager != null) {
                notificationManager.notify(1841, NotificationHelper.buildMissedCallNotification(this, displayName));
            }
        }
    }

    private void showBans(boolean show) {
        bansContainer.setVisibility(show && bansText.getText() != null && !bansText.getText().toString().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * First draw before any lookup returns: the label, then the name or, for a known profile, the
     * best name. The fixed text is used when no call is present.
     */
    private void showInitialNames() {
        CallWrapper callInfo = CallManager.getInstance().getActiveCall();

        if (callInfo == null || callInfo.getCall() == null) {
            phoneText.setText("Privatenumber");
            nameText.setVisibility(View.GONE);
        } else {
            phoneText.setText(callInfo.getLabel());
            if (callInfo.hasName()) {
                nameText.setText(callInfo.getName());
            } else if (callInfo.hasProfile()) {
                nameText.setText(callInfo.getBestName());
            } else {
                nameText.setVisibility(View.GONE);
            }
        }
    }

    private void showOperator(boolean show) {
        operatorContainer.setVisibility(show && operatorText.getText() != null && !operatorText.getText().toString().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs from onAttachedToWindow so the flags are on the window before it is first shown. They
     * let the call screen wake the device and show over the lock screen.
     */
    private void addWindowFlags() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    private void showNoteContainer(boolean show) {
        noteContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * setShowWhenLocked and setTurnScreenOn only exist from API 27. Catching Throwable covers the
     * NoSuchMethodError on older platforms, where the window flags from addWindowFlags do that
     * job.
     */
    private void initWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "TorveVex:tagCallActivitySL");
        }
        try {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } catch (Throwable ignored) {
        }
    }

    private void showComments(boolean show) {
        commentsContainer.setVisibility(show && commentBodyText.getText() != null && !commentBodyText.getText().toString().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The chronometer base is set back by the time since connect, so the timer shows the real call
     * length rather than starting at zero. For example, a call connected 90 s ago gets base = now
     * − 90000 ms and shows 01:30.
     */
    private void showCallState(boolean show) {
        if (show) {
            stateContainer.setVisibility(View.VISIBLE);

            boolean isIncoming = CallManager.getInstance().getActiveCall().isIncoming();
            callStateText.setText(getString(isIncoming ? R.string.incoming_call_text : R.string.outgoing_call_text));

            CallWrapper info = CallManager.getInstance().getActiveCall();
            long curSystemtime = SystemClock.elapsedRealtime();
            if (info != null
                    && info.getCall() != null
                    && info.getCall().getDetails() != null) {
                long delta = System.currentTimeMillis() - info.getCall().getDetails().getConnectTimeMillis();
                curSystemtime -= delta;
            }

            callStateChronometer.setBase(curSystemtime);
            callStateChronometer.start();
        } else {
            stateContainer.setVisibility(View.GONE);
            callStateChronometer.stop();
        }
    }

    /**
     * Posts or replaces the ongoing-call notification under id 1840 for the current active call
     * and its state.
     */
    private void showCallNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        CallWrapper info = CallManager.getInstance().getActiveCall();
        if (info != null) {
            notificationManager.notify(1840, NotificationHelper.buildCallNotification(this, info, info.getState()));
        }
    }

    /**
     * Each name row is only made visible when its text is non-empty. Hiding only clears the
     * container, so rows shown earlier become visible again with it.
     */
    private void showNames(boolean show) {
        if (show) {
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
     * The theme is applied before anything else is drawn. The rating shows 6.0 (neutral band)
     * until a call's own rating is known. Top margins must be set before showSwitchView can call
     * updateTopMargin.
     */
    private void initViews() {
        switchViewCallerName.setText("");

        applyTheme(App.getInstance().getDialerTheme());

        CallWrapper callInfo = CallManager.getInstance().getActiveCall();

        float rating = 6.0f;
        if (callInfo != null) {
            rating = callInfo.getRating();
        }
        showRating(rating);

        changeThemeView.setOnClickListener(view -> {
            PopupMenu popup = createThemeMenu(view);
            popup.show();
        });

        initTopMargins();
    }

    /**
     * A confirmed SIM with no profile yet triggers a fresh lookup; earlier lookups are cancelled
     * first so they can't redraw afterwards. A failed or cancelled choice ends the call, or closes
     * the screen when no call exists.
     */
    private void onSimChecked(boolean isThisSim) {
        if (isThisSim) {
            if (!CallManager.getInstance().getActiveCall().hasProfile()) {
                unsubscribeAll();
                CallWrapper info = CallManager.getInstance().getActiveCall();
                loadCallerInfo(info);
            }
        } else {
            if (CallManager.getInstance().getActiveCall() != null) {
                CallManager.getInstance().hangUp();
            } else {
                finishCall();
            }
        }
    }

    /**
     * Shows the switch bar for a call pair that already existed before this activity resumed.
     */
    private void checkSecondLine() {
        if (CallManager.getInstance().hasTwoCalls()) {
            applySwitchViewMargin();
            updateSwitchView();
            showSwitchView(true);
        }
    }

    /**
     * One click listener routes every button by view id. Ids without a case, such as actionRecord,
     * fall into the default branch and do nothing.
     */
    private void initListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.callSecondLineReject:
                        rejectSecondLine();
                        break;
                    case R.id.callSecondLineHold:
                        onSecondLineHold();
                        break;
                    case R.id.actionSwitch:
                        switchCalls();
                        break;
                    case R.id.actionContacts:
                        addToContacts();
                        break;
                    case R.id.actionMute:
                    case R.id.outgoingMute:
                        toggleMute();
                        break;
                    case R.id.actionKeypad:
                        keypadVisible = !keypadVisible;
                        showKeypad(keypadVisible);
                        break;
                    case R.id.actionAnswer:
                        // Answering is only sent while the active call is ringing. The proximity
                        // wake lock is taken at the same time, so the screen darkens at the ear.
                        if (CallManager.getInstance().getActiveCall() == null) {
                            finishCall();
                        } else if (CallManager.getInstance().getActiveState() == Call.STATE_RINGING) {
                            CallManager.getInstance().answerCall();
                            acquireWakeLock();
                        }
                        break;
                    case R.id.endCallButton:
                    case R.id.actionHangup:
                        // If hangUp leaves no active call, the screen is closed here; otherwise
                        // onCallDisconnected does the teardown when the state change arrives.
                        CallManager.getInstance().hangUp();
                        if (CallManager.getInstance().getActiveCall() == null) {
                            finishCall();
                        }
                        break;
                    case R.id.actionBlock:
                    case R.id.actionBlockIncoming:
                        blockCaller();
                        break;
                    case R.id.actionSpeaker:
                    case R.id.outgoingSpeaker:
                        toggleSpeaker();
                        break;
                    case R.id.actionBluetooth:
                        toggleBluetooth();
                        break;
                    case R.id.noteContainer:
                        showNoteDialog();
                        break;
                    case R.id.callSecondLineSms:
                    case R.id.actionSms: {
                        quickResponseVisible = true;
                        showQuickResponse(quickResponseVisible);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        actionMute.setOnClickListener(onClickListener);
        actionKeypad.setOnClickListener(onClickListener);
        actionSpeaker.setOnClickListener(onClickListener);
        actionAnswer.setOnClickListener(onClickListener);
        actionHangup.setOnClickListener(onClickListener);
        endCallButton.setOnClickListener(onClickListener);
        actionRecord.setOnClickListener(onClickListener);
        actionBlock.setOnClickListener(onClickListener);
        actionBluetooth.setOnClickListener(onClickListener);
        actionContacts.setOnClickListener(onClickListener);
        actionSms.setOnClickListener(onClickListener);

        actionBlockIncoming.setOnClickListener(onClickListener);
        noteContainer.setOnClickListener(onClickListener);
        outgoingMute.setOnClickListener(onClickListener);
        outgoingSpeaker.setOnClickListener(onClickListener);
        keyPadView.setKeyPressListener(keyPressListener);
        quickResponseView.setResponseListener(quickResponseListener);
        actionSwitch.setOnClickListener(onClickListener);

        callSecondLineReject.setOnClickListener(onClickListener);
        callSecondLineHold.setOnClickListener(onClickListener);
        callSecondLineSms.setOnClickListener(onClickListener);
    }

    /**
     * Relies on hasValidCall in onCreate, since callInfo is used without a null check. The wake
     * lock is taken for calls already past ringing, such as outgoing or active ones; state -1 is
     * excluded.
     */
    private void showCallInfo() {
        CallWrapper callInfo = CallManager.getInstance().getActiveCall();
        showCallHeader(callInfo);

        if (callInfo.hasProfile()) {
            showCallerDetails(callInfo);
        }

        if (callInfo.getState() != Call.STATE_RINGING && callInfo.getState() != -1) {
            acquireWakeLock();
        }
    }

    /**
     * Full teardown in a fixed order: free the wake lock and the ongoing notification, cancel
     * lookups, reset CallManager, then close and remove the task. Callers may reach it with no
     * call at all.
     */
    private void finishCall() {
        releaseWakeLock();
        cancelNotification(1840);
        unsubscribeAll();
        CallManager.getInstance().reset();
        finishAndRemoveTask();
    }

    /**
     * The dialog starts from the call's note, or an empty entry with id 0. Any text shown on
     * screen that isn't the add prompt overrides it. A copy is passed, so edits only reach the
     * call when onNoteSaved calls applyNote.
     */
    private void showNoteDialog() {
        NoteDao.NoteEntry callNote = CallManager.getInstance().getActiveCall().getNote();

        if (callNote == null) {
            callNote = new NoteDao.NoteEntry(0L, "");
        }

        String note = noteText.getText() != null ? noteText.getText().toString() : "";
        if (!note.isEmpty() && !note.equals(getString(R.string.call_note_add))) {
            callNote.setText(note);
        }

        NoteDialog dialog = NoteDialog.newInstance(new NoteDialog.OnNoteSavedListener() {
            public void onCancel() {

            }

            @Override
            public void onNoteSaved(NoteDao.NoteEntry callNoteModel) {
                applyNote(callNoteModel);
                showNote(callNoteModel.getText());
            }
        }, callNote.copy(), CallManager.getInstance().getActiveCall().getNumber());
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show(getSupportFragmentManager(), "tag:noteDialog");
    }

    /**
     * A caller not yet blocked gets the ban dialog, and the call is hung up only on confirm. For
     * an already blocked caller, block is called on the wrapper and the call is hung up at once.
     */
    private void blockCaller() {
        final CallWrapper info = CallManager.getInstance().getActiveCall();

        if (info == null || info.getCall() == null) {
            return;
        }

        if (!info.isBlocked()) {
            Dialog blockDialog = BanDialog.createBanDialog(info.getNumber(), "", this, new BanDialog.ContactDialogListener() {
                @Override
                public void onConfirm() {
                    CallManager.getInstance().hangUp();
                }

                @Override
                public void onDismiss() {
                }
            });

            blockDialog.show();
        } else {
            info.block();
            CallManager.getInstance().hangUp();
        }
    }

    /**
     * Enabling keeps bluetoothOn false if CallManager cannot route to Bluetooth, and the
     * disconnect listener is only registered on success. Either direction clears the speaker flag
     * and icon so both never show as on.
     */
    private void toggleBluetooth() {

        if (bluetoothOn) {
            bluetoothOn = false;
            CallManager.getInstance().disableBluetooth();
        } else {
            bluetoothOn = CallManager.getInstance().enableBluetooth();
            if (bluetoothOn) {
                CallManager.getInstance().setBluetoothListener(this);
            }
        }

        bluetoothImage.setImageResource(bluetoothOn ? R.drawable.bluetooth_on : getBluetoothOffIcon());

        if (speakerOn) {
            speakerOn = false;
            int resId = getSpeakerIcon();
            speakerImage.setImageResource(resId);
            outgoingSpeaker.setImageResource(resId);
        }
    }

    /**
     * Any speaker toggle clears the Bluetooth flag and icon. Both the in-call and the outgoing
     * speaker buttons show the same icon.
     */
    private void toggleSpeaker() {

        speakerOn = !speakerOn;
        CallManager.getInstance().setSpeaker(speakerOn);
        int resId = speakerOn ? R.drawable.ic_speaker_active_32 : getSpeakerIcon();
        speakerImage.setImageResource(resId);
        outgoingSpeaker.setImageResource(resId);

        if (bluetoothOn) {
            bluetoothOn = false;
            bluetoothImage.setImageResource(getBluetoothOffIcon());
        }
    }

    /**
     * The in-call and outgoing mute buttons share one flag and always show the same icon.
     */
    private void toggleMute() {
        muteOn = !muteOn;
        CallManager.getInstance().setMuted(muteOn);
        int resId = muteOn ? R.drawable.ic_mic_active_32 : getMuteIcon();
        muteImage.setImageResource(resId);
        outgoingMute.setImageResource(resId);
    }

    private int getMuteIcon() {
        return App.getInstance().getDialerTheme() == 3 ? R.drawable.call_mic_off_black : R.drawable.ic_mic_off_32;
    }

    private int getSpeakerIcon() {
        return App.getInstance().getDialerTheme() == 3 ? R.drawable.call_speaker_black : R.drawable.ic_speaker_on_32;
    }

    private int getBluetoothOffIcon() {
        return App.getInstance().getDialerTheme() == 3 ? R.drawable.bluetooth_off_black : R.drawable.bluetooth_off_white;
    }

    /**
     * The analytics event is logged before the call check, so it is counted even when no call is
     * present.
     */
    private void addToContacts() {
        AnalyticsTracker.ProfileEvents.addToContacts();
        CallWrapper info = CallManager.getInstance().getActiveCall();

        if (info == null || info.getCall() == null) {
            return;
        }

        String displayName = info.getBestName();
        ActivityNavigator.addToContacts(this, CallManager.getInstance().getActiveCall().getLabel(), displayName);
    }

    /**
     * Animations and the refresh that follows only run when CallManager reports that it swapped
     * the calls.
     */
    private void switchCalls() {
        if (CallManager.getInstance().swapIfHeld()) {
            animateSwitchView();
            animateTopViewSwitch();
        }
    }

    /**
     * hangUp acts on the active call. The flag then makes onCallDisconnected answer the waiting
     * call once it has been swapped in.
     */
    private void rejectSecondLine() {
        CallManager.getInstance().hangUp();
        secondLineCallActions.setVisibility(View.GONE);
        secondLineRejected = true;
    }

    /**
     * If swapAndAnswer succeeds, the switch bar shows the call that is now second. On failure a
     * toast is shown and the screen is redrawn for whatever call is active.
     */
    private void onSecondLineHold() {
        secondLineCallActions.setVisibility(View.GONE);
        boolean isMerged = CallManager.getInstance().swapAndAnswer();

        if (isMerged) {
            updateSwitchView();
            showSwitchView(true);
        } else {

            Toast.makeText(this, R.string.second_line_error_cant_answer, Toast.LENGTH_LONG).show();
            CallWrapper info = CallManager.getInstance().getActiveCall();
            if (info != null && info.getCall() != null) {
                applyLayoutForState(info.getState());
                showCallHeader(info);
                showCallerDetails(info);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        addWindowFlags();
    }

    /**
     * super is never called, so the back button never leaves the call screen; it only closes the
     * keypad or the quick-reply list.
     */
    @Override
    public void onBackPressed() {
        if (keypadVisible) {
            keypadVisible = false;
            showKeypad(false);
        }

        if (quickResponseVisible) {
            quickResponseVisible = false;
            showQuickResponse(false);
        }
    }

    /**
     * Order matters here. Views are bound before any check. A missing or ending call finishes at
     * once. The listener is set before the state is read. Views and theme come before names, the
     * call state is applied before the listeners are attached, and the lookup starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);

        if (!hasValidCall()) {
            finishCall();
            return;
        }

        bluetoothOn = CallManager.getInstance().isBluetoothOn();
        if (bluetoothOn)
            CallManager.getInstance().setBluetoothListener(this);

        if (uncaughtHandler == null) {
            uncaughtHandler = new CrashHandler();
        }

        if (Thread.getDefaultUncaughtExceptionHandler() != uncaughtHandler) {
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        }

        CallManager.getInstance().setListener(this);
        initWakeLock();
        initViews();
        showInitialNames();
        initNotificationManager();
        initCallState();
        initListeners();
        showCallInfo();

        loadCallerInfo(CallManager.getInstance().getActiveCall());
    }

    /**
     * Only releases local resources; CallManager is not reset here, so calls continue after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        unsubscribeAll();
    }

    /**
     * The notification is refreshed on every resume. The SIM check and the second-line check run
     * only on the first resume of this instance.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showCallNotification();

        if (firstResume) {
            firstResume = false;
            if (CallManager.getInstance().getActiveState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                onSelectPhoneAccount();
            }
        }

        if (needsLockResume) {
            needsLockResume = false;
            checkSecondLine();
        }
    }

    private void cancelNotification(int notificationId) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(notificationId);
    }

    /**
     * Resumes the surviving call 600 ms after a swap, but only if it is still on hold by then.
     * This subscription is not added to subscriptions, so unsubscribeAll does not cancel it.
     */
    public void unholdDelayed() {
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        CallWrapper info = CallManager.getInstance().getActiveCall();
                        if (info != null && info.getCall() != null && info.getState() == Call.STATE_HOLDING) {
                            info.getCall().unhold();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    /**
     * Starts a lookup for the new call. If it is ringing, its header replaces the active one and
     * only the second-line action bar stays visible. A null second call only shows an error toast.
     */
    @Override
    public void onSecondCallAdded() {
        CallWrapper info = CallManager.getInstance().getSecondCall();
        if (info != null) {
            loadCallerInfo(info);

            if (info.getCall() != null && info.getState() == Call.STATE_RINGING) {
                showCallHeader(info);
                incomingActionsLayout.setVisibility(View.GONE);
                activeCallLayout.setVisibility(View.GONE);
                secondLineCallActions.setVisibility(View.VISIBLE);
            }
            applySwitchViewMargin();
        } else {
            Toast.makeText(this, R.string.second_line_error_cant_answer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routing falls back to normal: the speaker, Bluetooth and mute flags and icons are cleared,
     * and CallManager resets the audio.
     */
    @Override
    public void onBluetoothDisconnected() {
        this.speakerOn = false;
        this.bluetoothOn = false;
        this.muteOn = false;
        muteImage.setImageResource(getMuteIcon());
        speakerImage.setImageResource(getSpeakerIcon());
        bluetoothImage.setImageResource(getBluetoothOffIcon());
        CallManager.getInstance().resetAudio();
    }
}
