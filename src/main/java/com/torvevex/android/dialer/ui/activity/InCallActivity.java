/*
 * Runs the full-screen call UI for the calls tracked by the CallManager singleton. Telecom state
 * changes arrive through callListener and become ringing, dialing, active or disconnected layouts
 * through updateActionViews. onCreate registers listeners, applies the stored theme, binds
 * whatever caller data is already available, then starts loadCallerInfo; that network lookup falls
 * back to the PersonManager cache on error and ends in bindCallInfo. A second call shows as a
 * bottom sheet while it rings and as a switch bar once two calls exist, and every swap goes
 * through CallManager before the UI is rebound from the new front call. Dialogs, popups and Rx
 * subscriptions live in fields so hideAllDialogs and unsubscribeAll can tear them down.
 */
package com.torvevex.android.dialer.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.InCallBinding;
import app.dialogs2.AccountPickerDialog;
import app.dialogs2.CallerInfoSheet;
import app.dialogs2.CommentInputDialog;
import app.dialogs2.DialerKeypadDialog;
import app.dialogs2.OptionsSheet;
import app.dialogs2.TextEntryDialog;
import callerinfo.CallerInfoUtils;
import callerinfo.DialerTheme;
import app.calls.Person2;
import app.core.AvatarRenderer;
import app.core.CallController;
import app.core.CrashHandler;
import app.core.Permissions;
import app.core.PersonManager;
import app.core.TagFactory;
import app.ui.decoration.SpacingDecoration;
import app.dialer.ui.DialerCommentsAdapter;
import app.dialogs.BanDialog;
import app.incall.CallManager;
import app.incall.CallSettings;
import app.incall.CallWrapper;
import api.ApiClient;
import app.db.TagStore;
import app.util.AppPrefs;
import app.util.EmptyAction;
import app.util.IntentHelper;
import app.util.LayoutUtils;
import app.util.NetworkUtils;
import app.util.NotificationHelper;
import app.util.PhoneNumberHelper;
import app.util.RatingDrawables;

import com.bumptech.glide.Glide;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.ui.views.CallerTypeBadgeView;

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

public class InCallActivity extends AppCompatActivity {

    /**
     * Shared by updateNotification, postNotification and both cancel paths, so the call
     * notification is replaced in place and removed by the same id.
     */
    private static final int NOTIFICATION_ID = 1840;

    private InCallBinding binding;
    private NotificationManager notificationManager;
    private CrashHandler crashHandler;
    /**
     * Mirrors whether FLAG_DISMISS_KEYGUARD was last set through setDismissKeyguard, which skips
     * calls that would not change it.
     */
    private boolean dismissKeyguard = false;
    /**
     * True only while initTheme runs its first applyTheme, so the avatar placeholder is tinted at
     * startup; resetAvatarStyle also clears it.
     */
    private boolean tintPending = false;
    /**
     * Last mute state reported by CallSettings through onMuteChanged; applyTheme reads it to keep
     * the mute icon highlighted across theme changes.
     */
    private boolean muteOn = false;
    /**
     * Both popups are built lazily on first open and then reused; applyPopupTheme recolours them
     * and onDestroy detaches their dismiss listeners.
     */
    private PopupWindow colorPickerPopup = null;
    private PopupWindow buttonsPickerPopup = null;
    /**
     * Non-null while the sheet for a ringing second call is shown; updateCallInfo routes lookup
     * results for that call to it instead of the main screen.
     */
    private CallerInfoSheet secondIncomingDialog = null;
    private OptionsSheet smsVariantsDialog = null;
    private TextEntryDialog smsWriteDialog = null;
    private DialerKeypadDialog keypadDialog = null;
    private BanDialog contactDialog = null;
    private DialerCommentsAdapter quickReplyAdapter = null;
    private DialerTheme dialerTheme = null;
    /**
     * Tag of the call last shown in the second incoming sheet. An empty value means no such sheet
     * was shown, and then cancelling an SMS reply leaves the ringing call alone.
     */
    private String secondCallTag = "";
    private String pendingDisplayName = "";
    private boolean reservedFlag = false;
    /**
     * Set by the avatar callbacks so onAvatarCompleted can tell when a stream completed without
     * delivering a bitmap or an error.
     */
    private boolean avatarLoaded = false;
    private boolean themeChangeAllowed = true;
    /**
     * Limits the automatic profile opening in onPersonLoaded to once per activity instance.
     */
    private boolean bannerShown = false;
    /**
     * Computed once when each popup is built; the negative values move the popup above its anchor.
     */
    private int optionsPopupYOffset = 0;
    private int colorPopupYOffset = 0;
    /**
     * Pixel height of the status bar, used once as the top margin of the second call bar.
     */
    private int statusBarHeight = 0;
    private boolean statusBarMarginApplied = false;
    /**
     * Raised around bindIfLoaded in holdAndAnswer so setCallComments hides the comment chips for
     * that one bind.
     */
    private boolean suppressChipsUpdate = false;
    /**
     * Every Rx subscription started here is stored under a numbered key by addSubscription, so
     * unsubscribeAll can cancel all of them on destroy, on the last disconnect or on reset.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();
    /**
     * Set by endAndAnswer. When the hung-up call disconnects while a second call is present,
     * onCallDisconnected clears it and answers the call now in front.
     */
    private boolean pendingDeferredEnd = false;
    /**
     * Each flag guards a one-time action in onResume: the account picker check and showing the
     * second call bar.
     */
    private boolean firstResume = true;
    private boolean firstStart = true;
    /**
     * Set by showFeatureView, so the authorization view and its cache load happen at most once and
     * later token errors go straight to the cache.
     */
    private boolean callFailedShown = false;

    /**
     * All plain buttons share this listener; onClick dispatches by view id.
     */
    private final View.OnClickListener clickListener = (v) -> {
        onClick(v);
    };

    /**
     * Maps telecom call states to screen updates. For ACTIVE and DISCONNECTED, CallManager is told
     * first so its bookkeeping is done before the UI reads it. HOLDING reuses the active layout,
     * and states without a branch, such as DISCONNECTING, change nothing here.
     */
    private CallManager.CallListener callListener = new CallManager.CallListener() {
        @Override
        public void onCallStateChanged(Call call, int state) {
            if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
                showAccountPicker();
            } else if (state == Call.STATE_DIALING) {
                onDialing();
            } else if (state == Call.STATE_CONNECTING) {
                onConnecting();
            } else if (state == Call.STATE_RINGING) {
                onRinging();
            } else if (state == Call.STATE_ACTIVE) {
                CallManager.getInstance().onCallAnswered(call);
                onCallActive();
            } else if (state == Call.STATE_DISCONNECTED) {
                CallManager.getInstance().onCallEnded(call);
                onCallDisconnected(call);
            } else if (state == Call.STATE_HOLDING) {
                onCallActive();
            }
        }

        @Override
        public void onSecondCallAdded() {
            // All open dialogs close first. A ringing second call gets the incoming sheet and a
            // lookup without the loading skeleton. A dialing or connecting one is an outgoing
            // second call and is brought to the front at once. One waiting for an account opens
            // the picker, and a wrapper without a Call is ignored.
            CallWrapper secondCall = CallManager.getInstance().getSecondCall();
            if (secondCall != null) {
                hideAllDialogs();
                if (secondCall.getCall() != null) {
                    int state = secondCall.getState();
                    if (state == Call.STATE_RINGING) {
                        showSecondIncomingDialog(secondCall);
                        loadCallerInfo(secondCall, false);
                    } else if (state != Call.STATE_CONNECTING && state != Call.STATE_DIALING) {
                        if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
                            onAwaitingAccount();
                        }
                    } else {
                        onSecondCallAnswered(secondCall);
                    }
                }
            }
        }
    };

    /**
     * Callbacks from the three answer widgets; showButtonsMode keeps only the one for the stored
     * answer mode visible while ringing.
     */
    private ActionsListener actionsListener = new ActionsListener() {
        @Override
        public void onHideRequested() {
            // All three answer widgets are hidden before answering so none stays on screen until
            // the active state arrives.
            binding.incomingSliderView.setVisibility(View.GONE);
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            CallManager.getInstance().answerCall();
        }

        @Override
        public void onSmsRequested() {
            showSmsVariants();
        }

        @Override
        public void onEndRequested() {
            CallManager.getInstance().hangUp();
        }
    };

    /**
     * Fires when the wrapper's contact info is ready; onCallerInfoReady releases it after one use.
     */
    private CallWrapper.CallListener callerInfoListener = () -> onCallerInfoReady();

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener =
            (buttonView, isChecked) -> onCheckedChanged(buttonView, isChecked);

    private final View.OnClickListener colorClickListener = (v) -> {
        onColorSelected(v);
    };

    private final View.OnClickListener optionClickListener = (v) -> {
        onModeSelected(v);
    };

    /**
     * Each callback clears smsVariantsDialog because the sheet has closed by the time it fires.
     */
    private OptionsSheet.OptionsListener smsVariantListener = new OptionsSheet.OptionsListener() {
        @Override
        public void onValueSelected(String text) {
            smsVariantsDialog = null;
            // The chosen preset text rejects the ringing call with that message.
            CallManager.getInstance().rejectWithMessage(text);
        }

        @Override
        public void onOtherSelected() {
            smsVariantsDialog = null;
            // Choosing a custom reply swaps the options sheet for a free-text dialog whose result
            // goes to smsWriteListener.
            smsWriteDialog = TextEntryDialog.newInstance(dialerTheme, smsWriteListener);
            smsWriteDialog.show(getSupportFragmentManager(), "tag:smsWriteDialog");
        }

        @Override
        public void onCancel() {
            smsVariantsDialog = null;
            // secondCallTag is set only when a second incoming sheet was shown. Cancelling then
            // rejects that call with no message, while cancelling on a single call leaves it
            // ringing.
            if (!TextUtils.isEmpty(secondCallTag)) {
                CallManager.getInstance().rejectWithMessage(null);
            }
        }
    };

    /**
     * Follows the same rules as the options sheet: submitted text rejects the ringing call with
     * that message, and cancelling rejects only when a second incoming sheet set secondCallTag.
     */
    private TextEntryDialog.TextEntryListener smsWriteListener = new TextEntryDialog.TextEntryListener() {
        @Override
        public void onSubmit(String text) {
            smsWriteDialog = null;
            CallManager.getInstance().rejectWithMessage(text);
        }

        @Override
        public void onCancel() {
            smsWriteDialog = null;
            if (!TextUtils.isEmpty(secondCallTag)) {
                CallManager.getInstance().rejectWithMessage(null);
            }
        }
    };

    /**
     * Each key press starts a DTMF tone and each release stops it, so a tone lasts as long as the
     * key is held.
     */
    private DialerKeypadDialog.Listener keypadListener = new DialerKeypadDialog.Listener() {
        @Override
        public void onKeyUp() {
            CallManager.getInstance().stopDtmf();
        }

        @Override
        public void onKeyDown(char key) {
            CallManager.getInstance().playDtmf(key);
        }

        @Override
        public void onDismiss() {
            // Pairs with setWakeHeld(true) in showKeypad; the reference is cleared here rather
            // than in hideKeypadDialog.
            keypadDialog = null;
            CallManager.getInstance().setWakeHeld(false);
        }
    };

    /**
     * Note dialog results go to onNoteAdded.
     */
    private CommentInputDialog.CommentListener noteListener = text -> onNoteAdded(text);

    private AccountPickerDialog.Listener accountPickerListener = new AccountPickerDialog.Listener() {
        @Override
        public void onAccountSelected(int position) {
            // position comes from the picker or from the stored default SIM in showAccountPicker.
            // A null handle cancels the pending call. A non-null handle goes to the active call
            // when that call is the one waiting; otherwise it goes to a waiting second call, which
            // is then swapped to the front and rebound with a fresh lookup that shows the
            // skeleton.
            PhoneAccountHandle handle = getPhoneAccount(position);
            if (handle == null) {
                CallManager.getInstance().disconnectIfPending();
            } else {
                CallWrapper activeCall = CallManager.getInstance().getActiveCall();
                if (activeCall != null && activeCall.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                    activeCall.getCall().phoneAccountSelected(handle, false);
                    // Returning here keeps a waiting second call from also receiving this handle.
                    return;
                }
                CallWrapper secondCall = CallManager.getInstance().getSecondCall();
                if (secondCall != null && secondCall.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                    secondCall.getCall().phoneAccountSelected(handle, false);
                    CallManager.getInstance().swapCalls();
                    CallWrapper newActiveCall = CallManager.getInstance().getActiveCall();
                    setCallerInfo(newActiveCall);
                    bindIfLoaded(newActiveCall);
                    showSecondCallBarIfNeeded();
                    updateNotification();
                    loadCallerInfo(newActiveCall, true);
                }
            }
        }

        @Override
        public void cancel() {
            CallManager.getInstance().disconnectIfPending();
        }
    };

    /**
     * Receives audio state from CallSettings; the binding checks skip view work for callbacks that
     * arrive while binding is null.
     */
    private CallSettings.SettingsListener callOptionsListener = new CallSettings.SettingsListener() {
        @Override
        public void onMuteChanged(boolean muted) {
            if (binding != null) {
                muteOn = muted;
                ImageView icon = binding.actionIncallSoundImage;
                int color;
                if (muteOn) {
                    color = ContextCompat.getColor(InCallActivity.this, R.color.widget_option_selected);
                } else {
                    color = ContextCompat.getColor(InCallActivity.this, dialerTheme.getCallScreenTheme().getIconColor());
                }
                icon.setColorFilter(color);
            }
        }

        @Override
        public void onSupportedRoutesChanged(int routes) {
            if (binding != null) {
                updateAudioButtons();
            }
        }

        @Override
        public void onRouteChanged(int route) {
            // The wake controller gets the route before, and regardless of, the binding check.
            CallManager.getInstance().setWakeRoute(route);
            if (binding != null) {
                updateAudioButtons();
            }
        }
    };

    private final CallerInfoSheet.CallerActionListener secondIncomingListener = new CallerInfoSheet.CallerActionListener() {
        @Override
        public void onRejectWithSms(String value) {
            // The sheet is dismissed and the SMS options sheet opens in its place. secondCallTag
            // stays set, so cancelling that sheet rejects the second call.
            secondIncomingDialog.dismiss();
            secondIncomingDialog = null;
            smsVariantsDialog = OptionsSheet.newInstance(dialerTheme, smsVariantListener);
            if (!smsVariantsDialog.isAdded()) {
                smsVariantsDialog.show(getSupportFragmentManager(), "tag:smsVariantDialog");
            }
        }

        @Override
        public void onEndAndAnswer(String value) {
            // Hangs up the current call and defers answering until its disconnect arrives; see
            // onCallDisconnected.
            endAndAnswer();
        }

        @Override
        public void onClose(String value) {
            // Rejects the ringing call and closes the sheet; the current call is untouched.
            CallManager.getInstance().rejectCall();
            hideSecondIncomingDialog();
        }

        @Override
        public void onHoldAndAnswer(String value) {
            holdAndAnswer();
        }

        @Override
        public void onBlock(String value) {
            CallManager.getInstance().blockAndReject();
            hideSecondIncomingDialog();
        }
    };

    @Override
    public void onBackPressed() {
        // Back only closes dialogs, popups and the options panel. super is not called, so the back
        // key never leaves the call screen.
        hideAllDialogs();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flags show the window over the lock screen, turn the screen on and ask the keyguard
        // to dismiss.
        addWindowFlags();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before the call check; every later step reads views through binding.
        binding = InCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without a live active call there is nothing to show, so reset cancels the notification,
        // clears CallManager and finishes.
        if (!checkActiveCall()) {
            reset();
            return;
        }
        // A handler is created once per activity and set as the process default unless it already
        // is.
        if (crashHandler == null) {
            crashHandler = new CrashHandler();
        }
        if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }

        // Listeners are registered before the views are initialised, so state and audio callbacks
        // during setup reach this activity.
        CallManager.getInstance().setListener(callListener);
        CallSettings.getInstance().setListener(callOptionsListener);
        CallManager.getInstance().initWakeController();
        // initTheme must come before the remaining steps: they read dialerTheme for colours, and
        // it is null until applyTheme creates it.
        initTheme();
        initCallerInfo();
        initNotificationsHelper();
        initCallState();
        initClickListeners();
        // initInfo binds loaded or cached data and returns true when neither exists; that flag
        // decides whether the lookup shows the loading skeleton.
        boolean showWait = initInfo();
        loadCallerInfo(CallManager.getInstance().getActiveCall(), showWait);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setDismissKeyguard(false);
        // Dismiss listeners are removed before the popups are dropped, so a later dismiss does not
        // animate icons on a destroyed screen.
        if (buttonsPickerPopup != null) {
            buttonsPickerPopup.setOnDismissListener(null);
        }
        buttonsPickerPopup = null;
        if (colorPickerPopup != null) {
            colorPickerPopup.setOnDismissListener(null);
        }
        colorPickerPopup = null;
        unsubscribeAll();
    }

    @Override
    protected void onPause() {
        // The wake controller is enabled only between onResume and onPause.
        CallManager.getInstance().setWakeEnabled(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notification is reposted on each resume so it reflects the current front call.
        updateNotification();
        CallManager.getInstance().setWakeEnabled(true);
        if (firstResume) {
            firstResume = false;
            // Only on the first resume does a call still waiting for an account open the picker.
            if (CallManager.getInstance().getActiveState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                showAccountPicker();
            }
        }
        if (firstStart) {
            firstStart = false;
            showSecondCallBarIfNeeded();
        }
        // Applies the status bar margin at most once; initCallState has already measured the
        // height in onCreate.
        updateStatusBarMargin();
    }

    private void initStatusBarHeight() {
        if (getResources() != null) {
            // Looks up the platform status_bar_height dimension by name; when no id is found
            // statusBarHeight keeps its previous value, 0 at first.
            int statusBarHeightResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightResourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResourceId);
            }
        } else {
            statusBarHeight = (int) (getResources().getDisplayMetrics().density * 25.0F);
        }
    }

    private void updateStatusBarMargin() {
        if (!statusBarMarginApplied) {
            // Only the top margin of the second call bar is replaced and the other three are kept;
            // the flag makes later resumes skip this.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                    binding.secondCallSwitchLayout.getLayoutParams();
            lp.setMargins(
                    lp.leftMargin,
                    statusBarHeight,
                    lp.rightMargin,
                    lp.bottomMargin
            );
            statusBarMarginApplied = true;
        }
    }

    private void addWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    private void initNotificationsHelper() {
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private boolean checkActiveCall() {
        // True only when a wrapper with a Call exists and is neither disconnecting nor
        // disconnected; onCreate finishes otherwise.
        CallWrapper activeWrapper = CallManager.getInstance().getActiveCall();
        return (activeWrapper != null && activeWrapper.getCall() != null &&
                activeWrapper.getState() != Call.STATE_DISCONNECTING &&
                activeWrapper.getState() != Call.STATE_DISCONNECTED);
    }

    private void initClickListeners() {
        binding.actionSpeaker.setOnClickListener(clickListener);
        binding.actionIncallSpeaker.setOnClickListener(clickListener);
        binding.actionBluetooth.setOnClickListener(clickListener);
        binding.actionMessage.setOnClickListener(clickListener);
        binding.actionNote.setOnClickListener(clickListener);
        binding.actionRemind.setOnClickListener(clickListener);
        binding.actionKeyboard.setOnClickListener(clickListener);
        binding.actionIncallSound.setOnClickListener(clickListener);
        binding.actionIncallBlock.setOnClickListener(clickListener);
        binding.actionIncallBluetooth.setOnClickListener(clickListener);
        binding.actionIncallKeyboard.setOnClickListener(clickListener);
        binding.actionIncallHold.setOnClickListener(clickListener);
        binding.actionIncallDisconnect.setOnClickListener(clickListener);
        binding.actionBlock.setOnClickListener(clickListener);
        binding.actionSettings.setOnClickListener(clickListener);
        binding.colorPicker.setOnClickListener(clickListener);
        binding.buttonsPicker.setOnClickListener(clickListener);
        binding.actionCloseOptions.setOnClickListener(clickListener);
        binding.nameBlurred.setOnClickListener(clickListener);
        binding.phoneNumberDescBlurred.setOnClickListener(clickListener);
        binding.actionDisconnectOutgoing.setOnClickListener(clickListener);
        binding.secondCallSwitchBack.setOnClickListener(clickListener);
        binding.actionRefetch.setOnClickListener(clickListener);
        // The three answer widgets report through actionsListener rather than clickListener.
        binding.incomingOneButtonView.setActionsListener(actionsListener);
        binding.incomingTwoButtonView.setActionsListener(actionsListener);
        binding.incomingSliderView.setActionsListener(actionsListener);
        // The saved value is restored before the listener is attached, so restoring it does not
        // call setButtonsInverted.
        binding.buttonsSwitch.setChecked(App.getAppComponent().isDialerSwitchButtons());
        binding.buttonsSwitch.setOnCheckedChangeListener(checkedChangeListener);
        // The fade length is 30 pixels and is not scaled by density.
        binding.commentList.setHorizontalFadingEdgeEnabled(true);
        binding.commentList.setFadingEdgeLength(30);
    }

    private void initCallState() {
        initStatusBarHeight();
        int activeCallState = CallManager.getInstance().getActiveState();
        // The call timer is cleared for every state except ringing.
        if (activeCallState != Call.STATE_RINGING) {
            CallManager.getInstance().clearCallTimer();
        }
        updateActionViews(activeCallState);
    }

    private void unsubscribeAll() {
        // Cancels every stored subscription but leaves the entries in the map, so addSubscription
        // keeps numbering from the current size.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Map.Entry<String, Subscription> subscription : subscriptions.entrySet()) {
                Subscription sub = subscription.getValue();
                if (sub != null) {
                    sub.unsubscribe();
                }
            }
        }
    }

    private void initCallerInfo() {
        CallWrapper activeCall = CallManager.getInstance().getActiveCall();
        if (activeCall != null && activeCall.getCall() != null) {
            binding.phoneNumberDesc.setText(activeCall.getLabel());
            if (!activeCall.isContactLoaded()) {
                // name and avatar are filled in once the call info is ready
                activeCall.setListener(callerInfoListener);
                return;
            }
            // A loaded contact supplies the name, and the name avatar when a surname exists.
            // Otherwise the best name is used if the wrapper is loaded, or the name is hidden.
            if (activeCall.hasName()) {
                binding.name.setText(activeCall.getName());
                if (!TextUtils.isEmpty(activeCall.getSurname())) {
                    loadNameAvatar(activeCall);
                }
            } else if (activeCall.isLoaded()) {
                binding.name.setText(activeCall.getBestName());
            } else {
                binding.name.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a live call the description shows the Privatenumber text and no name.
            binding.phoneNumberDesc.setText("Privatenumber");
            binding.name.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Repeats the name rules of initCallerInfo once info is ready, this time also making the name
     * visible.
     */
    private void onCallerInfoReady() {
        CallWrapper activeCall = CallManager.getInstance().getActiveCall();
        if (activeCall != null && activeCall.getCall() != null) {
            if (activeCall.hasName()) {
                binding.name.setText(activeCall.getName());
                binding.name.setVisibility(View.VISIBLE);
            } else if (activeCall.isLoaded()) {
                binding.name.setText(activeCall.getBestName());
                binding.name.setVisibility(View.VISIBLE);
            } else {
                binding.name.setVisibility(View.INVISIBLE);
            }
            // When offline, the last-call section is filled from the wrapper right away.
            if (!NetworkUtils.isOnline()) {
                showRecognition(activeCall);
            }
            // The listener is released after this single use.
            activeCall.releaseListener();
        }
    }

    private void initTheme() {
        // tintPending makes this first applyTheme tint the avatar placeholder; later theme changes
        // skip that step.
        tintPending = true;
        applyTheme(App.getAppComponent().getDialerTheme());
        tintPending = false;
        // -1 tells changeDialerMode to use the stored answer mode without saving it.
        changeDialerMode(-1);
    }

    private void showSecondCallBarIfNeeded() {
        // The bar text is filled before the bar becomes visible.
        if (CallManager.getInstance().hasTwoCalls()) {
            updateSecondCallBar();
            showSecondCallBar(true);
        }
    }

    private void onColorSelected(View view) {
        // The theme is applied, then persisted so later call screens start with it.
        int newTheme = getThemeForViewId(view.getId());
        if (colorPickerPopup != null) {
            colorPickerPopup.dismiss();
        }
        applyTheme(newTheme);
        App.getAppComponent().setDialerTheme(newTheme);
    }

    private void onModeSelected(View view) {
        if (buttonsPickerPopup != null) {
            buttonsPickerPopup.dismiss();
        }
        // The id of the chosen option selects and saves the answer mode.
        changeDialerMode(view.getId());
    }

    /**
     * Mode 0 is two buttons, 1 is one button and any other value is the slider, the same mapping
     * changeDialerMode and showRingingState use.
     */
    private String getModeCaption(int mode) {
        String caption;
        if (mode == 0) {
            caption = getString(R.string.dialer_options_two_button);
        } else if (mode == 1) {
            caption = getString(R.string.dialer_options_one_button);
        } else {
            caption = getString(R.string.dialer_options_slider);
        }
        return caption;
    }

    private void onSwapClick() {
        // swapIfHeld reports whether a swap happened; only then is the screen rebound to the new
        // front call.
        if (CallManager.getInstance().swapIfHeld()) {
            onCallsSwapped();
        }
    }

    private void onCallsSwapped() {
        // Rebinds the front call, refreshes the bar for the call now in back and reposts the
        // notification.
        setCallerInfo(CallManager.getInstance().getActiveCall());
        bindIfLoaded(CallManager.getInstance().getActiveCall());
        updateSecondCallBar();
        updateNotification();
    }

    void toggleMute() {
        // The mute icon is not changed here; onMuteChanged updates it.
        boolean mute = CallSettings.getInstance().isMuted();
        CallManager.getInstance().setMuted(!mute);
    }

    void toggleBluetooth() {
        // From Bluetooth the route goes to wired or earpiece; from any other route, speaker
        // included, it goes to Bluetooth.
        int newRoute = CallSettings.getInstance().getRoute() == CallAudioState.ROUTE_BLUETOOTH ?
                CallAudioState.ROUTE_WIRED_OR_EARPIECE :
                CallAudioState.ROUTE_BLUETOOTH;
        CallManager.getInstance().setAudioRoute(newRoute);
    }

    void toggleSpeaker() {
        // Example: on ROUTE_SPEAKER the next route is ROUTE_WIRED_OR_EARPIECE; on Bluetooth or
        // earpiece it becomes ROUTE_SPEAKER.
        int newRoute = CallSettings.getInstance().getRoute() == CallAudioState.ROUTE_SPEAKER ?
                CallAudioState.ROUTE_WIRED_OR_EARPIECE :
                CallAudioState.ROUTE_SPEAKER;
        CallManager.getInstance().setAudioRoute(newRoute);
    }

    void toggleHold() {
        // Nothing happens without an active call.
        CallWrapper wrapper = CallManager.getInstance().getActiveCall();
        if (wrapper != null) {
            // isHeld() is the same flag that tints the hold icon in updateAudioButtons.
            if (wrapper.isHeld()) {
                wrapper.getCall().unhold();
            } else {
                wrapper.getCall().hold();
            }
        }
    }

    void showNoteDialog() {
        // A note already stored on the active call is preset so it can be edited; the result
        // arrives in onNoteAdded.
        CommentInputDialog noteDialog = CommentInputDialog.newInstance(dialerTheme, noteListener);
        CallWrapper call = CallManager.getInstance().getActiveCall();
        if (call != null && !TextUtils.isEmpty(call.getNoteText())) {
            noteDialog.setPresetText(call.getNoteText());
        }
        noteDialog.show(getSupportFragmentManager(), "tag:noteDialog");
    }

    void onSmsClick() {
        showSmsVariants();
    }

    void showButtonsPicker() {
        // The popup view is built once; later opens reuse it along with the offset computed here.
        if (buttonsPickerPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.layout_dialer_buttons_picker, null);
            View mainView = popupView.findViewById(R.id.main);
            mainView.setBackgroundResource(dialerTheme.getColorPickerTheme().getPickerDrawable());
            AppCompatTextView centerOption = popupView.findViewById(R.id.center);
            AppCompatTextView edgesOption = popupView.findViewById(R.id.edges);
            AppCompatTextView sliderOption = popupView.findViewById(R.id.slider);
            ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(this, dialerTheme.getColorPickerTheme().getTextColor()));
            centerOption.setOnClickListener(optionClickListener);
            edgesOption.setOnClickListener(optionClickListener);
            sliderOption.setOnClickListener(optionClickListener);
            centerOption.setTextColor(tint);
            edgesOption.setTextColor(tint);
            sliderOption.setTextColor(tint);
            // The last argument makes the popup focusable.
            buttonsPickerPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            buttonsPickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotate(binding.buttonsVariantIcon, false);
                }
            });
            // Measuring without constraints gives the popup its natural height for the offset.
            // Example: density 2, a 48 px anchor and a 300 px popup give -8 - 48 - 300 = -356.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // the popup opens above the anchor
            optionsPopupYOffset = (int) -(getResources().getDisplayMetrics().density * 4.0F) - binding.buttonsPicker.getHeight() - popupView.getMeasuredHeight();
        }
        // Each open turns the arrow by 180 degrees; the dismiss listener turns it back.
        buttonsPickerPopup.showAsDropDown(binding.buttonsPicker, 0, optionsPopupYOffset);
        rotate(binding.buttonsVariantIcon, true);
    }

    void showColorPicker() {
        if (colorPickerPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.layout_dialer_color_picker, null);
            View mainView = popupView.findViewById(R.id.main);
            mainView.setBackgroundResource(dialerTheme.getColorPickerTheme().getPickerDrawable());
            View blackColor = popupView.findViewById(R.id.black);
            blackColor.setOnClickListener(colorClickListener);
            View whiteColor = popupView.findViewById(R.id.white);
            whiteColor.setOnClickListener(colorClickListener);
            View spaceColor = popupView.findViewById(R.id.space);
            spaceColor.setOnClickListener(colorClickListener);
            View tropicalColor = popupView.findViewById(R.id.tropical);
            tropicalColor.setOnClickListener(colorClickListener);
            View mustardColor = popupView.findViewById(R.id.mustard);
            mustardColor.setOnClickListener(colorClickListener);
            View forestColor = popupView.findViewById(R.id.forest);
            forestColor.setOnClickListener(colorClickListener);
            View steelColor = popupView.findViewById(R.id.steel);
            steelColor.setOnClickListener(colorClickListener);
            View marshmallowColor = popupView.findViewById(R.id.marshmallow);
            marshmallowColor.setOnClickListener(colorClickListener);
            View nightColor = popupView.findViewById(R.id.night);
            nightColor.setOnClickListener(colorClickListener);
            colorPickerPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            colorPickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotate(binding.colorPickerIcon, false);
                }
            });
            // The popup height is not measured here. The offset is 160 dp plus the anchor height,
            // upward. Example: density 3 and a 60 px anchor give -480 - 60 = -540.
            colorPopupYOffset = (int) -(getResources().getDisplayMetrics().density * 160.0F) - binding.colorPicker.getHeight();
        }
        colorPickerPopup.showAsDropDown(binding.colorPicker, 0, colorPopupYOffset);
        rotate(binding.colorPickerIcon, true);
    }

    void showKeypad() {
        CallWrapper call = CallManager.getInstance().getActiveCall();
        // The keypad starts from call.getLog(), or from an empty string when there is no active
        // call.
        String digits = call != null ? call.getLog() : "";
        keypadDialog = DialerKeypadDialog.newInstance();
        keypadDialog.setup(dialerTheme, keypadListener, digits);
        if (!keypadDialog.isAdded()) {
            keypadDialog.show(getSupportFragmentManager(), "tag:dialerKeypadDialog");
        }
        // Held until keypadListener.onDismiss releases it.
        CallManager.getInstance().setWakeHeld(true);
    }

    private void rotate(View view, boolean open) {
        // The rotation is relative, so an open followed by a close returns the icon to its
        // starting angle, each turn taking 150 ms.
        view.animate().rotationBy(open ? 180.0F : -180.0F).setDuration(150L).setInterpolator(new LinearInterpolator())
                .start();
    }

    private void loadCallerInfo(final CallWrapper call, final boolean showWait) {
        // Without a stored own profile id the authorization view appears and loads the cached
        // person itself; the lookup below still runs.
        if (AppPrefs.getOwnProfileId() <= 0L) {
            showFeatureView(call);
        }
        // When CallManager decides no notification should show for this call, no lookup happens at
        // all.
        if (!CallManager.getInstance().shouldShowNotification(call)) {
            return;
        }
        // The skeleton shows only when the caller asks for it, for example when initInfo found no
        // cached data.
        if (showWait) {
            showLoadingState(false, call.getState());
        }
        Observable<PersonModel> personRequest;
        // isIncoming() selects the incoming lookup. showActiveState reads it the same way.
        if (call.isIncoming()) {
            personRequest = ApiClient.getInstance().getPersonByPhoneIncoming(call.getNumberKey());
        } else {
            personRequest = ApiClient.getInstance().getPersonByPhoneOutgoing(call.getNumberKey());
        }
        // These flags mark a network lookup in progress; onNext and loadCachedPerson set them
        // again when it ends.
        call.setLoaded(false);
        call.setLoading(true);
        call.setCached(false);
        // The request has a 12 s timeout and stores the call name and comments on the wrapper. The
        // person is then read from PersonManager rather than from the response. The work runs on
        // the io scheduler with results delivered on the main thread, and the subscription is
        // tracked so it can be cancelled.
        Subscription lookupSubscription = personRequest
                .timeout(12000L, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<PersonModel>() {
                    @Override
                    public void call(PersonModel personModel) {
                        // A blank call name is ignored and a present one is trimmed.
                        if (personModel != null && !TextUtils.isEmpty(personModel.getCallName())) {
                            call.setCallName(personModel.getCallName().trim());
                        }
                        if (personModel != null) {
                            call.setCommentsAndNotice(
                                    personModel.getPinnedComment(),
                                    personModel.getComments(),
                                    personModel.getNotice(),
                                    personModel.getCommentsCount()
                            );
                        }
                    }
                })
                .flatMap(new Func1<PersonModel, Observable<Person2>>() {
                    @Override
                    public Observable<Person2> call(PersonModel personModel) {
                        // The response object is not passed on; what gets bound is whatever
                        // PersonManager holds for the number.
                        return Observable.just(PersonManager.getInstance().getPerson(call.getNumberKey(), true));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Person2>() {
                    @Override
                    public void onNext(Person2 lookupResult) {
                        // When the call has ended by the time the result arrives, it is not bound;
                        // the screen is reset and finished only when no other call is left.
                        if (call != null && call.getCall() != null) {
                            // A fresh network result clears the cached flag and marks the wrapper
                            // loaded before binding.
                            call.setLoaded(true);
                            call.setLoading(false);
                            call.setCached(false);
                            call.updateAndMarkLoaded(lookupResult);
                            onPersonLoaded(lookupResult, call);
                            return;
                        }
                        if (CallManager.getInstance().hasNoCalls()) reset();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (call != null && call.getCall() != null) {
                            // Token errors show the feature view, which loads the cached person
                            // itself, or load the cache directly when the view is already shown.
                            // Any other error loads the cache directly.
                            if (e.getMessage() != null &&
                                    (e.getMessage().equalsIgnoreCase("empty token") ||
                                            e.getMessage().equalsIgnoreCase("No access token") ||
                                            e.getMessage().equalsIgnoreCase("TOKEN_PROBLEMS"))) {
                                if (callFailedShown) {
                                    loadCachedPerson(call);
                                } else {
                                    showFeatureView(call);
                                }
                            } else {
                                // Example: a timeout whose message is null skips the token check
                                // and lands here.
                                loadCachedPerson(call);
                            }
                            return;
                        }
                        if (CallManager.getInstance().hasNoCalls()) reset();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        addSubscription(lookupSubscription);
    }

    public void loadCachedPerson(CallWrapper call) {
        // Null input is ignored. The flags mark the wrapper as loaded from cache even when no
        // cached person exists; in that case nothing is bound.
        if (call == null) {
            return;
        }
        call.setLoaded(true);
        call.setLoading(false);
        call.setCached(true);
        Person2 person = PersonManager.getInstance().getPerson(call.getNumberKey(), true);
        if (person == null) {
            return;
        }
        call.updateAndMarkLoaded(person);
        onPersonLoaded(person, call);
    }

    private void onPersonLoaded(Person2 person, CallWrapper call) {
        // Binding goes through updateCallInfo so a result for the other call lands on the matching
        // view.
        updateCallInfo(call);
        try {
            // The profile opens at most once per activity, only for calls where isIncoming() is
            // true, and only with the auto-open setting on. Any error here is swallowed.
            if (App.getAppComponent().isAutoOpenEnabled() && !bannerShown && call.isIncoming()) {
                bannerShown = true;
                PersonManager.openPerson(this, call.getNumberKey(), "", false);
            }
        } catch (Throwable ignored) {
        }
    }

    public void updateCallInfo(CallWrapper call) {
        // Info for the number shown in the second incoming sheet updates that sheet and leaves the
        // main screen alone. The main screen shows only the front call, so info for the other
        // call (a lookup back after the calls were swapped) updates at most its bar.
        if (secondIncomingDialog != null && secondIncomingDialog.isVisible() &&
                secondCallTag.equals(call.getTag())) {
            secondIncomingDialog.onContactChanged(call);
            return;
        }
        if (CallManager.getInstance().isActiveCall(call.getCall())) {
            bindIfLoaded(call);
        }
        if (CallManager.getInstance().isSecondCall(call.getCall())
                && binding.secondLineSwitch.getVisibility() == View.VISIBLE) {
            updateSecondCallBar();
        }
    }

    public void showSecondIncomingDialog(CallWrapper call) {
        secondIncomingDialog = CallerInfoSheet.newInstance(dialerTheme, secondIncomingListener, call);
        // The sheet cannot be cancelled, so it closes only through its own actions or
        // hideSecondIncomingDialog.
        secondIncomingDialog.setCancelable(false);
        if (!secondIncomingDialog.isAdded()) {
            secondIncomingDialog.show(getSupportFragmentManager(), "tag:SecondIncomingDialog");
        }
        // This tag later decides whether cancelling an SMS reply rejects the second call.
        secondCallTag = call.getTag();
    }

    private boolean initInfo() {
        // onCreate has already checked that an active call exists, so wrapper is not null here.
        // There are three outcomes: a loaded wrapper binds directly, a non-empty cached person is
        // copied in and bound, and otherwise true is returned so the lookup shows the skeleton.
        CallWrapper wrapper = CallManager.getInstance().getActiveCall();
        setCallerInfo(wrapper);
        boolean isRecognized = wrapper.isLoaded();
        boolean showWait = false;
        if (isRecognized) {
            bindIfLoaded(wrapper);
        } else {
            Person2 person = PersonManager.getInstance().getPerson(wrapper.getNumberKey(), true);
            if (person != null && !person.isEmptyPerson()) {
                wrapper.updateFrom(person);
                bindCallInfo(wrapper);
            } else {
                showWait = true;
            }
        }
        return showWait;
    }

    private void bindIfLoaded(CallWrapper call) {
        // Null or not-yet-loaded calls are left unchanged.
        if (call != null && call.isLoaded()) {
            bindCallInfo(call);
        }
    }

    private void bindCallInfo(CallWrapper call) {
        // All info sections become visible and the skeleton is hidden before the individual parts
        // are filled.
        binding.ratingLayout.setVisibility(View.VISIBLE);
        binding.lastCallLayout.setVisibility(View.VISIBLE);
        showSkeleton(false);
        binding.name.setVisibility(View.VISIBLE);
        binding.phoneNumberDesc.setVisibility(View.VISIBLE);
        binding.verifiedImage.setVisibility(View.VISIBLE);
        // The name falls back in this order: known name, call name, best name, then "caller"
        // plus the country of the number.
        if (call.isContactLoaded()) {
            binding.name.setVisibility(View.VISIBLE);
            if (call.hasName()) {
                binding.name.setText(call.getName());
            } else if (!TextUtils.isEmpty(call.getCallName())) {
                binding.name.setText(call.getCallName());
            } else if (!TextUtils.isEmpty(call.getBestName())) {
                binding.name.setText(call.getBestName());
            } else {
                binding.name.setText(getCallerCaption(call));
            }
        }
        // The description is rebuilt with the position and, on dual SIM, the SIM label.
        binding.phoneNumberDesc.setText(getCallerTagFull(call));
        setCompanyText(call);
        showRecognition(call);
        setCallTags(call, call.getState());
        setCallComments(call, call.getState());
        // There are three paths. Hidden contact info shows the warning avatar without badge or
        // photo. A secondary call loads badge and photo and swaps the rating for branding. Any
        // other call loads badge and photo.
        if (call.hasContactInfo()) {
            showHiddenInfo(call);
        } else if (call.isSecondary()) {
            loadBadge(call);
            loadCallerPhoto(call);
            showSecondaryInfo();
        } else {
            loadBadge(call);
            loadCallerPhoto(call);
        }
        // The rating is set last, after showSecondaryInfo may already have hidden its layout.
        setCallRating(call);
    }

    private String getCallerTagFull(CallWrapper call) {
        // Example: label L, position P and SIM label S on a dual SIM phone give L • P • S, with
        // empty parts skipped. A notified or null call gives Privatenumber.
        if (call != null && !call.isNotified()) {
            StringBuilder sb = new StringBuilder();
            sb.append(call.getLabel());
            String cityTag = call.getPosition();
            if (!TextUtils.isEmpty(cityTag)) {
                sb.append(" \u2022 ").append(cityTag);
            }
            String simLabel = call.getCallerLabel();
            if (!TextUtils.isEmpty(simLabel) && CallerInfoUtils.isDualSim()) {
                sb.append(" \u2022 ").append(simLabel);
            }
            return sb.toString();
        }
        return "Privatenumber";
    }

    private void showSecondaryInfo() {
        binding.ratingLayout.setVisibility(View.GONE);
        binding.branding.setVisibility(View.VISIBLE);
    }

    private void setCallerInfo(CallWrapper call) {
        if (call == null) {
            return;
        }
        String full = call.getLabel();
        // Unlike getCallerTagFull, this appends the SIM label without a dual-SIM check and leaves
        // the position out.
        if (call.getCallerLabel() != null && !call.getCallerLabel().isEmpty()) {
            full = full + " \u2022 " + call.getCallerLabel();
        }
        binding.phoneNumberDesc.setText(full);
        if (call.hasName()) {
            binding.name.setText(call.getName());
        } else {
            binding.name.setVisibility(View.INVISIBLE);
        }
        // The last-call section is filled here only when no last call date exists.
        if (TextUtils.isEmpty(call.getLastCallDate())) {
            showRecognition(call);
        }
    }

    private void showRecognition(CallWrapper call) {
        // The loading placeholder for this section is removed first.
        if (binding.lastCallLayoutLoading.getVisibility() == View.VISIBLE) {
            binding.lastCallLayoutLoading.setVisibility(View.GONE);
        }
        // Outgoing calls on dual SIM show the carrier section, with location and SIM, in place of
        // the last-call section.
        if (CallerInfoUtils.isDualSim() && !call.isIncoming()) {
            binding.lastCallLayout.setVisibility(View.GONE);
            binding.carrierLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(call.getPosition())) {
                binding.carrierImage.setVisibility(View.VISIBLE);
                binding.location.setVisibility(View.VISIBLE);
                binding.location.setText(call.getPosition());
            } else {
                binding.carrierImage.setVisibility(View.GONE);
                binding.location.setVisibility(View.GONE);
            }

            binding.simImage.setVisibility(View.VISIBLE);
            String simLabel = call.getCallerLabel();
            if (!TextUtils.isEmpty(simLabel)) {
                binding.simImage.setVisibility(View.VISIBLE);
                // The SIM icon depends on whether the label contains the digit 1; any other label
                // gets the second icon.
                binding.simImage.setImageResource(simLabel.contains("1") ?
                        R.drawable.ic_sim_1 :
                        R.drawable.ic_sim_2);
                binding.simText.setVisibility(View.VISIBLE);
                binding.simText.setText(simLabel);
            } else {
                binding.simImage.setVisibility(View.GONE);
                binding.simText.setVisibility(View.GONE);
            }

        } else {
            binding.lastCallLayout.setVisibility(View.VISIBLE);
            binding.carrierLayout.setVisibility(View.GONE);
            // A failed lookup hides the section entirely.
            if (call.isLookupFailed()) {
                binding.lastCallLayout.setVisibility(View.GONE);
                return;
            }
            String recognition = call.getLastCallDate();
            boolean isAutoRec = (!TextUtils.isEmpty(recognition));
            String firstRec;
            if (isAutoRec) {
                // A stored date is first formatted as three lines, and fitRecognitionText may
                // shorten it after layout. Without a date the first-time text is used, incoming or
                // outgoing according to the call direction.
                firstRec = formatRecognition(recognition, 3);
            } else {
                firstRec = getString(R.string.dialer_first_time_incoming);
            }
            String result = firstRec;
            if (!call.isIncoming() && !isAutoRec) {
                result = getString(R.string.dialer_first_time_outgoing);
            }
            binding.lastCallTimeText.setText(result);
            if (isAutoRec) {
                fitRecognitionText(call, binding.lastCallTimeText);
                binding.lastCallTimeText.invalidate();
            } else {
                // First-time text is limited to two lines.
                binding.lastCallTimeText.setMaxLines(2);
            }

        }
    }

    private String getCallerCaption(CallWrapper call) {
        // Example: a number whose country name is C gives the caller string followed by a space
        // and C. A null call or an unknown country gives the caller string alone.
        String phoneNumberCountry = getString(R.string.text_caller);
        if (call == null) {
            return phoneNumberCountry;
        }
        String country = PhoneNumberHelper.getInstance()
                .getCountryName(call.getNumberKey());
        return !TextUtils.isEmpty(country) ? phoneNumberCountry + " " + country : phoneNumberCountry;
    }

    private void fitRecognitionText(CallWrapper call, TextView textView) {
        // Runs once after the next layout, then removes itself.
        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                textView.removeOnLayoutChangeListener(this);
                // Example: a 100 px height with 40 px lines gives 2, so the two-line form is used.
                // A result of 3 or more keeps the three-line text, and 0 or 1 use the single-line
                // form.
                int maxLines = textView.getHeight() / textView.getLineHeight();
                if (maxLines < 3) {
                    String res = formatRecognition(call.getLastCallDate(), maxLines);
                    textView.setMaxLines(maxLines);
                    textView.setText(res);
                }
            }
        });
    }

    private String formatRecognition(String recognition, int lines) {
        // Expects at least three comma-separated parts; fewer make the index access fail. Example:
        // X, Y, Z gives X, Y and Z on three lines for 3; Y and Z on two lines for 2; and Y Z for
        // any other count.
        String[] arr = recognition.split(",");
        StringBuilder sb = new StringBuilder();
        if (lines == 3) {
            sb.append(arr[0]).append("\n");
            sb.append(arr[1].trim()).append("\n");
            sb.append(arr[2].trim());
        } else if (lines == 2) {
            sb.append(arr[1].trim()).append("\n").append(arr[2].trim());
        } else {
            sb.append(arr[1].trim()).append(" ").append(arr[2].trim());
        }
        return sb.toString();
    }

    private void setCallTags(CallWrapper call, int state) {
        if (binding == null) {
            return;
        }
        // Tags are rebuilt only for calls that are neither active nor flagged by isHeld().
        // Otherwise both rows are hidden.
        if (state != Call.STATE_ACTIVE && !call.isHeld()) {
            binding.tagRow1.removeAllViews();
            binding.tagRow2.removeAllViews();
            ArrayList<TagStore.TagRecord> tagRecords = call.getTagList();
            if (tagRecords.size() == 0) {
                binding.tagRow1.setVisibility(View.GONE);
                binding.tagRow2.setVisibility(View.GONE);
            } else {
                binding.tagRow1.setVisibility(View.VISIBLE);
                binding.tagRow2.setVisibility(View.VISIBLE);
                // TagFactory builds the visible tags from the stored records and the call's flags
                // before they are laid out.
                ArrayList<TagStore.TagRecord> result = TagFactory.getInstance().buildTagList(
                        tagRecords,
                        call.isSecondary(),
                        call.hasContactInfo(),
                        call.isAnswered(),
                        call.getSpamCount(),
                        call.getNumberKey(),
                        call.isRecording()
                );
                // Example: a 1080 px wide screen at density 2 gives a 12 px gap and a 1016 px row
                // width.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int widthPixels = displaymetrics.widthPixels;
                float density = displaymetrics.density;
                float resourcesDensity = getResources().getDisplayMetrics().density;
                TagFactory.fillTagItemsInTwoRows(binding.tagRow1,
                        binding.tagRow2,
                        result,
                        (int) (density * 6.0F),
                        widthPixels - (int) (32.0F * density),
                        dialerTheme.getTheme()
                );
                // New badges take the current theme right away.
                applyTagsTheme(dialerTheme.getTheme());
            }
            return;
        }
        binding.tagRow1.setVisibility(View.GONE);
        binding.tagRow2.setVisibility(View.GONE);
    }

    private void setCallRating(CallWrapper call) {
        float rating = call.getRating();

        // Zero or negative ratings show dashes and a blank caption on the rating-0 background; the
        // rating image is left unchanged.
        if (rating <= 0.0F) {
            binding.ratingTextValue.setText("- - - -");
            binding.ratingTextValue.setTextColor(ContextCompat.getColor(this, R.color.n2_rating_0));
            binding.ratingTextDesc.setText("                ");
            binding.ratingTextDesc.setBackgroundResource(R.drawable.rating_rounded_0);
            return;
        }

        // Clears the rating-0 background that an earlier zero rating may have set.
        binding.ratingTextDesc.setBackgroundDrawable(null);

        binding.avatarRatingView.setImageResource(RatingDrawables.getRatingPhotoRes(rating));
        String color = RatingDrawables.getRatingColor(rating);
        // Locale.US keeps a dot as the decimal separator. Example: 4.5 becomes 4.50.
        String floatRating = String.format(Locale.US, "%.2f", rating);
        int ratingTitle = RatingDrawables.getRatingLabelRes(rating);
        binding.ratingTextValue.setTextColor(Color.parseColor(color));
        binding.ratingTextValue.setText(floatRating);
        binding.ratingTextDesc.setText(getString(ratingTitle));
        binding.ratingTextDesc.setTextColor(Color.parseColor(color));

        // A one-shot check after layout hides the caption when the layout is shorter than the
        // trust title, value and caption stacked, and shows it again otherwise.
        binding.ratingLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                binding.ratingLayout.removeOnLayoutChangeListener(this);
                try {
                    // hide the rating caption when it does not fit
                    if (binding.ratingLayout.getHeight() < binding.trustLevelText.getHeight() + binding.ratingTextValue.getHeight() + binding.ratingTextDesc.getHeight()) {
                        binding.ratingTextDesc.setVisibility(View.GONE);
                    } else if (binding.ratingTextDesc.getVisibility() != View.VISIBLE) {
                        binding.ratingTextDesc.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void showHiddenInfo(CallWrapper call) {
        // Contacts with hidden info get the warning avatar and no badge; the placeholder name is
        // used only when no name exists.
        binding.verifiedImage.setVisibility(View.INVISIBLE);
        binding.verifiedImage.setImageDrawable(null);
        resetAvatarStyle();
        binding.avatar.setImageResource(R.drawable.ic_warning);
        if (TextUtils.isEmpty(call.getName())) {
            binding.name.setText(R.string.text_hides_information);
        }
    }

    private void loadBadge(CallWrapper call) {
        String iconUrl = call.getBranding();
        // A missing badge URL hides the badge; otherwise the bitmap loads with a timeout and the
        // subscription is tracked.
        if (TextUtils.isEmpty(iconUrl)) {
            setBadgeVisibility(View.INVISIBLE);
        } else {
            addSubscription(CallerInfoUtils.loadPhotoWithTimeout(iconUrl).subscribe(this::onBadgeLoaded,
                    this::onBadgeError,
                    this::onBadgeCompleted));
        }
    }

    private void onBadgeLoaded(Bitmap b) {
        // A null bitmap hides the badge.
        if (b != null) {
            binding.verifiedImage.setImageBitmap(b);
            setBadgeVisibility(View.VISIBLE);
        } else {
            setBadgeVisibility(View.INVISIBLE);
        }
    }

    private void onBadgeError(Throwable throwable) {
        setBadgeVisibility(View.INVISIBLE);
    }

    private void onBadgeCompleted() {
        // Completion without a drawable set hides the badge, which covers a load that ended
        // without emitting anything.
        if (binding.verifiedImage.getDrawable() == null) {
            setBadgeVisibility(View.INVISIBLE);
        }
    }

    private void resetAvatarStyle() {
        // Undoes the loading look by restoring the theme background with no tint, crop scaling and
        // no padding; it also clears tintPending.
        binding.avatar.setBackgroundResource(dialerTheme.getCallScreenTheme().getAvatarLoadingDrawable());
        binding.avatar.setColorFilter(null);
        binding.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.avatar.setPadding(0, 0, 0, 0);
        tintPending = false;
    }

    private void tintAvatarPlaceholder() {
        // Gives the loading look, with background and tint from the theme, used while the loader
        // animation plays.
        binding.avatar.setBackgroundResource(dialerTheme.getCallScreenTheme().getAvatarLoadingDrawable());
        binding.avatar.setColorFilter(ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getAvatarLoadingColor()));
    }

    private void showDefaultAvatar() {
        resetAvatarStyle();
        // A rating of -1 and an empty name produce the generic avatar.
        Bitmap b = AvatarRenderer.createAvatarForRating(this, -1.0F, "");
        binding.avatar.setImageBitmap(b);
    }

    private void loadCallerPhoto(CallWrapper call) {
        // The order is: the name avatar when a surname exists and showNotes is set, then the photo
        // URL, then the default avatar. Without a surname only the URL or the default is used.
        String surname = call.getSurname();
        String avatar = call.getAvatar();
        if (!TextUtils.isEmpty(surname)) {
            if (call.isShowNotes()) {
                loadNameAvatar(call);
            } else if (!TextUtils.isEmpty(call.getAvatar())) {
                loadAvatar(call);
            } else {
                showDefaultAvatar();
            }
        } else if (!TextUtils.isEmpty(avatar)) {
            loadAvatar(call);
        } else {
            showDefaultAvatar();
        }
    }

    private void loadAvatar(CallWrapper call) {
        String avatar = call.getAvatar();
        // Reset so onAvatarCompleted can detect a load that finished with neither a bitmap nor an
        // error.
        avatarLoaded = false;
        addSubscription(CallerInfoUtils.loadPhotoWithTimeout(avatar).subscribe(this::onAvatarLoaded,
                this::onAvatarError,
                this::onAvatarCompleted));
    }

    private void onAvatarLoaded(Bitmap b) {
        // A null bitmap still counts as handled and falls back to the default avatar.
        avatarLoaded = true;
        if (b != null) {
            resetAvatarStyle();
            binding.avatar.setImageBitmap(b);
        } else {
            showDefaultAvatar();
        }
    }

    private void onAvatarError(Throwable throwable) {
        avatarLoaded = true;
        showDefaultAvatar();
    }

    private void onAvatarCompleted() {
        if (!avatarLoaded) {
            showDefaultAvatar();
        }
    }

    private void loadNameAvatar(CallWrapper call) {
        // The result goes to showAssignedSurname; an error falls back to the photo URL.
        addSubscription(CallerInfoUtils.loadPhotoAsync(this, call.getSurname())
                .subscribe((b) -> showAssignedSurname(call, b), (e) -> onNameAvatarError(call, e), () -> onNameAvatarCompleted()));
    }

    private void showAssignedSurname(CallWrapper call, Bitmap b) {
        // A null bitmap leaves the current image. A real one also sets showNotes, so later binds
        // in loadCallerPhoto pick this avatar again.
        if (b != null) {
            resetAvatarStyle();
            binding.avatar.setImageBitmap(b);
            if (call != null) {
                call.setShowNotes(true);
            }
        }
    }

    private void onNameAvatarError(CallWrapper call, Throwable error) {
        // showNotes is cleared so loadCallerPhoto later skips the name avatar; then the URL photo
        // or the default is shown.
        if (call != null) {
            call.setShowNotes(false);
        }
        if (!TextUtils.isEmpty(call.getAvatar())) {
            loadAvatar(call);
        } else {
            showDefaultAvatar();
        }
    }

    private static void onNameAvatarCompleted() {
    }

    private void setCompanyText(CallWrapper call) {
        if (binding == null) {
            return;
        }
        String s = call.getCompany();
        // An empty company hides the line; a present one only sets the text, and updateActionViews
        // handles visibility.
        if (!TextUtils.isEmpty(s)) {
            binding.verifiedText.setText(s);
        } else {
            binding.verifiedText.setVisibility(View.INVISIBLE);
        }
    }

    private void applyTagsTheme(int mode) {
        // Only visible rows are updated, and within them only the CallerTypeBadgeView children.
        if (binding.tagRow1.getVisibility() == View.VISIBLE) {
            if (binding.tagRow1.getChildCount() > 0) {
                for (int i = 0; i < binding.tagRow1.getChildCount(); i++) {
                    View v = binding.tagRow1.getChildAt(i);
                    if (v instanceof CallerTypeBadgeView) {
                        CallerTypeBadgeView c = (CallerTypeBadgeView) v;
                        c.applyTheme(mode);
                    }
                }
            }
        }

        if (binding.tagRow2.getVisibility() == View.VISIBLE) {
            if (binding.tagRow2.getChildCount() > 0) {
                for (int i = 0; i < binding.tagRow2.getChildCount(); i++) {
                    View v = binding.tagRow2.getChildAt(i);
                    if (v instanceof CallerTypeBadgeView) {
                        CallerTypeBadgeView c = (CallerTypeBadgeView) v;
                        c.applyTheme(mode);
                    }
                }
            }
        }
    }

    private void endAndAnswer() {
        // The flag is read when the hung-up call disconnects; see onCallDisconnected.
        CallManager.getInstance().hangUp();
        pendingDeferredEnd = true;
    }

    private int getThemeForViewId(int id) {
        // Maps colour swatch ids to theme numbers: white 1, black 2, space 3 through marshmallow
        // 8, and night or any other id 9.
        if (id == R.id.black) {
            return 2;
        } else if (id == R.id.white) {
            return 1;
        } else if (id == R.id.space) {
            return 3;
        } else if (id == R.id.tropical) {
            return 4;
        } else if (id == R.id.mustard) {
            return 5;
        } else if (id == R.id.forest) {
            return 6;
        } else if (id == R.id.steel) {
            return 7;
        } else if (id == R.id.marshmallow) {
            return 8;
        } else {
            return 9;
        }
    }

    private void applyTheme(int newTheme) {
        // A request is skipped only when theme changes are disallowed and the theme is already
        // current.
        if (!themeChangeAllowed && dialerTheme.isTheme(newTheme)) {
            return;
        }
        // The first call creates dialerTheme; later calls switch the existing instance.
        if (dialerTheme == null) {
            dialerTheme = new DialerTheme(newTheme);
        } else {
            dialerTheme.setTheme(newTheme);
        }
        // The steps below recolour titles, primary text, location, company, icons, action labels,
        // backgrounds and the options switch.
        int paletteTint = ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getTitleColor());
        binding.getRoot().setBackgroundResource(dialerTheme.getCallScreenTheme().getBackground());
        binding.trustLevelText.setTextColor(paletteTint);
        binding.lastCallTitleText.setTextColor(paletteTint);
        binding.incallTypeText.setTextColor(paletteTint);
        int primaryTextColor = ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getTextColor());
        binding.name.setTextColor(primaryTextColor);
        binding.chronometer.setTextColor(primaryTextColor);
        binding.lastCallTimeText.setTextColor(primaryTextColor);
        binding.simImage.setColorFilter(primaryTextColor);
        binding.simText.setTextColor(primaryTextColor);
        binding.phoneNumberDescBlurredText.setTextColor(primaryTextColor);
        binding.nameBlurredText.setTextColor(primaryTextColor);
        binding.nameBlurredIcon.setColorFilter(primaryTextColor);
        binding.phoneNumberDescBlurredIcon.setColorFilter(primaryTextColor);
        binding.phoneNumberDesc.setTextColor(ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getLocationTextColor()));
        binding.verifiedText.setTextColor(ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getText2Color()));
        final int controlTint = ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getIconColor());
        binding.actionMessage.setColorFilter(controlTint);
        binding.actionRecord.setColorFilter(controlTint);
        binding.actionNote.setColorFilter(controlTint);
        binding.actionRemind.setColorFilter(controlTint);
        binding.actionKeyboard.setColorFilter(controlTint);
        binding.actionIncallBlockImage.setColorFilter(controlTint);
        binding.actionIncallKeyboardImage.setColorFilter(controlTint);
        // muteOn holds the mute state set in onMuteChanged, so a theme change keeps the mute
        // highlight.
        binding.actionIncallSoundImage.setColorFilter(muteOn ?
                ContextCompat.getColor(this, R.color.widget_option_selected) :
                controlTint);
        int controlTextTint = ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getActionsTextColor());
        binding.actionIncallSoundText.setTextColor(controlTextTint);
        binding.actionIncallHoldText.setTextColor(controlTextTint);
        binding.actionIncallSpeakerText.setTextColor(controlTextTint);
        binding.actionIncallBlockText.setTextColor(controlTextTint);
        binding.actionIncallBluetoothText.setTextColor(controlTextTint);
        binding.actionIncallKeyboardText.setTextColor(controlTextTint);
        binding.optionsLayout.setBackgroundResource(dialerTheme.getCallScreenTheme().getOptionsBackground());
        binding.colorPicker.setBackgroundResource(dialerTheme.getCallScreenTheme().getPickerBackground());
        binding.buttonsPicker.setBackgroundResource(dialerTheme.getCallScreenTheme().getPickerBackground());

        int buttonsTextColor = ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getGray4Color());
        binding.buttonsVariantText.setTextColor(buttonsTextColor);
        binding.buttonsSwitchText.setTextColor(buttonsTextColor);
        // Unchecked colours sit at index 0 and checked colours at index 1 of both lists.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] thumbColors = new int[]{
                ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getTumblerColor()),
                ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getSliderColor())
        };
        int[] trackColors = new int[]{
                ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getTrackColor()),
                ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getTrackCheckedColor())
        };
        DrawableCompat.setTintList(binding.buttonsSwitch.getThumbDrawable(),
                new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(binding.buttonsSwitch.getTrackDrawable(),
                new ColorStateList(states, trackColors));
        binding.buttonsVariantIcon.setColorFilter(buttonsTextColor,
                PorterDuff.Mode.SRC_IN);
        binding.colorPickerIcon.setColorFilter(buttonsTextColor,
                PorterDuff.Mode.SRC_IN);
        int closeIconTint = ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getOptionsCloseColor());
        binding.actionCloseOptions.setColorFilter(closeIconTint, PorterDuff.Mode.SRC_IN);
        binding.colorPickerImage.setImageResource(dialerTheme.getCallScreenTheme().getColorPickerIcon());
        binding.nameBlurred.setBackgroundResource(dialerTheme.getCallScreenTheme().getBlurredActionsBackground());
        binding.phoneNumberDescBlurred.setBackgroundResource(dialerTheme.getCallScreenTheme().getBlurredActionsBackground());
        // incallTypeText and chronometer get a second colour here that replaces the one set above.
        binding.incallTypeText.setTextColor(ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getSecondaryTitleColor()));
        binding.chronometer.setTextColor(ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getContrastColor()));
        binding.logoNotInCall.setImageResource(dialerTheme.getCallScreenTheme().getLogoDrawable());
        binding.logoIncall.setImageResource(dialerTheme.getCallScreenTheme().getLogoDrawable());
        binding.actionSettings.setColorFilter(ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getSecondaryContrastColor()));
        // An existing comment adapter is retinted in place.
        if (quickReplyAdapter != null) {
            quickReplyAdapter.updateTheme(dialerTheme);
        }

        // The answer widgets take the raw theme number.
        binding.incomingOneButtonView.applyButtonTheme(newTheme);
        binding.incomingTwoButtonView.applyButtonTheme(newTheme);
        binding.incomingSliderView.setMainColor(newTheme);

        binding.secondCallSwitchLayout.setBackgroundResource(dialerTheme.getCallSwitchTheme().getSwitchBackground());
        binding.secondCallSwitchBack.setColorFilter(ContextCompat.getColor(this, dialerTheme.getCallSwitchTheme().getTextColor()));
        binding.secondCallSwitchDesc.setTextColor(ContextCompat.getColor(this, dialerTheme.getCallSwitchTheme().getSubtitleColor()));
        // Audio button tints depend on the icon colour just chosen.
        updateAudioButtons();

        // True only during initTheme; see tintPending.
        if (tintPending) {
            tintAvatarPlaceholder();
        }

        // Skeleton, tags, popups and the feature view are recoloured last.
        applySkeletonTheme();
        applyTagsTheme(newTheme);
        applyPopupTheme(newTheme);
        applyFeatureTheme(newTheme);
    }

    private void changeDialerMode(int viewId) {
        int buttonsMode;
        String caption;
        // -1 reads the stored mode without saving it. A view id from the popup maps center to 1,
        // edges to 0 and slider or any other id to 2, and that value is saved.
        if (viewId == -1) {
            buttonsMode = App.getAppComponent().getDialerAnswerActionsVariant();
            caption = getModeCaption(buttonsMode);
        } else {
            if (viewId == R.id.center) {
                buttonsMode = 1;
            } else if (viewId == R.id.edges) {
                buttonsMode = 0;
            } else {
                buttonsMode = 2;
            }
            caption = getModeCaption(buttonsMode);
            App.getAppComponent().setDialerAnswerActionsVariant(buttonsMode);
        }
        binding.buttonsVariantText.setText(caption);
        // The caption always updates, but the widgets change only while ringing.
        showButtonsMode(buttonsMode);
    }

    private void showButtonsMode(int buttonsMode) {
        // Outside the ringing state no answer widget is shown, so nothing changes.
        if (CallManager.getInstance().getActiveState() != Call.STATE_RINGING) {
            return;
        }
        if (buttonsMode == 0) {
            binding.incomingTwoButtonView.setVisibility(View.VISIBLE);
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingSliderView.setVisibility(View.GONE);
            // The message button shows only with the slider.
            binding.actionMessage.setVisibility(View.GONE);
        } else if (buttonsMode == 1) {
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            binding.incomingOneButtonView.setVisibility(View.VISIBLE);
            binding.incomingSliderView.setVisibility(View.GONE);
            binding.actionMessage.setVisibility(View.GONE);
        } else {
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingSliderView.setVisibility(View.VISIBLE);
            binding.actionMessage.setVisibility(View.VISIBLE);
        }
    }

    private void applySkeletonTheme() {
        // The line views get the loading background and the cllv views the comment loading
        // background.
        int lineBackground = dialerTheme.getCallScreenTheme().getLoadingBackground();
        int circleBackground = dialerTheme.getCallScreenTheme().getCommentLoadingBackground();

        binding.rllv1.setBackgroundResource(lineBackground);
        binding.rllv2.setBackgroundResource(lineBackground);
        binding.rllv3.setBackgroundResource(lineBackground);
        binding.cllv1.setBackgroundResource(circleBackground);
        binding.cllv2.setBackgroundResource(circleBackground);

        binding.lcllv1.setBackgroundResource(lineBackground);
        binding.lcllv2.setBackgroundResource(lineBackground);
        binding.nameLoading.setBackgroundResource(lineBackground);
        binding.phoneNumberDescLoading.setBackgroundResource(lineBackground);

        binding.tr1l1.setBackgroundResource(lineBackground);
        binding.tr1l2.setBackgroundResource(lineBackground);
        binding.tr1l3.setBackgroundResource(lineBackground);
        binding.tr2l1.setBackgroundResource(lineBackground);
        binding.tr2l2.setBackgroundResource(lineBackground);
    }

    private void applyFeatureTheme(int theme) {
        binding.redirectForAuthorizationView.applyTheme(dialerTheme, theme);
    }

    private void applyPopupTheme(int theme) {
        if (buttonsPickerPopup != null) {
            // Popups that were never built are skipped, and each view lookup is null-checked.
            View v = buttonsPickerPopup.getContentView();
            View mainView = v.findViewById(R.id.main);
            if (mainView != null) {
                mainView.setBackgroundResource(dialerTheme.getColorPickerTheme().getPickerDrawable());
            }
            ColorStateList mainTint = ColorStateList.valueOf(ContextCompat.getColor(this, dialerTheme.getColorPickerTheme().getTextColor()));
            AppCompatTextView centerOption = v.findViewById(R.id.center);
            AppCompatTextView edgesOption = v.findViewById(R.id.edges);
            AppCompatTextView sliderOption = v.findViewById(R.id.slider);
            if (centerOption != null) {
                centerOption.setTextColor(mainTint);
            }
            if (edgesOption != null) {
                edgesOption.setTextColor(mainTint);
            }
            if (sliderOption != null) {
                sliderOption.setTextColor(mainTint);
            }
        }
        if (colorPickerPopup != null) {
            View mainView = colorPickerPopup.getContentView().findViewById(R.id.main);
            if (mainView != null) {
                mainView.setBackgroundResource(dialerTheme.getColorPickerTheme().getPickerDrawable());
            }
        }
    }

    private void updateActionViews(int newState) {
        // These two views are reset for every state; states without a case, such as holding, get
        // only this reset.
        binding.verifiedText.setVisibility(View.VISIBLE);
        binding.timerLayout.setVisibility(View.GONE);
        switch (newState) {
            case Call.STATE_RINGING:
                showRingingState();
                break;
            case Call.STATE_ACTIVE:
                // The options panel closes when a call turns active.
                showSettings(false);
                showActiveState();
                break;
            case Call.STATE_DIALING:
            case Call.STATE_SELECT_PHONE_ACCOUNT:
            case Call.STATE_CONNECTING:
                showDialingState();
                break;
        }
    }

    private void showRingingState() {
        // Option buttons show first; the answer widget follows the stored mode: 1 for one button,
        // 0 for two buttons, otherwise the slider.
        showOptionButtons(true);
        binding.actionDisconnectOutgoing.setVisibility(View.GONE);
        showCallControls(false);
        binding.actionBlock.setVisibility(View.VISIBLE);
        int mode = App.getAppComponent().getDialerAnswerActionsVariant();
        if (mode == 1) {
            binding.incomingOneButtonView.setVisibility(View.VISIBLE);
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            binding.incomingSliderView.setVisibility(View.GONE);
        } else if (mode == 0) {
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingTwoButtonView.setVisibility(View.VISIBLE);
            binding.incomingSliderView.setVisibility(View.GONE);
        } else {
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            binding.incomingSliderView.setVisibility(View.VISIBLE);
        }
    }

    private void showDialingState() {
        showOptionButtons(true);
        binding.incomingOneButtonView.setVisibility(View.GONE);
        binding.incomingTwoButtonView.setVisibility(View.GONE);
        binding.incomingSliderView.setVisibility(View.GONE);
        // Outgoing calls show only the end-call button in the answer area.
        binding.actionDisconnectOutgoing.setVisibility(View.VISIBLE);
        showCallControls(false);
    }

    private void showActiveState() {
        // Incoming widgets, tags and comments are cleared before the in-call controls appear.
        hideIncomingViews();
        showOptionButtons(false);
        showCallControls(true);
        binding.footerGroup.setVisibility(View.GONE);
        binding.logoIncall.setVisibility(View.VISIBLE);
        binding.verifiedText.setVisibility(View.INVISIBLE);
        binding.timerLayout.setVisibility(View.VISIBLE);
        CallWrapper call = CallManager.getInstance().getActiveCall();
        // Without an active call the timer is hidden and stopped.
        if (call == null) {
            binding.timerLayout.setVisibility(View.GONE);
            binding.chronometer.stop();
        } else {
            // isIncoming() decides whether the status reads as incoming or outgoing.
            boolean isIncoming = call.isIncoming();
            binding.incallTypeText.setText(isIncoming ? getString(R.string.incoming_call_text) : getString(R.string.outgoing_call_text));
            long callStartTime = call.getConnectTime();
            // A zero or missing connect time hides the chronometer. Example: a call connected 90
            // 000 ms ago gives a base 90 000 ms before elapsedRealtime, so the chronometer reads
            // 01:30.
            if (callStartTime > 0L) {
                // convert the wall clock start time to the chronometer's time base
                long when = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - callStartTime);
                binding.chronometer.setVisibility(View.VISIBLE);
                binding.chronometer.setBase(when);
                binding.chronometer.start();
            } else {
                binding.chronometer.setVisibility(View.GONE);
            }
        }
    }

    private boolean isRouteSupported(int route) {
        // getSupportedRouteMask() is treated as a bit mask of CallAudioState routes, and a route is
        // supported when all of its bits are set. Example: a mask of 9 (EARPIECE 1 | SPEAKER 8)
        // gives 9 & 8 = 8, so the speaker is supported; for BLUETOOTH 2 it gives 9 & 2 = 0, so
        // Bluetooth is not.
        return route == (CallSettings.getInstance().getSupportedRouteMask() & route);
    }

    private boolean isRouteSelected(int route) {
        // This needs an exact match. ROUTE_WIRED_OR_EARPIECE (5) never equals a single route, so
        // it only matches a route that is exactly 5.
        return route == CallSettings.getInstance().getRoute();
    }

    private void updateActiveButtons() {
        // Same route logic as updateAudioButtons, but an unsupported route hides only the
        // option-row button; record and message visibility are set as well.
        if (binding != null) {
            boolean bluetooth = isRouteSupported(CallAudioState.ROUTE_BLUETOOTH);
            boolean speaker = isRouteSupported(CallAudioState.ROUTE_SPEAKER);
            int controlTint = ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getIconColor());
            int activeTint = ContextCompat.getColor(this, R.color.widget_option_selected);
            if (bluetooth) {
                if (isRouteSelected(CallAudioState.ROUTE_BLUETOOTH)) {
                    binding.actionBluetooth.setColorFilter(activeTint);
                    binding.actionIncallBluetoothImage.setColorFilter(activeTint);
                } else {
                    binding.actionBluetooth.setColorFilter(controlTint);
                    binding.actionIncallBluetoothImage.setColorFilter(controlTint);
                }
            } else {
                binding.actionBluetooth.setVisibility(View.GONE);
            }
            if (speaker) {
                if (isRouteSelected(CallAudioState.ROUTE_SPEAKER)) {
                    binding.actionSpeaker.setColorFilter(activeTint);
                    binding.actionIncallSpeakerImage.setColorFilter(activeTint);
                } else {
                    binding.actionSpeaker.setColorFilter(controlTint);
                    binding.actionIncallSpeakerImage.setColorFilter(controlTint);
                }
            } else {
                binding.actionSpeaker.setVisibility(View.GONE);
            }
            // The record button is always hidden here.
            binding.actionRecord.setVisibility(View.GONE);

            // The message button shows only while ringing in slider mode, 2.
            if (CallManager.getInstance().getActiveState() != Call.STATE_RINGING) {
                binding.actionMessage.setVisibility(View.GONE);
            } else {
                int mode = App.getAppComponent().getDialerAnswerActionsVariant();
                binding.actionMessage.setVisibility(mode == 2 ?
                        View.VISIBLE :
                        View.GONE);
            }
        }
    }

    private void showCallControls(boolean visible) {
        binding.actionIncallSound.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.actionIncallHold.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.actionIncallSpeaker.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.actionIncallBlock.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.actionIncallBluetooth.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.actionIncallKeyboard.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.actionIncallDisconnect.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the controls stops the chronometer; showing them refreshes audio tints and
        // visibility.
        if (!visible) {
            binding.chronometer.stop();
        } else {
            updateAudioButtons();
        }
    }

    private void showOptionButtons(boolean enable) {
        // Speaker, Bluetooth and note are shown first, then updateActiveButtons may hide
        // unsupported routes again.
        if (enable) {
            binding.actionSpeaker.setVisibility(View.VISIBLE);
            binding.actionBluetooth.setVisibility(View.VISIBLE);
            binding.actionNote.setVisibility(View.VISIBLE);
            updateActiveButtons();
            CallWrapper call = CallManager.getInstance().getActiveCall();
            // The keypad appears in the option row only for calls where isIncoming() is false.
            if (call != null && !call.isIncoming()) {
                binding.actionKeyboard.setVisibility(View.VISIBLE);
            } else {
                binding.actionKeyboard.setVisibility(View.GONE);
            }
        } else {
            binding.actionSpeaker.setVisibility(View.GONE);
            binding.actionBluetooth.setVisibility(View.GONE);
            binding.actionMessage.setVisibility(View.GONE);
            binding.actionNote.setVisibility(View.GONE);
            binding.actionKeyboard.setVisibility(View.GONE);
        }
    }

    private void showSecondCallBar(boolean visible) {
        binding.secondLineSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // bringToFront keeps the bar above its sibling views.
            binding.secondLineSwitch.bringToFront();
        }
    }

    private void updateSecondCallBar() {
        // Nothing changes without a second call.
        CallWrapper call = CallManager.getInstance().getSecondCall();
        if (call == null) {
            return;
        }
        String name;
        // Name order: the known name, then the best name, otherwise empty.
        if (call.hasName()) {
            name = call.getName();
        } else if (!call.getBestName().isEmpty()) {
            name = call.getBestName();
        } else {
            name = "";
        }
        // Without a name only the label is shown, in the switch text colour. With a name, both
        // parts are HTML-escaped and shown as the bold name in the text colour, two spaces and a
        // bullet, then the label in the translucent colour.
        if (TextUtils.isEmpty(name)) {
            binding.secondCallSwitchTitle.setText(call.getLabel());
            binding.secondCallSwitchTitle.setTextColor(ContextCompat.getColor(this, dialerTheme.getCallSwitchTheme().getSwitchTextColor()));
        } else {
            String html = "<b><font color=" + dialerTheme.getCallSwitchTheme().getTextHex() + ">"
                    + TextUtils.htmlEncode(name) + "</font></b>  \u2022 <font color="
                    + dialerTheme.getCallSwitchTheme().getTranslucentHex() + ">"
                    + TextUtils.htmlEncode(String.valueOf(call.getLabel())) + "</font>";
            setHtml(binding.secondCallSwitchTitle, html);
        }
    }

    private void onCallDisconnected(Call call) {
        // The authorization view is hidden on any disconnect.
        hideFeatureView();
        // Three cases. If the only call ends: dialogs close, the notification is cancelled,
        // subscriptions stop, the after-call screen may show, CallManager resets and the task is
        // removed. If the front call ends with another present: the other call is swapped forward,
        // rebound and unheld after a delay, and answered if endAndAnswer asked for it. If the back
        // call ends: the bar goes away and the front call is rebound.
        if (CallManager.getInstance().isActiveCall(call) && !CallManager.getInstance().hasTwoCalls()) {
            hideAllDialogs();
            CallManager.getInstance().showNotification(CallManager.getInstance().getActiveCall());
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
            unsubscribeAll();
            showAfterCallIfNeeded();
            CallManager.getInstance().reset();
            finishAndRemoveTask();
            return;
        }
        if (CallManager.getInstance().isActiveCall(call) && CallManager.getInstance().hasTwoCalls()) {
            CallManager.getInstance().swapCalls();
            updateActionViews(CallManager.getInstance().getActiveState());
            setCallerInfo(CallManager.getInstance().getActiveCall());
            bindIfLoaded(CallManager.getInstance().getActiveCall());
            showSecondCallBar(false);
            CallManager.getInstance().removeSecondCall();
            unholdDelayed();
            if (pendingDeferredEnd) {
                pendingDeferredEnd = false;
                CallManager.getInstance().answerCall();
            }
            hideAllDialogs();
        } else if (CallManager.getInstance().isSecondCall(call)) {
            CallManager.getInstance().showNotification(CallManager.getInstance().getSecondCall());
            showSecondCallBar(false);
            updateActionViews(CallManager.getInstance().getActiveState());
            CallManager.getInstance().removeSecondCall();
            setCallerInfo(CallManager.getInstance().getActiveCall());
            bindIfLoaded(CallManager.getInstance().getActiveCall());
            hideAllDialogs();
        }
    }

    private void showAfterCallIfNeeded() {
        CallWrapper call = CallManager.getInstance().getActiveCall();
        // Only incoming calls flagged as spam that actually connected trigger the after-call
        // screen.
        if (call != null &&
                call.isSpam() &&
                call.getConnectTime() > 0 &&
                call.isIncoming()) {
            // Example: an answered 60 000 ms call reports 60 000. A 2 500 ms call, an unanswered
            // call or a 9-hour call reports 0.
            long duration = call.getDuration();
            // only durations between 3 seconds and 8 hours are reported
            long reportedDuration = !call.isAnswered() || duration <= 3000L || duration >= 28800000L ? 0L : duration;
            CallController.getInstance().showAfterCall(call.getNumberKey(), reportedDuration);
        }
    }

    private void onDialing() {
        updateActionViews(Call.STATE_DIALING);
    }

    private void onConnecting() {
        updateActionViews(Call.STATE_CONNECTING);
    }

    private void onRinging() {
        // With two calls a ringing state belongs to the second call, which its sheet handles, so
        // the main layout stays as it is.
        if (!CallManager.getInstance().hasTwoCalls()) {
            updateActionViews(Call.STATE_RINGING);
        }
    }

    private void onCallActive() {
        // Also used for HOLDING, so the layout is redrawn in its active form.
        hideFeatureView();
        updateActionViews(Call.STATE_ACTIVE);
        updateNotification();
    }

    private void onSecondCallAnswered(CallWrapper secondCall) {
        // The second call is brought to the front and its connect time set to now, so the
        // chronometer starts from zero. It is then rebound, the bar shown, the notification
        // updated and a fresh lookup started with the skeleton.
        CallManager.getInstance().swapCalls();
        CallWrapper activeCall = CallManager.getInstance().getActiveCall();
        activeCall.setConnectTime(System.currentTimeMillis());
        setCallerInfo(activeCall);
        bindIfLoaded(activeCall);
        showSecondCallBarIfNeeded();
        updateNotification();
        loadCallerInfo(activeCall, true);
        // Tells CallManager the added call has been dealt with.
        CallManager.getInstance().onSecondCallHandled();
    }

    private void onAwaitingAccount() {
        showAccountPicker();
        CallManager.getInstance().onSecondCallHandled();
    }

    private void holdAndAnswer() {
        // swapAndAnswer reports success. On failure a toast explains, and the current call is
        // redrawn from its own state.
        if (CallManager.getInstance().swapAndAnswer()) {
            hideAllDialogs();
            updateSecondCallBar();
            showSecondCallBar(true);
            CallWrapper call = CallManager.getInstance().getActiveCall();
            setCallerInfo(call);
            // Comments are hidden for this one bind.
            suppressChipsUpdate = true;
            bindIfLoaded(call);
            suppressChipsUpdate = false;
            updateNotification();
        } else {
            Toast.makeText(this, R.string.second_line_error_cant_answer, Toast.LENGTH_LONG).show();
            CallWrapper call = CallManager.getInstance().getActiveCall();
            if (call != null && call.getCall() != null) {
                updateActionViews(call.getState());
                setCallerInfo(call);
                bindIfLoaded(call);
            }
        }
    }

    public void showBanDialog(String number, String callTag) {
        // Confirming disconnects the call with callTag; dismissing clears the field so
        // hideBanDialog skips it.
        contactDialog = BanDialog.createBanDialog(number, "",
                this, new BanDialog.ContactDialogListener() {
                    @Override
                    public void onConfirm() {
                        CallManager.getInstance().disconnectTag(callTag);
                    }

                    @Override
                    public void onDismiss() {
                        contactDialog = null;
                    }
                });
        contactDialog.show();
    }

    private void onBlockClick() {
        // Blocking applies only to the front call.
        CallWrapper call = CallManager.getInstance().getActiveCall();
        if (call != null) {
            showBanDialog(call.getNumberKey(), call.getTag());
        }
    }

    private void setCallComments(CallWrapper call, int state) {
        if (binding == null) {
            return;
        }

        // Comments are hidden during an active call, for calls flagged by isHeld(), and while
        // chip updates are suppressed.
        if (state == Call.STATE_ACTIVE || call.isHeld() || suppressChipsUpdate) {
            binding.commentList.setVisibility(View.GONE);
            return;
        }
        // Each bind builds a new adapter; the old one is released first.
        if (quickReplyAdapter != null) {
            quickReplyAdapter.release();
            quickReplyAdapter = null;
        }
        quickReplyAdapter = new DialerCommentsAdapter(dialerTheme, null);
        ArrayList<DialerCommentsAdapter.DialerItem> chipList = quickReplyAdapter.buildItems(call.getPinnedComment(),
                call.getComments(),
                call.getNotice(),
                call.getCommentIndex());
        // An empty item list hides the list.
        if (chipList.size() == 0) {
            binding.commentList.setVisibility(View.GONE);
        } else {
            binding.commentList.setVisibility(View.VISIBLE);
            quickReplyAdapter.setItems(chipList);
            setupCommentsList();
        }
    }

    private void setupCommentsList() {
        RecyclerView commentsList = binding.commentList;
        int i = 0;
        // A horizontal list with 12 dp horizontal and 8 dp vertical spacing; RTL detection falls
        // back to left-to-right on error.
        commentsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        float density = getResources().getDisplayMetrics().density;
        int horizontalSpacing = (int) (12.0F * density);
        int verticalSpacing = (int) (density * 8.0F);
        boolean rtl = false;
        try {
            rtl = LayoutUtils.isRtl(this);
        } catch (Exception ignored) {
        }
        SpacingDecoration decoration = new SpacingDecoration(horizontalSpacing, verticalSpacing, rtl);
        if (binding.commentList.getItemDecorationCount() > 0) {
            for (; i < binding.commentList.getItemDecorationCount(); i++) {
                binding.commentList.removeItemDecorationAt(i);
            }
        }
        binding.commentList.addItemDecoration(decoration);
        binding.commentList.setAdapter(quickReplyAdapter);
    }

    private void onNoteAdded(String text) {
        // Empty text or a missing adapter drops the note without saving it.
        if (!TextUtils.isEmpty(text)) {
            if (quickReplyAdapter != null) {
                quickReplyAdapter.addOrUpdateNote(text);
                // The note is shown first in the list.
                binding.commentList.scrollToPosition(0);
                if (binding.commentList.getVisibility() == View.GONE) {
                    CallWrapper call = CallManager.getInstance().getActiveCall();
                    if (call != null) {
                        // During an active or held call the list stays hidden, and because of this
                        // return the note is not saved either.
                        if (call.getState() == Call.STATE_ACTIVE || call.isHeld()) {
                            return;
                        }
                        if (binding.commentList.getAdapter() == null) {
                            setupCommentsList();
                        }
                        binding.commentList.setVisibility(View.VISIBLE);
                    }
                }
                // Saving happens after the list update.
                CallManager.getInstance().saveNoteAsync(text);
            }
        }
    }

    private void retryLoading() {
        // Called from the refetch button and expects an active call. A loaded wrapper is just
        // rebound; otherwise a new lookup starts.
        CallWrapper call = CallManager.getInstance().getActiveCall();
        showLoadingState(false, call.getState());
        if (call.isLoaded()) {
            updateCallInfo(call);
        } else {
            loadCallerInfo(CallManager.getInstance().getActiveCall(), true);
        }
    }

    private void showLoadingState(boolean failed, int state) {
        // In the loading layout the real sections are hidden and the skeleton is shown; name and
        // number stay visible only when they already have text.
        binding.ratingLayout.setVisibility(View.GONE);
        binding.lastCallLayout.setVisibility(View.GONE);
        binding.avatarRatingView.setImageResource(R.drawable.photo_rating_0);
        resetAvatarStyle();
        showSkeleton(true);
        if (!TextUtils.isEmpty(binding.name.getText())) {
            binding.name.setVisibility(View.VISIBLE);
            binding.nameLoading.setVisibility(View.GONE);
        } else {
            binding.name.setVisibility(View.INVISIBLE);
            binding.nameLoading.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(binding.phoneNumberDesc.getText())) {
            binding.phoneNumberDesc.setVisibility(View.VISIBLE);
            binding.phoneNumberDescLoading.setVisibility(View.GONE);
        } else {
            binding.phoneNumberDesc.setVisibility(View.INVISIBLE);
            binding.phoneNumberDescLoading.setVisibility(View.VISIBLE);
        }
        // During an active call the tag and comment placeholders stay hidden.
        if (state == Call.STATE_ACTIVE) {
            binding.tagRow1Loading.setVisibility(View.GONE);
            binding.tagRow2Loading.setVisibility(View.GONE);
            binding.commentsListLoading.setVisibility(View.GONE);
        }
        // When not failed: loading text, a padded centred avatar with the tinted placeholder, and
        // the loader GIF. When failed: the error image, the refetch button and the no-connection
        // text.
        if (!failed) {
            binding.verifiedText.setText(R.string.loading);
            binding.actionRefetch.setVisibility(View.GONE);
            int padding = (int) (getResources().getDisplayMetrics().density * 32.0F);
            binding.avatar.setPadding(padding, padding, padding, padding);
            binding.avatar.setScaleType(ImageView.ScaleType.CENTER);
            tintAvatarPlaceholder();
            try {
                // Glide rejects loads for a destroyed activity with this exception, which is
                // ignored.
                Glide.with(this).asGif().load(R.raw.loader_dots).into(binding.avatar);
            } catch (IllegalArgumentException ignored) {
            }
        } else {
            binding.avatar.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_dialer_load_error));
            binding.tagRow1Loading.setVisibility(View.GONE);
            binding.tagRow2Loading.setVisibility(View.GONE);
            binding.actionRefetch.setVisibility(View.VISIBLE);
            binding.verifiedText.setText(R.string.dialer_no_connect_text);
        }
    }

    private void showSkeleton(boolean visible) {
        binding.ratingLayoutLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.commentsListLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.lastCallLayoutLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.nameLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.phoneNumberDescLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tagRow1Loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tagRow2Loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.commentsListLoading.setVisibility(!visible ?
                View.GONE :
                View.VISIBLE);
    }

    private void updateNotification() {
        // Looked up lazily in case this runs before initNotificationsHelper.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        final CallWrapper call = CallManager.getInstance().getActiveCall();
        if (call != null) {
            // Building and posting run on the io scheduler, and the subscription is tracked.
            Subscription ntf = Observable.create(s -> postNotification(call, s))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction.create());
            addSubscription(ntf);
        }
    }

    private void postNotification(CallWrapper call, Subscriber s) {
        // The notification reflects the call's state at the moment it is posted.
        notificationManager.notify(NOTIFICATION_ID,
                NotificationHelper.buildCallNotification(this,
                        call,
                        call.getState()));
        s.onCompleted();
    }

    private void showFeatureView(CallWrapper call) {
        // Runs at most once: it loads the cached person, shows the authorization view and its
        // error avatars, and hides the comments.
        if (!callFailedShown) {
            callFailedShown = true;
            loadCachedPerson(call);
            binding.redirectForAuthorizationView.setVisibility(View.VISIBLE);
            binding.commentList.setVisibility(View.GONE);
            binding.avatarRatingViewAuthError.setVisibility(View.VISIBLE);
            binding.avatarAuthError.setVisibility(View.VISIBLE);
        }
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the answer-buttons switch is handled.
        if (buttonView.getId() == binding.buttonsSwitch.getId()) {
            setButtonsInverted(isChecked);
        }
    }

    void setButtonsInverted(boolean isChecked) {
        // The choice is saved and all three widgets are restyled, so a mode chosen later already
        // has the new style.
        App.getAppComponent().setDialerSwitchButtons(isChecked);
        binding.incomingOneButtonView.updateButtonStyles(isChecked);
        binding.incomingTwoButtonView.updateButtonStyles(isChecked);
        binding.incomingSliderView.setIncomingMode(isChecked, true);
    }

    private void addSubscription(Subscription s) {
        if (s != null) {
            // Keys are numbered by map size. Example: with three entries the next key is
            // subscription_3; entries are never removed in this class, so keys stay unique.
            subscriptions.put("subscription_" + subscriptions.size(), s);
        }
    }

    private void onClick(View v) {
        int viewId = v.getId();
        // The speaker and Bluetooth buttons exist in both the option row and the in-call row and
        // share the same actions.
        if (viewId == binding.actionSpeaker.getId()) {
            toggleSpeaker();
        } else if (viewId == binding.actionIncallSpeaker.getId()) {
            toggleSpeaker();
        } else if (viewId == binding.actionBluetooth.getId()) {
            toggleBluetooth();
        } else if (viewId == binding.actionMessage.getId()) {
            onSmsClick();
        } else if (viewId == binding.actionNote.getId()) {
            showNoteDialog();
        } else if (viewId == binding.actionKeyboard.getId()) {
            showKeypad();
        } else if (viewId == binding.actionIncallSound.getId()) {
            toggleMute();
        } else if (viewId == binding.actionIncallHold.getId()) {
            toggleHold();
        } else if (viewId == binding.actionIncallBlock.getId()) {
            onBlockClick();
        } else if (viewId == binding.actionIncallBluetooth.getId()) {
            toggleBluetooth();
        } else if (viewId == binding.actionIncallKeyboard.getId()) {
            showKeypad();
        } else if (viewId == binding.actionIncallDisconnect.getId()) {
            CallManager.getInstance().hangUp();
        } else if (viewId == binding.actionBlock.getId()) {
            onBlockClick();
        } else if (viewId == binding.actionSettings.getId()) {
            showSettings(true);
        } else if (viewId == binding.colorPicker.getId()) {
            showColorPicker();
        } else if (viewId == binding.buttonsPicker.getId()) {
            showButtonsPicker();
        } else if (viewId == binding.actionCloseOptions.getId()) {
            showSettings(false);
        } else if (viewId == binding.actionDisconnectOutgoing.getId()) {
            CallManager.getInstance().hangUp();
        } else if (viewId == binding.secondCallSwitchBack.getId()) {
            onSwapClick();
        } else if (viewId == binding.actionRefetch.getId()) {
            retryLoading();
        }
    }

    public void showSettings(boolean show) {
        // Opening hides the footer, logo and settings button. Closing restores them by state: the
        // footer for a live call that is not active, the logo for an active one, and neither for
        // ended calls.
        if (show) {
            binding.footerGroup.setVisibility(View.GONE);
            binding.logoIncall.setVisibility(View.GONE);
            binding.actionSettings.setVisibility(View.GONE);
            binding.optionsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.optionsLayout.setVisibility(View.GONE);
            binding.actionSettings.setVisibility(View.VISIBLE);
            CallWrapper call = CallManager.getInstance().getActiveCall();
            if (call != null && call.getCall() != null) {
                int state = CallManager.getInstance().getActiveState();
                if (state != Call.STATE_DISCONNECTED && state != Call.STATE_DISCONNECTING) {
                    if (state != Call.STATE_ACTIVE) {
                        binding.footerGroup.setVisibility(View.VISIBLE);
                        binding.logoIncall.setVisibility(View.GONE);
                    } else {
                        binding.footerGroup.setVisibility(View.GONE);
                        binding.logoIncall.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void showAccountPicker() {
        // The SIM chosen in the settings (SimSelectDialog) places the call without asking; -1 and
        // -2 ask each time, and so does a SIM that is not among the call-capable accounts.
        int defaultSim = App.getAppComponent().getDialerDefaultSim();
        if (defaultSim != -1 && defaultSim != -2 && getPhoneAccount(defaultSim) != null) {
            accountPickerListener.onAccountSelected(defaultSim);
            return;
        }
        // The picker's choice or cancel goes to accountPickerListener.
        AccountPickerDialog accountPicker = AccountPickerDialog.newInstance(dialerTheme, accountPickerListener);
        if (!accountPicker.isAdded()) {
            accountPicker.show(getSupportFragmentManager(), "tag:accountPickerDialog");
        }
    }

    private PhoneAccountHandle getPhoneAccount(int position) {
        // Returns null without the phone state permission, when fewer than two call-capable
        // accounts are listed, or when position is out of range.
        boolean hasPermission = Permissions.hasPhoneStatePermission(this);
        PhoneAccountHandle handle = null;
        if (!hasPermission) {
            return null;
        }
        List<PhoneAccountHandle> accounts = getSystemService(TelecomManager.class)
                .getCallCapablePhoneAccounts();
        if (accounts != null && accounts.size() > 1) {
            try {
                handle = accounts.get(position);
            } catch (Exception ignored) {
            }
        }
        return handle;
    }

    private void dismissPopups() {
        // Only popups that are showing are dismissed; their dismiss listeners turn the arrows
        // back.
        if (buttonsPickerPopup != null) {
            if (buttonsPickerPopup.isShowing()) {
                buttonsPickerPopup.dismiss();
            }
        }

        if (colorPickerPopup != null) {
            if (colorPickerPopup.isShowing()) {
                colorPickerPopup.dismiss();
            }
        }
    }

    public void setDismissKeyguard(boolean dismiss) {
        // The flag changes only on a real transition.
        if (dismissKeyguard == dismiss) {
            return;
        }
        dismissKeyguard = dismiss;
        if (dismiss) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    public void showSmsVariants() {
        // A new sheet is created each time; the field keeps the latest one for
        // hideSmsVariantsDialog.
        smsVariantsDialog = OptionsSheet.newInstance(dialerTheme, smsVariantListener);
        if (!smsVariantsDialog.isAdded()) {
            smsVariantsDialog.show(getSupportFragmentManager(), "tag:SmsVariantsDialog");
        }
    }

    private void updateAudioButtons() {
        boolean bluetooth = isRouteSupported(CallAudioState.ROUTE_BLUETOOTH);
        boolean speaker = isRouteSupported(CallAudioState.ROUTE_SPEAKER);
        CallWrapper wrapper = CallManager.getInstance().getActiveCall();
        // hasCapability(2) decides whether hold is offered; with no active call, hold counts as
        // allowed.
        boolean canHold = wrapper != null ? wrapper.hasCapability(2) : true;
        int controlTint = ContextCompat.getColor(this, dialerTheme.getCallScreenTheme().getIconColor());
        int activeTint = ContextCompat.getColor(this, R.color.widget_option_selected);

        // Unsupported Bluetooth makes the in-call button INVISIBLE if it was visible or invisible,
        // keeping its slot, or leaves it GONE if it was gone. The option-row button is removed.
        if (!bluetooth) {
            int state = binding.actionIncallBluetooth.getVisibility();
            if (state != View.VISIBLE && state != View.INVISIBLE) {
                binding.actionIncallBluetooth.setVisibility(View.GONE);
            } else {
                binding.actionIncallBluetooth.setVisibility(View.INVISIBLE);
            }
            binding.actionBluetooth.setVisibility(View.GONE);
        } else if (isRouteSelected(CallAudioState.ROUTE_BLUETOOTH)) {
            binding.actionIncallBluetoothImage.setColorFilter(activeTint);
            binding.actionBluetooth.setColorFilter(activeTint);
        } else {
            binding.actionIncallBluetoothImage.setColorFilter(controlTint);
            binding.actionBluetooth.setColorFilter(controlTint);
        }

        // An unsupported speaker removes both speaker buttons.
        if (!speaker) {
            binding.actionIncallSpeaker.setVisibility(View.GONE);
            binding.actionSpeaker.setVisibility(View.GONE);
        } else if (isRouteSelected(CallAudioState.ROUTE_SPEAKER)) {
            binding.actionIncallSpeakerImage.setColorFilter(activeTint);
            binding.actionSpeaker.setColorFilter(activeTint);
        } else {
            binding.actionIncallSpeakerImage.setColorFilter(controlTint);
            binding.actionSpeaker.setColorFilter(controlTint);
        }

        if (!canHold) {
            binding.actionIncallHold.setVisibility(View.GONE);
        } else {
            // The hold icon is highlighted while isHeld() is true, the same flag toggleHold
            // reads.
            binding.actionIncallHoldImage.setColorFilter(wrapper != null && wrapper.isHeld() ?
                    activeTint :
                    controlTint);
        }
    }

    private void hideIncomingViews() {
        // Clears the incoming widgets, the outgoing end button, tags, comments and their
        // placeholders.
        binding.incomingSliderView.setVisibility(View.GONE);
        binding.incomingOneButtonView.setVisibility(View.GONE);
        binding.incomingTwoButtonView.setVisibility(View.GONE);
        binding.actionDisconnectOutgoing.setVisibility(View.GONE);
        binding.tagRow1.setVisibility(View.GONE);
        binding.tagRow2.setVisibility(View.GONE);
        binding.tagRow1Loading.setVisibility(View.GONE);
        binding.tagRow2Loading.setVisibility(View.GONE);
        binding.commentList.setVisibility(View.GONE);
        binding.commentsListLoading.setVisibility(View.GONE);
    }

    private void hideFeatureView() {
        // Acts only when the view is showing.
        if (binding.redirectForAuthorizationView.getVisibility() != View.GONE) {
            binding.avatarAuthError.setVisibility(View.GONE);
            binding.avatarRatingViewAuthError.setVisibility(View.GONE);
            binding.redirectForAuthorizationView.setVisibility(View.GONE);
        }
    }

    private void hideAllDialogs() {
        // Closes every dialog and popup, then the options panel.
        hideBanDialog();
        hideSecondIncomingDialog();
        hideSmsVariantsDialog();
        hideSmsWriteDialog();
        hideKeypadDialog();
        dismissPopups();
        showSettings(false);
    }

    private void hideBanDialog() {
        if (contactDialog != null) {
            contactDialog.dismiss();
            contactDialog = null;
        }
    }

    private void hideSmsWriteDialog() {
        if (smsWriteDialog != null) {
            if (smsWriteDialog.isVisible()) {
                smsWriteDialog.dismiss();
            }
            smsWriteDialog = null;
        }
    }

    private void hideSmsVariantsDialog() {
        if (smsVariantsDialog != null) {
            if (smsVariantsDialog.isVisible()) {
                smsVariantsDialog.dismiss();
            }
            smsVariantsDialog = null;
        }
    }

    private void hideSecondIncomingDialog() {
        if (secondIncomingDialog != null) {
            secondIncomingDialog.dismiss();
            secondIncomingDialog = null;
        }
    }

    private void hideKeypadDialog() {
        // The reference is kept; keypadListener.onDismiss clears it.
        if (keypadDialog != null && keypadDialog.isVisible()) {
            keypadDialog.dismiss();
        }
    }

    public void unholdDelayed() {
        // After 400 ms, on the main thread, the front call is unheld if it is still holding.
        // onCallDisconnected uses this after swapping the held call forward.
        Observable.timer(400L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        CallWrapper call = CallManager.getInstance().getActiveCall();
                        if (call != null && call.getCall() != null && call.getState() == Call.STATE_HOLDING) {
                            call.getCall().unhold();
                        }
                    }

                    @Override
                    public void onNext(Long value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void reset() {
        // Cancels the notification, stops subscriptions, clears CallManager and removes the task.
        cancelNotification(NOTIFICATION_ID);
        unsubscribeAll();
        CallManager.getInstance().reset();
        finishAndRemoveTask();
    }

    private void cancelNotification(int notificationId) {
        if (notificationManager == null) {
            // Looked up here when reset runs before initNotificationsHelper, as in the early
            // return of onCreate.
            notificationManager = getSystemService(NotificationManager.class);
        }
        notificationManager.cancel(notificationId);
    }

    private void setBadgeVisibility(int visibility) {
        // Posted to the UI thread, so callbacks on any thread can call it.
        runOnUiThread(() -> applyBadgeVisibility(visibility));
    }

    private void applyBadgeVisibility(int visibility) {
        binding.verifiedImage.setVisibility(visibility);
    }

    private void setHtml(TextView v, String data) {
        // Flag 0 is the legacy HTML mode.
        v.setText(Html.fromHtml(data, 0));
    }

    /**
     * Implemented by actionsListener and set on the three answer widgets; the callbacks answer,
     * reply by SMS or end the call.
     */
    public interface ActionsListener {
        void onHideRequested();

        void onSmsRequested();

        void onEndRequested();
    }
}
