/*
 * Gives typed access to the 38 required child views of the list_item_profile_neuroowl layout.
 * inflate creates the tree and passes it to bind, which searches under the root for each child in
 * turn. Any failed lookup breaks out to a single NullPointerException naming that ID; only when
 * all are present are they handed to the private constructor. The fields are final and set once,
 * so a binding keeps pointing at the same view objects even if the tree changes later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.torvevex.android.R;

public final class NeuroOwlProfileItemBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is reached only through getRoot and is
   * not one of the 38 looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionNext;

  @NonNull
  public final AppCompatImageView actionPrev;

  @NonNull
  public final AppCompatTextView actionReview;

  @NonNull
  public final AppCompatImageView actionShare;

  @NonNull
  public final AppCompatTextView actionUseful;

  @NonNull
  public final AppCompatTextView actionUseless;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references. It moves when
   * those views change size or visibility rather than being placed directly; the same holds for
   * the two barriers below.
   */
  @NonNull
  public final Barrier barrier3Result;

  @NonNull
  public final Barrier barrier4Result;

  @NonNull
  public final Barrier barrier5Result;

  @NonNull
  public final ConstraintLayout containerGet;

  @NonNull
  public final ConstraintLayout containerLoading;

  @NonNull
  public final ConstraintLayout containerResult;

  /**
   * Typed as plain View, as are emptyViewGet and viewEmptyResult. The lookup accepts a view of any
   * class with this ID, and callers get only View methods without a cast.
   */
  @NonNull
  public final View dividerResult;

  @NonNull
  public final View emptyViewGet;

  @NonNull
  public final AppCompatImageView ivFaqResult;

  @NonNull
  public final AppCompatImageView ivOwlGet;

  @NonNull
  public final AppCompatImageView ivOwlResult;

  @NonNull
  public final LinearLayoutCompat layoutGetReportGet;

  @NonNull
  public final LinearLayoutCompat layoutGetReportResult;

  /**
   * Material LinearProgressIndicator, found like the other children; a view with this ID of
   * another class fails at the assignment in bind.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final AppCompatTextView tvCounter;

  @NonNull
  public final AppCompatTextView tvDescGet;

  @NonNull
  public final AppCompatTextView tvGetCountGet;

  @NonNull
  public final AppCompatTextView tvGetCountResult;

  @NonNull
  public final AppCompatTextView tvGetNumcyGet;

  @NonNull
  public final AppCompatTextView tvGetNumcyResult;

  @NonNull
  public final AppCompatTextView tvGetTextGet;

  @NonNull
  public final AppCompatTextView tvGetTextResult;

  @NonNull
  public final AppCompatTextView tvInfoGet;

  @NonNull
  public final AppCompatTextView tvRemoveResult;

  @NonNull
  public final AppCompatTextView tvReportTitleDescResult;

  @NonNull
  public final AppCompatTextView tvReportTitleResult;

  @NonNull
  public final AppCompatTextView tvResultText;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final AppCompatTextView tvTitleGet;

  @NonNull
  public final View viewEmptyResult;

  /**
   * A ViewStub is a placeholder that replaces itself with its layout when inflated. After that the
   * field refers to a stub no longer in the tree, and a second inflate call on it throws
   * IllegalStateException.
   */
  @NonNull
  public final ViewStub viewStubHidden;

  /**
   * Same placeholder behaviour as viewStubHidden. Views its layout will create are not in the tree
   * when bind runs, so no lookup here can reach them.
   */
  @NonNull
  public final ViewStub viewStubLoader;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what keeps
   * the NonNull annotations on the fields true.
   */
  private NeuroOwlProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionNext, @NonNull AppCompatImageView actionPrev,
      @NonNull AppCompatTextView actionReview, @NonNull AppCompatImageView actionShare,
      @NonNull AppCompatTextView actionUseful, @NonNull AppCompatTextView actionUseless,
      @NonNull Barrier barrier3Result, @NonNull Barrier barrier4Result,
      @NonNull Barrier barrier5Result, @NonNull ConstraintLayout containerGet,
      @NonNull ConstraintLayout containerLoading, @NonNull ConstraintLayout containerResult,
      @NonNull View dividerResult, @NonNull View emptyViewGet,
      @NonNull AppCompatImageView ivFaqResult, @NonNull AppCompatImageView ivOwlGet,
      @NonNull AppCompatImageView ivOwlResult, @NonNull LinearLayoutCompat layoutGetReportGet,
      @NonNull LinearLayoutCompat layoutGetReportResult, @NonNull LinearProgressIndicator progressBar,
      @NonNull AppCompatTextView tvCounter, @NonNull AppCompatTextView tvDescGet,
      @NonNull AppCompatTextView tvGetCountGet, @NonNull AppCompatTextView tvGetCountResult,
      @NonNull AppCompatTextView tvGetNumcyGet, @NonNull AppCompatTextView tvGetNumcyResult,
      @NonNull AppCompatTextView tvGetTextGet, @NonNull AppCompatTextView tvGetTextResult,
      @NonNull AppCompatTextView tvInfoGet, @NonNull AppCompatTextView tvRemoveResult,
      @NonNull AppCompatTextView tvReportTitleDescResult,
      @NonNull AppCompatTextView tvReportTitleResult, @NonNull AppCompatTextView tvResultText,
      @NonNull AppCompatTextView tvText, @NonNull AppCompatTextView tvTitleGet,
      @NonNull View viewEmptyResult, @NonNull ViewStub viewStubHidden,
      @NonNull ViewStub viewStubLoader) {
    this.rootView = rootView;
    this.actionNext = actionNext;
    this.actionPrev = actionPrev;
    this.actionReview = actionReview;
    this.actionShare = actionShare;
    this.actionUseful = actionUseful;
    this.actionUseless = actionUseless;
    this.barrier3Result = barrier3Result;
    this.barrier4Result = barrier4Result;
    this.barrier5Result = barrier5Result;
    this.containerGet = containerGet;
    this.containerLoading = containerLoading;
    this.containerResult = containerResult;
    this.dividerResult = dividerResult;
    this.emptyViewGet = emptyViewGet;
    this.ivFaqResult = ivFaqResult;
    this.ivOwlGet = ivOwlGet;
    this.ivOwlResult = ivOwlResult;
    this.layoutGetReportGet = layoutGetReportGet;
    this.layoutGetReportResult = layoutGetReportResult;
    this.progressBar = progressBar;
    this.tvCounter = tvCounter;
    this.tvDescGet = tvDescGet;
    this.tvGetCountGet = tvGetCountGet;
    this.tvGetCountResult = tvGetCountResult;
    this.tvGetNumcyGet = tvGetNumcyGet;
    this.tvGetNumcyResult = tvGetNumcyResult;
    this.tvGetTextGet = tvGetTextGet;
    this.tvGetTextResult = tvGetTextResult;
    this.tvInfoGet = tvInfoGet;
    this.tvRemoveResult = tvRemoveResult;
    this.tvReportTitleDescResult = tvReportTitleDescResult;
    this.tvReportTitleResult = tvReportTitleResult;
    this.tvResultText = tvResultText;
    this.tvText = tvText;
    this.tvTitleGet = tvTitleGet;
    this.viewEmptyResult = viewEmptyResult;
    this.viewStubHidden = viewStubHidden;
    this.viewStubLoader = viewStubLoader;
  }

  /**
   * Returns the same ConstraintLayout given to bind. The narrower return type lets callers use
   * ConstraintLayout methods without casting the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeuroOwlProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the new root gets layout params generated by that parent. Attaching
    // stays false because an attaching inflate returns the parent, not the new root that bind must
    // receive.
    View root = inflater.inflate(R.layout.list_item_profile_neuroowl, parent, false);
    // When false, the root is left detached for the caller to add; when true, addView appends it
    // after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeuroOwlProfileItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when control leaves the labelled block id still holds the ID that
    // just failed.
    int id;
    // The block ends in a return, so the code after it is reached only by a break, that is, only
    // when some lookup failed.
    missingId: {
      id = R.id.actionNext;
      // findChildViewById is generic in its return type, so the cast happens at this assignment. A
      // view with this ID but another class throws ClassCastException here instead of yielding
      // null. If several descendants share the ID, the first one the search reaches is taken.
      AppCompatImageView actionNext = ViewBindings.findChildViewById(rootView, id);
      if (actionNext == null) {
        break missingId;
      }

      id = R.id.actionPrev;
      AppCompatImageView actionPrev = ViewBindings.findChildViewById(rootView, id);
      if (actionPrev == null) {
        break missingId;
      }

      id = R.id.actionReview;
      AppCompatTextView actionReview = ViewBindings.findChildViewById(rootView, id);
      if (actionReview == null) {
        break missingId;
      }

      id = R.id.actionShare;
      AppCompatImageView actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.actionUseful;
      AppCompatTextView actionUseful = ViewBindings.findChildViewById(rootView, id);
      if (actionUseful == null) {
        break missingId;
      }

      id = R.id.actionUseless;
      AppCompatTextView actionUseless = ViewBindings.findChildViewById(rootView, id);
      if (actionUseless == null) {
        break missingId;
      }

      // Barriers carry IDs and are found like any other view, so a layout without them fails
      // binding just as a missing text view would.
      id = R.id.barrier3Result;
      Barrier barrier3Result = ViewBindings.findChildViewById(rootView, id);
      if (barrier3Result == null) {
        break missingId;
      }

      id = R.id.barrier4Result;
      Barrier barrier4Result = ViewBindings.findChildViewById(rootView, id);
      if (barrier4Result == null) {
        break missingId;
      }

      id = R.id.barrier5Result;
      Barrier barrier5Result = ViewBindings.findChildViewById(rootView, id);
      if (barrier5Result == null) {
        break missingId;
      }

      id = R.id.containerGet;
      ConstraintLayout containerGet = ViewBindings.findChildViewById(rootView, id);
      if (containerGet == null) {
        break missingId;
      }

      // containerLoading is one of three ConstraintLayouts nested under the root; they are
      // separate objects from rootView even though they share its class.
      id = R.id.containerLoading;
      ConstraintLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.containerResult;
      ConstraintLayout containerResult = ViewBindings.findChildViewById(rootView, id);
      if (containerResult == null) {
        break missingId;
      }

      id = R.id.dividerResult;
      View dividerResult = ViewBindings.findChildViewById(rootView, id);
      if (dividerResult == null) {
        break missingId;
      }

      id = R.id.emptyViewGet;
      View emptyViewGet = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewGet == null) {
        break missingId;
      }

      id = R.id.ivFaqResult;
      AppCompatImageView ivFaqResult = ViewBindings.findChildViewById(rootView, id);
      if (ivFaqResult == null) {
        break missingId;
      }

      id = R.id.ivOwlGet;
      AppCompatImageView ivOwlGet = ViewBindings.findChildViewById(rootView, id);
      if (ivOwlGet == null) {
        break missingId;
      }

      id = R.id.ivOwlResult;
      AppCompatImageView ivOwlResult = ViewBindings.findChildViewById(rootView, id);
      if (ivOwlResult == null) {
        break missingId;
      }

      id = R.id.layoutGetReportGet;
      LinearLayoutCompat layoutGetReportGet = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetReportGet == null) {
        break missingId;
      }

      id = R.id.layoutGetReportResult;
      LinearLayoutCompat layoutGetReportResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetReportResult == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      AppCompatTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvDescGet;
      AppCompatTextView tvDescGet = ViewBindings.findChildViewById(rootView, id);
      if (tvDescGet == null) {
        break missingId;
      }

      id = R.id.tvGetCountGet;
      AppCompatTextView tvGetCountGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCountGet == null) {
        break missingId;
      }

      id = R.id.tvGetCountResult;
      AppCompatTextView tvGetCountResult = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCountResult == null) {
        break missingId;
      }

      id = R.id.tvGetNumcyGet;
      AppCompatTextView tvGetNumcyGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGetNumcyGet == null) {
        break missingId;
      }

      id = R.id.tvGetNumcyResult;
      AppCompatTextView tvGetNumcyResult = ViewBindings.findChildViewById(rootView, id);
      if (tvGetNumcyResult == null) {
        break missingId;
      }

      id = R.id.tvGetTextGet;
      AppCompatTextView tvGetTextGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGetTextGet == null) {
        break missingId;
      }

      id = R.id.tvGetTextResult;
      AppCompatTextView tvGetTextResult = ViewBindings.findChildViewById(rootView, id);
      if (tvGetTextResult == null) {
        break missingId;
      }

      id = R.id.tvInfoGet;
      AppCompatTextView tvInfoGet = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoGet == null) {
        break missingId;
      }

      id = R.id.tvRemoveResult;
      AppCompatTextView tvRemoveResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveResult == null) {
        break missingId;
      }

      id = R.id.tvReportTitleDescResult;
      AppCompatTextView tvReportTitleDescResult = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitleDescResult == null) {
        break missingId;
      }

      id = R.id.tvReportTitleResult;
      AppCompatTextView tvReportTitleResult = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitleResult == null) {
        break missingId;
      }

      id = R.id.tvResultText;
      AppCompatTextView tvResultText = ViewBindings.findChildViewById(rootView, id);
      if (tvResultText == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitleGet;
      AppCompatTextView tvTitleGet = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGet == null) {
        break missingId;
      }

      id = R.id.viewEmptyResult;
      View viewEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyResult == null) {
        break missingId;
      }

      id = R.id.viewStubHidden;
      ViewStub viewStubHidden = ViewBindings.findChildViewById(rootView, id);
      if (viewStubHidden == null) {
        break missingId;
      }

      id = R.id.viewStubLoader;
      ViewStub viewStubLoader = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLoader == null) {
        break missingId;
      }

      // The root is cast only after all 38 lookups succeed. A root of the wrong class therefore
      // throws ClassCastException rather than NullPointerException, and only when every child is
      // present.
      return new NeuroOwlProfileItemBinding((ConstraintLayout) rootView, actionNext, actionPrev,
          actionReview, actionShare, actionUseful, actionUseless, barrier3Result, barrier4Result,
          barrier5Result, containerGet, containerLoading, containerResult, dividerResult,
          emptyViewGet, ivFaqResult, ivOwlGet, ivOwlResult, layoutGetReportGet,
          layoutGetReportResult, progressBar, tvCounter, tvDescGet, tvGetCountGet, tvGetCountResult,
          tvGetNumcyGet, tvGetNumcyResult, tvGetTextGet, tvGetTextResult, tvInfoGet, tvRemoveResult,
          tvReportTitleDescResult, tvReportTitleResult, tvResultText, tvText, tvTitleGet,
          viewEmptyResult, viewStubHidden, viewStubLoader);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. Here it only ever receives the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one ID is reported even when several views are missing: the first in lookup order,
    // which follows the field order. For example, with tvText and tvTitleGet both absent, only
    // tvText appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
