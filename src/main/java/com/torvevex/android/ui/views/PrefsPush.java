/*
 * Shows push notification preferences as seven switches. Each toggle writes its flag to
 * PreferenceStore at once and records it in an *Enabled field, while the saved* fields hold the
 * last baseline; hasUnsavedChanges compares six of those pairs and leaves out the check switch. At
 * construction the server's settings are fetched and applied, and a failure restores the switches
 * from stored preferences. saveSettings sends the current values to the server and copies them
 * into the baseline when the request completes. When the window goes GONE with differences, a
 * PushSettingsChangedEvent goes to NetworkGateway.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.PushSettingsModel;
import com.rey.material.widget.Switch;

import app.core.Permissions;
import app.core.PreferenceStore;
import app.core.NetworkGateway;
import app.dialogs.ActionSheetDialog;
import app.ui.binding.PushPrefsBinding;
import app.util.NotificationHelper;
import events.PushSettingsChangedEvent;
import api.ApiClient;

import rx.Subscription;

public class PrefsPush extends RelativeLayout {

    public PushPrefsBinding binding;

    /**
     * Created the first time it is needed and reused after that.
     */
    private ActionSheetDialog permissionDialog;
    /**
     * Baseline values set by loadSettings and by a completed save.
     */
    private boolean savedComment = false;
    private boolean savedContact = false;
    private boolean savedIndex = false;
    private boolean savedCheck = false;
    private boolean savedBlockCall = false;
    private boolean savedBlockSms = false;
    private boolean savedFof = false;
    /**
     * Current values as last toggled or loaded.
     */
    private boolean commentEnabled = false;
    private boolean contactEnabled = false;
    private boolean indexEnabled = false;
    private boolean checkEnabled = false;
    private boolean blockCallEnabled = false;
    private boolean blockSmsEnabled = false;
    private boolean fofEnabled = false;
    /**
     * The pending getPushSettings request; commitSavedState and releaseSubscription cancel it.
     */
    Subscription serverSubscription = null;
    View.OnClickListener clickListener = view -> onPermissionCheckClicked(view);
    Switch.OnCheckedChangeListener switchListener = (compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked);

    public PrefsPush(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private static void noopAction() {
    }

    private static void ignoreResult(Void ignored) {
    }

    private static void ignoreError(Throwable ignored) {
    }

    /**
     * The check and index rows stay hidden after construction, though their switches are still
     * wired.
     */
    private void hideOptionViews() {
        binding.notifyCheck.setVisibility(GONE);
        binding.notifyIndex.setVisibility(GONE);
    }

    /**
     * Runs when setPushSettings completes. savedCheck is left alone, in line with
     * hasUnsavedChanges ignoring the check switch. Cancelling the fetch stops a late server reply
     * from calling applyServerSettings after the save.
     */
    private void commitSavedState() {
        savedContact = contactEnabled;
        savedComment = commentEnabled;
        savedIndex = indexEnabled;
        savedBlockCall = blockCallEnabled;
        savedBlockSms = blockSmsEnabled;
        savedFof = fofEnabled;

        if (serverSubscription != null) {
            serverSubscription.unsubscribe();
            serverSubscription = null;
        }
    }

    /**
     * Reloads the fields from preferences, then sets each switch to its stored value.
     */
    private void restoreSwitches() {
        loadSettings();
        binding.commentSwitch.setChecked(savedComment);
        binding.contactSwitch.setChecked(savedContact);
        binding.indexSwitch.setChecked(savedIndex);
        binding.checkSwitch.setChecked(savedCheck);
        binding.blockCallNotificationsSwitch.setChecked(savedBlockCall);
        binding.blockSmsNotificationsSwitch.setChecked(savedBlockSms);
        binding.fofSwitch.setChecked(savedFof);
    }

    private void applyServerSettings(PushSettingsModel s) {
        // Resets both field sets from preferences before applying the server's values to the
        // switches.
        loadSettings();
        binding.commentSwitch.setChecked(s.notifyComment);
        binding.contactSwitch.setChecked(s.notifyContact);
        binding.indexSwitch.setChecked(s.notifyIndex);
        binding.checkSwitch.setChecked(s.notifyYouWasChecked);
        binding.blockCallNotificationsSwitch.setChecked(s.notifyCallBLocking);
        binding.blockSmsNotificationsSwitch.setChecked(s.notifySmsProtect);
        binding.fofSwitch.setChecked(s.notifyFOF);
    }

    private void onSettingsError(Throwable e) {

        restoreSwitches();
    }

    /**
     * actionCheckPush is the only view wired to this listener.
     */
    private void onPermissionCheckClicked(View v) {
        if (v.getId() == R.id.actionCheckPush) {
            onCheckPushClicked();
        }
    }

    private void onSwitchChanged(Switch compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        // The first four switches use named PreferenceStore setters, and the last three use
        // putBoolean with their keys.
        if (id == R.id.commentSwitch) {
            commentEnabled = isChecked;
            App.getAppComponent().setNotifyComment(isChecked);
        } else if (id == R.id.contactSwitch) {
            contactEnabled = isChecked;
            App.getAppComponent().setNotifyContact(isChecked);
        } else if (id == R.id.indexSwitch) {
            indexEnabled = isChecked;
            App.getAppComponent().setNotifyIndex(isChecked);
        } else if (id == R.id.checkSwitch) {
            checkEnabled = isChecked;
            App.getAppComponent().setNotifyChecks(isChecked);
        } else if (id == R.id.blockCallNotificationsSwitch) {
            blockCallEnabled = isChecked;
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.BLOCK_NOTIFICATION, isChecked);
        } else if (id == R.id.blockSmsNotificationsSwitch) {
            blockSmsEnabled = isChecked;
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SMS_NOTIFICATION, isChecked);
        } else if (id == R.id.fofSwitch) {
            fofEnabled = isChecked;
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.FOF_NOTIFICATION, isChecked);
        }
    }

    private void requestNotificationPermission() {
        // The request code marks the result in the activity's permission callback.
        Permissions.requestPermission((Activity) getContext(), "android.permission.POST_NOTIFICATIONS", 10038);
    }

    private void showPermissionDialog() {
        try {
            if (permissionDialog == null) {
                permissionDialog = ActionSheetDialog.newInstance();
            }

            // Shown only on API 33 and above, where POST_NOTIFICATIONS is a runtime permission;
            // the isVisible and isAdded checks stop a second show. Any exception, such as a
            // context that is not a FragmentActivity, is swallowed.
            if (!permissionDialog.isVisible() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionDialog.setListener(() -> requestNotificationPermission());
                if (!permissionDialog.isAdded()) {
                    permissionDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "permission_notif_dialog_fragment");
                }
            }
        } catch (Throwable th) {
        }
    }

    private boolean hasUnsavedChanges() {
        return contactEnabled != savedContact || commentEnabled != savedComment || indexEnabled != savedIndex || blockCallEnabled != savedBlockCall || blockSmsEnabled != savedBlockSms || fofEnabled != savedFof;
    }

    /**
     * Without the permission it asks for it; with the permission it posts a test notification.
     */
    private void onCheckPushClicked() {
        if (!Permissions.hasNotificationPermission(getContext())) {
            showPermissionDialog();
        } else {
            NotificationHelper.showTestNotification(getContext());
        }
    }

    public void getSettingsFromServer() {
        // Kept in serverSubscription so it can be cancelled later.
        serverSubscription = ApiClient.getInstance().getPushSettings().subscribe(s -> applyServerSettings(s), e -> onSettingsError(e), () -> noopAction());
    }

    public void initLayout(Context context) {
        binding = PushPrefsBinding.inflate(LayoutInflater.from(context), this, true);

        binding.actionCheckPush.setOnClickListener(clickListener);
        binding.commentSwitch.setOnCheckedChangeListener(switchListener);
        binding.contactSwitch.setOnCheckedChangeListener(switchListener);
        binding.indexSwitch.setOnCheckedChangeListener(switchListener);
        binding.checkSwitch.setOnCheckedChangeListener(switchListener);
        binding.blockCallNotificationsSwitch.setOnCheckedChangeListener(switchListener);
        binding.blockSmsNotificationsSwitch.setOnCheckedChangeListener(switchListener);
        binding.fofSwitch.setOnCheckedChangeListener(switchListener);

        getSettingsFromServer();

        hideOptionViews();
    }

    /**
     * Sets every current field and its baseline to the same stored value, so hasUnsavedChanges
     * returns false right after this.
     */
    public void loadSettings() {

        PreferenceStore pref = App.getAppComponent();

        commentEnabled = pref.isNotifyComment();
        savedComment = commentEnabled;
        contactEnabled = pref.isNotifyContact();
        savedContact = contactEnabled;
        indexEnabled = pref.isNotifyIndex();
        savedIndex = indexEnabled;
        checkEnabled = pref.isNotifyChecks();
        savedCheck = checkEnabled;
        blockCallEnabled = pref.isBlockNotification();
        savedBlockCall = blockCallEnabled;
        blockSmsEnabled = pref.isSmsNotification();
        savedBlockSms = blockSmsEnabled;
        fofEnabled = pref.isFofNotification();
        savedFof = fofEnabled;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // The saved fields are not updated here, so each later GONE with the same differences
        // sends the event again.
        if (visibility == GONE) {
            if (hasUnsavedChanges()) {
                NetworkGateway.getInstance().addListener(new PushSettingsChangedEvent(contactEnabled, commentEnabled, indexEnabled, blockCallEnabled, blockSmsEnabled, fofEnabled));
            }
        }
    }

    public void releaseSubscription() {

        if (serverSubscription != null && !serverSubscription.isUnsubscribed()) {
            serverSubscription.unsubscribe();
        }

        // After this, switch updates that use binding throw NullPointerException.
        binding = null;
    }

    public void saveSettings() {
        if (hasUnsavedChanges()) {
            // The named arguments map true to 1 and false to 0, and two positions always send 0
            // and 1. commitSavedState runs only on completion, so after a failure the differences
            // stay and a later call sends them again.
            ApiClient.getInstance().setPushSettings(blockCallEnabled ? 1 : 0, commentEnabled ? 1 : 0, contactEnabled ? 1 : 0, indexEnabled ? 1 : 0, blockSmsEnabled ? 1 : 0, 0, 1, fofEnabled ? 1 : 0).subscribe(s -> ignoreResult(s), e -> ignoreError(e), () -> commitSavedState());
        }
    }
}
