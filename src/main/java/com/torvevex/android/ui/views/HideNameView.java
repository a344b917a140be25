/*
 * Shows a panel for hiding names, with a start view, a report form that slides in, and an antispy
 * control. The antispy control's state depends on ProStatus and a stored preference. Taps on the
 * seven bound views reach one ButterKnife handler, which sends them by view id to listener
 * callbacks, the panel slide, or the antispy toggle. Typing in the report field turns the send
 * button on or off. The antispy request is kept as a subscription and cancelled when the view
 * leaves the window.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torvevex.android.App;
import com.torvevex.android.R;
import api.ApiClient;
import app.core.PreferenceStore;
import app.core.ProStatus;
import app.util.EmptyAction;
import app.util.ViewAnimator;
import com.rey.material.widget.Switch;

import rx.Subscription;

public class HideNameView extends FrameLayout {

    @BindView(R.id.mainView)
    FrameLayout mainView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hideNameDescription)
    TextView hideNameDescription;
    @BindView(R.id.actionSpy)
    RelativeLayout actionSpy;
    @BindView(R.id.actionSendReport)
    RelativeLayout actionSendReport;
    @BindView(R.id.actionCloseReport)
    RelativeLayout actionCloseReport;
    @BindView(R.id.reportNameTitle)
    TextView reportNameTitle;
    @BindView(R.id.actionClose)
    RelativeLayout actionClose;
    @BindView(R.id.actionShowRulesTorvevex)
    RelativeLayout actionShowRulesTorvevex;
    @BindView(R.id.hideNameStart)
    LinearLayout hideNameStart;
    @BindView(R.id.hideNameSendReport)
    LinearLayout hideNameSendReport;
    @BindView(R.id.actionSendReportLayout)
    RelativeLayout actionSendReportLayout;
    @BindView(R.id.hideNameReportTitle)
    TextView hideNameReportTitle;
    @BindView(R.id.hideNameReportImage)
    ImageView hideNameReportImage;
    @BindView(R.id.hideNameReportText)
    TextView hideNameReportText;
    @BindView(R.id.buySpyCostText)
    TextView buySpyCostText;
    @BindView(R.id.imageViewSpy)
    RelativeLayout imageViewSpy;
    @BindView(R.id.imageViewReport)
    RelativeLayout imageViewReport;
    @BindView(R.id.antiSpyTurnOn)
    RelativeLayout antiSpyTurnOn;
    @BindView(R.id.antispyOptionSwitch)
    Switch antispyOptionSwitch;
    @BindView(R.id.reportEditText)
    EditText reportEditText;
    @BindView(R.id.editTextLabel)
    TextView editTextLabel;
    @BindView(R.id.sendReportText)
    TextView sendReportText;

    /**
     * Receives the close, spy, rules and report events.
     */
    private HideNameView.HideNameListener listener;

    /**
     * Latest antispy request. Each switch tap overwrites it, so only the newest one is
     * unsubscribed on detach.
     */
    private Subscription subscription;

    private int mainViewWidth = 0;
    private boolean showAntispy = false;
    /**
     * Report state passed in by the caller; only the value 3 changes the layout here.
     */
    private int reportMode = 1;

    /**
     * All three options are stored before initView, which reads showAntispy and reportMode.
     */
    public HideNameView(Context context, HideNameView.HideNameListener listener, boolean showAntispy, int reportMode) {
        super(context);

        this.listener = listener;
        this.showAntispy = showAntispy;
        this.reportMode = reportMode;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_hide_name_view, this, true);
        ButterKnife.bind(this);

        // Three cases: antispy active and on only changes the title; active but off also shows the
        // turn-on row; not active shows the spy offer instead. With showAntispy false, none of
        // these views is touched.
        if (showAntispy) {
            if (ProStatus.isAntispyActive() && App.getInstance().isAntispyState()) {
                title.setText(context.getString(R.string.hide_my_names_antispy_on_title));

            } else if (ProStatus.isAntispyActive() && !App.getInstance().isAntispyState()) {
                title.setText(context.getString(R.string.hide_my_names_antispy_turn_on_title));
                antiSpyTurnOn.setVisibility(VISIBLE);

            } else {
                actionSpy.setVisibility(VISIBLE);
            }
        }

        hideNameDescription.setText(Html.fromHtml(context.getString(R.string.hide_name_description)));
        reportNameTitle.setText(Html.fromHtml(context.getString(R.string.report_name_title)));
        // Send stays disabled until the field has text. This runs after ButterKnife.bind, because
        // registering a click listener makes a view clickable again.
        actionSendReport.setClickable(false);

        // a previous complaint was rejected: show it and block a new report
        if (reportMode == 3) {
            hideNameReportText.setText(Html.fromHtml(context.getString(R.string.complaint_rejected)));
            hideNameReportTitle.setTextColor(getResources().getColor(R.color.n2_rating_0));

            ImageViewCompat.setImageTintList(hideNameReportImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.n2_rating_0)));

            // Blocks the tap that opens the report form in onViewClicked. It is set after binding
            // for the same reason as the send button.
            actionSendReportLayout.setClickable(false);
        }

        // Removes itself on the first layout, so the slide width is read once and later resizes do
        // not update it.
        mainView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mainView.removeOnLayoutChangeListener(this);
                mainViewWidth = mainView.getWidth();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending antispy request so it does not outlive the view.
        super.onDetachedFromWindow();

        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public interface HideNameListener {
        void onCloseClicked();
        void onSpyClicked();
        void onShowRulesClicked();
        void onReportSent(String reason);
    }

    /**
     * The send case passes the raw text. It relies on editTextChanged to keep the button
     * unclickable while the field is empty.
     */
    @OnClick({R.id.actionSpy, R.id.actionSendReport, R.id.actionClose, R.id.actionShowRulesTorvevex, R.id.actionSendReportLayout, R.id.actionCloseReport, R.id.antispyOptionSwitch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionSpy:
                listener.onSpyClicked();
                break;
            case R.id.actionSendReport:
                if (listener != null) {
                    listener.onReportSent(reportEditText.getText().toString());
                }
                break;
            case R.id.actionClose:
            case R.id.actionCloseReport:
                if (listener != null) {
                    listener.onCloseClicked();
                }
                break;
            case R.id.actionShowRulesTorvevex:
                if (listener != null) {
                    listener.onShowRulesClicked();
                }
                break;
            case R.id.actionSendReportLayout:
                // Slides from the start panel to the report form by the width captured at first
                // layout; that width is 0 before layout.
                ViewAnimator.getInstance().slideAndSwap(hideNameStart, hideNameSendReport, mainViewWidth);
                break;
            case R.id.antispyOptionSwitch:
                // Announces the toggle through a local broadcast, stores the switch's new checked
                // state, then calls enableAntispy on every tap with a subscriber from
                // EmptyAction.create().
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PersonFragment.antispy_switch"));
                App.getInstance().putBoolean(PreferenceStore.PrefKey.ANTISPY_STATE, antispyOptionSwitch.isChecked());
                subscription = ApiClient.getInstance().enableAntispy().subscribe(EmptyAction.create());
                break;
        }
    }

    @OnTextChanged(R.id.reportEditText)
    void editTextChanged(Editable editable) {
        // Any text enables send and shows the label. Clearing the field disables send and hides
        // the label with INVISIBLE, which keeps its space. For example, typing "a" turns send on
        // and deleting it turns send off.
        if (editable.length() > 0) {
            sendReportText.setTextColor(getResources().getColor(R.color.widget_option_selected));
            actionSendReport.setClickable(true);
            editTextLabel.setVisibility(VISIBLE);
        } else {
            sendReportText.setTextColor(getResources().getColor(R.color.n2_rating_0));
            actionSendReport.setClickable(false);
            editTextLabel.setVisibility(INVISIBLE);
        }
    }
}
