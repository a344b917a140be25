/*
 * Runs the blacklist settings screen: number-mask and country block lists, four blocking switches
 * saved straight to settings, and an SMS blocking switch. The lists are reloaded from
 * BlacklistDbHelper on resume, after adds from the mask dialog or the country picker, and after a
 * removal broadcast received while resumed. smsPending holds the inverse of the SMS switch and
 * decides whether a tap enables or disables blocking. Enabling may go through
 * AppCore.requestDefaultSmsFragment, whose result returns in onActivityResult under request code
 * 102. After each SMS change the IM_SMS flag is rewritten and the app's component state refreshed.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.App;
import com.torvevex.android.R;
import app.core.PreferenceStore;
import app.core.AppCore;
import com.torvevex.android.db.helpers.BlacklistDbHelper;
import com.torvevex.android.ui.adapters.recycler.PreferencesBlacklistAdapter;
import app.dialogs.MessageDialog;
import com.torvevex.android.ui.dialogs.MaskDialog;
import com.torvevex.android.ui.layout_managers.ListHeightLayoutListener;
import app.util.ImageHelper;
import app.util.AppHelper;
import events.ChatSettings;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.HashMap;

public class PreferencesBlacklistFragment extends BaseFragment {

    public static final String TAG = PreferencesBlacklistFragment.class.getSimpleName();


    @BindView(R.id.listMask)
    public RecyclerView listMask;
    @BindView(R.id.listCountry)
    public RecyclerView listCountry;
    @BindView(R.id.maskAdd)
    public View maskAdd;
    @BindView(R.id.countryAdd)
    public View countryAdd;
    @BindView(R.id.smsContainer)
    public View smsContainer;
    @BindView(R.id.smsSwitch)
    public Switch smsSwitch;
    @BindView(R.id.imSwitchBlockedNotification)
    public Switch imSwitchBlockedNotification;
    @BindView(R.id.imSwitchHidden)
    public Switch imSwitchHidden;
    @BindView(R.id.imSwitchUnknown)
    public Switch imSwitchUnknown;
    @BindView(R.id.imSwitchCountry)
    public Switch imSwitchCountry;

    /**
     * True while SMS blocking is off, so the next toggle tries to enable it. onCreateView starts
     * it as the inverse of the switch.
     */
    private boolean smsPending = false;
    /**
     * Created in onCreate and registered only between onResume and onPause.
     */
    protected BroadcastReceiver receiver;

    /**
     * isSmsEnabled is stored as the BLOCK_EXTRA flag. When it is true, onCreateView starts
     * enabling SMS blocking if blocking is not already on.
     */
    public static PreferencesBlacklistFragment newInstance(boolean isSmsEnabled) {
        PreferencesBlacklistFragment fragment = new PreferencesBlacklistFragment();

        Bundle args = new Bundle();
        args.putBoolean("com.torvevex.android.ui.activities.PreferencesFragmentActivity.BLOCK_EXTRA", isSmsEnabled);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * In the enabling branch, a status of zero or above turns blocking on directly, and a negative
     * status shows an explanation dialog whose OK button makes the request. In the disabling
     * branch, a status above zero opens AppCore's dialog and leaves the setting as it is, while
     * zero or below turns blocking off. For example, with the switch off and status 0, blocking
     * turns on and smsPending becomes false.
     */
    private void toggleSmsBlocking() {
        if (smsPending) {
            if (AppCore.getDefaultSmsStatus() >= 0) {
                App.getSettings().putBoolean(PreferenceStore.PrefKey.SMS_BLOCKING, true);
                smsSwitch.setChecked(true);

                smsPending = false;
            } else {
                MessageDialog.createWithAction(getActivity(), getString(R.string.sms_change_messenger_title), getString(R.string.sms_change_messenger_body), getString(R.string.ok), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        requestSmsPermission();
                    }
                }).show();
            }
        } else {
            if (AppCore.getDefaultSmsStatus() > 0) {
                AppCore.showDefaultSmsDialog(this);
            } else {
                App.getSettings().putBoolean(PreferenceStore.PrefKey.SMS_BLOCKING, false);
                smsSwitch.setChecked(false);
                smsPending = true;
            }
        }

        // The status is read again here rather than reused, and only a value above zero counts as
        // default mode. So status 0 enables blocking but stores IM_SMS as false.
        applySmsMode(AppCore.getDefaultSmsStatus() > 0);
    }

    /**
     * Stores whether the app works as the SMS app and lets the system look again at which of the
     * app's screens it offers.
     */
    private void applySmsMode(boolean isDefault) {
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.IM_SMS, isDefault);
        AppHelper.refreshComponentState(getActivity());
    }

    private void requestSmsPermission() {
        // the result arrives in onActivityResult with request code 102
        AppCore.requestDefaultSmsFragment(this, 102);
    }

    /**
     * Hides the list while a new adapter is swapped in, and shows it again only if there are
     * stored masks.
     */
    private void refreshMaskList() {
        listMask.setVisibility(View.GONE);

        ArrayList<String> items = BlacklistDbHelper.getInstance().getAllMasks();

        listMask.setAdapter(new PreferencesBlacklistAdapter(items, getActivity()));

        if (items.size() > 0) {
            listMask.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCountryList() {
        listCountry.setVisibility(View.GONE);

        // Countries come back as a map, which PreferencesBlacklistAdapter accepts through a
        // separate constructor.
        HashMap<String, String> items = BlacklistDbHelper.getInstance().getAllCountries();

        listCountry.setAdapter(new PreferencesBlacklistAdapter(items, getActivity()));

        if (items.size() > 0) {
            listCountry.setVisibility(View.VISIBLE);
        }
    }

    private void showAddMaskDialog() {
        MaskDialog.newInstance(getActivity(), new MaskDialog.OnResultListener() {
            @Override
            public void onMaskEnter(String text) {
                // Null or empty input is ignored, so nothing is stored and the list stays as it
                // is.
                if (!TextUtils.isEmpty(text)) {
                    BlacklistDbHelper.getInstance().addMask(text);
                    refreshMaskList();
                }
            }
        }).show();
    }

    private void showCountryPicker() {
        final CountryPicker picker = CountryPicker.newInstance(getString(R.string.blacklist_country4));
        picker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");

        // The listener is attached after show. A selection closes the picker, stores the dial code
        // with the country name, and reloads the list.
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                picker.dismiss();
                BlacklistDbHelper.getInstance().addCountry(dialCode, name);
                refreshCountryList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These are the same branches as toggleSmsBlocking without the dialogs. Pending with
        // status zero or above turns blocking on, pending with a negative status changes nothing,
        // and not pending turns blocking off.
        if (requestCode == 102) {
            if (smsPending) {
                if (AppCore.getDefaultSmsStatus() >= 0) {
                    App.getSettings().putBoolean(PreferenceStore.PrefKey.SMS_BLOCKING, true);
                    smsSwitch.setChecked(true);

                    smsPending = false;
                }
            } else {
                App.getSettings().putBoolean(PreferenceStore.PrefKey.SMS_BLOCKING, false);
                smsSwitch.setChecked(false);
                smsPending = true;
            }

            applySmsMode(AppCore.getDefaultSmsStatus() > 0);
            // Runs for every result with this code, whichever branch was taken.
            ChatSettings.refresh(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals("PreferencesFragment.BLACKLIST_REMOVE_INTENT")) {
                    // A missing mask extra defaults to true, so such a broadcast is treated as a
                    // mask removal.
                    final boolean isMask = intent.getBooleanExtra("PreferencesFragment.BLACKLIST_REMOVE_EXTRA_MASK", true);
                    final String value = intent.getStringExtra("PreferencesFragment.BLACKLIST_REMOVE_EXTRA_VALUE");
                    final String code = intent.getStringExtra("PreferencesFragment.BLACKLIST_REMOVE_EXTRA_COUNTRY");

                    if (isMask) {
                        BlacklistDbHelper.getInstance().deleteMask(value);
                        refreshMaskList();
                    } else {
                        // Country rows are removed by both the value extra and the country code
                        // extra.
                        BlacklistDbHelper.getInstance().deleteCountry(value, code);
                        refreshCountryList();
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the inflater applies no root layout params
        // from the XML.
        View v = inflater.inflate(R.layout.fragment_preferences_blacklist, null, false);
        ButterKnife.bind(this, v);

        listMask.setLayoutManager(new LinearLayoutManager(getContext()));
        listCountry.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both lists get a ListHeightLayoutListener with 75dp converted to pixels, attached to
        // each list's own view tree observer.
        listMask.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(listMask, (int) ImageHelper.dpToPx(75)));
        listCountry.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(listCountry, (int) ImageHelper.dpToPx(75)));


        // Each of the four switches writes its own preference key directly; ids other than these
        // four are ignored.
        final Switch.OnCheckedChangeListener switchListener = new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                switch (view.getId()) {
                    case R.id.imSwitchBlockedNotification:
                        App.getSettings().putBoolean(PreferenceStore.PrefKey.BLOCK_NOTIFICATION, checked);
                        break;
                    case R.id.imSwitchHidden:
                        App.getSettings().putBoolean(PreferenceStore.PrefKey.BLOCK_HIDDEN, checked);
                        break;
                    case R.id.imSwitchUnknown:
                        App.getSettings().putBoolean(PreferenceStore.PrefKey.BLOCK_UNKNOWN, checked);
                        break;
                    case R.id.imSwitchCountry:
                        App.getSettings().putBoolean(PreferenceStore.PrefKey.BLOCK_COUNTRY, checked);
                        break;
                    default:
                        break;
                }
            }
        };

        // One click handler serves the SMS row and the two add buttons, dispatched by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.smsSwitch:
                    case R.id.smsContainer:
                        toggleSmsBlocking();
                        break;
                    case R.id.maskAdd:
                        showAddMaskDialog();
                        break;
                    case R.id.countryAdd:
                        showCountryPicker();
                        break;
                }
            }
        };

        smsContainer.setOnClickListener(listener);

        // Blocking counts as on only when the saved setting is true and the status is zero or
        // above. A saved true with a negative status shows the switch off.
        boolean isSmsEnabled = (App.getSettings().isSmsBlocking() && AppCore.getDefaultSmsStatus() >= 0);
        smsSwitch.setChecked(isSmsEnabled);
        smsPending = !isSmsEnabled;

        countryAdd.setOnClickListener(listener);
        maskAdd.setOnClickListener(listener);

        // Each switch gets its saved value before its listener is attached, so this initial
        // setChecked does not write the preference back.
        imSwitchBlockedNotification.setChecked(App.getSettings().isBlockNotification());
        imSwitchBlockedNotification.setOnCheckedChangeListener(switchListener);
        imSwitchHidden.setChecked(App.getSettings().isBlockHidden());
        imSwitchHidden.setOnCheckedChangeListener(switchListener);
        imSwitchUnknown.setChecked(App.getSettings().isBlockUnknown());
        imSwitchUnknown.setOnCheckedChangeListener(switchListener);
        imSwitchCountry.setChecked(App.getSettings().isBlockCountry());
        imSwitchCountry.setOnCheckedChangeListener(switchListener);

        // Defaults to false when the argument is absent. When it is set and blocking is off, the
        // toggle runs at once and, with smsPending true, takes the enabling branch.
        boolean isStartedFromOutside = getArguments().getBoolean("com.torvevex.android.ui.activities.PreferencesFragmentActivity.BLOCK_EXTRA", false);
        if (isStartedFromOutside && !isSmsEnabled) {
            toggleSmsBlocking();
        }

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up changes made while the removal receiver was
        // unregistered.
        refreshMaskList();
        refreshCountryList();

        LocalBroadcastManager.getInstance(getContext()).registerReceiver((receiver), new IntentFilter("PreferencesFragment.BLACKLIST_REMOVE_INTENT"));
    }
}
