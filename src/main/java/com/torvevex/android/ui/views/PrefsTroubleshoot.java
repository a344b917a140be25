/*
 * Builds a preferences section of support actions: repair, troubleshooting list, support email,
 * terms, about, share and rate. initView inflates the layout, gives all seven action views one
 * onClick that dispatches by view id, fills the version text and picks the rate label. Actions
 * that need an Activity find one by unwrapping the context chain in getActivity and stop there
 * when none is found. The host learns about the troubleshoot-list and support actions through
 * ActionListener. release drops the binding and listener.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.LicenseActivity;
import com.torvevex.android.ui.activities.MainActivity;

import app.core.SmsRepository;

import app.util.AnalyticsTracker;
import app.util.AppHelper;
import app.util.DeviceInfo;
import app.util.NetworkUtils;
import app.util.ActivityNavigator;
import com.torvevex.android.utils.ShareHelper;

import app.ui.binding.TroubleshootPrefsBinding;

public class PrefsTroubleshoot extends RelativeLayout {

    /**
     * Public so the host can reach the inflated views; release sets it to null.
     */
    public TroubleshootPrefsBinding binding;

    /**
     * The only code for which setTroubleshootVisible shows the issues view.
     */
    private final int troubleshootListCode = 100;

    private ActionListener listener;

    public interface ActionListener {
        /**
         * Receives 107 after the troubleshoot list is shown and 106 after the support action.
         */
        void onAction(int code);
    }

    View.OnClickListener clickListener = this::onClick;

    public PrefsTroubleshoot(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void onClick(View v) {
        int id = v.getId();

        if (id == R.id.actionRepair) repair();

        if (id == R.id.actionTroubleshootList) {
            setTroubleshootVisible(troubleshootListCode);
            if (listener != null) listener.onAction(107);
        }

        if (id == R.id.actionSupport) {
            openSupport();
            // Sent even when openSupport returned early for lack of an Activity.
            if (listener != null) listener.onAction(106);
        }

        if (id == R.id.actionTos) openTerms();

        if (id == R.id.actionAbout) showAbout();
        if (id == R.id.actionShare) share();
        if (id == R.id.actionRate) rateApp();

    }

    private void showAbout() {
        // The dialog needs an Activity context; the about event is logged only when one is found.
        Context context = getActivity();
        if (context == null) return;

        AnalyticsTracker.SettingsEvents.showAbout(1);

        // One color serves both title and content.
        int textColor = ContextCompat.getColor(getContext(), R.color.dn_primary_text);
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.dialog_about_title))
                .content(context.getString(R.string.dialog_about_message))
                .positiveText(context.getString(R.string.dialog_about_close))
                .backgroundColor(ContextCompat.getColor(getContext(), R.color.dn_primary_white))
                .positiveColor(ContextCompat.getColor(getContext(), R.color.dn_small_transparent))
                .titleColor(textColor)
                .contentColor(textColor)
                .show();

    }

    private void rateApp() {
        if (getActivity() == null) return;
        ActivityNavigator.openRateApp(getActivity());
    }

    private void repair() {
        Context context = getActivity();
        if (context == null) return;

        // Repair needs the network; offline it shows a toast and changes nothing.
        if (!NetworkUtils.isOnline()) {
            Toast.makeText(context, context.getString(R.string.server_unavailable_text1), Toast.LENGTH_SHORT).show();
            return;
        }
        // The sync flag is set before the tutorial starts; the cast requires the hosting Activity
        // to be MainActivity.
        App.getAppComponent().setPrivacySyncCallsAndSms(true);
        ((MainActivity) context).startTutorial(true);

    }

    /**
     * Walks base contexts until it hits an Activity: a themed wrapper around an Activity yields
     * that Activity, while a chain ending in a context that is not a ContextWrapper yields null.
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

    private void share() {
        Context activity = getActivity();
        if (activity == null) return;
        ShareHelper.share(activity, activity.getString(R.string.share_message), activity.getString(R.string.share_title));
    }

    private void openSupport() {
        Activity activity = getActivity();
        if (activity == null) return;
        SmsRepository.sendSupportEmail(activity);
    }

    private void openTerms() {
        // Logged with 2 before the Activity check, so it is recorded even when the screen cannot
        // open.
        AnalyticsTracker.SettingsEvents.showAbout(2);

        Activity activity = getActivity();
        if (activity == null) return;
        activity.startActivity(new Intent(activity, LicenseActivity.class));
    }

    private void setTroubleshootVisible(int code) {
        // Hiding first means any code other than troubleshootListCode leaves the list hidden.
        binding.issuesView.setVisibility(GONE);
        if (code == troubleshootListCode) binding.issuesView.setVisibility(VISIBLE);
    }

    public void hideTroubleshootList() {
        binding.issuesView.setVisibility(GONE);
    }

    /**
     * Called from the constructor; the layout is attached to this view, so each call adds another
     * copy of it.
     */
    public void initView(Context context) {
        binding = TroubleshootPrefsBinding.inflate(LayoutInflater.from(context), this, true);
        binding.actionRepair.setOnClickListener(clickListener);
        binding.actionTroubleshootList.setOnClickListener(clickListener);
        binding.actionSupport.setOnClickListener(clickListener);
        binding.actionTos.setOnClickListener(clickListener);
        binding.actionAbout.setOnClickListener(clickListener);
        binding.actionShare.setOnClickListener(clickListener);
        binding.actionRate.setOnClickListener(clickListener);

        // Any failure reading the version is swallowed, leaving the layout's default text.
        try {
            binding.appVersionText.setText(AppHelper.getAppVersionInfo(getContext()));
        } catch (Throwable ignored) {
        }

        // A device check picks between two rate labels.
        String rateText = DeviceInfo.isHuaweiBuild(context) ?
                getContext().getString(R.string.label_rate_huawei) :
                getContext().getString(R.string.label_rate);
        binding.actionRateText.setText(rateText);
    }

    /**
     * After this, setTroubleshootVisible and hideTroubleshootList would dereference a null
     * binding.
     */
    public void release() {
        binding = null;
        listener = null;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
