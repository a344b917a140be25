/*
 * Shows a bottom sheet of widget settings: a switch for the call-type option, a button that resets
 * the widget's position to 40% of screen height, and three buttons for auto, light or dark theme.
 * Each choice is written to the app component's preferences, and a theme change is also sent as a
 * local broadcast. While resumed, the sheet listens for a theme-changed broadcast and redraws the
 * highlight from the stored mode. refreshThemeSelection does the same redraw when the view is
 * created.
 */
package app.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.rey.material.widget.Switch;

import app.core.PreferenceStore;
import app.core.SettingsHelper;
import app.ui.binding.DialogCallWidgetPrefsBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class WidgetPrefsDialog extends BottomSheetDialogFragment {
    private DialogCallWidgetPrefsBinding binding;
    private BroadcastReceiver themeReceiver;
    /**
     * Built in the constructor and shared by all three theme buttons. onThemeClicked tells the
     * buttons apart by view id.
     */
    private final View.OnClickListener themeClickListener;

    public WidgetPrefsDialog() {
        themeClickListener = this::onThemeClicked;
    }

    /**
     * Switch on stores 1 and switch off stores 2, both in the live setting and as a string
     * preference. restoreSwitchState treats a stored 1 as checked.
     */
    private void saveCallTypePreference(boolean checked) {
        PreferenceStore.PrefKey key = PreferenceStore.PrefKey.SHOW_WIDGET_CALL_TYPE;
        SettingsHelper.applyChangedSetting(key.name(), checked ? 1 : 2);
        App.getAppComponent().putString(key, String.valueOf(!checked ? 2 : 1));
    }

    private void restoreSwitchState() {
        binding.notShowForContactsSwitch.setChecked(App.getAppComponent().getShowWidgetCallType() == 1);
    }

    private void onThemeClicked(View view) {
        if (binding == null) {
            return;
        }
        // All three buttons are reset first so that only the clicked one ends up highlighted. An
        // id matching none of them stores nothing, but the broadcast still goes out.
        setThemeButtonState(binding.themeAutoButton, false);
        setThemeButtonState(binding.themeLightButton, false);
        setThemeButtonState(binding.themeDarkButton, false);

        // Theme modes: 0 = auto, 1 = light, 2 = dark.
        final int id = view.getId();
        if (id == binding.themeAutoButton.getId()) {
            setThemeButtonState(binding.themeAutoButton, true);
            App.getAppComponent().putInt(PreferenceStore.PrefKey.WIDGET_THEME_MODE, 0);
        } else if (id == binding.themeLightButton.getId()) {
            setThemeButtonState(binding.themeLightButton, true);
            App.getAppComponent().putInt(PreferenceStore.PrefKey.WIDGET_THEME_MODE, 1);
        } else if (id == binding.themeDarkButton.getId()) {
            setThemeButtonState(binding.themeDarkButton, true);
            App.getAppComponent().putInt(PreferenceStore.PrefKey.WIDGET_THEME_MODE, 2);
        }

        // Sent after the mode is stored, so receivers read the new value. Its action differs from
        // the one this dialog's receiver filters for, so it doesn't come back here.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PersonViewCall.ACTION_WIDGET_THEME_MODE_CHANGED"));
    }

    private void onPositionClicked(View view) {
        setDefaultWidgetPosition();
    }

    private void onSwitchChanged(Switch v, boolean checked) {
        saveCallTypePreference(checked);
    }

    public static WidgetPrefsDialog newInstance() {
        return new WidgetPrefsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogCallWidgetPrefsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.repairWidgetLayout.setOnClickListener(this::onPositionClicked);
        binding.notShowForContactsSwitch.setOnCheckedChangeListener(this::onSwitchChanged);

        binding.themeAutoButton.setOnClickListener(themeClickListener);
        binding.themeLightButton.setOnClickListener(themeClickListener);
        binding.themeDarkButton.setOnClickListener(themeClickListener);

        refreshThemeSelection();
        restoreSwitchState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once here, registered in onResume and unregistered in onPause. Intents without an action
        // are ignored.
        themeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String event = intent.getAction();
                if (event == null) {
                    return;
                }

                if (event.equals("CallWidgetPrefsDialog.ACTION_WIDGET_THEME_MODE_CHANGED")) {
                    refreshThemeSelection();
                }
            }
        };
    }

    private void setDefaultWidgetPosition() {
        // Uses 40% of the display height in pixels, truncated to an int. For example, a 2400 px
        // tall screen gives 960.
        int widgetAppearPosition = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.4f);
        App.getAppComponent().putInt(PreferenceStore.PrefKey.SHOW_WIDGET_POSITION, widgetAppearPosition);

        Toast.makeText(getContext(), getContext().getString(R.string.widget_position_default_result), Toast.LENGTH_SHORT).show();
    }

    /**
     * A checked button also sets the label to its mode and gets a blue background with a
     * primary-colored icon. An unchecked button gets a gray background and a black icon, and the
     * label is left alone.
     */
    private void setThemeButtonState(MaterialButton btn, boolean checked) {
        if (checked) {
            if (btn == binding.themeAutoButton) {
                binding.themeVariantText.setText(R.string.settings_theme_auto);
            } else if (btn == binding.themeLightButton) {
                binding.themeVariantText.setText(R.string.settings_theme_light);
            } else if (btn == binding.themeDarkButton) {
                binding.themeVariantText.setText(R.string.settings_theme_dark);
            }

            btn.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_primary_bg)));
            btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_app_blue)));
        } else {
            btn.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_primary_black)));
            btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.gray_ghost)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(themeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so the receiver is active only while the sheet is
        // resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                themeReceiver,
                new IntentFilter("CallWidgetPrefsDialog.ACTION_WIDGET_THEME_MODE_CHANGED")
        );
    }

    public void refreshThemeSelection() {
        setThemeButtonState(binding.themeAutoButton, false);
        setThemeButtonState(binding.themeLightButton, false);
        setThemeButtonState(binding.themeDarkButton, false);

        // Stored modes 0, 1 and 2 pick auto, light and dark. Any other value leaves every button
        // unhighlighted and the label unchanged.
        final int theme = App.getAppComponent().getWidgetThemeMode();
        if (theme == 0) {
            setThemeButtonState(binding.themeAutoButton, true);
        } else if (theme == 1) {
            setThemeButtonState(binding.themeLightButton, true);
        } else if (theme == 2) {
            setThemeButtonState(binding.themeDarkButton, true);
        }
    }
}
