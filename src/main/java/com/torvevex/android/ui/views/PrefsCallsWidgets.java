/*
 * Builds the call-settings panel. It inflates a bound layout, lets the user pick one of three
 * call-screen modes (0, 1, 2) from a horizontal list, and shows or hides the setting sections that
 * match the stored mode. Most choices go straight into the app preferences. Actions that need the
 * host screen, such as changing the default dialer or opening dialer options or the after-call
 * screen, go out through Listener. When the app holds the default-dialer role, picking mode 1 or 2
 * first raises a dialog and records a pending flag, and onDefaultDialerChanged applies that mode
 * once the host reports the dialer change. release() drops the binding, listener and adapter and
 * cancels background writes.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.telecom.TelecomManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.rey.material.widget.Switch;

import app.ui.decoration.SpacingDecoration;

import app.dialogs.MessageDialog;
import app.dialogs.SimSelectDialog;

import app.dialer.ui.DialerWidgetAdapter;

import java.util.ArrayList;

import app.core.AppCore;
import app.core.Permissions;
import app.core.PreferenceStore;

import app.util.DefaultDialer;
import app.util.LayoutUtils;
import app.util.PhoneNumberHelper;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import databinding.PrefsCallsWidgetsBinding;

public class PrefsCallsWidgets extends RelativeLayout implements DialerWidgetAdapter.WidgetCallback {
    public PrefsCallsWidgetsBinding binding;
    private DialerWidgetAdapter adapter;
    Listener listener;
    /**
     * callTheme is the theme type whose image currently shows the check mark, so setThemeImage
     * knows which view to clear; whiteColor is resolved once in init and tints the check on most
     * themes.
     */
    private int callTheme, whiteColor;
    private CompositeSubscription subscriptions;
    /**
     * Handed to the host in openDialerOptions; the index the host reports back only relabels the
     * dialer-options row here.
     */
    private final DialerOptionsListener dialerOptionsListener = index -> PrefsCallsWidgets.this.onDialerOptionChosen(index);
    // Applied once the user has changed the default dialer
    private boolean pendingSystemWithWidget = false;
    /**
     * Same role for mode 2: set when the user confirms leaving the default-dialer role for the
     * system-only screen.
     */
    private boolean pendingSystemOnly = false;

    public PrefsCallsWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void openDialerOptions() {
        // Requires setListener to have been called first, as there is no null check here.
        listener.onDialerOptionsRequested(dialerOptionsListener);
    }

    private void startAction() {
        // Swaps the action row for its progress indicator before handing off; hideProgress
        // reverses this. Also requires a listener to be set.
        showProgress();
        listener.onActionRequested();
    }

    private void openAfterCall() {
        if (listener != null) {
            listener.onAfterCallRequested();
        }
    }

    private void selectSystemOnly() {
        Activity activity = this.getActivity();
        if (activity == null) return;

        // While the app holds the default-dialer role, mode 2 is not stored directly; the user is
        // sent to change the dialer, and the mode is applied later in onDefaultDialerChanged.
        if (DefaultDialer.isDefaultDialer()) {
            MessageDialog.createWithCancel(activity,
                    activity.getString(R.string.main_default_text1),
                    activity.getString(R.string.main_default_text3),
                    getContext().getString(R.string.settings),
                    new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Records the choice so the next onDefaultDialerChanged call that
                            // finds another dialer sets mode 2; cancelling leaves everything
                            // unchanged.
                            pendingSystemOnly = true;
                            if (listener != null) {
                                listener.onChangeDialerForSystemOnly();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            ).show();
        } else {
            // Not the default dialer, so mode 2 is stored, the widget flag is turned off, the list
            // selection moves and the sections are redrawn at once.
            App.getPreferences().setCallScreenMode(2);
            App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false);
            adapter.setSelectedVariant(2);
            updateWidgetMode();
        }

    }

    private void selectTorvevex() {
        if (listener != null) {
            listener.onTorvevexSelected();
        }
    }

    private void checkOverlayPermission() {
        Activity activity = this.getActivity();
        if (activity == null) return;

        // Mode 1 needs the draw-over-other-apps permission; with it granted, selection continues,
        // otherwise a dialog offers to open the system setting.
        if (Permissions.canDrawOverlay(getActivity()
                .getApplicationContext())) {
            selectSystemWithWidget();
        } else {
            MessageDialog.createWithCancel(activity,
                    activity.getString(R.string.permission_dialog_overlay_title),
                    activity.getString(R.string.permission_dialog_overlay_body),
                    getContext().getString(R.string.settings),
                    new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Only requests the permission; the mode is not changed here, and
                            // onPermissionsResult just redraws the permission rows.
                            Permissions.requestOverlayPermission(activity);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            ).show();
        }
    }

    private void selectSystemWithWidget() {
        // Same split as selectSystemOnly: as default dialer the change goes through a confirmation
        // dialog, otherwise mode 1 with the widget enabled is stored and shown immediately.
        if (DefaultDialer.isDefaultDialer()) {
            confirmSystemWithWidget();
        } else {
            App.getPreferences().setCallScreenMode(1);
            App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, true);
            adapter.setSelectedVariant(1);
            updateWidgetMode();
        }
    }

    private void confirmSystemWithWidget() {
        Activity activity = getActivity();
        if (activity == null) return;

        if (DefaultDialer.isDefaultDialer()) {
            MessageDialog.createWithCancel(activity,
                    activity.getString(R.string.main_default_text1),
                    activity.getString(R.string.main_default_text3),
                    getContext().getString(R.string.settings),
                    new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Picked up by onDefaultDialerChanged, which then stores mode 1 and
                            // turns the widget on.
                            pendingSystemWithWidget = true;
                            if (listener != null) {
                                listener.onChangeDialerForWidget();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            ).show();
            // Stops here so nothing is stored while the dialog waits for the user.
            return;
        }
        selectSystemWithWidget();
    }

    private void showDefaultSimDialog() {
        // A SIM choice is offered only with two or more subscriptions; with fewer, the tap does
        // nothing.
        ArrayList telecomAccounts = new ArrayList<>(PhoneNumberHelper.getInstance().getSubscriptions(getActivity()));

        if (telecomAccounts.size() >= 2) {
            SimSelectDialog.show(getActivity(), telecomAccounts).show();
        }
    }

    private void setPollAfterCall(boolean val) {
        // The preference write runs on an IO-scheduler thread inside Observable.create; the
        // subscription is kept in the composite so release() can cancel it.
        subscriptions.add(Observable.create((Subscriber<? super Boolean> subscriber) ->
                App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_POLL_AFTER_CALL, val)).subscribeOn(Schedulers.io()).subscribe());
    }

    private void showProgress() {
        binding.actionContent.setVisibility(View.GONE);
        binding.actionProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Resyncs with stored preferences: sections first, then the list selection, which is skipped
     * when the adapter is gone after release().
     */
    public void refresh() {
        updateWidgetMode();
        if (adapter != null) adapter.setSelectedVariantAndRefreshAll(App.getPreferences().getCallScreenMode());
    }

    /**
     * Walks down the ContextWrapper chain until it reaches an Activity; returns null when the
     * chain ends at a non-wrapper context first, which is why callers return early on null.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void showCallWidgetDialog() {
        // Sent over LocalBroadcastManager, so only receivers registered in this process for that
        // action string see it.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_SHOW_CALL_WIDGET_DIALOG"));
    }

    private void hideNotice() {
        binding.notice.setVisibility(View.GONE);
    }

    public void setAfterCallVariant(String temp) {
        binding.afterCallVariant.setText(temp);
    }

    public void onDefaultDialerChanged() {
        final Activity activity = getActivity();
        if (activity == null) return;

        // The system's current default dialer package is compared with this app's package name,
        // rather than relying on the stored flag.
        TelecomManager tm = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
        if (tm != null && activity.getPackageName().equals(tm.getDefaultDialerPackage())) {
            // Holding the role means the app's own screen, so mode 0 is stored and selected
            // regardless of any pending choice.
            App.getPreferences().setDefaultDialer(true);
            App.getPreferences().setCallScreenMode(0);
            adapter.setSelectedVariant(0);
        } else {
            App.getPreferences().setDefaultDialer(false);

            // Another dialer now holds the role; the stored mode changes only if the user
            // confirmed a switch earlier. Each flag is cleared as it is used, and mode 1 wins if
            // both were set.
            if (this.pendingSystemWithWidget) {
                this.pendingSystemWithWidget = false;
                App.getPreferences().setCallScreenMode(1);
                App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, true);
                adapter.setSelectedVariant(1);
            } else if (this.pendingSystemOnly) {
                this.pendingSystemOnly = false;
                App.getPreferences().setCallScreenMode(2);
                App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false);
                adapter.setSelectedVariant(2);
            }
        }
        // Runs in both branches so the visible sections always follow the mode just stored.
        updateWidgetMode();
    }

    public void release() {
        // After this, binding is null; onThemeClick checks for that, so callers must not use the
        // other binding-based methods afterwards. Subscriptions are unsubscribed and then cleared.
        binding = null;
        listener = null;
        adapter = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions.clear();
        }
    }

    private AppCompatImageView getThemeView(int type) {
        // Maps a theme type to its image view; themeImage4 is the fallback, so type 4 and any
        // unlisted value such as 0 resolve to it.
        AppCompatImageView ret = binding.themeImage4;
        if (type == 1) {
            ret = binding.themeImage1;
        } else if (type == 2) {
            ret = binding.themeImage2;
        } else if (type == 6) {
            ret = binding.themeImage6;
        } else if (type == 8) {
            ret = binding.themeImage8;
        } else if (type == 5) {
            ret = binding.themeImage5;
        } else if (type == 9) {
            ret = binding.themeImage9;
        } else if (type == 3) {
            ret = binding.themeImage3;
        } else if (type == 7) {
            ret = binding.themeImage7;
        }
        return ret;
    }

    private void bindDialerOptions(int val) {
        if (val == 0) {
            binding.dialerOptionsValue.setText(R.string.dialer_options_two_button);
        } else if (val == 1) {
            binding.dialerOptionsValue.setText(R.string.dialer_options_one_button);
        } else {
            binding.dialerOptionsValue.setText(R.string.dialer_options_slider);
        }
    }

    private void setThemeImage(int type) {
        // Clears the check and tint from the previously selected theme view before moving the
        // selection. Example: with callTheme 3 and type 1, themeImage3 is cleared, themeImage1
        // gets the check without tint, and 1 is stored.
        getThemeView(callTheme).setImageResource(0);
        getThemeView(callTheme).setColorFilter(null);
        callTheme = type;
        getThemeView(type).setImageResource(R.drawable.check_call_theme_blue);
        // Types 1 and 2 keep the check drawable's own colour; every other type gets the white
        // color filter.
        if (type != 1 && type != 2) {
            getThemeView(callTheme).setColorFilter(whiteColor);
        }
        // Persisted on every call, including the one from init that writes back the value it just
        // loaded.
        App.getPreferences().setDialerTheme(callTheme);
    }

    private void bindAfterCall() {
        final Activity activity = getActivity();
        if (activity == null) return;

        // The stored value indexes the string array directly, so it must be a valid position in
        // that array.
        int callShow = App.getPreferences().getShowNotificationInPanel();

        binding.afterCallVariant.setText(activity.getResources().getStringArray(R.array.show_variants_after_widget)[callShow]);
        binding.afterCallSwitch.setChecked(App.getPreferences().isShowPollAfterCall());

    }

    /**
     * Dispatches each bound row by view id; dialerOptions and actionButton are compared through
     * the binding's ids, the rest through R.id constants.
     */
    OnClickListener clickListener = view -> {
        int id = view.getId();
        if (id == R.id.widgetOptionTorvevex) {
            selectTorvevex();
        } else if (id == R.id.widgetOptionSystemWithWidget) {
            selectSystemWithWidget();
        } else if (id == R.id.widgetOptionSystemOnly) {
            selectSystemOnly();
        } else if (id == R.id.callsWidgetsAftercall) {
            openAfterCall();
        } else if (id == R.id.callsWidgetsDefaultSim) {
            showDefaultSimDialog();
        } else if (id == binding.dialerOptions.getId()) {
            openDialerOptions();
        } else if (id == binding.actionButton.getId()) {
            startAction();
        } else if (id == R.id.callsWidgetsPermCallScreening) {
            // The role request is delegated to whatever is registered for this local broadcast
            // action.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_REQUEST_ROLE_CALL_SCREENING"));
        } else if (id == R.id.callsWidgetsPermPopUpWindow) {
            checkOverlayPermission();
        } else if (id == R.id.callsWidgetsPrefs) {
            showCallWidgetDialog();
        }
    };

    /**
     * Each switch writes its preference directly except the after-call one, which goes through
     * setPollAfterCall. The dark-widget switch stores 2 when on and 1 when off.
     */
    Switch.OnCheckedChangeListener checkedChangeListener = (switchView, isChecked) -> {
        int id = switchView.getId();
        if (id == R.id.btnPlacesSwitch) {
            App.getPreferences().setPlacesButtonEnabled(isChecked);
        } else if (id == R.id.afterCallSwitch) {
            setPollAfterCall(isChecked);
        } else if (id == R.id.darkWidgetSwitch) {
            App.getPreferences().putInt(PreferenceStore.PrefKey.WIDGET_THEME_MODE, isChecked ? 2 : 1);
        } else if (id == R.id.largeWidgetSwitch) {
            App.getPreferences().putBoolean(PreferenceStore.PrefKey.WIDGET_BIG_THEME, isChecked);
        } else if (id == R.id.textToSpeechSwitch) {
            App.getPreferences().putBoolean(PreferenceStore.PrefKey.TEXT_TO_SPEECH_CALL, isChecked);
        }
    };

    /**
     * Static so any settings row can reuse it. A granted permission leaves the row unclickable
     * with a green icon and the given image; a missing one makes the row clickable, with red text
     * and icon and an error shield image.
     */
    public static void bindPermissionState(Context context, View v, TextView textView, ImageView infoView, int img, boolean ready) {
        int iconColor, textColor;
        if (ready) {
            v.setClickable(false);
            iconColor = ContextCompat.getColor(context, R.color.slider_green);
            textColor = ContextCompat.getColor(context, R.color.dn_rating_0);
            textView.setText(R.string.working);
            infoView.setImageResource(img);
        } else {
            v.setClickable(true);
            iconColor = ContextCompat.getColor(context, R.color.slider_red);
            textColor = ContextCompat.getColor(context, R.color.slider_red);
            textView.setText(R.string.pref_default_messenger_not_torvevex);
            infoView.setImageResource(R.drawable.ic_shield_error_24);
        }

        textView.setTextColor(textColor);
        // Tint is applied after either branch so the chosen image picks up the state colour.
        infoView.setImageTintList(ColorStateList.valueOf(iconColor));
    }

    private void updatePermissions() {
        boolean canDrawOverlay = Permissions.canDrawOverlay(getContext());
        boolean callScreeningRoleHeld = Permissions.isCallScreeningRoleHeld(getContext());

        // Shown again here because updateWidgetMode hides it before calling this.
        binding.permissionsBlock.setVisibility(View.VISIBLE);

        // The call-screening row is hidden below Android Q. callScreeningRoleHeld still decides the
        // label text there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.permCallScreening.setVisibility(View.GONE);
        } else {
            bindPermissionState(getContext(), binding.permCallScreening, binding.permCallScreeningStatus, binding.permCallScreeningIcon, R.drawable.ic_intro_shield, callScreeningRoleHeld);
        }

        bindPermissionState(getContext(), binding.permPopUpWindow, binding.permPopUpWindowStatus, binding.permPopUpWindowIcon, R.drawable.ic_settings_aftercall, canDrawOverlay);

        // The neutral label appears only when both permissions are present; either one missing
        // switches to the red problems label.
        if (canDrawOverlay && callScreeningRoleHeld) {
            binding.permissionsLabel.setText(R.string.setting_widget_important_perms_label);
            binding.permissionsLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_text_default_material_light));
        } else {
            binding.permissionsLabel.setText(R.string.pref_widget_problems);
            binding.permissionsLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.slider_red));
        }
    }

    @Override
    public boolean isAnyPermissionMissing() {
        // True when either the overlay permission or the call-screening role is missing.
        return !Permissions.canDrawOverlay(getContext()) || !Permissions.isCallScreeningRoleHeld(getContext());
    }

    @Override
    public void onOptionSelected(int type) {
        // Adapter types map to the three modes; any other type is ignored.
        if (type == 0) {
            selectTorvevex();
        } else if (type == 1) {
            selectSystemWithWidget();
        } else if (type == 2) {
            selectSystemOnly();
        }
    }

    public void onPermissionsResult() {
        updatePermissions();
    }

    /**
     * Host-side actions this view cannot perform itself. The two onChangeDialer methods pair with
     * the pending flags that onDefaultDialerChanged resolves.
     */
    public interface Listener {
        void onActionRequested();

        void onDialerOptionsRequested(DialerOptionsListener listener);

        void onChangeDialerForWidget();

        void onTorvevexSelected();

        void onAfterCallRequested();

        void onChangeDialerForSystemOnly();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reverses showProgress; public so the host can call it when the requested action ends.
     */
    public void hideProgress() {
        binding.actionProgress.setVisibility(View.GONE);
        binding.actionContent.setVisibility(View.VISIBLE);
    }

    private void setupOptions() {
        // The adapter starts on the stored mode, offers the three modes in order 0, 1, 2, and
        // reports taps back through onOptionSelected.
        adapter = new DialerWidgetAdapter(App.getPreferences().getCallScreenMode());
        adapter.setOptions(0, 1, 2);

        adapter.setListener(this);

        // The item animator is switched off, so selection changes redraw without animated
        // transitions.
        binding.optionsList.setItemAnimator(null);
        binding.optionsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Converts 16dp to pixels: at density 2.0 this gives 32 px on each side. The decoration
        // also receives the layout direction so the spacing follows right-to-left layouts.
        int sideSpacing = (int) (16f * getContext().getResources().getDisplayMetrics().density);
        SpacingDecoration sid = new SpacingDecoration(sideSpacing, sideSpacing, LayoutUtils.isRtl(getContext()));
        binding.optionsList.addItemDecoration(sid);
        binding.optionsList.setAdapter(adapter);
    }

    /**
     * All sections are hidden first, then shown by mode. Mode 0 shows the torvevex and common
     * sections. Mode 1 shows the permissions, widget and common sections. Mode 2 or any other
     * value leaves all four hidden.
     */
    private void updateWidgetMode() {
        int mode = App.getPreferences().getCallScreenMode();

        binding.torvevexSettings.setVisibility(View.GONE);
        binding.widgetSettings.setVisibility(View.GONE);
        binding.commonSettings.setVisibility(View.GONE);
        binding.permissionsBlock.setVisibility(View.GONE);

        if (mode == 0) {
            binding.torvevexSettings.setVisibility(View.VISIBLE);
            binding.commonSettings.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            // updatePermissions makes permissionsBlock visible again, so the permissions appear
            // only in mode 1.
            updatePermissions();
            binding.widgetSettings.setVisibility(View.VISIBLE);
            binding.commonSettings.setVisibility(View.VISIBLE);
        }
    }

    public void init(Context context) {
        // Inflation must come first, because every later step reads from binding.
        binding = PrefsCallsWidgetsBinding.inflate(LayoutInflater.from(context), this, true);

        subscriptions = new CompositeSubscription();


        // Resolved before setThemeImage, which uses it for the tint.
        whiteColor = ContextCompat.getColor(getContext(), R.color.white);

        // Loaded before setThemeImage(callTheme), so that call clears and then re-checks the same
        // view.
        callTheme = App.getPreferences().getDialerTheme();

        binding.defaultSim.setOnClickListener(clickListener);
        binding.afterCall.setOnClickListener(clickListener);

        binding.dialerOptions.setOnClickListener(clickListener);
        binding.actionButton.setOnClickListener(clickListener);

        binding.permCallScreening.setOnClickListener(clickListener);
        binding.permPopUpWindow.setOnClickListener(clickListener);
        binding.widgetPrefs.setOnClickListener(clickListener);

        binding.afterCallSwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.placesSwitch.setOnCheckedChangeListener(checkedChangeListener);

        OnClickListener themeClickListener = v -> PrefsCallsWidgets.this.onThemeClick(v);
        binding.themeImage1.setOnClickListener(themeClickListener);
        binding.themeImage2.setOnClickListener(themeClickListener);
        binding.themeImage4.setOnClickListener(themeClickListener);
        binding.themeImage7.setOnClickListener(themeClickListener);
        binding.themeImage3.setOnClickListener(themeClickListener);
        binding.themeImage9.setOnClickListener(themeClickListener);
        binding.themeImage5.setOnClickListener(themeClickListener);
        binding.themeImage8.setOnClickListener(themeClickListener);
        binding.themeImage6.setOnClickListener(themeClickListener);

        binding.placesSwitch.setChecked(App.getPreferences().isPlacesButtonEnabled());

        bindAfterCall();

        updateDefaultSimVisibility();
        setThemeImage(callTheme);
        // The adapter is created here, after the listeners are attached; refresh() and the
        // mode-selection methods use it.
        setupOptions();
        bindDialerOptions(App.getPreferences().getDialerAnswerActionsVariant());

        hideNotice();
        // Last step: the sections for the stored mode are shown once everything is bound.
        updateWidgetMode();
    }

    private void onThemeClick(View v) {
        // Ignores clicks delivered after release().
        if (binding == null) return;

        int id = v.getId();

        if (id == binding.themeImage1.getId()) {
            setThemeImage(1);
        } else if (id == binding.themeImage2.getId()) {
            setThemeImage(2);
        } else if (id == binding.themeImage6.getId()) {
            setThemeImage(6);
        } else if (id == binding.themeImage8.getId()) {
            setThemeImage(8);
        } else if (id == binding.themeImage5.getId()) {
            setThemeImage(5);
        } else if (id == binding.themeImage9.getId()) {
            setThemeImage(9);
        } else if (id == binding.themeImage3.getId()) {
            setThemeImage(3);
        } else if (id == binding.themeImage7.getId()) {
            setThemeImage(7);
        } else if (id == binding.themeImage4.getId()) {
            setThemeImage(4);
        }
    }

    private void updateDefaultSimVisibility() {
        // The default-SIM row shows only where the dialer role exists and the app is either the
        // default dialer or has a default SMS status of 1.
        if (DefaultDialer.isDialerRoleAvailable() && (DefaultDialer.isDefaultDialer() || AppCore.getDefaultSmsStatus() == 1)) {
            binding.defaultSim.setVisibility(View.VISIBLE);
        } else {
            binding.defaultSim.setVisibility(View.GONE);
        }
    }

    private void onDialerOptionChosen(int val) {
        bindDialerOptions(val);
    }

    /**
     * Receives the chosen dialer answer variant; 0 and 1 get their own labels, and any other value
     * shows the slider label.
     */
    public interface DialerOptionsListener {
        void onDialerOptionSelected(int val);
    }
}
