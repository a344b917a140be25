/*
 * Shows a panel for hiding or reporting a comment, built from four stacked panels (start, not
 * enough balance, report form, success), one of which is visible at a time. Every button tap goes
 * through one shared click listener. It either forwards to the CategoryListener callbacks, slides
 * to another panel through showCategory, or starts an ApiClient request. Request replies are
 * observed on the main thread, and the hide reply decides the next panel. The three balance texts
 * are written only by loadBalance, which reads App's stored balance, so they always show the same
 * number.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.NumcyBalanceModel;
import api.ApiClient;
import app.util.ViewAnimator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class HideCommentView extends FrameLayout {

    @BindView(R.id.mainView)
    public View mainView;
    @BindView(R.id.hideCommentStart)
    public View categoryStart;
    @BindView(R.id.hideCommentNotEnoughNumcy)
    public View categoryNotEnough;
    @BindView(R.id.hideCommentSendReport)
    public View categoryReport;
    @BindView(R.id.hideCommentSuccess)
    public View categorySuccess;
    @BindView(R.id.actionHideComment)
    public View actionHideComment;
    @BindView(R.id.actionSendReport)
    public View actionSendReport;
    @BindView(R.id.actionCloseCategoryStart)
    public View actionCloseCategoryStart;
    @BindView(R.id.actionBalanceCategoryStart)
    public View actionBalanceCategoryStart;
    @BindView(R.id.actionSendReportCategoryReport)
    public View actionSendReportCategoryReport;
    @BindView(R.id.reportEditText)
    public EditText reportEditText;
    @BindView(R.id.actionCloseCategorySuccess)
    public View actionCloseCategorySuccess;
    @BindView(R.id.actionBalanceCategorySuccess)
    public View actionBalanceCategorySuccess;
    @BindView(R.id.successBalanceText)
    public TextView successBalanceText;
    @BindView(R.id.startBalanceText)
    public TextView startBalanceText;
    @BindView(R.id.actionUpdateNumcyBalance)
    public ImageView actionUpdateNumcyBalance;
    @BindView(R.id.numcyBalanceLoadingProgress)
    public ProgressBar numcyBalanceLoadingProgress;
    @BindView(R.id.notEnoughBalanceNumber)
    public TextView notEnoughBalanceNumber;
    @BindView(R.id.actionBuyNumcy)
    public View actionBuyNumcy;

    /**
     * Width of mainView, captured on its first layout and passed to every panel slide. It stays 0
     * if a slide runs before that first layout, and later resizes do not change it.
     */
    private int mainViewWidth = 0;
    /**
     * Last value read by loadBalance. The -1 start value is replaced in the constructor, because
     * initView ends with loadBalance.
     */
    private int balance = -1;
    /**
     * Sent with the hide and report requests, and echoed back through onCommentReported when the
     * report succeeds.
     */
    private long commentId = -1;

    /**
     * May be null. In that case the click handler skips the close and buy callbacks and sends no
     * report.
     */
    public CategoryListener listener;

    /**
     * When true, the view opens on the report form instead of the start panel.
     */
    private boolean showReport = false;

    /**
     * showReport is stored before initView runs, because initView reads it to pick the first
     * visible panel.
     */
    public HideCommentView(Context context, long commentId, CategoryListener listener, boolean showReport) {
        super(context);

        this.listener = listener;
        this.showReport = showReport;
        this.commentId = commentId;

        initView(context);
    }

    /**
     * Checks start, not enough, then report, and returns the first visible one. If none of those
     * three is visible it returns categorySuccess without checking it. The success slide uses this
     * so it starts from whichever panel is on screen.
     */
    private View getCurrentCategoryView() {
        View current;

        if (categoryStart.getVisibility() == VISIBLE) {
            current = categoryStart;
        } else if (categoryNotEnough.getVisibility() == VISIBLE) {
            current = categoryNotEnough;
        } else if (categoryReport.getVisibility() == VISIBLE) {
            current = categoryReport;
        } else {
            current = categorySuccess;
        }

        return current;
    }

    private void initView(Context context) {
        // Inflates into this FrameLayout before binding, since ButterKnife.bind looks the ids up
        // among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_hide_comment_view, this, true);
        ButterKnife.bind(this);

        // In report mode the start panel is hidden and the form is shown directly.
        // getCurrentCategoryView then finds categoryReport as the current panel.
        if (showReport) {
            categoryStart.setVisibility(GONE);
            categoryReport.setVisibility(VISIBLE);
        }

        // clickListener is a field initializer, so it is already set when the constructor calls
        // initView. All nine buttons share it and are told apart by view id.
        actionHideComment.setOnClickListener(clickListener);
        actionSendReport.setOnClickListener(clickListener);
        actionCloseCategoryStart.setOnClickListener(clickListener);
        actionBalanceCategoryStart.setOnClickListener(clickListener);
        actionBuyNumcy.setOnClickListener(clickListener);
        actionUpdateNumcyBalance.setOnClickListener(clickListener);
        actionSendReportCategoryReport.setOnClickListener(clickListener);
        actionCloseCategorySuccess.setOnClickListener(clickListener);
        actionBalanceCategorySuccess.setOnClickListener(clickListener);

        // The listener removes itself on the first layout pass, so the width is read once. Without
        // this step mainViewWidth would stay 0.
        mainView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mainView.removeOnLayoutChangeListener(this);
                mainViewWidth = mainView.getWidth();
            }
        });

        // Fills the balance texts from App's stored value; no request is made here.
        loadBalance();
    }

    /**
     * Routes each tap by view id: hide starts the request, report opens the form panel (3), close
     * and buy only forward to the listener, refresh fetches the balance, and the form's send
     * button checks its input first.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionHideComment:
                    hideComment();
                    break;
                case R.id.actionSendReport:
                    showCategory(3);
                    break;
                case R.id.actionCloseCategoryStart:
                case R.id.actionCloseCategorySuccess:
                    if (listener != null) {
                        listener.onCloseClicked();
                    }
                    break;
                case R.id.actionBalanceCategoryStart:
                case R.id.actionBalanceCategorySuccess:
                case R.id.actionBuyNumcy:
                    if (listener != null) {
                        listener.onBuyNumcyClicked();
                    }
                    break;
                case R.id.actionUpdateNumcyBalance:
                    refreshNumcyBalance();
                    break;
                case R.id.actionSendReportCategoryReport:
                    // A report is sent only when a listener exists and the field is non-empty, so
                    // an empty field makes the tap do nothing. Whitespace-only text such as "  "
                    // still passes, because only isEmpty is checked.
                    if (listener != null && reportEditText.getText() != null && !reportEditText.getText().toString().isEmpty()) {
                        sendReport(commentId, reportEditText.getText().toString());
                    }
                    break;
            }
        }
    };

    /**
     * Builds the not enough panel's text: the balance at 1.5 times the text size, a space, then
     * NUMCY at normal size. For a balance of 40 it reads "40 NUMCY" with only the 40 enlarged.
     */
    private void updateBalanceText() {
        SpannableString balanceSpan = new SpannableString(String.valueOf(balance));
        balanceSpan.setSpan(new RelativeSizeSpan(1.5f), 0, balanceSpan.length(), 0);

        SpannableString numcySuf = new SpannableString("NUMCY");

        CharSequence finalText = TextUtils.concat(balanceSpan, " ", numcySuf);
        notEnoughBalanceNumber.setText(finalText);
    }

    private void hideComment() {
        // Only onNext changes the UI. onError and onCompleted are empty, so a failed request
        // leaves the current panel in place.
        ApiClient.getInstance().hideComment(commentId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Model<NumcyBalanceModel>>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onNext(BaseV2Model<NumcyBalanceModel> model) {
                // On success the balance texts are refilled from App before sliding to the success
                // panel, then the listener is told. Otherwise the view always slides from start to
                // the not enough panel.
                if (model.getData().isSuccess()) {
                    loadBalance();
                    showCategory(4);

                    if (listener != null) {
                        listener.onCommentHidden();
                    }
                } else {
                    showCategory(2);
                }
            }
        });
    }

    /**
     * Reports the outcome only through onCommentReported: the view's commentId when the request
     * completes, -1 when it fails. No panel changes. The listener is not checked here; the click
     * handler has already checked it.
     */
    private void sendReport(long commentId, String text) {
        ApiClient.getInstance().reportComment(commentId, text).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // Qualified so it reads the field, not the parameter of the same name. From the
                // click handler both hold the same value.
                listener.onCommentReported(HideCommentView.this.commentId);
            }

            @Override
            public void onError(Throwable e) {
                listener.onCommentReported(-1);
            }

            @Override
            public void onNext(Void aVoid) { }
        });
    }

    /**
     * Swaps the refresh icon for the progress bar while the request runs. Both onNext and onError
     * swap them back, so the icon returns on either result.
     */
    private void refreshNumcyBalance() {
        numcyBalanceLoadingProgress.setVisibility(View.VISIBLE);
        actionUpdateNumcyBalance.setVisibility(View.GONE);

        ApiClient.getInstance().getNumcyBalance().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NumcyBalanceModel>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                numcyBalanceLoadingProgress.setVisibility(View.GONE);
                actionUpdateNumcyBalance.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(NumcyBalanceModel numcyBalanceModel) {
                numcyBalanceLoadingProgress.setVisibility(View.GONE);
                actionUpdateNumcyBalance.setVisibility(View.VISIBLE);

                // The fetched model is not read. The texts are refilled from App's stored balance.
                loadBalance();
            }
        });
    }

    /**
     * Host callbacks. onCommentReported receives -1 when the report request fails.
     */
    public interface CategoryListener {
        void onCloseClicked();
        void onBuyNumcyClicked();
        void onCommentReported(long commentId);
        void onCommentHidden();
    }

    // 1: back to start, 2: not enough numcy, 3: report form, 4: success
    private void showCategory(int category) {
        // Each case fixes which panel slides out. Cases 2 and 3 always leave from start, case 1
        // leaves from not enough, and case 4 leaves from whichever panel is visible. Any other
        // number does nothing.
        switch (category) {
            case 1:
                ViewAnimator.getInstance().slideAndSwap(categoryNotEnough, categoryStart, mainViewWidth);
                break;
            case 2:
                ViewAnimator.getInstance().slideAndSwap(categoryStart, categoryNotEnough, mainViewWidth);
                break;
            case 3:
                ViewAnimator.getInstance().slideAndSwap(categoryStart, categoryReport, mainViewWidth);
                break;
            case 4:
                View current = getCurrentCategoryView();
                ViewAnimator.getInstance().slideAndSwap(current, categorySuccess, mainViewWidth);
                break;
        }
    }

    private void loadBalance() {
        // The same cached number goes to the success text, the start text and, through
        // updateBalanceText, the not enough text.
        balance = App.getInstance().getNumcyBalance();

        successBalanceText.setText(String.valueOf(balance));
        startBalanceText.setText(String.valueOf(balance));

        updateBalanceText();
    }
}
