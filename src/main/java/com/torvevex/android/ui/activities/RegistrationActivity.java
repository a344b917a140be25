/*
 * Runs phone-based sign-up in one activity that swaps step fragments in and out of R.id.fragment
 * through StepRouter, a RegistrationPresenter subclass. Each fragment reaches the router through a
 * weak reference typed as one of the four listener interfaces. PhoneEntryFragment fetches an auth
 * code and the login links, and keeps the code in a static field that the later steps also read.
 * CountryPhoneFragment takes the number, ConfirmCodeFragment tries a flash call and falls back to
 * a text code, and CountdownFragment and CodeRetryFragment cover waiting and retrying. Deep links
 * and verification callbacks call checkRegistrationStatus, which saves the confirmed profile and
 * moves on to the tutorial. Connectivity broadcasts switch to an offline step and back, and
 * install-referrer parameters gathered at start-up are sent with the auth-details request.
 */
package com.torvevex.android.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.api.models.V6AuthModel;
import com.torvevex.android.receivers.RegistrationNotCompletedReceiver;
import com.torvevex.android.ui.fragments.ProxyFragment;
import com.torvevex.android.ui.fragments.SubscriptionFragment;
import com.torvevex.android.ui.views.EnterPhoneNumberView;
import com.torvevex.android.ui.views.SendConfirmationCodeView;
import com.sinch.verification.InitiationResult;
import com.sinch.verification.SinchVerification;
import com.sinch.verification.Verification;
import com.sinch.verification.VerificationListener;

import app.dialogs.MessageDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import app.dialogs.ContactSearchFragment;
import app.dialogs.ConfirmActionDialog;
import app.dialogs.InvalidGrantDialog;

import app.calls.SavedState;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.core.PreferenceStore.PrefKey;
import app.core.PhoneInfo;
import app.core.SettingsHelper;
import app.core.CountryCodeRepository;
import app.core.RemoteConfig;

import rules.update.RulesManager;

import app.util.EmptyAction;
import app.util.PhoneNumberHelper;
import app.util.AppPrefs;
import app.util.AnalyticsTracker;
import app.util.ViewVisibility;
import app.util.ActivityNavigator;
import app.util.KeyboardHelper;
import app.util.DeviceInfo;
import app.util.ViewAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import responses.ActionResponse;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import api.ApiClient;

import app.ui.binding.ActivityRegistrationBinding;
import app.ui.binding.RegistrationFragmentBinding;
import app.ui.binding.RegistrationFragmentBinding2;
import app.ui.binding.RegistrationBinding;
import app.ui.binding.Registration3FragmentBinding;
import app.ui.binding.Registration4FragmentBinding;

import app.ui.base.FragmentHostActivity;
import app.presenter.RegistrationPresenter;

import notifications.NotificationAction;

/**
 * Hosts the registration steps inside R.id.fragment and owns the state they share: the parsed
 * referrer parameters, the router, the back-press count and the lazily inflated profile-error
 * layout.
 */
public class RegistrationActivity extends FragmentHostActivity {

    /**
     * Kept in a field so the setup callback can read the referrer, end the connection, and
     * reconnect with the same listener after the service disconnects.
     */
    private InstallReferrerClient authClient;

    /**
     * Counts back presses made on steps 0 and 11; the first press shows a hint toast and the
     * second finishes the activity.
     */
    protected int backPressCount = 0;
    /**
     * Filled asynchronously by loadUtmParams and read by PhoneEntryFragment.requestAuthCode; a
     * lookup made before the referrer arrives returns null for that key.
     */
    public HashMap<String, String> utmParams = new HashMap<>();

    private ActivityRegistrationBinding binding;

    /**
     * Root of the layout inflated from the profile-error stub; it stays null until
     * showProfileLayout first runs, and profileInflated records that the stub has already been
     * used.
     */
    private View profileLayout;
    private boolean profileInflated = false;

    /**
     * Created in initRouter during onCreate; every step fragment fetches it in onAttach, so it
     * must exist before any fragment attaches.
     */
    protected RegistrationActivity.StepRouter router;

    /**
     * Receives local connectivity broadcasts only while registered, which is between onResume and
     * onStop.
     */
    protected BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION")) {
                // A broadcast that lacks the state extra counts as connected, so it resumes the
                // current step instead of switching to the offline one.
                boolean connected = intent.getBooleanExtra(
                        "com.torvevex.android.receivers.ConnectivityReceiver.STATE_EXTRA", true
                );

                if (!connected) {
                    // Step 11 puts the offline fragment in the container; the connected branch
                    // hands control back to the router through resumeStep.
                    router.setStep(11);
                } else {
                    router.resumeStep();
                }
            }
        }
    };

    /**
     * Handles the schedule-alarm and remove-notification actions that scheduleRegistrationReminder
     * and cancelRegistrationReminder send; it receives them only while registered through
     * registerReceiver.
     */
    private RegistrationNotCompletedReceiver notCompletedReceiver = new RegistrationNotCompletedReceiver();

    public RegistrationActivity.StepRouter getRouter() {
        return router;
    }

    /**
     * Starts from an empty SavedState; after recreation, onRestoreInstanceState loads the saved
     * bundle into this router.
     */
    protected void initRouter() {
        router = new StepRouter(new SavedState());
        router.attach(this);
    }

    protected void initLayout() {
        // Must run before initRouter and before any step is shown, because the fragments go into
        // the R.id.fragment container of this layout.
        binding = ActivityRegistrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    private void loadUtmParams() {
        // Once the connection is ready, splits the referrer string on "&" and then on "=" into
        // utmParams.
        authClient = InstallReferrerClient.newBuilder(getAppContext()).build();
        authClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int status) {
                if (status == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        String[] params = authClient.getInstallReferrer().getInstallReferrer().split("&");
                        for (String param : params) {
                            try {
                                // Example: "utm_source=a&utm_medium=b" gives two entries. A part
                                // without "=" throws ArrayIndexOutOfBoundsException in this inner
                                // try and is skipped, and "k=v=w" keeps only "v" as the value.
                                String key = param.split("=")[0];
                                String value = param.split("=")[1];
                                utmParams.put(key, value);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the OK branch ends the connection; other setup statuses leave it as it
                    // is.
                    if (authClient != null) {
                        authClient.endConnection();
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // After a service disconnect, the same listener starts a new connection, so the
                // referrer is still read once the service returns.
                authClient.startConnection(this);
            }
        });
    }

    /**
     * Shows a 5-second countdown in the progress layout and then rechecks registration with
     * firstTry false, so a failure at that point is reported instead of starting another
     * countdown.
     */
    public void startCodeCountdown() {
        ActivityRegistrationBinding binding = this.binding;
        binding.progressLayout.hideSpinner();
        // range(0,5) mapped through 5 - index yields 5,4,3,2,1. Zipping with interval(0, 1 s)
        // releases one value per second, so 5 appears at 0 s and 1 at 4 s, and the zip completes
        // after the fifth pair.
        addSubscription(Observable
                .range(0, 5)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer index) {
                        return 5 - index;
                    }
                })
                .zipWith(Observable.interval(0, 1, TimeUnit.SECONDS), new Func2<Integer, Long, Integer>() {
                    @Override
                    public Integer call(Integer secondsLeft, Long tick) {
                        return secondsLeft;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer secondsLeft) {
                        updateCountdown(secondsLeft);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                }));

        // The recheck is driven by this separate 5000 ms timer, not by the end of the countdown
        // stream.
        addSubscription(Observable
                .timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        checkRegistrationStatus(false);
                    }
                }));
    }

    private void updateCountdown(Integer secondsLeft) {
        ActivityRegistrationBinding binding = this.binding;
        if (binding != null) {
            binding.progressLayout.setWaitingText(String.valueOf(secondsLeft));
        }
    }

    /**
     * A message that contains "120508" switches to the profile-error layout. A null message makes
     * contains throw, and the catch passes null on to showErrorMessage, which substitutes
     * reg_new_error.
     */
    public void handleError(String message) {
        try {
            if (message.contains("120508")) {
                showProfileLayout();
            } else {
                showErrorMessage(message);
            }
        } catch (Exception e) {
            showErrorMessage(message);
        }
    }

    /**
     * true shows the progress layout and starts its animation; false hides the layout and resets
     * it.
     */
    public void setLoading(boolean loading) {
        ActivityRegistrationBinding binding = this.binding;
        binding.progressLayout.setVisibility(loading ? View.VISIBLE : View.GONE);

        if (loading) {
            binding.progressLayout.playAnimation();
        } else {
            binding.progressLayout.reset();
        }
    }

    /**
     * Shows InvalidGrantDialog with the given title and message, attached to the activity returned
     * by getActivity.
     */
    public void showDialog(String title, String message) {
        InvalidGrantDialog.createInvalidGrantDialog(
                getActivity(), title, message
        ).show();
    }

    /**
     * Does nothing when no auth code is stored, and the loading state then stays as it was. With a
     * code it shows the spinner and asks the server whether that code has been authorized.
     * firstTry decides, through handleAuthOutcome, whether a failure waits and retries or is
     * reported.
     */
    public void checkRegistrationStatus(boolean firstTry) {
        final String authCode = App.getAppComponent().getAuthCode();
        if (!TextUtils.isEmpty(authCode)) {
            setLoading(true);

            addSubscription(ApiClient.getInstance().checkAuth(authCode).subscribe(new Observer<BaseV2Model<V6AuthCheckModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A transport or server error takes the same path as a rejected response,
                    // using the throwable's toString as the message.
                    handleAuthOutcome(firstTry, e.toString());
                }

                @Override
                public void onNext(BaseV2Model<V6AuthCheckModel> checkResponse) {
                    V6AuthCheckModel model = checkResponse.getData();

                    // Missing data, a false status or a missing user agreement all count as not
                    // authorized yet.
                    if (model == null || !model.isStatus() || !model.isUserAgreement()) {
                        handleAuthOutcome(firstTry, getString(R.string.reg_new_error));
                        return;
                    }

                    String token = model.getAccessToken();
                    long deviceId = model.getDeviceId();
                    long profileId = model.getProfileId();
                    String label = model.getPhoneNumber();
                    boolean newUser = model.isNewUser();

                    // The device id is not checked, but an empty token, an empty phone label or a
                    // profile id of zero or less is treated as failure. For example, profileId 0
                    // goes to the error path even when the token is present.
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(label) || profileId <= 0) {
                        handleAuthOutcome(firstTry, getString(R.string.reg_new_error));
                        return;
                    }

                    // The profile is saved first. The flags below then record the install time,
                    // mark registration as no longer in progress and store whether the server
                    // reported a new user.
                    SettingsHelper.saveProfile(profileId, token, deviceId, label);
                    SettingsHelper.resetDefaults();

                    App.getAppComponent().putLong(PrefKey.INSTALL_TIME, System.currentTimeMillis());
                    App.getAppComponent().putBoolean(PrefKey.REGISTRATION_IN_PROGRESS, false);
                    App.getAppComponent().putBoolean(PrefKey.IS_NEW_USER, newUser);

                    // Hands the confirmed phone label to the router before the rules reset, the
                    // reminder cancellation and the move to the tutorial.
                    router.handleAuthResult(label);

                    RulesManager.getInstance().requestReset();

                    // Tells the reminder receiver to remove its notification now that the check
                    // has succeeded.
                    cancelRegistrationReminder();

                    finishRegistration();
                }
            }));
        }
    }

    /**
     * Reports AUTH_SUCCESS to analytics only the first time, guarded by REG_AUTH_SUCCESS. It then
     * opens TutorialActivity and finishes this activity so it leaves the back stack. Any throwable
     * here is swallowed.
     */
    private void finishRegistration() {
        try {
            if (!App.getAppComponent().isRegAuthSuccess()) {
                App.getAppComponent().putBoolean(PrefKey.REG_AUTH_SUCCESS, true);
                AnalyticsTracker.RegistrationEvents.sendRegistrationStep(
                        AnalyticsTracker.RegistrationEvents.RegistrationAction.AUTH_SUCCESS
                );
            }

            Intent intent = new Intent(RegistrationActivity.this, TutorialActivity.class);
            startActivity(intent);

            finish();
        } catch (Throwable e) {
        }
    }

    /**
     * With retry true it restarts the 5-second countdown, whose recheck passes false. With false
     * it hides the spinner and reports the error. A first try that fails therefore gets exactly
     * one more check, 5 seconds later.
     */
    private void handleAuthOutcome(boolean retry, String errorMessage) {
        if (retry) {
            startCodeCountdown();
            return;
        }

        setLoading(false);
        handleError(errorMessage);
    }

    /**
     * Hides the step container and shows the profile-error layout. The stub is inflated on first
     * use and only made visible on later calls, and the stored preferences are cleared afterwards.
     */
    private void showProfileLayout() {
        ActivityRegistrationBinding binding = this.binding;

        binding.fragment.setVisibility(View.GONE);
        if (!profileInflated) {
            profileInflated = true;
            // inflate replaces the stub in the view hierarchy, so the stub cannot be inflated
            // again; later calls reuse profileLayout through the else branch.
            View layout = binding.viewStubRegProfileError.inflate();

            profileLayout = layout.findViewById(R.id.regProfileLayoutParent);

            TextView btnBack = layout.findViewById(R.id.tvBtnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileBack(v);
                }
            });
        } else {
            profileLayout.setVisibility(View.VISIBLE);
        }

        SharedPreferences.Editor editor = App.getAppComponent().edit();
        // Clears every entry of the edit() editor. commit writes synchronously before returning.
        editor.clear();
        editor.commit();
    }

    /**
     * Undoes showProfileLayout and returns the router to step 0 through onRetry.
     */
    private void onProfileBack(View v) {
        profileLayout.setVisibility(View.GONE);
        ActivityRegistrationBinding binding = this.binding;
        binding.fragment.setVisibility(View.VISIBLE);
        router.onRetry();
    }

    /**
     * Runs from the retry action of a toast added by showError. The message is ignored and the
     * router goes back to step 0; a failing router call is only logged.
     */
    private void retryFromError(String message) {
        try {
            getRouter().onRetry();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces a null or empty message with reg_new_error, then shows it with a retry action; any
     * throwable is swallowed.
     */
    public void showErrorMessage(String message) {
        try {
            if (message == null || message.isEmpty()) {
                message = getResources().getString(R.string.reg_new_error);
            }

            showError(message, true);
        } catch (Throwable e) {
        }
    }

    /**
     * Registers for both notification actions on the local broadcast manager. It is called from
     * onCreate before the first-open reminder is sent, and again from onResume.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(NotificationAction.ACTION_SCHEDULE_ALARM.getAction());
        filter.addAction(NotificationAction.ACTION_REMOVE_NOTIFICATION.getAction());

        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(notCompletedReceiver, filter);
    }

    /**
     * LocalBroadcastManager delivers this to receivers whose filter matches the action, which
     * includes notCompletedReceiver while it is registered.
     */
    private void cancelRegistrationReminder() {
        Intent intent = new Intent(getAppContext(), RegistrationNotCompletedReceiver.class);
        intent.setAction(NotificationAction.ACTION_REMOVE_NOTIFICATION.getAction());
        LocalBroadcastManager.getInstance(getAppContext())
                .sendBroadcast(intent);
    }

    /**
     * Asks the reminder receiver to schedule its alarm; onCreate sends it only on the first open,
     * after registerReceiver has run.
     */
    private void scheduleRegistrationReminder() {
        Intent intent = new Intent(getAppContext(), RegistrationNotCompletedReceiver.class);
        intent.setAction(NotificationAction.ACTION_SCHEDULE_ALARM.getAction());
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
    }

    /**
     * Handles back in priority order: first the overlays of PhoneEntryFragment, then the router's
     * tryRetry, then the move for the current step in the switch.
     */
    @Override
    public void onBackPressed() {
        try {
            // Hiding the send-code overlay or the number-entry overlay consumes the press. A
            // throwable, such as one from a null binding, falls through to the step handling.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (fragment instanceof PhoneEntryFragment) {
                if (((PhoneEntryFragment) fragment).binding.sendConfirmationCodeView.getVisibility() == View.VISIBLE) {
                    ((PhoneEntryFragment) fragment).binding.sendConfirmationCodeView.setVisibility(View.GONE);
                    return;
                } else if (((PhoneEntryFragment) fragment).binding.enterPhoneNumberView.getVisibility() == View.VISIBLE) {
                    ((PhoneEntryFragment) fragment).binding.enterPhoneNumberView.setVisibility(View.GONE);
                    return;
                }
            }
        } catch (Throwable e) {
        }

        // When tryRetry reports that it handled the press, nothing else runs.
        if (router.tryRetry()) {
            return;
        }

        // The current step number comes from the count field of the router's state.
        int step = router.getState().count;

        // Steps as shown by StepRouter.showStep
        switch (step) {
            case 0:
            case 11:
                // While manual code entry is open, back returns to the login options and clears
                // the code and its error; the press does not count toward exiting.
                Fragment fragment = findFragmentById(R.id.fragment);

                if (fragment instanceof PhoneEntryFragment) {
                    PhoneEntryFragment f = (PhoneEntryFragment) fragment;
                    if (f.binding.enterCodeLayout.getVisibility() == View.VISIBLE) {
                        f.setStep(2);
                        f.binding.enterCodeEditText.setText("");
                        f.binding.enterCodeEditText.setError(null);
                        return;
                    }
                }

                // Example: the first press on step 0 shows exit_label; the second press raises
                // backPressCount to 2 and finishes the activity.
                backPressCount++;

                if (backPressCount >= 2) {
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.exit_label), Toast.LENGTH_SHORT).show();
                }

                break;
            case 1:
                router.setStep(0);
                break;
            // Going back from code confirmation to the number step is blocked after
            // ConfirmCodeFragment has initiated a flash call and set
            // ActivityNavigator.flashCallInitiated; resendCode clears the flag again.
            case 2:
                if (!ActivityNavigator.flashCallInitiated) {
                    router.setStep(1);
                }
                break;
            case 3:
                router.setStep(2);
                break;
            // Steps 4 and 10 return to the login options; step values not listed here ignore the
            // press.
            case 4:
            case 10:
                router.setStep(0);
                break;
        }
    }

    /**
     * Marks registration as in progress before any other work; a successful
     * checkRegistrationStatus clears the flag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getAppComponent().putBoolean(PrefKey.REGISTRATION_IN_PROGRESS, true);

        // The layout comes before the router so the container exists for the fragments the router
        // places.
        initLayout();
        initRouter();

        registerReceiver();

        // On the first open, clears FIRST_OPEN, raises FIRST_OPEN_MAIN, sets onboarding, logs the
        // event and schedules the registration reminder; later opens skip all of this.
        if (App.getAppComponent().isFirstOpen()) {
            App.getAppComponent().putBoolean(PrefKey.FIRST_OPEN, false);
            App.getAppComponent().putBoolean(PrefKey.FIRST_OPEN_MAIN, true);
            App.getAppComponent().setOnboarding();

            AnalyticsTracker.logSelectContent(PrefKey.FIRST_OPEN.name());

            scheduleRegistrationReminder();
        }

        // A launch whose data URI starts with the login deep-link prefix triggers a check with
        // firstTry true, which allows one delayed retry.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getDataString())
                && getIntent().getDataString().startsWith("torvevex://login")) {
            checkRegistrationStatus(true);
        }

        // Referrer loading runs last and completes asynchronously, so utmParams may still be empty
        // when the first auth-details request reads it.
        loadUtmParams();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Loads the router state from the bundle that onSaveInstanceState wrote.
        router.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity and reminder broadcasts are received from here until onStop unregisters
        // them.
        IntentFilter updateFilter = new IntentFilter("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION");
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(connectivityReceiver, updateFilter);
        registerReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        router.saveState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters both receivers so no local broadcast reaches the stopped activity, then
        // releases the router.
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(getAppContext())
                .unregisterReceiver(notCompletedReceiver);
        router.release();
    }


    /**
     * Adds a message to the toast layout; with retry true its action calls retryFromError.
     * ConfirmCodeFragment also uses this with retry false.
     */
    private void showError(String message, boolean retry) {
        ActivityRegistrationBinding binding = this.binding;
        binding.toastViewLayout.addToast(message, retry, text -> retryFromError(text));
    }

    /**
     * First step. It fetches an auth code and the available login options, shows the options as
     * buttons, and offers manual code entry and the overlay views for number entry and sending a
     * code.
     */
    public static class PhoneEntryFragment extends SubscriptionFragment {

        /**
         * Set in onCreateView and set to null in onDestroyView; the methods wrapped in try/catch
         * tolerate the null.
         */
        public RegistrationFragmentBinding binding;

        /**
         * Request codes passed to startActivityForResult, so onActivityResult can recognize a
         * return from any of the three links.
         */
        public static int WHATSAPP_REQUEST_CODE = 12315;
        public static int TELEGRAM_REQUEST_CODE = 12316;
        public static int VIBER_REQUEST_CODE = 12317;
        /**
         * Static so that ConfirmCodeFragment, CodeRetryFragment and CountryPhoneFragment read the
         * code received in requestAuthCode; the code is also stored under PrefKey.AUTH_CODE.
         */
        protected static String authCode = "";
        protected String whatsappLink = "";
        protected String telegramLink = "";
        protected String viberLink = "";
        /**
         * Availability of flash call and SMS as reported by the server. Both are forced to false
         * when an SMS was requested less than a day ago.
         */
        protected boolean flashcallAvailable = false;
        protected boolean smsAvailable = false;
        /**
         * Shared by taps on txt3 and txt4; it resets to 0 once it reaches five.
         */
        private int wrongCodeTapCount = 0;
        /**
         * Makes observeLayout register its layout listener only once per fragment instance.
         */
        private boolean layoutObserverAdded = false;

        private ConfirmActionDialog authErrorDialog;
        private ContactSearchFragment countrySelectDialog;

        /**
         * The router typed as RegistrationService; it is a weak reference, so get can return null.
         */
        public WeakReference<RegistrationService> serviceRef;

        /**
         * Re-evaluates the confirm button after any edit to the phone field or the code field.
         */
        private final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        };

        /**
         * A nonzero prevStep makes onCreateView show the options at once and request the auth
         * details again.
         */
        public static PhoneEntryFragment newInstance(app.calls.SavedState state, int prevStep) {
            PhoneEntryFragment fragment = new PhoneEntryFragment();

            Bundle args = new Bundle();
            args.putParcelable(app.calls.SavedState.TAG, state);
            args.putInt("prevStep", prevStep);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            // The cast requires a RegistrationActivity host; any other host throws
            // ClassCastException here.
            serviceRef = new WeakReference<>(((RegistrationActivity) activity).getRouter());
        }

        /**
         * Callbacks of enterPhoneNumberView: a country-picker request hides the view, confirm
         * hides the keyboard and shows the send-code view, and back opens the country dialog.
         */
        private EnterPhoneNumberView.PhoneNumberEntryListener createLinkListener() {
            return new EnterPhoneNumberView.PhoneNumberEntryListener() {
                @Override
                public void onCountryPickerRequested() {
                    binding.enterPhoneNumberView.setVisibility(View.GONE);
                }

                @Override
                public void onConfirmRequested() {
                    hideKeyboard();
                    binding.sendConfirmationCodeView.show();
                }

                @Override
                public void onBackRequested() {
                    showCountrySelectDialog();
                }
            };
        }

        /**
         * Opens viberLink with VIBER_REQUEST_CODE. When no app can handle the link, the
         * not-installed dialog appears; any other exception is only logged.
         */
        public void openViber() {
            try {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(viberLink)), VIBER_REQUEST_CODE);
            } catch (Exception e) {
                if (e instanceof ActivityNotFoundException) {
                    MessageDialog.createNotInstalled(requireActivity()).show();
                }
                e.printStackTrace();
            }
        }

        /**
         * Callbacks of sendConfirmationCodeView: back hides it, help hides both overlay views, and
         * submit opens whatsappLink.
         */
        private SendConfirmationCodeView.SendConfirmationCodeListener createSendCodeListener() {
            return new SendConfirmationCodeView.SendConfirmationCodeListener() {

                @Override
                public void onBack() {
                    binding.sendConfirmationCodeView.setVisibility(View.GONE);
                }

                @Override
                public void onHelp() {
                    binding.sendConfirmationCodeView.setVisibility(View.GONE);
                    binding.enterPhoneNumberView.setVisibility(View.GONE);
                }

                @Override
                public void onSubmit() {
                    openWhatsApp();
                }
            };
        }

        /**
         * Requests the auth code and login options for this install, sending the referrer
         * parameters. An error on that request retries it once with all parameters null.
         */
        private void requestAuthCode() {
            String utmCampaign = "", utmContent = "", utmMedium = "", utmSource = "", utmTerm = "", gclid = "";
            try {
                // An exception here, such as one from a detached fragment, leaves the values not
                // yet read as empty strings; keys missing from the map give null.
                utmCampaign = ((RegistrationActivity) getActivity()).utmParams.get("utm_campaign");
                utmContent = ((RegistrationActivity) getActivity()).utmParams.get("utm_content");
                utmMedium = ((RegistrationActivity) getActivity()).utmParams.get("utm_medium");
                utmSource = ((RegistrationActivity) getActivity()).utmParams.get("utm_source");
                utmTerm = ((RegistrationActivity) getActivity()).utmParams.get("utm_term");
                gclid = ((RegistrationActivity) getActivity()).utmParams.get("gclid");
            } catch (Exception e) {
                e.printStackTrace();
            }

            addSubscription(
                    ApiClient.getInstance().getAuthDetails(utmCampaign, utmContent, utmMedium, utmSource, utmTerm, gclid)
                            .subscribeOn(Schedulers.io())
                            .onErrorResumeNext(throwable -> {
                                return ApiClient.getInstance().getAuthDetails(null, null, null, null, null, null);
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseV2Model<V6AuthModel>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Step 4 shows the error dialog, plus the no-way view when no
                                    // option is known; the toast shows the error text, or
                                    // server_unavailable when the text is empty.
                                    setStep(4);
                                    String errorText = e.getMessage();
                                    if (TextUtils.isEmpty(errorText)) {
                                        errorText = getResources().getString(R.string.server_unavailable);
                                    }
                                    showToast(errorText, false);
                                }

                                @Override
                                public void onNext(BaseV2Model<V6AuthModel> authModel) {
                                    // A null response or null data leads to error step 4 in the
                                    // else branch.
                                    V6AuthModel model = null;
                                    if (authModel != null) {
                                        model = authModel.getData();
                                    }

                                    if (model != null) {
                                        // The code goes to the static field for the later steps
                                        // and into preferences under AUTH_CODE.
                                        PhoneEntryFragment.authCode = model.getCode();
                                        App.getAppComponent().putString(PrefKey.AUTH_CODE, model.getCode());

                                        // A null auth block yields empty links and false for both
                                        // flags.
                                        whatsappLink = model.getAuth() != null ? model.getAuth().getWhatsapp() : "";
                                        viberLink = model.getAuth() != null ? model.getAuth().getViber() : "";
                                        telegramLink = model.getAuth() != null ? model.getAuth().getTelegram() : "";
                                        flashcallAvailable = model.getAuth() != null ? model.getAuth().isFlashcall() : false;
                                        // FLASHCALL_AUTH is stored before the one-day check below,
                                        // so ConfirmCodeFragment still sees the server's
                                        // flash-call value even when the local flag is then
                                        // cleared.
                                        App.getAppComponent().putBoolean(PrefKey.FLASHCALL_AUTH, flashcallAvailable);
                                        smsAvailable = model.getAuth() != null ? model.getAuth().isSms() : false;
                                        // Example: an SMS requested 3 hours ago gives 3 h ≤ 24 h,
                                        // so SMS and flash call count as unavailable here.
                                        // ConfirmCodeFragment.resendCode stores that request time.
                                        if (System.currentTimeMillis() - App.getAppComponent().getSmsTime() <= TimeUnit.DAYS.toMillis(1)) {
                                            smsAvailable = false;
                                            flashcallAvailable = false;
                                        }

                                        updateAuthOptions();
                                        setStep(2);

                                        // When WHATSAPP_TG_AUTH was set by onActivityResult,
                                        // registration is checked again once the options have
                                        // arrived.
                                        if (App.getAppComponent().isWhatsappTgAuth()) {
                                            reloadRegistration();
                                        }
                                    } else {
                                        setStep(4);
                                    }
                                }
                            })
            );
        }

        /**
         * Makes the login buttons INVISIBLE, which keeps their space, and pins the footer to the
         * bottom of the content layout; this runs when hasEnoughSpace fails.
         */
        private void hideAuthButtons() {
            binding.selectRegistration.loginButtons.setVisibility(View.INVISIBLE);
            binding.selectRegistration.footerView.setVisibility(View.VISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.selectRegistration.contentLayout);
            set.connect(binding.selectRegistration.footerView.getId(), ConstraintSet.BOTTOM, binding.selectRegistration.contentLayout.getId(), ConstraintSet.BOTTOM);
            set.applyTo(binding.selectRegistration.contentLayout);
        }

        /**
         * A null activity or focus throws inside the try and is ignored, and the keyboard stays as
         * it is.
         */
        private void hideKeyboard() {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Throwable e) {
            }
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            // Wires the listeners first, then starts the auth flow, then attaches the watchers and
            // applies the remote-config options.
            binding = RegistrationFragmentBinding.inflate(inflater, container, false);

            // IME Go or Done on the code field acts as a tap on the confirm button.
            binding.enterCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.enterCodeConfirmButton.performClick();
                        return true;
                    }
                    return false;
                }
            });

            // One listener serves six views; onAuthButtonClick tells them apart by view id.
            View.OnClickListener authButtonClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAuthButtonClick(v);
                }
            };

            binding.selectRegistration.whLoginView.getRoot().setOnClickListener(authButtonClickListener);
            binding.selectRegistration.viberLoginView.getRoot().setOnClickListener(authButtonClickListener);
            binding.selectRegistration.tgLoginView.getRoot().setOnClickListener(authButtonClickListener);
            binding.enterCodeConfirmButton.setOnClickListener(authButtonClickListener);
            binding.selectRegistration.txt3.setOnClickListener(authButtonClickListener);
            binding.selectRegistration.txt4.setOnClickListener(authButtonClickListener);

            // Every view creation shows the progress step and requests the auth details.
            startAuthFlow();

            // AGREEMENT_OPEN is reported only once, guarded by REG_AGREEMENT_OPEN.
            if (!App.getAppComponent().isRegAgreementOpen()) {
                App.getAppComponent().putBoolean(PrefKey.REG_AGREEMENT_OPEN, true);
                AnalyticsTracker.RegistrationEvents.sendRegistrationStep(
                        AnalyticsTracker.RegistrationEvents.RegistrationAction.AGREEMENT_OPEN
                );
            }

            // A nonzero prevStep shows the options at once and issues another auth-details request
            // in addition to the one from startAuthFlow.
            if (getArguments() != null && getArguments().getInt("prevStep", 0) != 0) {
                setStep(2);
                requestAuthCode();
            }

            // Runs once before the watchers are attached, so the button starts disabled when
            // either field is blank.
            updateSubmitButton();

            binding.enterPhoneNumberEditText.addTextChangedListener(textWatcher);
            binding.enterCodeEditText.addTextChangedListener(textWatcher);

            // A device check from DeviceInfo swaps the code-entry title for a different string
            // resource.
            if (DeviceInfo.isHuaweiBuild(getContext())) {
                binding.enterCodeTitle.setText(
                        getString(R.string.login_for_google_description_huawei)
                );
            }

            binding.sendConfirmationCodeView.setOnClickListener(createSendCodeListener());
            binding.enterPhoneNumberView.setOnClickListener(createLinkListener());

            binding.selectRegistration.phoneLoginView.getRoot().setOnClickListener(v -> onCountryClick(v));
            binding.selectRegistration.anotherMethodView.getRoot().setOnClickListener(v -> onAnotherMethodClick(v));

            // Remote config decides whether the phone entry and the another-method entry are
            // visible.
            updateSmsOption();
            updateViberOption();

            // The no-way view's action hides the view and starts the auth flow again.
            binding.noWayAuthErrorView.setOnClickListener(() -> onAuthFallbackClick());

            // The dialogs are created here but shown only by showAuthErrorDialog and
            // showCountrySelectDialog.
            initAuthErrorDialog();
            initCountrySelect();

            // Starts observing the country list as part of this fragment's subscriptions.
            addSubscription(CountryCodeRepository.getInstance().observeCountries());

            ViewAnimator.getInstance().enableLayoutTransitions(binding.selectRegistration.contentLayout);

            return binding.getRoot();
        }

        /**
         * Confirming the auth-error dialog restarts the flow from the progress step.
         */
        private void initAuthErrorDialog() {
            ConfirmActionDialog.OnConfirmListener listener = () -> startAuthFlow();
            authErrorDialog = ConfirmActionDialog.newInstance();
            authErrorDialog.setListener(listener);
        }

        private void onAuthFallbackClick() {
            binding.noWayAuthErrorView.setVisibility(View.GONE);
            startAuthFlow();
        }

        /**
         * Shows one button for each non-empty link. The no-way view appears only when every link
         * is empty and neither flash call nor SMS is available. Example: with only telegramLink
         * set, only tgLoginView shows and the no-way view stays hidden.
         */
        private void updateAuthOptions() {
            binding.noWayAuthErrorView.setVisibility(View.GONE);

            binding.selectRegistration.whLoginView.getRoot().setVisibility(
                    TextUtils.isEmpty(whatsappLink) ? View.GONE : View.VISIBLE
            );

            binding.selectRegistration.viberLoginView.getRoot().setVisibility(
                    TextUtils.isEmpty(viberLink) ? View.GONE : View.VISIBLE
            );

            binding.selectRegistration.tgLoginView.getRoot().setVisibility(
                    TextUtils.isEmpty(telegramLink) ? View.GONE : View.VISIBLE
            );

            if (TextUtils.isEmpty(whatsappLink)
                    && TextUtils.isEmpty(viberLink)
                    && TextUtils.isEmpty(telegramLink)
                    && !flashcallAvailable
                    && !smsAvailable) {
                binding.noWayAuthErrorView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Opens the number entry inside the overlay view.
         */
        private void onCountryClick(View view) {
            binding.enterPhoneNumberView.showNumberEntry();
        }

        /**
         * Switches this fragment to manual code entry.
         */
        private void onAnotherMethodClick(View view) {
            setStep(3);
        }

        /**
         * A country picked in the dialog goes to the listener supplied by enterPhoneNumberView.
         */
        private void initCountrySelect() {
            countrySelectDialog = ContactSearchFragment.newInstance();
            countrySelectDialog.setSelectionListener(binding.enterPhoneNumberView.getOnCountrySelectClickListener());
        }

        // 1: progress, 2: login options, 3: manual code entry, 4: auth error
        private void setStep(int step) {
            // Every panel is hidden first, so no earlier panel stays visible after the switch
            // below.
            binding.selectRegistration.getRoot().setVisibility(View.GONE);
            binding.progressView.setVisibility(View.GONE);
            binding.enterCodeLayout.setVisibility(View.GONE);
            binding.noWayAuthErrorView.setVisibility(View.GONE);

            // Step 4 shows none of the panels itself, although updateAuthOptions may bring back
            // the no-way view; values other than 1 to 4 leave everything hidden.
            switch (step) {
                case 2: {
                    binding.selectRegistration.getRoot().setVisibility(View.VISIBLE);
                    // Step 2 also checks once whether the buttons fit, and reports
                    // SELECT_AUTH_OPEN the first time it is shown.
                    observeLayout();
                    if (!App.getAppComponent().isRegSelectAuthOpen()) {
                        App.getAppComponent().putBoolean(PrefKey.REG_SELECT_AUTH_OPEN, true);
                        AnalyticsTracker.RegistrationEvents.sendRegistrationStep(
                                AnalyticsTracker.RegistrationEvents.RegistrationAction.SELECT_AUTH_OPEN
                        );
                    }
                }
                break;
                case 1:
                    binding.progressView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    binding.enterCodeLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    updateAuthOptions();
                    showAuthErrorDialog();
                    break;
            }
        }

        /**
         * Counterpart of hideAuthButtons: the buttons become visible and the footer is anchored
         * above them.
         */
        private void showAuthButtons() {
            binding.selectRegistration.loginButtons.setVisibility(View.VISIBLE);
            binding.selectRegistration.footerView.setVisibility(View.VISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.selectRegistration.contentLayout);
            set.connect(binding.selectRegistration.footerView.getId(), ConstraintSet.BOTTOM, binding.selectRegistration.loginButtons.getId(), ConstraintSet.TOP);
            set.applyTo(binding.selectRegistration.contentLayout);
        }

        /**
         * Registers a one-shot global-layout listener so that the space check runs after
         * measurement; the flag prevents stacking listeners when step 2 is shown again.
         */
        private void observeLayout() {
            if (layoutObserverAdded) {
                return;
            }

            layoutObserverAdded = true;

            binding.selectRegistration.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (hasEnoughSpace()) {
                        showAuthButtons();
                    } else {
                        hideAuthButtons();
                    }

                    // The listener removes itself after the first pass, so the decision is made
                    // once and later size changes do not move the buttons.
                    binding.selectRegistration.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        /**
         * Example: content 1200 px, agreement 400 px and buttons 700 px give 800 ≥ 700, so the
         * buttons show; with 900 px buttons they are hidden.
         */
        private boolean hasEnoughSpace() {
            int root = binding.selectRegistration.contentLayout.getMeasuredHeight();
            int eula = binding.selectRegistration.agreementText.getMeasuredHeight();
            int btns = binding.selectRegistration.loginButtons.getMeasuredHeight();

            return (root - eula) >= btns;
        }

        /**
         * Any throwable, such as one from a detached fragment, is swallowed.
         */
        private void showToast(String text, boolean longDuration) {
            try {
                Toast.makeText(getActivity(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            } catch (Throwable e) {
            }
        }

        /**
         * Calls checkRegistrationStatus(true) on the host. A detached fragment makes getActivity
         * null, and the resulting exception is swallowed.
         */
        private void reloadRegistration() {
            try {
                ((RegistrationActivity) getActivity()).checkRegistrationStatus(true);
            } catch (Throwable e) {
            }
        }

        /**
         * Shows the progress step first, so loading is visible until requestAuthCode moves to step
         * 2 or step 4.
         */
        private void startAuthFlow() {
            setStep(1);
            requestAuthCode();
        }

        /**
         * Sends the phone, the static auth code and the typed code through the router; completion
         * triggers a registration check, and an error resets the input.
         */
        private void requestCode(String phone, String code) {
            addSubscription(serviceRef.get().requestRegistration(phone, authCode, code)
                    .subscribe(new Action1<BaseV2Model<ActionResponse>>() {
                        @Override
                        public void call(BaseV2Model<ActionResponse> checkResponse) {
                            handleCodeResponse(checkResponse);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            showAuthFailure(e);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            reloadRegistration();
                        }
                    }));
        }

        /**
         * Same pattern as openViber, using whatsappLink and WHATSAPP_REQUEST_CODE.
         */
        private void openWhatsApp() {
            try {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(whatsappLink)), WHATSAPP_REQUEST_CODE);
            } catch (Exception e) {
                if (e instanceof ActivityNotFoundException) {
                    MessageDialog.createNotInstalled(requireActivity()).show();
                }
                e.printStackTrace();
            }
        }

        public void openTelegram() {
            try {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink)), TELEGRAM_REQUEST_CODE);
            } catch (Exception e) {
                if (e instanceof ActivityNotFoundException) {
                    MessageDialog.createNotInstalled(requireActivity()).show();
                }
                e.printStackTrace();
            }
        }

        /**
         * Any of the three request codes, whatever the result code, closes both overlays. With no
         * own profile id yet, it sets WHATSAPP_TG_AUTH and checks registration; otherwise it
         * finishes the activity.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == WHATSAPP_REQUEST_CODE || requestCode == TELEGRAM_REQUEST_CODE || requestCode == VIBER_REQUEST_CODE) {
                binding.sendConfirmationCodeView.setVisibility(View.GONE);
                binding.enterPhoneNumberView.setVisibility(View.GONE);
                if (AppPrefs.getOwnProfileId() <= 0) {
                    App.getAppComponent().putBoolean(PrefKey.WHATSAPP_TG_AUTH, true);
                    reloadRegistration();
                } else {
                    try {
                        getActivity().finish();
                    } catch (Throwable e) {
                    }
                }
            }
        }

        /**
         * Returns early without a router. Otherwise it hides the keyboard and shows progress,
         * calls requestCode with the phone and auth code, and on completion calls
         * requestCodeWithFallback with the typed code. An error at either stage runs
         * showAuthFailure.
         */
        private void submitCode() {
            if (serviceRef.get() == null) {
                return;
            }

            KeyboardHelper.hideKeyboardForView(binding.enterCodeEditText);
            setCodeInputMode(true);

            final String phone = PhoneNumberHelper.getInstance().normalize(
                    binding.enterPhoneNumberEditText.getText().toString()
            );
            // Both values are read now and captured by the completion callback.
            final String code = binding.enterCodeEditText.getText().toString().trim();

            RegistrationService service = serviceRef.get();
            if (service != null) {
                addSubscription(service
                        .requestCode(phone, authCode)
                        .subscribe(new Action1<BaseV2Model<ActionResponse>>() {
                            @Override
                            public void call(BaseV2Model<ActionResponse> checkResponse) {
                                handleAuthResponse(checkResponse);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                showAuthFailure(e);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                requestCodeWithFallback(phone, code);
                            }
                        }));
            }
        }

        private static void handleCodeResponse(BaseV2Model response) {
        }

        private static void handleAuthResponse(BaseV2Model response) {
        }

        private void requestCodeWithFallback(String phone, String code) {
            requestCode(phone, code);
        }

        /**
         * The toast joins the cause and the exception; without a cause it starts with a single
         * space followed by the exception's toString. It then returns to the login options and
         * clears the code.
         */
        private void showAuthFailure(Throwable e) {
            String errorMessage = e.getCause() != null ? e.getCause().toString() : "";
            Toast.makeText(getActivity(), errorMessage + " " + e.toString(), Toast.LENGTH_LONG).show();
            setCodeInputMode(false);
            binding.enterCodeEditText.setText("");
            binding.enterCodeEditText.setError(null);
        }

        /**
         * Enabled only when both fields hold non-blank text; the catch covers a null binding after
         * onDestroyView.
         */
        private void updateSubmitButton() {
            try {
                binding.enterCodeConfirmButton.setEnabled(
                        !TextUtils.isEmpty(binding.enterPhoneNumberEditText.getText().toString().trim())
                                && !TextUtils.isEmpty(binding.enterCodeEditText.getText().toString().trim())
                );
            } catch (Throwable e) {
            }
        }

        private void updateViberOption() {
            boolean show = RemoteConfig.getInstance().isGoogleTeamLogin();
            binding.selectRegistration.anotherMethodView.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        }

        private void updateSmsOption() {
            boolean show = RemoteConfig.getInstance().isAuthPhoneShow();
            binding.selectRegistration.phoneLoginView.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * The first login view shows the send-code overlay instead of opening its link directly,
         * the other two open their links, confirm submits, and txt3 and txt4 count taps.
         */
        private void onAuthButtonClick(View view) {
            int id = view.getId();
            if (id == R.id.whLoginView) {
                binding.sendConfirmationCodeView.show();
            } else if (id == R.id.viberLoginView) {
                openViber();
            } else if (id == R.id.tgLoginView) {
                openTelegram();
            } else if (id == R.id.enterCodeConfirmButton) {
                submitCode();
            } else if (id == R.id.txt3) {
                countWrongCode();
            } else if (id == R.id.txt4) {
                countWrongCode();
            }
        }

        // Five taps on the agreement text open manual code entry
        private void countWrongCode() {
            // Example: three taps on txt3 and two on txt4 make five, which opens step 3 and resets
            // the count, so five more taps are needed to trigger it again.
            if (++wrongCodeTapCount == 5) {

                setStep(3);

                wrongCodeTapCount = 0;
            }
        }

        /**
         * true shows the progress panel while waiting; false returns to the login options, not to
         * manual entry.
         */
        private void setCodeInputMode(boolean awaitingConfirmation) {
            setStep(awaitingConfirmation ? 1 : 2);
        }

        /**
         * Removes any dialog already registered under the tag before showing; the isAdded check
         * keeps the same instance from being added twice.
         */
        private void showAuthErrorDialog() {
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("auth_error_dialog_tag");

            if (fragment != null) {
                FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(fragment).commit();
            }

            if (authErrorDialog != null && !authErrorDialog.isAdded()) {
                authErrorDialog.show(requireActivity().getSupportFragmentManager(), "auth_error_dialog_tag");
            }
        }

        /**
         * Same pattern as showAuthErrorDialog, but showNow commits synchronously, so the dialog is
         * added before this method returns.
         */
        private void showCountrySelectDialog() {
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("country_select_dialog_tag");

            if (fragment != null) {
                FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(fragment).commit();
            }

            if (countrySelectDialog != null && !countrySelectDialog.isAdded()) {
                countrySelectDialog.showNow(getActivity().getSupportFragmentManager(), "country_select_dialog_tag");
            }
        }

        /**
         * Dismisses while allowing state loss, so it also works after the state has been saved.
         */
        private void dismissAuthErrorDialog() {
            if (authErrorDialog != null
                    && authErrorDialog.getDialog() != null
                    && authErrorDialog.getDialog().isShowing()
            ) {
                authErrorDialog.dismissAllowingStateLoss();
            }
        }

        private void dismissCountryDialog() {
            if (countrySelectDialog != null
                    && countrySelectDialog.getDialog() != null
                    && countrySelectDialog.getDialog().isShowing()
            ) {
                countrySelectDialog.dismissAllowingStateLoss();
            }
        }

        /**
         * Dismisses the dialogs while the binding still exists, then drops the binding.
         */
        @Override
        public void onDestroyView() {
            dismissAuthErrorDialog();
            dismissCountryDialog();

            binding = null;
            super.onDestroyView();
        }

    }

    /**
     * Number step. It formats input as it is typed, enables confirm only for a valid number,
     * optionally offers a country spinner, and hands the number to the router after a confirmation
     * dialog.
     */
    public static class CountryPhoneFragment extends SubscriptionFragment {

        /**
         * The layout the step inflates; a subclass can give its own with the same views.
         */
        protected int getLayoutRes() {
            return R.layout.fragment_registration1;
        }

        /**
         * prefixView, exampleView and enterCodeButton are null-checked below, so layouts without
         * them still work.
         */
        public RegistrationFragmentBinding2 binding;

        /**
         * The router typed as PhoneRequestListener, set in onAttach; a weak reference, so get can
         * return null.
         */
        public WeakReference<PhoneRequestListener> listenerRef;

        public static CountryPhoneFragment newInstance(app.calls.SavedState state) {
            CountryPhoneFragment fragment = new CountryPhoneFragment();

            Bundle args = new Bundle();
            args.putParcelable(app.calls.SavedState.TAG, state);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            listenerRef = new WeakReference<>(((RegistrationActivity) activity).getRouter());
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            // Inflates getLayoutRes and binds to the result, so an override of getLayoutRes
            // supplies a different layout.
            binding = RegistrationFragmentBinding2.bind(inflater.inflate(getLayoutRes(), container, false));

            binding.summaryView.setMovementMethod(new ScrollingMovementMethod());

            // Calls into the formatting watcher are wrapped so that its exceptions do not break
            // typing; every edit also clears the field's error.
            binding.numberView.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
                @Override
                public synchronized void afterTextChanged(Editable s) {
                    try {
                        super.afterTextChanged(s);
                    } catch (Throwable e) {
                    }

                    binding.numberView.setError(null);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        super.onTextChanged(s, start, before, count);
                        PhoneNumberUtil helper = PhoneNumberUtil.getInstance();
                        // Parsing with a null region only succeeds for input that starts with "+";
                        // otherwise it throws and the catch leaves the button as it was. Example:
                        // "+1 650 253 0000" parses and passes isValidNumber, which enables the
                        // button.
                        Phonenumber.PhoneNumber record = PhoneNumberUtil.getInstance().parse(s.toString().trim(), null);
                        if (helper.isValidNumber(record)) {
                            binding.confirmButton.setBackgroundResource(R.drawable.rectangle_arrow_red_blue);
                            binding.confirmButton.setEnabled(true);
                            binding.confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_text));
                        } else {
                            binding.confirmButton.setBackgroundResource(R.drawable.rectangle_arrow_gray);
                            binding.confirmButton.setEnabled(false);
                            binding.confirmButton.setTextColor(getResources().getColor(R.color.dn_rating_0));
                        }
                    } catch (Throwable e) {
                    }
                }
            });
            // IME Go or Done taps confirm, which still runs the possibility check before anything
            // is sent.
            binding.numberView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.confirmButton.performClick();
                        return true;
                    }
                    return false;
                }
            });

            View.OnClickListener confirmListener = createConfirmListener();

            binding.confirmButton.setOnClickListener(confirmListener);

            if (binding.prefixView != null) {
                setupCountrySpinner(binding.prefixView);
            }

            // The sample line shows the device's own number after a label, or turns INVISIBLE,
            // keeping its space, when no number is known.
            if (binding.exampleView != null) {
                String ownNumber = PhoneNumberHelper.getInstance().getOwnNumber();
                if (ownNumber == null || ownNumber.isEmpty()) {
                    binding.exampleView.setVisibility(View.INVISIBLE);
                    binding.exampleViewNumber.setVisibility(View.INVISIBLE);
                } else {
                    binding.exampleView.setText(getString(R.string.number_format) + ": ");
                    binding.exampleViewNumber.setText(ownNumber);
                }
            }

            if (binding.enterCodeButton != null) {
                binding.enterCodeButton.setOnClickListener(confirmListener);
            }

            return binding.getRoot();
        }

        /**
         * Pre-fills the field from the number PhoneInfo reports, or else from the state label,
         * normalized. With neither, it writes only "+" and the own number's country code, such as
         * "+44"; with no own number the field stays empty. The cursor goes to the end.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            app.calls.SavedState state = getArguments().getParcelable(app.calls.SavedState.TAG);
            String deviceNumber = PhoneInfo.getPhoneNumber(getContext());
            String number = TextUtils.isEmpty(deviceNumber) ? state.label : deviceNumber;
            number = PhoneNumberHelper.getInstance().normalize(number);
            if (TextUtils.isEmpty(number)) {
                Phonenumber.PhoneNumber ownNumber = PhoneNumberHelper.getInstance().parseOwnNumber();
                if (ownNumber == null) {
                    return;
                }
                binding.numberView.setText(String.format(Locale.ENGLISH, "+%d", ownNumber.getCountryCode()));
                binding.numberView.setSelection(binding.numberView.getText().length());
            } else {
                binding.numberView.setText(PhoneNumberHelper.getInstance().formatNumber(number));
                binding.numberView.setSelection(binding.numberView.getText().length());
            }
        }

        /**
         * Builds one spinner entry per supported region, sorted by region code and shown as "Name
         * (+code)"; a region whose code lookup gives 0 leaves a null entry.
         */
        protected void setupCountrySpinner(Spinner spinner) {
            Set<String> regions = PhoneNumberUtil.getInstance().getSupportedRegions();
            TreeSet<String> list = new TreeSet<>(regions);
            final String[] countries = list.toArray(new String[list.size()]);
            final int size = countries.length;
            final String[] countryCodes = new String[countries.length];
            final String[] codes = new String[countries.length];
            final Integer[] codeInts = new Integer[countries.length];
            for (int i = 0; i < countries.length; i++) {
                final Locale locale = new Locale("en", countries[i]);
                countryCodes[i] = countries[i];
                int code = 0;
                try {
                    code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countries[i]);
                } catch (IllegalStateException e) {
                }
                if (code > 0) {
                    codes[i] = String.format(Locale.ENGLISH, "%s (+%d)", locale.getDisplayCountry(), code);
                    codeInts[i] = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countries[i]);
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, codes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);

            final Phonenumber.PhoneNumber ownNumber = PhoneNumberHelper.getInstance().parseOwnNumber();
            if (ownNumber != null) {
                try {
                    final String cur = PhoneNumberUtil.getInstance().getRegionCodeForNumber(ownNumber);
                    final List<String> items = Arrays.asList(countryCodes);
                    // Preselects the region of the own number; a region not in the list falls back
                    // to the last entry.
                    int index = items.indexOf(cur);
                    if (index < 0) {
                        index = size - 1;
                    }
                    spinner.setSelection(index, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On selection, rebuilds the number with the new country code. "XX" or a zero code
            // gives "+" alone, and text that does not parse is replaced with just "+code".
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Integer phoneNumberCountryCode = 0;
                    try {
                        phoneNumberCountryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCodes[position]);
                    } catch (IllegalStateException e) {
                    }
                    String code = "+";
                    if (!countryCodes[position].equals("XX") && phoneNumberCountryCode != 0) {
                        code += phoneNumberCountryCode;
                    }
                    String number = PhoneNumberHelper.getInstance().normalize(binding.numberView.getText().toString());
                    Phonenumber.PhoneNumber record = PhoneNumberHelper.getInstance().parseDigits(number);
                    if (null == record) {
                        binding.numberView.setText(code);
                        binding.numberView.setSelection(binding.numberView.getText().length());
                        return;
                    }
                    if (phoneNumberCountryCode > 0) {
                        // Example: "+1 650 253 0000" with a selected code of 44 gives
                        // "446502530000", which is passed to formatNumber.
                        number = String.format("%d%s", phoneNumberCountryCode, PhoneNumberUtil.getInstance().getNationalSignificantNumber(record));
                        number = PhoneNumberHelper.getInstance().formatNumber(number);
                        binding.numberView.setText(number);
                        binding.numberView.setSelection(binding.numberView.getText().length());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        /**
         * Shared by the confirm and enter-code buttons. Both build the same digit string; only
         * confirm asks for confirmation in a dialog first.
         */
        protected View.OnClickListener createConfirmListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PhoneRequestListener listener = listenerRef.get();
                    if (listener == null) {
                        return;
                    }

                    // The "+" prefix lets the parse with no default region read the digits as
                    // international; a parse failure or an impossible number shows the
                    // wrong-number hint.
                    String userInput = "+" + PhoneNumberHelper.getInstance().normalize(
                            binding.numberView.getText().toString()
                    );
                    PhoneNumberUtil helper = PhoneNumberUtil.getInstance();
                    Phonenumber.PhoneNumber record = null;
                    try {
                        record = helper.parse(userInput, null);
                    } catch (NumberParseException ignore) {
                    }
                    if (null == record || !helper.isPossibleNumber(record)) {
                        showWrongNumber();
                        return;
                    }

                    KeyboardHelper.hideKeyboardForView(binding.numberView);

                    // Joins the country code and the national number without a plus: code 1 and
                    // 6502530000 give "16502530000". The national significant number keeps any
                    // leading zero of the national number.
                    final String number = "" + record.getCountryCode() + helper.getNationalSignificantNumber(record);

                    int viewId = view.getId();

                    if (viewId == R.id.confirmButton) {
                        final String formattedNumber = PhoneNumberHelper.getInstance().formatNumber(number);
                        MessageDialog.createWithAction(
                                getActivity(),
                                getString(R.string.reg_confirm_number_title),
                                getString(R.string.reg_confirm_number_body, formattedNumber),
                                getContext().getString(R.string.ok),
                                new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(final MaterialDialog messageDialog) {
                                        // The button is disabled while the request runs, and
                                        // onCompleted or onError enables it again. The router's
                                        // non-retry path moves to step 2 and returns an empty
                                        // observable, so onCompleted runs at once.
                                        view.setEnabled(false);
                                        addSubscription(
                                                listener.requestVerification(number, false, RegistrationActivity.PhoneEntryFragment.authCode)
                                                        .subscribe(new Observer<BaseV2Model<ActionResponse>>() {
                                                            @Override
                                                            public void onCompleted() {
                                                                view.setEnabled(true);
                                                            }

                                                            @Override
                                                            public void onError(Throwable throwable) {
                                                                view.setEnabled(true);
                                                                // The error dialog is shown only when the fragment
                                                                // is still attached.
                                                                if (getActivity() != null && getActivity().getTheme() != null) {
                                                                    new AlertDialog.Builder(getActivity())
                                                                            .setTitle(getString(R.string.chat_send_error))
                                                                            .setMessage(throwable.getMessage())
                                                                            .setPositiveButton(android.R.string.ok, null)
                                                                            .create()
                                                                            .show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onNext(BaseV2Model<ActionResponse> checkResponse) {

                                                            }
                                                        })
                                        );
                                    }
                                }
                        ).show();
                    } else if (viewId == R.id.enterCodeButton) {
                        // Passes the digit string to the router without a confirmation dialog.
                        listener.enterCode(number);
                    }
                }
            };
        }

        /**
         * Replaces the title with the HTML of reg_new_wrong_number; a NullPointerException from a
         * cleared binding is logged.
         */
        private void showWrongNumber() {
            try {
                binding.titleView.setVisibility(View.GONE);
                binding.summaryView.setVisibility(View.VISIBLE);
                binding.summaryView.setText(Html.fromHtml(getString(R.string.reg_new_wrong_number)));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroyView() {
            binding = null;
            super.onDestroyView();
        }

    }

    /**
     * Code step. It tries a flash call, falls back to requesting a text code, types in a code that
     * arrives by local broadcast, and sends the typed code for verification while counting
     * attempts.
     */
    public static class ConfirmCodeFragment extends SubscriptionFragment {

        /**
         * The layout the step inflates; a subclass can give its own with the same views.
         */
        protected int getLayoutRes() {
            return R.layout.fragment_registration2;
        }

        public RegistrationBinding binding;

        public WeakReference<FlowListener> listenerRef;

        /**
         * Incremented before each verification and used by showWrongCodeHint as 3 minus this
         * value.
         */
        protected int attemptCount = 0;
        protected String phoneNumber = "";
        /**
         * Makes the back text need two taps before it changes the number.
         */
        protected int backCount = 0;

        /**
         * Registered in onResume and removed in onPause, so codes are filled in only while the
         * fragment is resumed.
         */
        protected BroadcastReceiver smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("torvevex.code.confirm")) {
                    final String code = intent.getStringExtra("code");
                    binding.codeInput.setText("");
                    final int length = code.length();
                    // Types the code one character at a time, the first after 100 ms and then one
                    // every 300 ms, with take(length) stopping after the last. Example: "1234"
                    // appends characters at 100, 400, 700 and 1000 ms, each one added to the
                    // field's current text.
                    addSubscription(Observable.timer(100, 300, TimeUnit.MILLISECONDS)
                            .take(length)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long n) {
                                    String updatedCode = binding.codeInput.getText().toString() + code.charAt(n.intValue());
                                    binding.codeInput.setText(updatedCode);
                                }
                            })
                    );
                }
            }
        };

        /**
         * A prevStep of 1 makes onCreateView try a flash call first.
         */
        public static ConfirmCodeFragment newInstance(app.calls.SavedState state, int prevStep) {
            ConfirmCodeFragment fragment = new ConfirmCodeFragment();

            Bundle args = new Bundle();
            args.putParcelable(app.calls.SavedState.TAG, state);
            args.putInt("prevStep", prevStep);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onResume() {
            super.onResume();
            LocalBroadcastManager
                    .getInstance(getContext())
                    .registerReceiver(smsReceiver, new IntentFilter("torvevex.code.confirm"));
        }

        @Override
        public void onPause() {
            super.onPause();
            LocalBroadcastManager
                    .getInstance(getContext())
                    .unregisterReceiver(smsReceiver);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            listenerRef = new WeakReference<>(((RegistrationActivity) activity).getRouter());
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            binding = RegistrationBinding.bind(inflater.inflate(getLayoutRes(), container, false));

            // Wraps the formatting watcher against its exceptions and updates the next button's
            // visibility after each edit.
            binding.codeInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
                @Override
                public synchronized void afterTextChanged(Editable s) {
                    try {
                        super.afterTextChanged(s);
                    } catch (Throwable e) {
                    }
                    updateClearButton();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        super.onTextChanged(s, start, before, count);
                    } catch (Throwable e) {
                    }
                }
            });

            View.OnClickListener listener = createActionListener();

            // The null checks allow layouts without these buttons; all of them share one listener.
            if (binding.changeNumberButton != null) {
                binding.changeNumberButton.setOnClickListener(listener);
            }
            if (binding.backText != null) {
                binding.backText.setOnClickListener(listener);
            }
            if (binding.nextButton != null) {
                binding.nextButton.setOnClickListener(listener);
            }
            if (binding.anotherMethodButton != null) {
                binding.anotherMethodButton.setOnClickListener(listener);
            }

            app.calls.SavedState state = getArguments().getParcelable(app.calls.SavedState.TAG);
            int prevStep = getArguments().getInt("prevStep");
            phoneNumber = state.label;

            // Coming from the phone number step: try a flash call first
            if (prevStep == 1) {
                startFlashCallVerification();
            } else {
                // Arriving from any other step shows the code layout directly.
                setLoadingState(true);
            }

            return binding.getRoot();
        }

        /**
         * Example: attemptCount 1 shows "2" remaining. At 3 or more the title and summary are left
         * unchanged while the buttons row is still shown.
         */
        protected void showWrongCodeHint() {
            ViewVisibility.show(binding.buttonsRow);
            ViewVisibility.hide(binding.codeInput);
            if (3 - attemptCount > 0) {
                binding.titleText.setText(getString(R.string.reg2_error_code_title));
                binding.summaryText.setText(Html.fromHtml(getString(R.string.reg2_error_code_summary, String.valueOf(3 - attemptCount))));
            }
        }

        @Override
        public void onDestroyView() {
            binding = null;
            super.onDestroyView();
        }

        /**
         * true shows the code layout and hides the call layout; false shows the call layout while
         * a flash call is attempted.
         */
        private void setLoadingState(boolean active) {
            binding.codeLayout.setVisibility(active ? View.VISIBLE : View.GONE);
            binding.callLayout.setVisibility(active ? View.GONE : View.VISIBLE);
        }

        /**
         * Returns to the login options through the router, with a reg_new_error toast when error
         * is true; a missing router or fragment is only logged.
         */
        private void onChangeNumber(boolean error) {
            try {
                listenerRef.get().onRetry();

                if (error) {
                    Toast.makeText(getActivity(), getString(R.string.reg_new_error), Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * An empty number returns with the layouts unchanged. Otherwise it shows the call layout
         * and builds a flash-call verification for the number, adding a "+" if missing; any
         * throwable falls back to resendCode.
         */
        private void startFlashCallVerification() {
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }

            setLoadingState(false);

            try {
                final Verification verification = SinchVerification.createFlashCallVerification(
                        SinchVerification.config()
                                .applicationKey("YOUR_SINCH_APPLICATION_KEY")
                                .context(getContext().getApplicationContext())
                                .build(),
                        phoneNumber.startsWith("+") ? phoneNumber : "+" + phoneNumber,
                        buildVerificationPayload(),
                        new VerificationListener() {
                            @Override
                            public void onInitiated(InitiationResult initiationResult) {
                            }

                            // Failures to initiate or to verify are both reported to analytics and
                            // fall back to a text code.
                            @Override
                            public void onInitiationFailed(Exception e) {
                                AnalyticsTracker.RegistrationEvents.flashCallNotInitiated();
                                resendCode();
                            }

                            // A verified call checks registration with firstTry true, allowing one
                            // retry after the countdown.
                            @Override
                            public void onVerified() {
                                reloadRegistrationQuiet();
                            }

                            @Override
                            public void onVerificationFailed(Exception e) {
                                AnalyticsTracker.RegistrationEvents.flashCallFailed();
                                resendCode();
                            }

                            @Override
                            public void onVerificationFallback() {
                            }
                        }
                );

                // FLASHCALL_AUTH, stored by PhoneEntryFragment, gates the call: the server
                // precheck runs first and the call starts only after it responds. With the flag
                // false, a text code is requested directly.
                if (App.getAppComponent().isFlashcallAuth()) {
                    addSubscription(ApiClient.getInstance().authPrecheck(phoneNumber)
                            .subscribe(new Observer<BaseV2Model<ActionResponse>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An error without a message returns to step 0 with a toast;
                                    // an error with a message falls back to a text code.
                                    if (TextUtils.isEmpty(e.getMessage())) {
                                        onChangeNumber(true);
                                    } else {
                                        resendCode();
                                    }
                                }

                                @Override
                                public void onNext(BaseV2Model<ActionResponse> response) {
                                    verification.initiate();
                                    // Set after initiation; it blocks the activity's back move
                                    // from step 2 until resendCode clears it.
                                    ActivityNavigator.flashCallInitiated = true;
                                }
                            }));
                } else {
                    resendCode();
                }
            } catch (Throwable e) {
                resendCode();
            }
        }

        /**
         * Builds {"code": storedAuthCode} as the custom payload of the verification. A null code
         * makes JSONObject.put remove the key, which gives "{}".
         */
        private String buildVerificationPayload() {
            JSONObject payload = new JSONObject();
            try {
                payload.put("code", App.getAppComponent().getAuthCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return payload.toString();
        }

        /**
         * Same as PhoneEntryFragment.reloadRegistration: calls checkRegistrationStatus(true) and
         * swallows a failure from a detached fragment.
         */
        private void reloadRegistrationQuiet() {
            try {
                ((RegistrationActivity) getActivity()).checkRegistrationStatus(true);
            } catch (Throwable e) {
            }
        }

        /**
         * Shows the next button only when the field has text; layouts without the button are
         * skipped.
         */
        private void updateClearButton() {
            RegistrationBinding binding = this.binding;
            if (binding.nextButton != null) {
                binding.nextButton.setVisibility(
                        binding.codeInput.getText().length() == 0 ? View.GONE : View.VISIBLE
                );
            }
        }

        /**
         * Reverses showWrongCodeHint: hides the buttons row and shows the code input again.
         */
        protected void resetCodeInput() {
            ViewVisibility.hide(binding.buttonsRow);
            ViewVisibility.show(binding.codeInput);
        }

        /**
         * Hides the keyboard, then acts by view id. Change number and another method both return
         * to step 0, and next verifies. The first tap on the back text counts and shows a toast;
         * the second resets the count and calls onChangeNumber.
         */
        private View.OnClickListener createActionListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerRef.get() == null) {
                        return;
                    }

                    KeyboardHelper.hideKeyboardForView(binding.codeInput);
                    final FlowListener listener = listenerRef.get();
                    int viewId = v.getId();
                    if (viewId == R.id.changeNumberButton) {
                        onChangeNumber(false);
                    } else if (viewId == R.id.nextButton) {
                        retryCodeConfirmation();
                    } else if (viewId == R.id.backText) {
                        if (backCount > 0) {
                            backCount = 0;
                            listener.onChangeNumber();
                        } else {
                            backCount++;
                            showExitMessage();
                        }
                    } else if (viewId == R.id.anotherMethodButton) {
                        onChangeNumber(false);
                    }
                }
            };
        }

        /**
         * Increments attemptCount before the request, so the first submit sends attempt 1; it
         * returns false on every path. An error reports to the router and shows the wrong-code
         * hint, and completion checks registration.
         */
        private boolean retryCodeConfirmation() {
            if (listenerRef.get() == null) {
                return false;
            }
            attemptCount++;
            resetCodeInput();
            final FlowListener listener = listenerRef.get();
            if (listener == null) {
                return false;
            }
            // The doOn hooks carry the work, and the empty subscriber only starts the request.
            addSubscription(
                    listener
                            .verifyCode(RegistrationActivity.PhoneEntryFragment.authCode, attemptCount, binding.codeInput.getText().toString())
                            .doOnNext(new Action1<BaseV2Model<ActionResponse>>() {
                                @Override
                                public void call(BaseV2Model<ActionResponse> response) {
                                    onCodeConfirmed(response);
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    onConfirmError(listener, e);
                                }
                            })
                            .doOnCompleted(new Action0() {
                                @Override
                                public void call() {
                                    reloadRegistrationQuiet();
                                }
                            })
                            .subscribe(EmptyAction.subscriber())
            );

            return false;
        }

        private void onCodeConfirmed(BaseV2Model<ActionResponse> response) {
            KeyboardHelper.hideKeyboardForView(binding.codeInput);
        }

        private void onConfirmError(FlowListener listener, Throwable e) {
            listener.onFlowError(e, false, attemptCount);
            setLoadingState(true);
            showWrongCodeHint();
        }

        /**
         * Clears flashCallInitiated and stores the request time in ActivityNavigator and in
         * preferences, where PhoneEntryFragment uses it to treat SMS and flash call as unavailable
         * for a day. It then submits the phone and the static auth code.
         */
        private void resendCode() {
            ActivityNavigator.flashCallInitiated = false;
            long currentTime = System.currentTimeMillis();
            ActivityNavigator.smsRequestTime = currentTime;
            App.getAppComponent().setSmsTime(currentTime);

            addSubscription(ApiClient.getInstance().submitAuth(phoneNumber, RegistrationActivity.PhoneEntryFragment.authCode)
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            onResendCompleted();
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            onResendError(e);
                        }
                    })
                    .subscribe(EmptyAction.subscriber())
            );
        }

        /**
         * On completion, shows the code layout and starts the 30-second wait.
         */
        private void onResendCompleted() {
            setLoadingState(true);
            startResendTimer();
        }

        /**
         * On error, shows the code layout and reports the error to the router with attempt 0.
         */
        private void onResendError(Throwable e) {
            setLoadingState(true);
            if (listenerRef.get() != null) {
                listenerRef.get().onFlowError(e, false, 0);
            }
        }

        /**
         * After 30 seconds, shows "SMS_LONG_WAIT" in the activity's toast layout without a retry
         * action.
         */
        private void startResendTimer() {
            addSubscription(Observable
                    .timer(30L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onCountdownDone(aLong);
                        }
                    }));
        }

        /**
         * A detached fragment makes the call throw, and the exception is only logged.
         */
        private void onCountdownDone(Long aLong) {
            try {
                ((RegistrationActivity) getActivity()).showError("SMS_LONG_WAIT", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showExitMessage() {
            Toast.makeText(getActivity(), getString(R.string.exit_label), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a countdown from 10 to 0 and then asks the router to change the number, unless the
     * button already did so.
     */
    public static class CountdownFragment extends SubscriptionFragment {

        public Registration4FragmentBinding binding;

        public WeakReference<FlowListener> listenerRef;

        /**
         * Set once the button has called onChangeNumber, so the finally hook does not call it a
         * second time.
         */
        private boolean resendPending = false;

        public static CountdownFragment newInstance(app.calls.SavedState state) {
            CountdownFragment fragment = new CountdownFragment();

            Bundle args = new Bundle();
            args.putParcelable(app.calls.SavedState.TAG, state);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            listenerRef = new WeakReference<>(((RegistrationActivity) activity).getRouter());
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            binding = Registration4FragmentBinding.inflate(inflater, container, false);

            View.OnClickListener listener = createClickListener();
            binding.changeNumberButton.setOnClickListener(listener);

            // timer(1, 1 s).take(11) emits ticks 0 to 10 at seconds 1 to 11 and then completes.
            addSubscription(Observable
                    .timer(1, 1, TimeUnit.SECONDS)
                    .take(11)
                    .observeOn(AndroidSchedulers.mainThread())
                    .finallyDo(new Action0() {
                        // finallyDo runs once the sequence ends by completion, error or
                        // unsubscription. It calls onChangeNumber unless resendPending is set, and
                        // then always clears the flag.
                        @Override
                        public void call() {
                            if (listenerRef.get() == null) {
                                resendPending = false;
                                return;
                            }
                            final FlowListener listener = listenerRef.get();
                            if (listener != null && !resendPending) {
                                listener.onChangeNumber();
                            }

                            resendPending = false;
                        }
                    })
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            // 10 - tick shows 10 at the first tick and 0 at the last.
                            binding.countDownView.setText(String.valueOf(10L - tick));
                        }
                    }));

            return binding.getRoot();
        }

        @Override
        public void onDestroyView() {
            binding = null;
            super.onDestroyView();
        }

        /**
         * Only a view whose id is changeNumberButton2 acts: it calls onChangeNumber and then sets
         * resendPending.
         */
        private View.OnClickListener createClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerRef.get() == null) {
                        return;
                    }
                    final FlowListener listener = listenerRef.get();

                    if (v.getId() == R.id.changeNumberButton2) {
                        listener.onChangeNumber();
                        resendPending = true;
                    }
                }
            };
        }

    }

    /**
     * Retry step that offers requesting a new code or entering one.
     */
    public static class CodeRetryFragment extends SubscriptionFragment {

        /**
         * The layout the step inflates; a subclass can give its own with the same views.
         */
        protected int getLayoutRes() {
            return R.layout.fragment_registration3;
        }

        public Registration3FragmentBinding binding;

        public WeakReference<CodeRetryListener> listenerRef;

        public static CodeRetryFragment newInstance(app.calls.SavedState state) {
            CodeRetryFragment fragment = new CodeRetryFragment();

            Bundle args = new Bundle();
            args.putParcelable(app.calls.SavedState.TAG, state);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            listenerRef = new WeakReference<>(((RegistrationActivity) activity).getRouter());
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            binding = Registration3FragmentBinding.bind(inflater.inflate(getLayoutRes(), container, false));

            View.OnClickListener listener = createClickListener();

            if (binding.newCodeButton != null) {
                binding.newCodeButton.setOnClickListener(listener);
            }

            if (binding.enterCodeButton != null) {
                binding.enterCodeButton.setOnClickListener(listener);
            }

            return binding.getRoot();
        }

        @Override
        public void onDestroyView() {
            binding = null;
            super.onDestroyView();
        }

        private View.OnClickListener createClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerRef.get() == null) {
                        return;
                    }
                    final CodeRetryListener listener = listenerRef.get();

                    int viewId = v.getId();

                    // A delay of -1 shows no toast; any other value is shown as the wait in
                    // reg_new_code_delay.
                    if (viewId == R.id.newCodeButton) {
                        int time = listener.getRetryDelay(RegistrationActivity.PhoneEntryFragment.authCode);
                        if (time != -1) {
                            Toast.makeText(getActivity(), getContext().getString(R.string.reg_new_code_delay, String.valueOf(time)), Toast.LENGTH_SHORT).show();
                        }
                    } else if (viewId == R.id.enterCodeButton2) {
                        // Entering a code is delegated to the router.
                        listener.submitCode();
                    }
                }
            };
        }

    }

    /**
     * Router operations PhoneEntryFragment uses to submit the number and codes; onAttach stores
     * the StepRouter under this type.
     */
    public interface RegistrationService {

        Observable<BaseV2Model<ActionResponse>> requestRegistration(
                String phoneNumber,
                String authCode,
                String verificationCode
        );

        /**
         * Called first by submitCode; requestRegistration follows on its completion.
         */
        Observable<BaseV2Model<ActionResponse>> requestCode(String phoneNumber, String regCode);

    }

    /**
     * Router operations CountryPhoneFragment uses; the shown call passes isRetry false.
     */
    public interface PhoneRequestListener {

        Observable<BaseV2Model<ActionResponse>> requestVerification(
                String phoneNumber,
                boolean isRetry,
                String code
        );

        void enterCode(String number);

    }


    /**
     * Router operations ConfirmCodeFragment and CountdownFragment use.
     */
    public interface FlowListener {

        void onRetry();

        void onChangeNumber();

        /**
         * attempt is the fragment's attempt count, or 0 when a resend fails.
         */
        void onFlowError(Throwable throwable, boolean isRetry, int attempt);

        Observable<BaseV2Model<ActionResponse>> verifyCode(
                String authCode,
                int attempt,
                String code
        );

    }

    /**
     * Router operations CodeRetryFragment uses.
     */
    public interface CodeRetryListener {

        /**
         * Returns -1 when no delay should be shown.
         */
        int getRetryDelay(String authCode);

        void submitCode();

    }

    /**
     * Router behind every step fragment. It maps step numbers to fragments and keeps in its shared
     * SavedState the number chosen on the number step.
     */
    public static class StepRouter extends RegistrationPresenter {

        protected StepRouter(SavedState state) {
            super(state);
        }

        // 0: login options, 1: phone number, 2: code confirmation, 3: code retry, 4: countdown, 11: no connection
        @Override
        public void showStep(
                int step,
                String tag,
                int prevStep
        ) {
            // Each case replaces the content of R.id.fragment; step numbers not listed do nothing.
            final FragmentHostActivity host = activityRef.get();

            switch (step) {
                case 0:
                    host.replaceFragmentOptions(R.id.fragment, PhoneEntryFragment.newInstance(state, prevStep), tag, null);
                    break;
                // The offline step is placed without a tag.
                case 11:
                    ProxyFragment proxyFragment = ProxyFragment.newInstance(false);
                    host.replaceFragmentOptions(R.id.fragment, proxyFragment, null, null);
                    break;
                case 3:
                    // Steps 2, 3 and 4 use showFragment when a tag is given and a plain replace
                    // otherwise; steps 0 and 1 always pass the tag to replaceFragmentOptions.
                    if (tag != null) {
                        FragmentHostActivity.showFragment(host, CodeRetryFragment.newInstance(state), R.id.fragment);
                    } else {
                        host.replaceFragment(R.id.fragment, CodeRetryFragment.newInstance(state));
                    }
                    break;
                case 1:
                    host.replaceFragmentOptions(R.id.fragment, CountryPhoneFragment.newInstance(state), tag, null);
                    break;
                case 2:
                    if (tag != null) {
                        FragmentHostActivity.showFragment(host, ConfirmCodeFragment.newInstance(state, prevStep), R.id.fragment);
                    } else {
                        host.replaceFragment(R.id.fragment, ConfirmCodeFragment.newInstance(state, prevStep));
                    }
                    break;
                case 4:
                    if (tag != null) {
                        FragmentHostActivity.showFragment(host, CountdownFragment.newInstance(state), R.id.fragment);
                    } else {
                        host.replaceFragment(R.id.fragment, CountdownFragment.newInstance(state));
                    }
                    break;
            }
        }

        /**
         * A retry goes to the base implementation. Otherwise, with the activity present, it
         * records the number and selected in the shared state and moves to step 2. It returns an
         * empty observable in both non-retry cases, so the caller's onCompleted runs immediately
         * without onNext.
         */
        @Override
        public Observable<BaseV2Model<ActionResponse>> requestVerification(
                String number,
                boolean isRetry,
                String authCode
        ) {
            if (isRetry) {
                return super.requestVerification(number, isRetry, authCode);
            }

            Activity activity = activityRef.get();
            if (activity == null) {
                return Observable.empty();
            }

            state.label = number;
            state.selected = true;

            setStep(2);

            return Observable.empty();
        }

        /**
         * Returns to the login options; the retry toast, the profile-error back button and the
         * change-number paths all go through here.
         */
        @Override
        public void onRetry() {
            setStep(0);
        }

    }

}
