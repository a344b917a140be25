/*
 * Holds typed references to the views of layout_hide_comment_view so callers can switch between
 * its panels and fill its balance and report fields without repeated lookups. The root is a
 * FrameLayout. inflate creates the tree from the layout resource and passes its root to bind. bind
 * resolves eighteen children by ID in a fixed order, stops at the first one missing, and builds
 * the holder through the private constructor. Because the constructor is private and bind passes
 * it only views it has found, every public field of a returned instance refers to a real view in
 * that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class HideCommentViewBinding implements ViewBinding {
  /**
   * The root handed to bind. It is the same object as container, so getRoot() and container can be
   * used interchangeably.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionBalanceCategorySuccess;

  @NonNull
  public final RelativeLayout actionBuyNumcy;

  @NonNull
  public final RelativeLayout actionCloseCategoryStart;

  @NonNull
  public final RelativeLayout actionCloseCategorySuccess;

  @NonNull
  public final LinearLayout actionHideComment;

  @NonNull
  public final LinearLayout actionSendReport;

  @NonNull
  public final RelativeLayout actionSendReportCategoryReport;

  @NonNull
  public final ImageView actionUpdateNumcyBalance;

  @NonNull
  public final LinearLayout hideCommentNotEnoughNumcy;

  @NonNull
  public final LinearLayout hideCommentSendReport;

  @NonNull
  public final LinearLayout hideCommentStart;

  @NonNull
  public final LinearLayout hideCommentSuccess;

  @NonNull
  public final TextView hideNameReportText;

  /**
   * This field is not looked up by ID: bind fills it with the root view itself after casting it to
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView notEnoughBalanceNumber;

  @NonNull
  public final ProgressBar numcyBalanceLoadingProgress;

  @NonNull
  public final ImageView numcyImage1;

  @NonNull
  public final EditText reportEditText;

  @NonNull
  public final TextView successBalanceText;

  /**
   * Private, so instances come only from bind, which supplies views it has already checked against
   * null. The root and container arguments receive the same view.
   */
  private HideCommentViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionBalanceCategorySuccess, @NonNull RelativeLayout actionBuyNumcy,
      @NonNull RelativeLayout actionCloseCategoryStart,
      @NonNull RelativeLayout actionCloseCategorySuccess,
      @NonNull LinearLayout actionHideComment, @NonNull LinearLayout actionSendReport,
      @NonNull RelativeLayout actionSendReportCategoryReport,
      @NonNull ImageView actionUpdateNumcyBalance,
      @NonNull LinearLayout hideCommentNotEnoughNumcy,
      @NonNull LinearLayout hideCommentSendReport, @NonNull LinearLayout hideCommentStart,
      @NonNull LinearLayout hideCommentSuccess, @NonNull TextView hideNameReportText,
      @NonNull FrameLayout container, @NonNull TextView notEnoughBalanceNumber,
      @NonNull ProgressBar numcyBalanceLoadingProgress, @NonNull ImageView numcyImage1,
      @NonNull EditText reportEditText, @NonNull TextView successBalanceText) {
    this.rootView = rootView;
    this.actionBalanceCategorySuccess = actionBalanceCategorySuccess;
    this.actionBuyNumcy = actionBuyNumcy;
    this.actionCloseCategoryStart = actionCloseCategoryStart;
    this.actionCloseCategorySuccess = actionCloseCategorySuccess;
    this.actionHideComment = actionHideComment;
    this.actionSendReport = actionSendReport;
    this.actionSendReportCategoryReport = actionSendReportCategoryReport;
    this.actionUpdateNumcyBalance = actionUpdateNumcyBalance;
    this.hideCommentNotEnoughNumcy = hideCommentNotEnoughNumcy;
    this.hideCommentSendReport = hideCommentSendReport;
    this.hideCommentStart = hideCommentStart;
    this.hideCommentSuccess = hideCommentSuccess;
    this.hideNameReportText = hideNameReportText;
    this.container = container;
    this.notEnoughBalanceNumber = notEnoughBalanceNumber;
    this.numcyBalanceLoadingProgress = numcyBalanceLoadingProgress;
    this.numcyImage1 = numcyImage1;
    this.reportEditText = reportEditText;
    this.successBalanceText = successBalanceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HideCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while attachment
    // is forced off here and handled by the branch below.
    View root = inflater.inflate(R.layout.layout_hide_comment_view, parent, false);
    if (attachToParent) {
      // parent is declared nullable, but with attachToParent set to true a null parent makes this
      // call throw before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideCommentViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as the single failure exit. Every lookup first records its ID in
    // id, and a null result breaks straight to the error path with that ID still set.
    missingId: {
      // The lookup order fixes which ID is reported. If both actionBuyNumcy and reportEditText are
      // absent, only actionBuyNumcy is named, because the search stops at the first miss.
      id = R.id.actionBalanceCategorySuccess;
      LinearLayout actionBalanceCategorySuccess = ViewBindings.findChildViewById(rootView, id);
      if (actionBalanceCategorySuccess == null) {
        break missingId;
      }

      id = R.id.actionBuyNumcy;
      RelativeLayout actionBuyNumcy = ViewBindings.findChildViewById(rootView, id);
      if (actionBuyNumcy == null) {
        break missingId;
      }

      id = R.id.actionCloseCategoryStart;
      RelativeLayout actionCloseCategoryStart = ViewBindings.findChildViewById(rootView, id);
      if (actionCloseCategoryStart == null) {
        break missingId;
      }

      id = R.id.actionCloseCategorySuccess;
      RelativeLayout actionCloseCategorySuccess = ViewBindings.findChildViewById(rootView, id);
      if (actionCloseCategorySuccess == null) {
        break missingId;
      }

      id = R.id.actionHideComment;
      LinearLayout actionHideComment = ViewBindings.findChildViewById(rootView, id);
      if (actionHideComment == null) {
        break missingId;
      }

      id = R.id.actionSendReport;
      LinearLayout actionSendReport = ViewBindings.findChildViewById(rootView, id);
      if (actionSendReport == null) {
        break missingId;
      }

      id = R.id.actionSendReportCategoryReport;
      RelativeLayout actionSendReportCategoryReport = ViewBindings.findChildViewById(rootView, id);
      if (actionSendReportCategoryReport == null) {
        break missingId;
      }

      id = R.id.actionUpdateNumcyBalance;
      ImageView actionUpdateNumcyBalance = ViewBindings.findChildViewById(rootView, id);
      if (actionUpdateNumcyBalance == null) {
        break missingId;
      }

      id = R.id.hideCommentNotEnoughNumcy;
      LinearLayout hideCommentNotEnoughNumcy = ViewBindings.findChildViewById(rootView, id);
      if (hideCommentNotEnoughNumcy == null) {
        break missingId;
      }

      id = R.id.hideCommentSendReport;
      LinearLayout hideCommentSendReport = ViewBindings.findChildViewById(rootView, id);
      if (hideCommentSendReport == null) {
        break missingId;
      }

      id = R.id.hideCommentStart;
      LinearLayout hideCommentStart = ViewBindings.findChildViewById(rootView, id);
      if (hideCommentStart == null) {
        break missingId;
      }

      id = R.id.hideCommentSuccess;
      LinearLayout hideCommentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (hideCommentSuccess == null) {
        break missingId;
      }

      id = R.id.hideNameReportText;
      TextView hideNameReportText = ViewBindings.findChildViewById(rootView, id);
      if (hideNameReportText == null) {
        break missingId;
      }

      // The root is cast after the first thirteen lookups. A root that is not a FrameLayout fails
      // here with ClassCastException rather than the missing-ID message, even if later children
      // would have been found.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.notEnoughBalanceNumber;
      TextView notEnoughBalanceNumber = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughBalanceNumber == null) {
        break missingId;
      }

      id = R.id.numcyBalanceLoadingProgress;
      ProgressBar numcyBalanceLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (numcyBalanceLoadingProgress == null) {
        break missingId;
      }

      id = R.id.numcyImage1;
      ImageView numcyImage1 = ViewBindings.findChildViewById(rootView, id);
      if (numcyImage1 == null) {
        break missingId;
      }

      id = R.id.reportEditText;
      EditText reportEditText = ViewBindings.findChildViewById(rootView, id);
      if (reportEditText == null) {
        break missingId;
      }

      id = R.id.successBalanceText;
      TextView successBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (successBalanceText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views. The same root object is passed
      // twice: once as rootView and once, through main, as container.
      return new HideCommentViewBinding((FrameLayout) rootView, actionBalanceCategorySuccess,
          actionBuyNumcy, actionCloseCategoryStart, actionCloseCategorySuccess, actionHideComment,
          actionSendReport, actionSendReportCategoryReport, actionUpdateNumcyBalance,
          hideCommentNotEnoughNumcy, hideCommentSendReport, hideCommentStart, hideCommentSuccess,
          hideNameReportText, main, notEnoughBalanceNumber, numcyBalanceLoadingProgress,
          numcyImage1, reportEditText, successBalanceText);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable ID name. The NullPointerException signals that the layout lacks a required view,
    // not that an argument was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
