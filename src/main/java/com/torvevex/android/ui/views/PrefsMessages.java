/*
 * Builds the messages settings panel: it inflates its bound layout, loads two switch states from
 * the app preferences and writes each switch change straight back. The SMS-app row shows the app
 * name or a not-default text, depending on whether the default SMS status equals 1. Taps on the
 * SMS-app and notification-sound rows go to an optional Listener, and release() drops the binding
 * and listener.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.rey.material.widget.Switch;

import app.core.PreferenceStore;

import app.core.AppCore;
import app.ui.binding.PrefsMessagesBinding;

public class PrefsMessages extends RelativeLayout {
    public PrefsMessagesBinding binding;
    Listener listener;

    public PrefsMessages(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Rechecks only the SMS-app label; the switch states are read once, in init.
     */
    public void refresh() {
        updateSmsApp();
    }

    private void updateSmsApp() {
        final Activity activity = getActivity();
        // An Activity is needed for the strings; if none is found in the context chain, the label
        // is left as it is.
        if (activity == null) return;

        boolean defaultSms = AppCore.getDefaultSmsStatus() == 1;

        binding.smsAppText.setText(defaultSms ? activity.getString(R.string.app_name) : activity.getString(R.string.pref_default_messenger_not_torvevex));
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; returns null if the chain ends
     * first.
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

    private void onClick(View view) {
        // Two independent checks rather than else-if; a view matches at most one id.
        if (view.getId() == R.id.actionSmsApp) {
            onSmsAppClick();
        }
        if (view.getId() == R.id.actionNotificationSound) {
            onNotificationSoundClick();
        }
    }

    private void onNotificationSoundClick() {
        // The listener is optional, so taps before setListener or after release() are dropped.
        if (listener != null) {
            listener.onNotificationSoundClick();
        }
    }

    private void onSmsAppClick() {
        if (listener != null) {
            listener.onSmsAppClick();
        }
    }

    private void onCheckedChanged(Switch d, boolean isChecked) {
        if (d.getId() == R.id.messagesSmsProtectionSwitch) {
            setSmsNotification(isChecked);
        }
        if (d.getId() == R.id.messagesTextSpeechSwitch) {
            setTextToSpeechNotification(isChecked);
        }
    }

    private void setSmsNotification(boolean val) {
        App.getPreferences().putBoolean(PreferenceStore.PrefKey.SMS_NOTIFICATION, val);
    }

    private void setTextToSpeechNotification(boolean val) {
        App.getPreferences().putBoolean(PreferenceStore.PrefKey.TEXT_TO_SPEECH_NOTIFICATION, val);
    }

    View.OnClickListener clickListener = this::onClick;

    Switch.OnCheckedChangeListener checkedChangeListener = this::onCheckedChanged;

    public interface Listener {
        void onSmsAppClick();

        void onNotificationSoundClick();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        binding = null;
        listener = null;
    }

    public void init(Context context) {
        // Inflation comes first because every later line reads from binding.
        binding = PrefsMessagesBinding.inflate(LayoutInflater.from(context), this, true);

        binding.actionSmsApp.setOnClickListener(clickListener);
        binding.actionNotificationSound.setOnClickListener(clickListener);

        binding.smsProtectionSwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.textSpeechSwitch.setOnCheckedChangeListener(checkedChangeListener);

        binding.smsProtectionSwitch.setChecked(App.getPreferences().isSmsNotification());
        binding.textSpeechSwitch.setChecked(App.getPreferences().isTextToSpeechNotification());

        // Sets the SMS-app label once at creation; refresh() repeats this later.
        updateSmsApp();
    }
}
