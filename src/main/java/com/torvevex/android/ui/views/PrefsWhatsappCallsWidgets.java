/*
 * Lets the user turn a call widget for the messenger on or off and shows whether the permissions
 * it needs are granted. initView inflates the layout, wires the four cards and builds a horizontal
 * option list whose adapter reports choices back through WidgetCallback. It then shows the
 * settings and permission cards only when the stored variant is 1. Choosing option 1 or 2 stores
 * the variant plus a matching boolean preference, updates the adapter and reruns the visibility
 * check. Role and dialog requests go out as local broadcasts; onResume and refreshWidgets re-read
 * stored and permission state.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.services.WhatsAppNotificationService;

import app.ui.decoration.SpacingDecoration;

import app.dialogs.MessageDialog;

import app.dialer.ui.DialerWidgetAdapter;

import app.core.Permissions;
import app.core.PreferenceStore;

import app.ui.binding.WhatsappCallsWidgetsBinding;

import app.util.LayoutUtils;


/**
 * WhatsApp calls widget settings shown in preferences.
 */
public class PrefsWhatsappCallsWidgets extends RelativeLayout implements DialerWidgetAdapter.WidgetCallback {

    /**
     * Both are set in initView and set to null by release.
     */
    private WhatsappCallsWidgetsBinding binding;
    private DialerWidgetAdapter adapter;

    public PrefsWhatsappCallsWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void requestCallScreeningRole() {
        // Only receivers registered with LocalBroadcastManager in this process for this action
        // string get it; with none registered nothing happens.
        Intent intent = new Intent("PreferencesFragment.ACTION_REQUEST_ROLE_CALL_SCREENING");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Same unwrapping as the other preference views: the first Activity in the base-context chain,
     * or null.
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

    private void showOverlayPermissionDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // When overlay permission is already granted the dialog is skipped and the widget is
        // enabled at once; otherwise confirm only requests the permission and cancel does nothing,
        // so the widget is not enabled from the dialog.
        if (!Permissions.canDrawOverlay(getActivity().getApplicationContext())) {
            MessageDialog.createWithCancel(activity,
                    activity.getString(R.string.permission_dialog_overlay_title),
                    activity.getString(R.string.permission_dialog_overlay_body),
                    getContext().getString(R.string.settings),
                    new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Permissions.requestOverlayPermission(activity);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        } else {
            enableWhatsappWidget();
        }
    }

    private void openOverlaySettings() {
        // Opens the notification listener settings; wired to the read-notifications card.
        Permissions.openNotificationListenerSettings(getContext());
    }

    /**
     * Shows the widget settings and permission cards only while the WhatsApp widget is enabled.
     */
    private void updateWidgetVisibility() {
        int selectedVariant = App.getAppComponent().getWhatsappDialerProcessWidget();

        // Hiding first means any variant other than 1, such as 2 after disabling, leaves both
        // sections hidden.
        binding.widgetSettingsLayout.setVisibility(GONE);
        binding.widgetImportantPermsLayout.setVisibility(GONE);

        if (selectedVariant == 1) {
            // Permission cards are refreshed only when they are about to be shown.
            updateWidgetStatus();
            binding.widgetSettingsLayout.setVisibility(VISIBLE);
            binding.widgetImportantPermsLayout.setVisibility(VISIBLE);
        }
    }

    private void setupRecycler() {
        // The adapter starts with the stored variant selected.
        adapter = new DialerWidgetAdapter(App.getAppComponent().getWhatsappDialerProcessWidget());
        adapter.setMessengerEnabled(true);
        // 1 and 2 are the two values onOptionSelected handles.
        adapter.setOptions(1, 2);
        adapter.setListener(this);
        // Without an item animator, selection changes redraw without animation.
        binding.callIdTypeList.setItemAnimator(null);
        binding.callIdTypeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 16 dp in pixels: at density 2.0 this is 32, and the cast drops any fraction.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        SpacingDecoration itemDecoration = new SpacingDecoration(pad, pad, LayoutUtils.isTablet(getContext()));
        binding.callIdTypeList.addItemDecoration(itemDecoration);

        binding.callIdTypeList.setAdapter(adapter);
    }

    /**
     * Updates the permission cards and the section label.
     */
    private void updateWidgetStatus() {
        // Each check is read once per call and reused for both the cards and the label.
        boolean hasOverlay = Permissions.canDrawOverlay(getContext().getApplicationContext());
        boolean hasNotificationListener = Permissions.isNotificationListenerEnabled(getContext());
        boolean hasCallScreening = Permissions.isCallScreeningRoleHeld(getContext());

        if (hasNotificationListener) {
            // Rebinds the listener service only when its permission is granted.
            WhatsAppNotificationService.rebindIfNeeded(getContext());
        }

        // Call screening card is hidden below API 29
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.widgetPermCallScreeningCard.setVisibility(GONE);
        } else {
            // Shared helper that styles a card from its granted flag.
            PrefsCallsWidgets.bindPermissionState(getContext(),
                    binding.widgetPermCallScreeningCard,
                    binding.widgetPermCallScreeningText,
                    binding.widgetPermCallScreeningIcon,
                    R.drawable.ic_intro_shield,
                    hasCallScreening);
        }

        // Notification listener
        PrefsCallsWidgets.bindPermissionState(getContext(),
                binding.widgetPermReadNotificationsCard,
                binding.widgetPermReadNotificationsText,
                binding.widgetPermReadNotificationsIcon,
                R.drawable.ic_intro_shield,
                hasNotificationListener);

        // Overlay
        PrefsCallsWidgets.bindPermissionState(getContext(),
                binding.widgetPermPopupWindowCard,
                binding.widgetPermPopupWindowText,
                binding.widgetPermPopupWindowIcon,
                R.drawable.ic_settings_aftercall,
                hasOverlay);

        // Section label
        if (hasOverlay && hasNotificationListener && hasCallScreening) {
            binding.widgetImportantPermsPrefsLayoutText.setText(R.string.setting_widget_important_perms_label);
            binding.widgetImportantPermsPrefsLayoutText.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.secondary_text_default_material_light));
        } else {
            binding.widgetImportantPermsPrefsLayoutText.setText(R.string.pref_widget_problems);
            binding.widgetImportantPermsPrefsLayoutText.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.slider_red));
        }
    }

    private void onSettingsCardClick(View v) {
        showCallWidgetDialog();
    }

    private void onReadNotificationsCardClick(View v) {
        openOverlaySettings();
    }

    private void onPopupWindowCardClick(View v) {
        showOverlayPermissionDialog();
    }

    private void onCallScreeningCardClick(View v) {
        requestCallScreeningRole();
    }

    public void initView(Context context) {
        binding = WhatsappCallsWidgetsBinding.inflate(LayoutInflater.from(context), this, true);
        binding.widgetSettingsCard.setOnClickListener(this::onSettingsCardClick);
        binding.widgetPermReadNotificationsCard.setOnClickListener(this::onReadNotificationsCardClick);
        binding.widgetPermPopupWindowCard.setOnClickListener(this::onPopupWindowCardClick);
        binding.widgetPermCallScreeningCard.setOnClickListener(this::onCallScreeningCardClick);
        setupRecycler();
        updateWidgetVisibility();
    }

    public void release() {
        binding = null;
        adapter = null;
    }

    @Override
    public boolean isAnyPermissionMissing() {
        // True while any of the required permissions is missing
        return !Permissions.canDrawOverlay(getContext()) ||
                !Permissions.isNotificationListenerEnabled(getContext()) ||
                !Permissions.isCallScreeningRoleHeld(getContext());
    }

    @Override
    public void onOptionSelected(int options) {
        // 1 enables, 2 disables, and any other value is ignored.
        if (options == 1) {
            enableWhatsappWidget();
        } else if (options == 2) {
            disableWhatsappWidget();
        }
    }

    private void disableWhatsappWidget() {
        // Variant and boolean are written together so both stored settings agree.
        App.getAppComponent().setWhatsappDialerProcessWidget(2);
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET_FOR_WHATSAPP, false);
        // The adapter is updated before visibility so the list and cards reflect the same variant.
        adapter.setSelectedVariant(2);
        updateWidgetVisibility();
    }

    private void enableWhatsappWidget() {
        App.getAppComponent().setWhatsappDialerProcessWidget(1);
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET_FOR_WHATSAPP, true);
        adapter.setSelectedVariant(1);
        updateWidgetVisibility();
    }

    private void showCallWidgetDialog() {
        Intent intent = new Intent("PreferencesFragment.ACTION_SHOW_CALL_WIDGET_DIALOG");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Refreshes only the permission cards, not their visibility, unlike onResume.
     */
    public void refreshWidgets() {
        updateWidgetStatus();
    }

    public void onResume() {
        updateWidgetVisibility();
        // Guarded because release sets the adapter to null.
        if (adapter != null) {
            adapter.setSelectedVariantAndRefreshAll(App.getAppComponent().getWhatsappDialerProcessWidget());
        }
    }
}
