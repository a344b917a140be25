/*
 * Shows a report panel with two pages. The start page holds the hide-name and privacy options, and
 * the send-report page holds a text field; the panel slides from the first page to the second.
 * Clicks on its controls go through handleClick, which calls ReportListener, swaps pages or
 * toggles the antispy option. showHideOption and status, given at construction, decide which parts
 * of the start page are visible and active. Text changes in the report field enable or disable the
 * send action, and the latest antispy request is unsubscribed on detach.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import api.ApiClient;

import app.ui.binding.LayoutHideNameViewBinding;

import app.core.PreferenceStore;
import app.core.ProStatus;

import app.util.EmptyAction;
import app.util.ViewAnimator;

import com.torvevex.android.App;
import com.torvevex.android.R;

import rx.Subscription;

public class ReportView extends FrameLayout {
    private ReportListener listener;

    private boolean showHideOption;
    /**
     * Only the values 3 and 2 change the start page in setupViews; any other value leaves the
     * layout as inflated.
     */
    private int status;

    /**
     * Holds the latest antispy request so onDetachedFromWindow can cancel it.
     */
    private Subscription subscription;
    /**
     * The width of frame taken on its first layout. It is used as the slide distance and stays 0
     * until that layout happens.
     */
    private int viewWidth = 0;

    public LayoutHideNameViewBinding binding;

    public interface ReportListener {
        void onSendReport(String text);
        void onShowRules();
        void onClose();
        void onPrivacySettings();
    }

    public ReportView(Context context, ReportListener listener, boolean showHideOption, int status) {
        super(context);
        this.listener = listener;
        this.showHideOption = showHideOption;
        this.status = status;
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = LayoutHideNameViewBinding.inflate(LayoutInflater.from(context), this, true);
        View.OnClickListener l = this::handleClick;

        binding.actionSendReportLayout.setOnClickListener(l);
        binding.actionOprnPrivacySettings.setOnClickListener(l);
        binding.actionClose.setOnClickListener(l);
        binding.actionShowRulesTorvevex.setOnClickListener(l);
        binding.actionCloseReport.setOnClickListener(l);
        binding.actionSendReport.setOnClickListener(l);
        binding.antispyOptionSwitch.setOnClickListener(l);

        // When showHideOption is set and the stored antispy state is off, ProStatus picks the
        // option to show. antiSpyTurnOn appears when antispy is active, and the privacy settings
        // action appears otherwise. When the stored state is on, neither is shown.
        if (showHideOption) {
            if (ProStatus.isAntispyActive()) {
                if (!App.getAppComponent().isAntispyState()) {
                    binding.antiSpyTurnOn.setVisibility(View.VISIBLE);
                }
            } else {
                if (!App.getAppComponent().isAntispyState()) {
                    binding.actionOprnPrivacySettings.setVisibility(View.VISIBLE);
                }
            }
        }

        binding.hideNameDescription.setText(Html.fromHtml(context.getString(R.string.hide_name_description)));
        binding.reportNameTitle.setText(Html.fromHtml(context.getString(R.string.report_name_title)));

        // Send starts out clickable. It is only disabled after the text changes and leaves the
        // field empty.
        binding.actionSendReport.setClickable(true);
        if (status == 3) {
            binding.hideNameReportText.setText(Html.fromHtml(context.getString(R.string.complaint_rejected)));
            binding.hideNameReportTitle.setTextColor(getResources().getColor(R.color.dn_rating_0));
            ImageViewCompat.setImageTintList(binding.hideNameReportImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dn_rating_0)));
            ImageViewCompat.setImageTintList(binding.imageViewSpyImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dn_rating_0)));
            // Removing the listener makes the send-report layout inert, so in this state it cannot
            // open the report page.
            binding.actionSendReportLayout.setOnClickListener(null);
        } else if (status == 2) {
            binding.actionSendReportLayout.setVisibility(View.GONE);
            binding.moderationLayout.setVisibility(VISIBLE);
        }

        binding.frame.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself, so only the first layout pass records the width.
                binding.frame.removeOnLayoutChangeListener(this);
                viewWidth = binding.frame.getWidth();
            }
        });

        binding.reportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton(s);
            }
        });

    }

    void updateSendButton(Editable s) {
        // One or more characters highlight the send text, enable the send action and show the
        // field label. Clearing the field reverses all three, and the label is made INVISIBLE so
        // it keeps its space.
        if (s.length() > 0) {
            binding.sendReportText.setTextColor(getResources().getColor(R.color.widget_option_selected));
            binding.actionSendReport.setClickable(true);
            binding.editTextLabel.setVisibility(VISIBLE);
        } else {
            binding.sendReportText.setTextColor(getResources().getColor(R.color.dn_rating_0));
            binding.actionSendReport.setClickable(false);
            binding.editTextLabel.setVisibility(View.INVISIBLE);
        }
    }

    public void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.actionOprnPrivacySettings) {
            listener.onPrivacySettings();
        } else if (id == R.id.actionSendReportLayout) {
            // Slides from the start page to the send-report page by viewWidth pixels. A tap before
            // the first layout slides by 0.
            ViewAnimator.getInstance().slideAndSwap(binding.hideNameStart, binding.hideNameSendReport, viewWidth);
        } else if (id == R.id.actionCloseReport || id == R.id.actionClose) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.actionShowRulesTorvevex) {
            if (listener != null) {
                listener.onShowRules();
            }
        } else if (id == R.id.actionSendReport) {
            if (listener != null) {
                // The current field text is passed to the listener unchanged.
                listener.onSendReport(binding.reportEditText.getText().toString());
            }
        } else if (id == R.id.antispyOptionSwitch) {
            // The switch's new checked state is stored first. enableAntispy is then called
            // whatever that state is, and an empty action discards its result.
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.ANTISPY_STATE, binding.antispyOptionSwitch.isChecked());
            subscription = ApiClient.getInstance().enableAntispy()
                    .subscribe(EmptyAction.create());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the last antispy request, if one was made.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
