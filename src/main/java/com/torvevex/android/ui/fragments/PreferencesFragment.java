/*
 * Runs the settings screen inside MainActivity: a main list of settings plus sub-pages, each kept
 * in its own ViewStub of the same layout and inflated on first use. Clicks on the main list,
 * listeners of the sub-views and local broadcasts all call showPage. showPage hides every section,
 * records the page in currentPage and in MainActivity, sizes the toolbar, then inflates or
 * re-shows one section and gives it its listener. setVisibleState ties this to the lifecycle:
 * bindStub and onResume re-apply the activity's current screen, and onPause hides it and
 * unregisters the receiver built in onCreate. onDestroyView releases the sections and resets every
 * inflated flag, so the next view inflates them anew.
 */
package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.EditProfileActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.PrefsAppIcons;
import com.torvevex.android.ui.views.PrefsBlackList;
import com.torvevex.android.ui.views.PrefsCallsWidgets;
import com.torvevex.android.ui.views.PrefsMessages;
import com.torvevex.android.ui.views.PrefsNumcy;
import com.torvevex.android.ui.views.PrefsPush;
import com.torvevex.android.ui.views.PrefsRemovingView;
import com.torvevex.android.ui.views.PrefsThemeView;
import com.torvevex.android.ui.views.PrefsTroubleshoot;
import com.torvevex.android.ui.views.PrefsWhatsappCallsWidgets;
import com.torvevex.android.ui.views.PrivacyManagementView;

import app.calls.FilterParams;
import app.core.AppCore;
import app.core.IconManager;
import app.core.Permissions;
import app.core.PollManager;
import app.core.PreferenceStore;
import app.core.ProStatus;
import app.core.ResetManager;
import app.core.SettingsHelper;
import app.core.AdManager;
import app.dialogs.MessageDialog;
import app.dialogs.WidgetPrefsDialog;
import app.dialogs2.DialerOptionsDialog;
import app.presenter.PayWallPresenter;
import app.ui.base.BaseActivity;
import app.ui.binding.SettingsLayoutBinding;
import app.util.ActivityNavigator;
import app.util.AppHelper;
import app.util.DefaultDialer;
import app.util.EmptyAction;
import app.util.NotificationHelper;

import api.ApiClient;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The layout comes from getStubLayoutId and is bound in bindStub, both overrides of
 * ViewStubFragment. The PayWallListener callbacks, onProductsLoaded and onClosed, follow
 * openAdvancedFunctions, which passes this fragment to the provider's attach.
 */
public class PreferencesFragment extends ViewStubFragment implements PayWallPresenter.PayWallListener {
    public static final String TAG6 = PreferencesFragment.class.getSimpleName();
    public static final String TOOLBAR_HEIGHT_KEY = PreferencesFragment.class.getName() + ".KEY_TOOLBAR_HEIGHT";

    /**
     * Page last shown: 1 is the main list, and other values are page codes handled by showPage's
     * switch. setVisibleState overwrites it with MainActivity's current screen, and
     * scheduleTutorialCheck only runs while it is 1.
     */
    private int currentPage = 1;

    /**
     * Built once in onCreate, registered for ten actions in onResume and unregistered in onPause,
     * so broadcasts reach it only while the fragment is resumed.
     */
    protected BroadcastReceiver receiver;
    /**
     * Child fragment that showNumcyScreen adds into the numcyDesc container and hideNumcyFragment
     * removes; it is null until the first showNumcyScreen.
     */
    private Fragment numcyFragment;

    /**
     * Created by scheduleTutorialCheck and kept so onPause can drop the pending tutorial check and
     * null it.
     */
    private Handler handler;

    /**
     * True while the child fragment from showNumcyScreen covers the page with the action bar
     * hidden. While it is true, setVisibleState(true) skips setupToolbar and showPage, and
     * setVisibleState(false) removes the fragment.
     */
    private boolean numcyShown = false;
    /**
     * Shared by the SMS (102) and dialer (19003) results. Confirming the settings prompt sets it,
     * and the next refusal of either request then skips the prompt and clears it.
     */
    private boolean roleRequestHandled = false;
    /**
     * Written only by setVisibleState, which then branches on it.
     */
    private boolean visible = false;
    /**
     * Set in bindStub and cleared in onDestroy. onResume calls setVisibleState only while it is
     * true, which keeps setVisibleState from running before the first bindStub.
     */
    private boolean viewCreated = false;

    /**
     * Each flag is true once its ViewStub has been inflated. A ViewStub can be inflated only once
     * because it replaces itself in its parent, so later visits make the stub VISIBLE instead.
     * onDestroyView resets all of them.
     */
    private boolean appIconsInflated = false;
    private boolean blackListInflated = false;
    private boolean callsWidgetsInflated = false;
    private boolean messagesInflated = false;
    private boolean troubleshootInflated = false;
    private boolean numcyInflated = false;
    private boolean pushInflated = false;
    private boolean themeInflated = false;
    private boolean privacyInflated = false;
    private boolean removingInflated = false;
    private boolean whatsappInflated = false;
    /**
     * Set right before a dialer role intent is started in requestDialerRole. The 19003 result
     * shows the settings prompt only while it is set and then clears it.
     * ActivityNavigator.openForResult also uses 19003 but leaves this false.
     */
    private boolean dialerRoleRequested = false;

    /**
     * Section views found inside their inflated stubs. Each stays null until its page is first
     * shown and again after onDestroyView, which is why every caller outside showPage checks for
     * null.
     */
    private PrefsAppIcons appIconsView;
    private PrefsBlackList blackListView;
    private PrefsCallsWidgets callsWidgetsView;
    private PrefsWhatsappCallsWidgets whatsappCallsWidgetsView;
    private PrefsMessages messagesView;
    private PrefsTroubleshoot troubleshootView;
    private PrefsNumcy numcyView;
    private PrefsPush pushView;
    private PrefsThemeView themeView;
    private PrivacyManagementView privacyView;
    private PrefsRemovingView removingView;

    /**
     * Bound in bindStub and set to null in onDestroyView.
     */
    private SettingsLayoutBinding binding;

    /**
     * Registered while the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created. It is launched by the
     * ACTION_REQUEST_ROLE_CALL_SCREENING broadcast, and its result goes to onRoleResult.
     */
    private ActivityResultLauncher<Intent> roleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onRoleResult);

    /**
     * Given to callsWidgetsView when page 103 is first inflated.
     */
    PrefsCallsWidgets.Listener callsWidgetsListener = new PrefsCallsWidgets.Listener() {
        @Override
        public void onChangeDialerForSystemOnly() {
            // Uses request code 19003 without setting dialerRoleRequested. A refusal therefore
            // shows no prompt, only clears roleRequestHandled, and still notifies callsWidgetsView
            // and sends the dialer-changed broadcast.
            ActivityNavigator.openForResult(PreferencesFragment.this, 19003);
        }

        @Override
        public void onTorvevexSelected() {
            requestDialerRole();
        }

        @Override
        public void onDialerOptionsRequested(PrefsCallsWidgets.DialerOptionsListener optionCallback) {
            DialerOptionsDialog dialog = DialerOptionsDialog.newInstance(optionCallback);
            if (!dialog.isAdded()) {
                dialog.show(getParentFragmentManager(), "tag:DialerOptionsAnswerWidgetDialog");
            }
        }

        // Sets screen 111 on MainActivity directly instead of calling showPage, so the calls and
        // widgets section stays on screen with a new title. A later back broadcast at 111 hides
        // its progress and returns to page 103.
        @Override
        public void onActionRequested() {
            ((MainActivity) getActivity()).setScreen(111);
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.dialer_sms_dialog_title));
        }

        // Same path as onChangeDialerForSystemOnly: the result arrives as request code 19003 with
        // dialerRoleRequested left false.
        @Override
        public void onChangeDialerForWidget() {
            ActivityNavigator.openForResult(PreferencesFragment.this, 19003);
        }

        // The chosen variant is stored and shown on the section by onSoundVariantPicked.
        @Override
        public void onAfterCallRequested() {
            showVariantsDialog();
        }
    };

    /**
     * Given to messagesView when page 104 is first inflated.
     */
    PrefsMessages.Listener messagesListener = new PrefsMessages.Listener() {
        @Override
        public void onSmsAppClick() {
            // A status of 1 shows a dialog. Any other value asks for the default SMS app with
            // request code 102, whose result is handled in onActivityResult.
            if (AppCore.getDefaultSmsStatus() == 1) {
                AppCore.showDefaultSmsDialog(PreferencesFragment.this);
            } else {
                AppCore.requestDefaultSmsFragment(PreferencesFragment.this, 102);
            }
        }

        @Override
        public void onNotificationSoundClick() {
            // Opens the system settings of this app's SMS notification channel, named by
            // NotificationHelper.smsChannelId. The sound is then picked there rather than in this
            // screen.
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationHelper.smsChannelId);
            startActivity(intent);
        }
    };

    /**
     * A blocks-section request goes through the same 102 path as the messages section, so its
     * result also refreshes both sections.
     */
    PrefsBlackList.PrefsBlackListListener blackListListener = () -> requestSmsPermissions();

    /**
     * The troubleshoot view's action value is used as a screen code, and only 106 and 107 get
     * their own titles.
     */
    PrefsTroubleshoot.ActionListener troubleshootListener = action -> onToolbarTitleChange(action);

    /**
     * Shows the child fragment over the numcy page.
     */
    PrefsNumcy.DescriptionClickListener numcyListener = () -> showNumcyScreen();

    /**
     * Restarting the activity rebuilds its views after the theme is changed.
     */
    private PrefsThemeView.ThemeChangedListener themeListener = () -> restartActivity();

    /**
     * Set on privacyView each time page 113 is shown and cleared on every page change and when the
     * fragment hides.
     */
    private PrivacyManagementView.ActionListener privacyListener = new PrivacyManagementView.ActionListener() {
        @Override
        public void onTransitAction() {
            openAdvancedFunctions();
        }

        @Override
        public void onRemoveProfile() {
            // Page 114 shows the profile removing section.
            showPage(114);
        }
    };

    /**
     * openNumcy shows page 108 and marks the default icon as selected.
     */
    private PrefsAppIcons.LimitListener appIconsListener = () -> openNumcy();

    /**
     * Reverses showNumcyScreen: it removes the child fragment, makes the toolbar the action bar
     * again and shows it. Any exception is printed and swallowed. Because numcyShown is cleared
     * last, a failure leaves it true.
     */
    private void hideNumcyFragment() {
        try {
            getChildFragmentManager().beginTransaction().remove(numcyFragment).commit();
            ((BaseActivity) getActivity()).setSupportActionBar(binding.toolBar);
            ((BaseActivity) getActivity()).getSupportActionBar().show();
            numcyShown = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The completion percentage is read when this method is called. Each item is then formatted
     * into the profile status text and written to the view on the main thread through doOnNext.
     * loadProfile returns this as the last step of subscribeProfile.
     */
    private Observable<String> loadProfileStatus() {
        return Observable.just(App.getAppComponent().getProfileCompletionPercentage())
                .subscribeOn(Schedulers.io())
                .map(this::formatProfileStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setProfileStatus);
    }

    /**
     * Returns the top edge of the window's visible display frame, where content begins under the
     * bars at the top. For example, a frame whose top is 72 px gives 72.
     */
    private int statusBarHeight(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    /**
     * Returns -1 when there is no activity or it isn't a MainActivity, and toolbarParams turns -1
     * into a wrap-content height. A stored value of 0 or more wins. Otherwise it falls back to
     * statusBarHeight.
     */
    private int measureToolbarHeight() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return -1;
        }

        if (!(activity instanceof MainActivity)) {
            return -1;
        }

        int savedPosition = ((MainActivity) activity).getSavedPosition();
        // Zero counts as a stored value. Only negative values fall through to the measured frame.
        if (savedPosition >= 0) {
            return savedPosition;
        }

        return statusBarHeight(activity);
    }

    public static PreferencesFragment newInstance() {
        return new PreferencesFragment();
    }

    /**
     * The tutorial belongs to the main list only. The 100 ms delay lets the page lay out before
     * resolveNextStep looks at the call widget row.
     */
    private void scheduleTutorialCheck() {
        if (currentPage != 1) return;
        handler = new Handler();
        handler.postDelayed(this::checkTutorialStep, 100);
    }

    /**
     * Both listeners stay attached until removeScrollListeners sees that the tutorial has nothing
     * left to show.
     */
    private void attachScrollListeners() {
        binding.scrollView.setOnTouchListener(this::onScrollTouch);
        binding.scrollView.setOnScrollStoppedListener(this::scheduleRemoveListeners);
    }

    /**
     * Page 1 gets a measured toolbar height, which is stored back into MainActivity. For example,
     * with no stored value and a frame top of 72, the toolbar is 72 px high, 72 is saved, and the
     * next visit reads 72 directly. Every other page gets a wrap-content toolbar.
     */
    private void applyToolbarLayout(int screen) {

        LinearLayout.LayoutParams params;

        if (screen == 1) {
            params = toolbarParams(measureToolbarHeight());
        } else {
            params = defaultToolbarParams();
        }
        binding.toolBar.setLayoutParams(params);

        // Saving params.height lets later calls to measureToolbarHeight return it without reading
        // the window frame again.
        if (screen == 1) {
            updateMainToolbarHeight(params.height);
        }

        // Runs after setSupportActionBar in setupToolbar, so the elevation lands on the current
        // action bar.
        updateElevation(screen);
    }

    private void showBanner() {
        AdManager.showBanner(getActivity(), binding.adBannerContainer);
    }

    /**
     * Maps the stored night mode to a label. MODE_NIGHT_NO is light and MODE_NIGHT_YES is dark.
     * Every other value, such as follow-system, is shown as auto.
     */
    private void updateThemeLabel() {
        int mode = App.getAppComponent().getNightMode();
        int textRes;
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            textRes = R.string.settings_theme_light;
        } else if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            textRes = R.string.settings_theme_dark;
        } else {
            textRes = R.string.settings_theme_auto;
        }
        binding.numbThemeValueTextView.setText(getContext().getString(textRes));
    }

    /**
     * Makes the binding's toolbar the activity's action bar. setVisibleState calls it before
     * showPage because showPage sets titles through getSupportActionBar.
     */
    private void setupToolbar() {
        binding.toolBar.setNavigationIcon(R.drawable.ic_back_black);
        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolBar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.menu_settings));
        // Applies the stored height only. Unlike measureToolbarHeight, a negative stored value
        // gives wrap content and no window frame is measured.
        updateToolbarParams();
    }

    /**
     * The percentage is put into the profile_full_status format string. For example, 80 fills its
     * integer placeholder with 80.
     */
    private String formatProfileStatus(Integer percent) {
        return String.format(getString(R.string.profile_full_status), percent);
    }

    /**
     * Text is replaced only when it differs, so repeated profile refreshes leave an unchanged
     * label untouched.
     */
    private void setProfileStatus(String status) {
        if (!binding.numbProfilePercentageTextView.getText().equals(status)) {
            binding.numbProfilePercentageTextView.setText(status);
        }
    }

    /**
     * resolveNextStep receives the call widget row. ThirdStep and TwoSteps are the steps after
     * which scrolling is watched.
     */
    private void checkTutorialStep() {
        app.core.TutorialManager.TutorialStep step = app.core.TutorialManager.getInstance().resolveNextStep(getActivity(), this, binding.numbSettingCallWidgetContainer);
        if (step == app.core.TutorialManager.TutorialStep.ThirdStep || step == app.core.TutorialManager.TutorialStep.TwoSteps) {
            attachScrollListeners();
        }
    }

    /**
     * On finger lift the scroll view starts checking whether scrolling has stopped, which later
     * fires scheduleRemoveListeners.
     */
    private boolean onScrollTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            binding.scrollView.startScrollCheck();
        }
        // Returning false leaves the touch to the scroll view, so scrolling still works.
        return false;
    }

    /**
     * Asks the tutorial again and detaches both listeners only once it reports Nothing. For any
     * other step they stay attached for the next scroll.
     */
    private void removeScrollListeners() {
        app.core.TutorialManager.TutorialStep step = app.core.TutorialManager.getInstance().resolveNextStep(getActivity(), this, binding.numbSettingCallWidgetContainer);
        if (step == app.core.TutorialManager.TutorialStep.Nothing) {
            binding.scrollView.setOnTouchListener(null);
            binding.scrollView.setOnScrollStoppedListener(null);
        }
    }

    /**
     * The Handler binds to the calling thread's looper, so removal runs after the current
     * scroll-stopped callback has returned.
     */
    private void scheduleRemoveListeners() {
        new Handler().post(this::removeScrollListeners);
    }

    /**
     * Only RESULT_OK refreshes the two call widget sections, and only those already inflated.
     * Other results change nothing.
     */
    private void onRoleResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (callsWidgetsView != null) {
                callsWidgetsView.onPermissionsResult();
            }
            if (whatsappCallsWidgetsView != null) {
                whatsappCallsWidgetsView.refreshWidgets();
            }
        }
    }

    /**
     * Finishes the activity and starts the same intent again, so it is recreated with its original
     * extras.
     */
    private void restartActivity() {
        getActivity().finish();
        getActivity().startActivity(getActivity().getIntent());
    }

    /**
     * The default-selected mark is set after showPage, because showPage clears it. It lasts until
     * the next page change.
     */
    private void openNumcy() {
        showPage(108);
        IconManager.getInstance().setDefaultSelected(true);
    }

    /**
     * Request code 102 sends the result to the SMS branch of onActivityResult.
     */
    private void requestSmsPermissions() {
        AppCore.requestDefaultSmsFragment(this, 102);
    }

    /**
     * Changes MainActivity's screen and the title without calling showPage, so the troubleshoot
     * section stays visible. Codes other than 106 and 107 keep the current title.
     */
    private void onToolbarTitleChange(int screen) {
        ((MainActivity) getActivity()).setScreen(screen);
        if (screen == 106) {
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(
                    getString(R.string.privacy_management));
        } else if (screen == 107) {
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(
                    getString(R.string.issues));
        }
    }

    /**
     * With the refresh flag set, it fetches the user's profile from ApiClient. Otherwise it emits
     * a single null item, which RxJava 1 allows. Either way exactly one item reaches loadProfile.
     */
    private static Observable profileObservable(Boolean refreshProfile) {
        if (refreshProfile) {
            return ApiClient.getInstance().getMyProfile();
        }
        // Emitting null instead of completing empty keeps the flatMap chain going, so the status
        // still updates when no fetch is needed.
        return Observable.just(null);
    }

    /**
     * The fetched value is ignored. This step only orders the status update after the optional
     * profile fetch.
     */
    private Observable loadProfile(Object value) {
        return loadProfileStatus();
    }

    /**
     * Sets screen 110 on MainActivity without showPage and lays a new ReportFragment over the
     * numcyDesc container with the action bar hidden. Back at 110 removes it and shows page 108.
     */
    private void showNumcyScreen() {
        try {
            // Set before anything that can throw, so a failed add still leaves the flag true and
            // setVisibleState stays off the page.
            numcyShown = true;
            ((MainActivity) getActivity()).setScreen(110);
            numcyFragment = ReportFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.numcyDesc, numcyFragment).commit();
            ((BaseActivity) getActivity()).getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored index preselects the list item. The item listener is null, so taps only move the
     * check, and the choice is read only when OK is pressed.
     */
    private void showVariantsDialog() {
        int checkedItem = App.getAppComponent().getShowNotificationInPanel();
        new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(R.array.show_variants_after_widget, checkedItem, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onSoundVariantPicked(dialog, which))
                .show();
    }

    /**
     * The checked row's index is stored in two places and its label is shown on the calls section.
     * For example, picking the third row stores 2 and shows the array's item 2.
     */
    private void onSoundVariantPicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first, but its list still holds the checked position.
        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        SettingsHelper.applyChangedSetting(PreferenceStore.PrefKey.SHOW_NOTIFICATION_IN_PANEL.name(), selectedPosition);
        App.getAppComponent().setShowNotificationInPanel(selectedPosition);
        if (callsWidgetsView != null) {
            callsWidgetsView.setAfterCallVariant(getResources().getStringArray(R.array.show_variants_after_widget)[selectedPosition]);
        }
    }

    /**
     * Maps each main-list row to a page code or an action. For example, the SMS row shows page 104
     * and the blocks row page 102.
     */
    private void onItemClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.numbSettingIssuesContainer) {
            showPage(105);
        } else if (viewId == R.id.numbSettingAdvancedFunctions) {
            openAdvancedFunctions();
        } else if (viewId == R.id.numbSettingCallWidgetContainer) {
            showPage(103);
        } else if (viewId == R.id.numbSettingRobocall) {
            // The robocall item has no action of its own.
        } else if (viewId == R.id.numbSettingSms) {
            showPage(104);
        } else if (viewId == R.id.numbSettingIcons) {
            showPage(101);
        } else if (viewId == R.id.numbSettingBlocks) {
            showPage(102);
        } else if (viewId == R.id.numbSettingNumcyContainer) {
            showPage(108);
        } else if (viewId == R.id.numbSettingPush) {
            showPage(109);
        } else if (viewId == R.id.numbSettingTheme) {
            showPage(112);
        } else if (viewId == R.id.numbSettingPrivacy) {
            showPage(113);
        } else if (viewId == R.id.numLogout) {
            logout();
        } else if (viewId == R.id.numbSettingWhatsappCallWidgetContainer) {
            showPage(115);
        } else if (viewId == R.id.numbSettingProfileEditing) {
            openProfileEditing();
        }
    }

    /**
     * The reset dialog owns everything after this; the fragment does not follow its result.
     */
    private void logout() {
        ResetManager.getInstance().showResetDialog((BaseActivity) getActivity());
    }

    /**
     * The provider is attached to this fragment before the availability check, so a load started
     * here reports back through onProductsLoaded. Paywall type 3 matches the one passed to show2.
     */
    private void openAdvancedFunctions() {
        AppCore.getInstance().getProvider().attach(getActivity(), PreferencesFragment.this);
        if (AppCore.getInstance().getProvider().isAvailable()) {
            ProStatus.showPaywall(getParentFragmentManager(), 3);
        } else {
            // Nothing loaded yet: the products are loaded first, and onProductsLoaded shows it.
            AppCore.getInstance().getProvider().load();
        }
    }

    /**
     * Both branches below use request code 19003 and set dialerRoleRequested just before starting,
     * so a refusal can bring up the settings prompt.
     */
    private void requestDialerRole() {
        // When the app is already the default dialer, no role is requested. Instead, the call
        // screen mode is set to 0 (the app's own screen) and the widget is switched off.
        if (DefaultDialer.isDefaultDialer()) {
            App.getAppComponent().setCallScreenMode(0);
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false);
        } else {
            // Before Android 10 the TelecomManager default-dialer intent names this package. From
            // Android 10 on, RoleManager handles the dialer role.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getActivity().getPackageName());
                dialerRoleRequested = true;
                startActivityForResult(intent, 19003);
            } else {
                RoleManager roleManager = getActivity().getSystemService(RoleManager.class);
                // When the dialer role isn't available, nothing is started and dialerRoleRequested
                // stays unchanged.
                if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                    Intent roleRequest = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                    dialerRoleRequested = true;
                    startActivityForResult(roleRequest, 19003);
                }
            }
        }
    }

    /**
     * Central page switch. It records the page, hides the main list and every stub, resets
     * per-page state, sizes the toolbar, and then shows exactly one section. Codes with no case,
     * such as 107 or 111, leave every section hidden and the title unchanged.
     */
    private void showPage(int screen) {
        // Kept before any view work so scheduleTutorialCheck sees the new page.
        currentPage = screen;
        ((MainActivity) getActivity()).setScreen(screen);

        // Everything is hidden first. The switch below then makes one section visible, either by
        // inflating it or by setting its stub to VISIBLE.
        binding.numbSettings.setVisibility(View.GONE);
        binding.viewStubAppIconsView.setVisibility(View.GONE);
        binding.viewStubBlackListView.setVisibility(View.GONE);
        binding.viewStubCallsWidgetsView.setVisibility(View.GONE);
        binding.viewStubMessagesView.setVisibility(View.GONE);
        binding.viewStubNumcyView.setVisibility(View.GONE);
        binding.viewStubPushView.setVisibility(View.GONE);
        binding.viewStubThemeView.setVisibility(View.GONE);
        binding.viewStubPrivacyView.setVisibility(View.GONE);
        binding.viewStubRemovingProfileView.setVisibility(View.GONE);
        binding.viewStubTroubleshootView.setVisibility(View.GONE);
        binding.viewStubWhatsappCallsWidgetsView.setVisibility(View.GONE);

        // Clears the mark that openNumcy sets, so it survives only until the next page change.
        if (IconManager.getInstance().isDefaultSelected()) {
            app.core.IconManager.getInstance().setDefaultSelected(false);
        }

        // Case 113 sets the listener again after reload, so privacy actions reach this fragment
        // only while that page is shown.
        if (privacyView != null) {
            privacyView.clearListener();
        }
        // Any later visit to page 114 starts at the top.
        if (removingView != null) {
            removingView.scrollToTop();
        }

        // Runs before the switch, so each section appears with its toolbar size and elevation
        // already applied.
        applyToolbarLayout(screen);

        // Each case follows one pattern: set the title, inflate the stub and wire its view on
        // first use, otherwise make the stub visible.
        if (screen != 1) {
            switch (screen) {
                case 101:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setting_category_app_icons));
                    if (!appIconsInflated) {
                        View appIconsView = binding.viewStubAppIconsView.inflate();
                        appIconsInflated = true;
                        this.appIconsView = appIconsView.findViewById(R.id.appIconsView);
                        this.appIconsView.setListener(appIconsListener);
                        this.appIconsView.setLifeCycleOwner(getViewLifecycleOwner());
                    } else {
                        binding.viewStubAppIconsView.setVisibility(View.VISIBLE);
                    }
                    // Runs on every visit, on first inflation as well as later ones.
                    this.appIconsView.refreshState();
                    break;
                case 103:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setting_category_calls_and_widgets));
                    if (!callsWidgetsInflated) {
                        View callsWidgetsView = binding.viewStubCallsWidgetsView.inflate();
                        callsWidgetsInflated = true;
                        this.callsWidgetsView = callsWidgetsView.findViewById(R.id.callsWidgetsView);
                        this.callsWidgetsView.setListener(callsWidgetsListener);
                    } else {
                        binding.viewStubCallsWidgetsView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 115:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.messenger_id_title);
                    if (!whatsappInflated) {
                        View whatsappCallsWidgetsView = binding.viewStubWhatsappCallsWidgetsView.inflate();
                        whatsappInflated = true;
                        this.whatsappCallsWidgetsView = whatsappCallsWidgetsView.findViewById(R.id.whatsappCallsWidgetsView);
                    } else {
                        binding.viewStubWhatsappCallsWidgetsView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 104:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setting_category_messages));
                    if (!messagesInflated) {
                        View messagesView = binding.viewStubMessagesView.inflate();
                        messagesInflated = true;
                        this.messagesView = messagesView.findViewById(R.id.messagesView);
                        this.messagesView.setListener(messagesListener);
                    } else {
                        binding.viewStubMessagesView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 102:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setting_category_blocks));
                    if (!blackListInflated) {
                        View blackListView = binding.viewStubBlackListView.inflate();
                        blackListInflated = true;
                        this.blackListView = blackListView.findViewById(R.id.blackListView);
                        this.blackListView.setListener(blackListListener);
                    } else {
                        binding.viewStubBlackListView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Both codes share the troubleshoot section. Back from 106 or 107 hides its list
                // and returns to 105.
                case 105:
                case 106:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setting_category_troubleshooting));
                    if (!troubleshootInflated) {
                        View troubleshootView = binding.viewStubTroubleshootView.inflate();
                        troubleshootInflated = true;
                        this.troubleshootView = troubleshootView.findViewById(R.id.troubleshootView);
                        this.troubleshootView.setListener(troubleshootListener);
                    } else {
                        binding.viewStubTroubleshootView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 108:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.numcy));
                    if (!numcyInflated) {
                        View numcyView = binding.viewStubNumcyView.inflate();
                        numcyInflated = true;
                        this.numcyView = numcyView.findViewById(R.id.numcyView);
                        this.numcyView.setActivity(getActivity());
                        this.numcyView.setListener(numcyListener);
                    } else {
                        binding.viewStubNumcyView.setVisibility(View.VISIBLE);
                    }
                    // Called on every visit so the section reloads its content.
                    this.numcyView.show();
                    break;
                // Uses the same section as 108 but sets no title and also calls
                // onDescriptionClicked on the view.
                case 110:
                    if (!numcyInflated) {
                        View numcyView = binding.viewStubNumcyView.inflate();
                        numcyInflated = true;
                        this.numcyView = numcyView.findViewById(R.id.numcyView);
                        this.numcyView.setActivity(getActivity());
                        this.numcyView.setListener(numcyListener);
                    } else {
                        binding.viewStubNumcyView.setVisibility(View.VISIBLE);
                    }
                    this.numcyView.show();
                    this.numcyView.onDescriptionClicked();
                    break;
                case 109:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setting_category_push));
                    if (!pushInflated) {
                        View pushView = binding.viewStubPushView.inflate();
                        pushInflated = true;
                        this.pushView = pushView.findViewById(R.id.pushView);
                    } else {
                        binding.viewStubPushView.setVisibility(View.VISIBLE);
                    }
                    // Settings load on each visit. They are saved on back from 109 and whenever
                    // setVisibleState(true) runs.
                    this.pushView.loadSettings();
                    break;
                case 112:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.settings_theme);
                    if (!themeInflated) {
                        View themeView = binding.viewStubThemeView.inflate();
                        themeInflated = true;
                        this.themeView = themeView.findViewById(R.id.themeView);
                        this.themeView.setListener(themeListener);
                    } else {
                        binding.viewStubThemeView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 113:
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.privacy_management);
                    if (!privacyInflated) {
                        View privacyView = binding.viewStubPrivacyView.inflate();
                        privacyInflated = true;
                        this.privacyView = privacyView.findViewById(R.id.privacyView);
                    } else {
                        binding.viewStubPrivacyView.setVisibility(View.VISIBLE);
                    }
                    // Reload runs on each visit before the listener is set again.
                    this.privacyView.reload();
                    this.privacyView.setListener(privacyListener);
                    break;
                // No title is set for this page. registerCallback runs on every visit.
                case 114:
                    if (!removingInflated) {
                        View removingView = binding.viewStubRemovingProfileView.inflate();
                        removingInflated = true;
                        this.removingView = removingView.findViewById(R.id.removingView);
                    } else {
                        binding.viewStubRemovingProfileView.setVisibility(View.VISIBLE);
                    }
                    this.removingView.registerCallback();
                    break;
            }
        } else {
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.menu_settings));
            // Main list: shows the list with the current app icon and the widget status icon.
            binding.numbSettings.setVisibility(View.VISIBLE);
            binding.numbIconsImageView.setClipToOutline(true);
            binding.numbIconsImageView.setImageResource(app.core.IconManager.getInstance().getIconRes());
            int dialerProcessWidget = App.getAppComponent().getWhatsappDialerProcessWidget();
            // A stored value of 2 selects the not-working icon, and any other value the working
            // one.
            int drawableRes = dialerProcessWidget == 2 ? R.drawable.ic_whatsapp_not_working : R.drawable.ic_whatsapp_working;
            binding.numbWhatsappCallWidgetImageView.setImageResource(drawableRes);
        }
    }

    private void openProfileEditing() {
        Intent intent = new Intent(getContext(), EditProfileActivity.class);
        startActivity(intent);
    }

    /**
     * The main list has no action bar shadow and every other page gets 8dp. It returns early if
     * there is no activity or action bar.
     */
    private void updateElevation(int screen) {
        AppCompatActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) return;
        int dimen;
        if (screen == 1) {
            dimen = R.dimen.elevation_0dp;
        } else {
            dimen = R.dimen.elevation_8dp;
        }
        actionBar.setElevation(getResources().getDimension(dimen));
    }

    /**
     * A negative height falls back to wrap content. For example, 72 gives MATCH_PARENT by 72 px,
     * and -1 or -2 gives MATCH_PARENT by WRAP_CONTENT.
     */
    private AppBarLayout.LayoutParams toolbarParams(int toolBarHeight) {
        return toolBarHeight < 0 ? defaultToolbarParams()
                : new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, toolBarHeight);
    }

    /**
     * WRAP_CONTENT is negative, so storing this height makes the next measureToolbarHeight measure
     * the window again.
     */
    private AppBarLayout.LayoutParams defaultToolbarParams() {
        return new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Refreshes only the blocks and messages sections that are already inflated, then updates the
     * app badge count.
     */
    private void refreshSettings() {
        if (blackListView != null) {
            blackListView.refresh();
        }
        if (messagesView != null) {
            messagesView.refresh();
        }
        // The application context is used so the badge update doesn't hold the activity.
        AppHelper.updateBadgeCount(getActivity().getApplicationContext(), false);
    }

    /**
     * Reads the refresh flag, optionally fetches the profile, then updates the completion label.
     * The subscription goes to addSubscription of the base class. It runs from bindStub, from
     * every onResume and on ACTION_REFRESH_MY_PROFILE.
     */
    private void subscribeProfile() {
        addSubscription(Observable.just(App.getAppComponent().isNeedRefreshMyPerson())
                .flatMap(PreferencesFragment::profileObservable)
                .flatMap(this::loadProfile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyAction.create()));
    }

    /**
     * Does nothing without a MainActivity. Otherwise it sizes the toolbar from the stored value
     * alone.
     */
    private void updateToolbarParams() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        if (!(activity instanceof MainActivity)) return;

        // No fallback to statusBarHeight here; a negative stored value simply gives wrap content.
        int savedPosition = ((MainActivity) activity).getSavedPosition();
        binding.toolBar.setLayoutParams(toolbarParams(savedPosition));
    }

    /**
     * Stores the height for later measureToolbarHeight calls. Without a MainActivity nothing is
     * stored.
     */
    private void updateMainToolbarHeight(int savedPosition) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        if (!(activity instanceof MainActivity)) return;

        ((MainActivity) activity).setSavedPosition(savedPosition);
    }

    /**
     * Called from bindStub, so the robocall row and its separator are always hidden once the view
     * is bound.
     */
    private void hideBanners() {
        binding.numbSettingRobocall.setVisibility(View.GONE);
        binding.robocallSeparator.setVisibility(View.GONE);
    }

    /**
     * Writes the stored balance into the main list. The numcy section is refreshed only once
     * inflated.
     */
    private void updateNumcy() {
        if (binding.numcyBalanceTextView != null) {
            binding.numcyBalanceTextView.setText(String.valueOf(App.getAppComponent().getNumcyBalance()));
        }
        if (numcyView != null) {
            numcyView.refreshAll();
        }
    }

    private void updateNumcyPlayGame() {
        if (numcyView != null) {
            numcyView.updateGiveawaySwitch();
        }
    }

    private void updateOverlimit() {
        if (numcyView != null) {
            numcyView.updateOverlimitSwitch();
        }
    }

    /**
     * Both arguments are ignored. The provider shows paywall type 3, the same type
     * openAdvancedFunctions uses when products are already available.
     */
    @Override
    public void onProductsLoaded(ArrayList<FilterParams> stickerItems, FilterParams currentSticker) {
        AppCore.getInstance().getProvider().show2(getParentFragmentManager(), 3);
    }

    /**
     * Layout bound by bindStub.
     */
    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_preferences_main;
    }

    /**
     * Undoes onResume: it unregisters the receiver, drops the pending tutorial check and marks the
     * fragment hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        // A Handler exists only if scheduleTutorialCheck ran. Removing with a null token drops
        // every pending callback, including checkTutorialStep.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Hiding also removes the numcy child fragment, closes the troubleshoot list and clears
        // the privacy listener.
        setVisibleState(false);
    }

    /**
     * Registers the receiver, restores the page, refreshes the call widget sections and the
     * profile, and may show the banner.
     */
    @Override
    public void onResume() {
        super.onResume();

        // One receiver with ten filters. unregisterReceiver in onPause removes all of them
        // together.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_BACK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_REOPEN_APP_ICONS"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_NUMCY_UPDATE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_NUMCY_PLAY_GAME_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_PURCHASE_SCREEN"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_REQUEST_ROLE_CALL_SCREENING"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_SHOW_CALL_WIDGET_DIALOG"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_REFRESH_MY_PROFILE"));

        // Skipped until bindStub has run once, since setVisibleState needs the binding.
        if (viewCreated) {
            setVisibleState(true);
        }

        if (callsWidgetsView != null) {
            callsWidgetsView.refresh();
        }
        if (whatsappCallsWidgetsView != null) {
            whatsappCallsWidgetsView.onResume();
        }

        // The banner is skipped only when both onboarding settings and banner closed are true.
        if (!App.getAppComponent().isOnboardingSettings() || !App.getAppComponent().isBannerClosed()) {
            showBanner();
        }

        // Runs on every resume, so the profile label follows changes made elsewhere.
        subscribeProfile();
    }

    /**
     * Order matters: the binding comes first because everything below reads it, and
     * setVisibleState(true) loads currentPage from MainActivity before scheduleTutorialCheck tests
     * it for 1.
     */
    @Override
    protected void bindStub(View view, Bundle savedInstanceState) {
        // Lets onResume call setVisibleState from now on.
        viewCreated = true;
        binding = SettingsLayoutBinding.bind(view);

        subscribeProfile();

        // Any failure while building the version text leaves the label as in the layout.
        try {
            binding.versionText.setText(AppHelper.getAppVersionInfo(getContext()));
        } catch (Throwable ignored) {
        }

        // Every main-list row goes through onItemClick, which picks the page or action by view id.
        binding.numbSettingIssuesContainer.setOnClickListener(this::onItemClick);
        binding.numbSettingAdvancedFunctions.setOnClickListener(this::onItemClick);
        binding.numbSettingCallWidgetContainer.setOnClickListener(this::onItemClick);
        binding.numbSettingRobocall.setOnClickListener(this::onItemClick);
        binding.numbSettingSms.setOnClickListener(this::onItemClick);
        binding.numbSettingIcons.setOnClickListener(this::onItemClick);
        binding.numbSettingBlocks.setOnClickListener(this::onItemClick);
        binding.numbSettingNumcyContainer.setOnClickListener(this::onItemClick);
        binding.numbSettingPush.setOnClickListener(this::onItemClick);
        binding.numbSettingTheme.setOnClickListener(this::onItemClick);
        binding.numbSettingPrivacy.setOnClickListener(this::onItemClick);
        binding.numLogout.setOnClickListener(this::onItemClick);
        binding.numbSettingWhatsappCallWidgetContainer.setOnClickListener(this::onItemClick);
        binding.numbSettingProfileEditing.setOnClickListener(this::onItemClick);

        // Fills the main list before setVisibleState shows the page.
        updateNumcy();
        hideBanners();
        updateThemeLabel();
        // Shows the page MainActivity currently holds. On first bind this can be a sub-page, not
        // the main list.
        setVisibleState(true);

        // Does nothing unless currentPage is 1 after setVisibleState.
        scheduleTutorialCheck();
    }

    /**
     * Shows the provider's paywall error in the parent fragment manager.
     */
    @Override
    public void onClosed() {
        AppCore.getInstance().getProvider().showPayWallError(getParentFragmentManager());
    }

    /**
     * Handles three request codes: 102 for the default SMS app, 105 for a picked ringtone and
     * 19003 for the dialer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK both sections refresh. A refusal before Android 10 is ignored.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                refreshSettings();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The prompt is shown only while this fragment is added and SMS is still not
                    // the default. Confirming sets roleRequestHandled, so the next refusal skips
                    // the prompt and clears the flag. For example, refuse, confirm, then refuse
                    // again: the second refusal shows nothing, and a third shows the prompt again.
                    if (!roleRequestHandled && isAdded() && AppCore.getDefaultSmsStatus() != 1) {
                        MessageDialog.createSettingsPrompt(this, true, 102, new MessageDialog.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                roleRequestHandled = true;
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    } else {
                        // Reached after a confirmed prompt, or when the fragment isn't added, or
                        // when SMS status is already 1.
                        roleRequestHandled = false;
                    }

                    // Even after a refusal, a status of 1 means both sections need fresh data.
                    if (AppCore.getDefaultSmsStatus() == 1) {
                        refreshSettings();
                    }
                }
            }
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            // The picked URI is stored as a string. A null URI leaves the stored sound unchanged.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                App.getAppComponent().putString(PreferenceStore.PrefKey.SMS_NOTIFICATION_SOUND, uri.toString());
            }
        } else if (requestCode == 19003) {
            // The settings prompt exists only from Android 10 on. Earlier versions go straight to
            // the notifications below.
            if (resultCode != Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!roleRequestHandled && dialerRoleRequested) {
                    MessageDialog.createSettingsPrompt(this, false, 19003, new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            roleRequestHandled = true;
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                    // Cleared after prompting, so a later 19003 result from ActivityNavigator
                    // doesn't prompt again.
                    dialerRoleRequested = false;
                } else {
                    roleRequestHandled = false;
                }
            }
            // Runs for every 19003 result, accepted or refused, so the calls section and other
            // listeners re-read the dialer state.
            if (callsWidgetsView != null) {
                callsWidgetsView.onDefaultDialerChanged();
            }
            // Sent through the activity's LocalBroadcastManager so other fragments of the app
            // update their dialer state.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.torvevex.android.ui.fragments.MainFragment.PHONE_DIALER_CHANGED"));
        }
    }

    /**
     * Builds the receiver here, once per fragment, so onResume can register the same instance each
     * time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receives only while resumed, so getActivity and the binding are available. Each action
        // maps to a page change or a section refresh.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Back first handles inner screens that aren't plain pages. It then leaves the
                // settings according to MainActivity's sub screen.
                if (action.equals("PreferencesFragment.ACTION_BACK")) {
                    int currentScreen = ((MainActivity) getActivity()).getCurrentScreen();

                    // Screens 106 and 107 sit inside the troubleshoot page, so back closes the
                    // list and returns to 105.
                    if (currentScreen == 106 || currentScreen == 107) {
                        if (troubleshootView != null) {
                            troubleshootView.hideTroubleshootList();
                        }
                        showPage(105);
                        return;
                    }
                    // Saves the push settings and then goes on to leave the settings screen.
                    if (currentScreen == 109) {
                        if (pushView != null) {
                            pushView.saveSettings();
                        }
                    } else if (currentScreen == 110) {
                        // The child fragment comes off before page 108 is shown again.
                        hideNumcyFragment();
                        showPage(108);
                        return;
                    } else if (currentScreen == 111) {
                        if (callsWidgetsView != null) {
                            callsWidgetsView.hideProgress();
                        }
                        showPage(103);
                        return;
                    }

                    // Leaving the settings: go back according to the activity's sub screen
                    int subScreen = ((MainActivity) getActivity()).getSubScreen();
                    // Sub screen 1 returns to the main list, and 2, 3 and 4 select tabs 0, 3 and
                    // 2. Any other value does nothing.
                    switch (subScreen) {
                        case 1:
                            showPage(1);
                            break;
                        case 2:
                            ((MainActivity) getActivity()).selectTab(0, true);
                            break;
                        case 3:
                            ((MainActivity) getActivity()).selectTab(3, true);
                            break;
                        case 4:
                            ((MainActivity) getActivity()).selectTab(2, true);
                            break;
                    }
                } else if (action.equals("PreferencesFragment.ACTION_NUMCY_UPDATE")) {
                    updateNumcy();
                } else if (action.equals("PreferencesFragment.ACTION_NUMCY_PLAY_GAME_CHANGE")) {
                    updateNumcyPlayGame();
                } else if (action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED")) {
                    updateOverlimit();
                } else if (action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED")) {
                    updateOverlimit();
                } else if (action.equals("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_PURCHASE_SCREEN")) {
                    if (numcyView != null) {
                        numcyView.refreshBalance();
                        numcyView.loadPurchasesToView();
                    }
                } else if (action.equals("PreferencesFragment.ACTION_REQUEST_ROLE_CALL_SCREENING")) {
                    // The result goes to onRoleResult, which refreshes both call widget sections
                    // on RESULT_OK.
                    roleLauncher.launch(Permissions.createCallScreeningRoleIntent(getActivity()));
                } else if (action.equals("PreferencesFragment.ACTION_REOPEN_APP_ICONS")) {
                    // Cleared before showPage so the app icons section opens without the
                    // default-selected mark.
                    app.core.IconManager.getInstance().setDefaultSelected(false);
                    showPage(101);
                } else if (action.equals("PreferencesFragment.ACTION_SHOW_CALL_WIDGET_DIALOG")) {
                    // Shown in the parent fragment manager, so it doesn't depend on this
                    // fragment's child views.
                    WidgetPrefsDialog.newInstance().show(getParentFragmentManager(), "CallWidgetPrefsDialog");
                } else if (action.equals("PreferencesFragment.ACTION_REFRESH_MY_PROFILE")) {
                    subscribeProfile();
                }

            }
        };
    }

    /**
     * The true branch re-reads the activity's screen, redraws the toolbar and page, and refreshes
     * numcy, overlimit and settings data. The false branch tears down overlays that shouldn't
     * survive while hidden.
     */
    public void setVisibleState(boolean newVisible) {
        this.visible = newVisible;

        if (visible) {
            // For example, resuming while MainActivity holds 103 calls showPage(103) and the calls
            // section appears again.
            currentPage = ((MainActivity) getActivity()).getCurrentScreen();

            // While the child fragment is up, the action bar stays hidden and the page is left as
            // it is.
            if (!numcyShown) {
                setupToolbar();
                showPage(currentPage);
            }

            // These refreshes run even while the child fragment is shown, since they only touch
            // views that exist.
            updateNumcy();
            updateNumcyPlayGame();
            updateOverlimit();
            refreshSettings();

            // Push settings are saved whenever the fragment becomes visible, if that section is
            // inflated.
            if (pushView != null) {
                pushView.saveSettings();
            }
        } else {
            // Hiding removes the child fragment and restores the toolbar, so the next show starts
            // from a normal page.
            if (numcyShown) {
                hideNumcyFragment();
            }
            if (troubleshootView != null) {
                troubleshootView.hideTroubleshootList();
            }

            if (privacyView != null) {
                privacyView.clearListener();
            }
        }
    }

    /**
     * viewCreated is cleared so onResume won't call setVisibleState before the next bindStub.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
    }

    /**
     * Releases the sections' resources, then resets flags and references. A new view has fresh
     * stubs, so each section is inflated again on its first visit.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pushView != null) {
            pushView.releaseSubscription();
        }
        if (blackListView != null) {
            blackListView.destroy();
        }
        if (whatsappCallsWidgetsView != null) {
            whatsappCallsWidgetsView.release();
        }
        if (callsWidgetsView != null) {
            callsWidgetsView.release();
        }
        if (troubleshootView != null) {
            troubleshootView.release();
        }
        if (messagesView != null) {
            messagesView.release();
        }
        if (numcyView != null) {
            numcyView.release();
        }
        if (appIconsView != null) {
            appIconsView.cleanup();
        }
        // Without this reset, the next view would skip inflating its new stubs and show pages with
        // no content.
        appIconsInflated = false;
        blackListInflated = false;
        callsWidgetsInflated = false;
        messagesInflated = false;
        troubleshootInflated = false;
        numcyInflated = false;
        pushInflated = false;
        themeInflated = false;
        privacyInflated = false;
        removingInflated = false;
        whatsappInflated = false;
        appIconsView = null;
        blackListView = null;
        callsWidgetsView = null;
        whatsappCallsWidgetsView = null;
        messagesView = null;
        troubleshootView = null;
        numcyView = null;
        pushView = null;
        themeView = null;
        privacyView = null;
        removingView = null;
        // Cleared last because the releases above don't need it and nothing should use it after
        // the view is gone.
        binding = null;
    }
}
