/*
 * Binds each annotated field of HideCommentView to its view in the inflated layout, and clears
 * those fields again on unbind. The constructor fills all nineteen fields from source by id. It
 * uses the typed lookup where a field is narrower than View. unbind nulls the same nineteen fields
 * and drops the target, so it can succeed only once per binding.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class HideCommentView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private HideCommentView target;

    /**
     * Each ButterKnife lookup throws if the id is missing from source, and the quoted field name
     * goes into that error message. The fields are filled in the order they are declared in
     * HideCommentView.
     */
    public HideCommentView_ViewBinding(HideCommentView target, View source) {
        this.target = target;

        target.mainView = Utils.findRequiredView(source, R.id.mainView, "field 'mainView'");
        target.categoryStart = Utils.findRequiredView(source, R.id.hideCommentStart, "field 'categoryStart'");
        target.categoryNotEnough = Utils.findRequiredView(source, R.id.hideCommentNotEnoughNumcy, "field 'categoryNotEnough'");
        target.categoryReport = Utils.findRequiredView(source, R.id.hideCommentSendReport, "field 'categoryReport'");
        target.categorySuccess = Utils.findRequiredView(source, R.id.hideCommentSuccess, "field 'categorySuccess'");
        target.actionHideComment = Utils.findRequiredView(source, R.id.actionHideComment, "field 'actionHideComment'");
        target.actionSendReport = Utils.findRequiredView(source, R.id.actionSendReport, "field 'actionSendReport'");
        target.actionCloseCategoryStart = Utils.findRequiredView(source, R.id.actionCloseCategoryStart, "field 'actionCloseCategoryStart'");
        target.actionBalanceCategoryStart = Utils.findRequiredView(source, R.id.actionBalanceCategoryStart, "field 'actionBalanceCategoryStart'");
        target.actionSendReportCategoryReport = Utils.findRequiredView(source, R.id.actionSendReportCategoryReport, "field 'actionSendReportCategoryReport'");
        // findRequiredViewAsType also casts to the given class, so a view of another type under
        // this id fails here at bind time rather than later at use.
        target.reportEditText = Utils.findRequiredViewAsType(source, R.id.reportEditText, "field 'reportEditText'", EditText.class);
        target.actionCloseCategorySuccess = Utils.findRequiredView(source, R.id.actionCloseCategorySuccess, "field 'actionCloseCategorySuccess'");
        target.actionBalanceCategorySuccess = Utils.findRequiredView(source, R.id.actionBalanceCategorySuccess, "field 'actionBalanceCategorySuccess'");
        target.successBalanceText = Utils.findRequiredViewAsType(source, R.id.successBalanceText, "field 'successBalanceText'", TextView.class);
        target.startBalanceText = Utils.findRequiredViewAsType(source, R.id.startBalanceText, "field 'startBalanceText'", TextView.class);
        target.actionUpdateNumcyBalance = Utils.findRequiredViewAsType(source, R.id.actionUpdateNumcyBalance, "field 'actionUpdateNumcyBalance'", ImageView.class);
        target.numcyBalanceLoadingProgress = Utils.findRequiredViewAsType(source, R.id.numcyBalanceLoadingProgress, "field 'numcyBalanceLoadingProgress'", ProgressBar.class);
        target.notEnoughBalanceNumber = Utils.findRequiredViewAsType(source, R.id.notEnoughBalanceNumber, "field 'notEnoughBalanceNumber'", TextView.class);
        target.actionBuyNumcy = Utils.findRequiredView(source, R.id.actionBuyNumcy, "field 'actionBuyNumcy'");
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is cleared before the views are nulled. A
        // second unbind call then sees null and throws IllegalStateException.
        HideCommentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainView = null;
        target.categoryStart = null;
        target.categoryNotEnough = null;
        target.categoryReport = null;
        target.categorySuccess = null;
        target.actionHideComment = null;
        target.actionSendReport = null;
        target.actionCloseCategoryStart = null;
        target.actionBalanceCategoryStart = null;
        target.actionSendReportCategoryReport = null;
        target.reportEditText = null;
        target.actionCloseCategorySuccess = null;
        target.actionBalanceCategorySuccess = null;
        target.successBalanceText = null;
        target.startBalanceText = null;
        target.actionUpdateNumcyBalance = null;
        target.numcyBalanceLoadingProgress = null;
        target.notEnoughBalanceNumber = null;
        target.actionBuyNumcy = null;
    }
}
