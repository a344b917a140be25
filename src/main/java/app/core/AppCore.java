/*
 * Process-wide singleton that sets up the app's services and preferences, picks the paywall
 * presenter, runs version migrations and drives the flow that asks the user to make this app the
 * default SMS handler. initialize must run first, because it stores the application context and
 * PreferenceStore. getContext, getSettings and getProvider read these, and so do the static SMS
 * helpers, which reach them through getInstance. The SMS helpers first check getDefaultSmsStatus.
 * They then either show a permission dialog or start the system change-default or role-request
 * screen with startActivityForResult, so results come back to the calling activity or fragment.
 */
package app.core;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import app.presenter.BillingPayWallPresenter;
import app.presenter.PayWallPresenter;
import app.presenter.WebviewPayWallPresenter;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.ui.activities.MainActivity;

import java.util.Map;

import api.ApiClient;

import app.db2.DatabaseHelper;

import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.AppHelper;
import app.util.DeviceInfo;
import app.util.EmptyAction;
import app.util.ImageHelper;
import app.util.NotificationHelper;
import app.util.PhoneNormalizer;

import responses.ActionResponse;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class AppCore {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static AppCore instance;
    /**
     * Application context stored by initialize; it stays null until then, so every static helper
     * that reads it needs initialize to have run.
     */
    private Context context;
    private PreferenceStore settings;
    /**
     * Built lazily by getProvider and replaced by resetProvider; both write it while holding the
     * AppCore class lock.
     */
    private volatile PayWallPresenter provider;

    /**
     * Protected so callers go through getInstance and share the one instance.
     */
    protected AppCore() {
    }

    /**
     * Only the one manufacturer string matched here, compared case-insensitively, gets the
     * app-management screen. Every other device gets the default-apps screen. Both go through
     * startSettingsIntent, which falls back when an action cannot be resolved.
     */
    public static void openDefaultAppsSettings(Fragment fragment) {
        if ("lemobile".equalsIgnoreCase(Build.MANUFACTURER)) {
            startSettingsIntent(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"), fragment);
        } else {
            startSettingsIntent(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), fragment);
        }
    }

    public static void requestDefaultSmsActivity(Activity activity, int requestCode) {
        // Goes on only when the status is -1. A status of 1 means the app is already the default,
        // and 0 means the default could not be read below Q; both return here.
        if (getDefaultSmsStatus() >= 0) return;
        // Without SMS permission, only a MainActivity can show the dialog, since the dialog needs
        // its fragment manager; the dialog's callback leads to the READ_SMS rationale request. Any
        // other activity returns with nothing shown.
        if (!Permissions.hasSmsPermission(activity)) {
            if (activity instanceof MainActivity) {
                Permissions.getInstance().showSmsPermissionDialog(
                    ((MainActivity) activity).getSupportFragmentManager(),
                    true,
                    () -> showSmsPermissionRationale(activity)
                );
            }
            return;
        }
        String currentPackageName = activity.getPackageName();
        // Uses the change-default intent on every API level, unlike startDefaultSmsChange, which
        // switches to RoleManager from Q on.
        Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
        intent.putExtra("package", currentPackageName);
        // A device with no handler for this action throws ActivityNotFoundException, which is
        // swallowed, so the call then does nothing and no result arrives.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void requestDefaultSmsFragment(Fragment fragment, int requestCode) {
        if (getDefaultSmsStatus() >= 0) return;
        // Unlike the activity variant, this shows the dialog without checking SMS permission
        // first, and the dialog's callback starts the role or change-default request.
        Permissions.getInstance().showSmsPermissionDialog(
            fragment.getParentFragmentManager(),
            true,
            () -> requestDefaultSmsDeferred(fragment, requestCode)
        );
    }

    public static void startDefaultSmsChange(Fragment fragment, int requestCode) {
        // Below Q the change-default intent names this package. From Q on, the SMS role is
        // requested through RoleManager instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String packageName = fragment.requireActivity().getPackageName();
            Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package", packageName);
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {

            }
        } else {
            RoleManager manager = fragment.requireActivity().getSystemService(RoleManager.class);
            // If the SMS role is not available on the device, nothing is started and the fragment
            // gets no result.
            if (manager.isRoleAvailable("android.app.role.SMS")) {
                fragment.startActivityForResult(manager.createRequestRoleIntent("android.app.role.SMS"), requestCode);
            }
        }
    }

    public static AppCore getInstance() {
        if (instance == null) {
            synchronized (AppCore.class) {
                if (instance == null)
                    instance = new AppCore();
            }
        }
        return instance;
    }

    private void applyThemeMode() {
        AppCompatDelegate.setDefaultNightMode(getSettings().getNightMode());
    }

    /**
     * initServices() is evaluated as the argument to Observable.just, so the image loader,
     * trackers and ProStatus are set up on the caller's thread before the subscription. The io
     * schedulers only carry the 0 that has already been computed.
     */
    private int initServices() {
        ImageHelper.initImageLoader(context);
        AnalyticsTracker.initTrackers(context);
        ProStatus.prepare(context);
        return 0;
    }

    /**
     * Returns 1 when this app holds the default SMS slot, -1 when another app does or the role is
     * not held, and 0 only below Q when the default package cannot be read. Example: a null or
     * throwing query on API 28 gives 0, while the same on API 30 lets isRoleHeld decide between 1
     * and -1.
     */
    public static int getDefaultSmsStatus() {
        Context context = getInstance().getContext();
        String packageName = context.getPackageName();
        String defaultSmsPackage = null;
        try {
            // A RuntimeException from the platform query is treated the same as a null result.
            defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        } catch (RuntimeException e) {
        }
        if (defaultSmsPackage == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (context.getSystemService(RoleManager.class).isRoleHeld("android.app.role.SMS")) {
                    return 1;
                }
                return -1;
            }
            return 0;
        } else if (defaultSmsPackage.equals(packageName)) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Gives the dialog callback a named target; it just forwards to startDefaultSmsChange.
     */
    private static void requestDefaultSmsDeferred(Fragment fragment, int requestCode) {
        startDefaultSmsChange(fragment, requestCode);
    }

    private static void showSmsPermissionRationale(Activity activity) {
        Permissions.requestPermissionWithRationale(
            activity,
            Manifest.permission.READ_SMS,
            activity.getString(R.string.permission_dialog_body_sms)
        );
    }

    /**
     * Needs initialize to have run, since the context comes from the singleton; the broadcast
     * carries one string extra and stays inside this process.
     */
    public static void sendLocalBroadcast(String action, String key, String value) {
        Context context = getInstance().getContext();
        Intent intent = new Intent(action);
        intent.putExtra(key, value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean showDefaultSmsDialog(final Fragment fragment) {
        // Does nothing and returns false unless this app is already the default. From Q on it
        // opens default-apps settings. Below Q it lists the SMS apps and asks that the chosen
        // package become the default.
        if (getDefaultSmsStatus() != 1) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openDefaultAppsSettings(fragment);
        } else {
            // Keys are the labels shown in the list and values are package names; the callback
            // maps the tapped label back through this map.
            final Map<String, String> options = ActivityNavigator.getSmsApps();
            new MaterialDialog.Builder(fragment.requireActivity())
                    .title(R.string.default_sms_manager)
                    .items(options.keySet().toArray(new CharSequence[options.size()]))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                            String keyPackage = options.get(charSequence);
                            Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
                            intent.putExtra("package", keyPackage);
                            // Request code 102 is the same one startSettingsIntent uses, so the
                            // caller sees both kinds of result under one code.
                            fragment.startActivityForResult(intent, 102);
                        }
                    }).build().show();
        }
        return true;
    }

    /**
     * Fallback chain: the given intent, then default-apps settings, then general settings. Every
     * branch uses request code 102.
     */
    private static void startSettingsIntent(Intent intent, Fragment fragment) {
        // Each candidate is checked with resolveActivity before it is started. When the given
        // intent is itself MANAGE_DEFAULT_APPS_SETTINGS, the second check repeats the first, and a
        // failure drops straight to general settings.
        if (fragment.requireActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            fragment.startActivityForResult(intent, 102);
        } else if (fragment.requireActivity().getPackageManager().resolveActivity(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), PackageManager.MATCH_DEFAULT_ONLY) != null) {
            fragment.startActivityForResult(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), 102);
        } else {
            fragment.startActivityForResult(new Intent("android.settings.SETTINGS"), 102);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Picks the presenter once and caches it until resetProvider replaces it. When DeviceInfo's
     * build check passes, a remote paywall type of "WEB" gives the webview presenter and any other
     * value gives billing. Otherwise webview is chosen only when isRuMarket() and
     * getPayShowWebpayment() are both true and less than crackedPayTime ms have passed since
     * getCheckMarketDate(). Every other case gets billing.
     */
    public PayWallPresenter getProvider() {
        if (provider == null) {
            synchronized (AppCore.class) {
                if (DeviceInfo.isHuaweiBuild(context)) {
                    if (RemoteConfig.getInstance().getPayWallType().equals("WEB")) {
                        provider = new WebviewPayWallPresenter();

                    } else {
                        provider = new BillingPayWallPresenter();
                    }
                    // Returns while still inside the lock, skipping the market checks below.
                    return provider;
                }

                if (App.getAppComponent().isRuMarket()) {
                    if (RemoteConfig.getInstance().getPayShowWebpayment()) {
                        long crackedPayTime = 7889400000L;

                        // Example: with a check date 1000 ms in the past, the difference is far
                        // below 7889400000, so webview is chosen. Once the difference exceeds that
                        // threshold, billing is used.
                        if (System.currentTimeMillis() - App.getAppComponent().getCheckMarketDate() > crackedPayTime) {
                            provider = new BillingPayWallPresenter();
                        } else {
                            provider = new WebviewPayWallPresenter();
                        }
                    } else {
                        provider = new BillingPayWallPresenter();
                    }
                } else {
                    provider = new BillingPayWallPresenter();
                }
            }
        }
        return provider;
    }

    public PreferenceStore getSettings() {
        return settings;
    }

    /**
     * Order matters: context and settings are assigned first because the services, the token
     * upload and applyThemeMode all read them. Any Context can be passed, since only its
     * application context is kept.
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        this.settings = new PreferenceStore(this.context);
        // Opens the writable database here on the calling thread, before the services that follow.
        DatabaseHelper.getInstance().getWritableDatabase();
        Observable.just(initServices())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
        scheduleTokenUpload();
        // Applies the night mode stored in settings, which is why settings must already exist at
        // this point.
        applyThemeMode();
        NotificationHelper.ensureSmsChannel();
    }

    /**
     * Each call subscribes a new TokenFetchOnSubscribe, which asks Firebase for the instance id
     * and uploads its token 15 seconds after it arrives. The subscriber itself never receives
     * events.
     */
    public void scheduleTokenUpload() {
        Observable.create(new TokenFetchOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
    }

    /**
     * Version codes are compared as plain ints. Every step is checked independently, so an
     * upgrade from 39000 to 60000 applies each step from 40000 through 55700 in order.
     */
    public void applyVersionMigrations(int oldVersion, int newVersion) {
        if (oldVersion < 40000 && newVersion >= 40000) {
            // Call type 4 is replaced by 1 and the widget is turned off.
            if (App.getAppComponent().getShowWidgetCallType() == 4) {
                App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false);
                App.getAppComponent().putString(PreferenceStore.PrefKey.SHOW_WIDGET_CALL_TYPE, "1");
            }
        }
        if (oldVersion < 51200 && newVersion >= 51200) {
            int callType = App.getAppComponent().getShowWidgetCallType();
            // Stored values of 2 and up shift up by one, so 2 becomes 3 and 3 becomes 4, while 0
            // and 1 stay as they are.
            if (callType >= 2) {
                callType++;
                App.getAppComponent().putString(PreferenceStore.PrefKey.SHOW_WIDGET_CALL_TYPE, String.valueOf(callType));
            }
        }
        // Forced to 1 whatever the earlier steps produced, so an upgrade crossing both 51200 and
        // 51600 ends with call type 1.
        if (oldVersion < 51600 && newVersion >= 51600) {
            App.getAppComponent().setShowWidgetCallType(1);
        }
        if (oldVersion < 54000 && newVersion >= 54000) {
            App.getAppComponent().setDialerDefaultSim(-1);
        }
        if (oldVersion < 55700 && newVersion >= 55700) {
            AppHelper.refreshComponentState(context);
        }

        if (oldVersion < 61000 && newVersion >= 61000) {
            // Re-detects the country, then sets LAST_SYNC to -1.
            PhoneNormalizer.detectCountry();
            App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);
        }

        if (oldVersion < 70800 && newVersion >= 70800) {
            App.getAppComponent().setDohActive(false);
        }
    }

    /**
     * The token is stored only when pingServer emits a response. Errors are dropped, so a failed
     * upload leaves the stored token as it was until the next scheduleTokenUpload.
     */
    public void uploadPushToken(final String token) {
        final ApiClient api = ApiClient.getInstance();
        api.pingServer(token).subscribe(new Observer<BaseV2Model<ActionResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseV2Model<ActionResponse> response) {
                App.getAppComponent().setFcmTokenValue(token);
            }
        });
    }

    /**
     * Swaps in a fresh webview presenter and loads it under the class lock; from then on
     * getProvider returns it instead of making its own choice.
     */
    public void resetProvider() {
        synchronized (AppCore.class) {
            provider = new WebviewPayWallPresenter();
            provider.load();
        }
    }
}
