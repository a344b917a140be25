package com.torvevex.android.ui.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.ProxyFragment;
import com.torvevex.android.ui.fragments.PermissionFragment;

import app.dialogs.MessageDialog;

import java.util.List;

import app.core.Permissions;
import app.core.DomainResolver;
import app.core.IconManager;

import app.util.AppPrefs;
import app.util.AppHelper;
import app.util.AnalyticsTracker;

/**
 * Entry activity: handles incoming deep links and shows the start fragment.
 */
public class StartProxyActivity extends AppCompatActivity {

    /**
     * Only ACTION_VIEW intents with data are examined. "getapi" links go to DomainResolver, and
     * "store_open" links set the OPEN_PURCHASES extra on this intent. All other links are ignored.
     */
    private void handleDeepLink() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            String data = intent.getDataString();

            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                if (data.contains("/getapi") || data.contains("sampleapp://getapi")) {
                    DomainResolver.getInstance().handleDeeplink(data);
                } else if (data.contains("/store_open") || data.contains("sampleapp://store_open")) {
                    getIntent().putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PURCHASES", true);
                }
            }
        }
    }

    /**
     * Stores the default icon's resource id, then selects the icon by the name of the component
     * this intent targeted. A NameNotFoundException from either lookup is rethrown unchecked.
     */
    private void saveActivityInfo() {
        ComponentName comp = getIntent().getComponent();
        try {
            PackageManager pm = getPackageManager();
            ComponentName defaultName = new ComponentName(this, IconManager.getInstance().getDefaultIcon().getAliasName());
            ActivityInfo defaultActivity = pm.getActivityInfo(defaultName, PackageManager.GET_DISABLED_COMPONENTS);
            IconManager.getInstance().setDefaultIconValue(defaultActivity.icon);

            if (comp != null) {
                ActivityInfo activity = pm.getActivityInfo(comp, PackageManager.GET_META_DATA);
                IconManager.getInstance().selectIcon(activity.name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Choose which fragment to show based on permissions and the stored profile id
     */
    private void chooseStartFragment() {
        // Without core permissions, the start fragment still shows when no own profile id is
        // stored (0 or less). The permission screen appears only for a positive stored id without
        // permissions.
        if (Permissions.hasCorePhonePermissions(getBaseContext())) {
            showFirstFragment();
        } else {
            long ownProfId = AppPrefs.getOwnProfileId();

            if (ownProfId <= 0) {
                showFirstFragment();
            } else {
                showAlternateFragment();
            }
        }
    }

    private void openAppSettings() {
        AppHelper.openAppSettings(this);
    }

    /**
     * Replaces when any fragment is both visible and resumed; otherwise the fragment is added to the
     * container.
     */
    public void replaceFragment(int containerId, Fragment newFragment) {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        Fragment existing = null;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible() && fragment.isResumed()) {
                    existing = fragment;
                    break;
                }
            }
        }
        if (existing != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(containerId, newFragment);
            transaction.commit();
        } else {
            // First time adding this fragment
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(containerId, newFragment);
            transaction.commit();
        }
    }

    /**
     * Show the first fragment
     */
    public void showFirstFragment() {
        replaceFragment(R.id.fragment, ProxyFragment.newInstance(true));
    }

    /**
     * Show the alternate fragment
     */
    public void showAlternateFragment() {
        replaceFragment(R.id.fragment, PermissionFragment.newInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When request 10035 returns, the first fragment shows only if requestMissingPermissions
        // returns true.
        if (requestCode == 10035) {
            if (Permissions.requestMissingPermissions(this, false)) {
                showFirstFragment();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout without window limits applies only on Android 12 (S) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        AnalyticsTracker.initFirebase(this);

        // The layout must be set before any fragment transaction, since it holds the R.id.fragment
        // container.
        setContentView(R.layout.activity_base);

        // Runs before the start fragment is created, so the OPEN_PURCHASES extra is already on the
        // intent.
        handleDeepLink();

        // Choose which fragment to show based on permissions
        if (savedInstanceState == null) {
            chooseStartFragment();
        }

        saveActivityInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults does nothing. A denied permission other than POST_NOTIFICATIONS
        // shows the settings dialog and stops; a denied notification permission alone does not
        // block.
        if (requestCode == 10036) {

            if (grantResults.length > 0) {
                for (int i = 0; i< grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !permissions[i].equals("android.permission.POST_NOTIFICATIONS")) {
                        MessageDialog.createWithAction(
                                        this,
                                        getString(R.string.permission_disable_dialog_title),
                                        getString(R.string.permission_disable_dialog_body),
                                        getString(R.string.settings),
                                        new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                openAppSettings();
                                            }
                                        })
                                .show();
                        return;
                    }
                }

                if (Permissions.requestMissingPermissions(this, false)) {
                    showFirstFragment();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        // The screen view is sent on every start, not only on creation.
        super.onStart();

        // Track screen view
        AnalyticsTracker.sendScreen(this.getLocalClassName());
    }

    /**
     * Every activity started from here also finishes this one, so it never stays in the back
     * stack.
     */
    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        finish();
    }
}
