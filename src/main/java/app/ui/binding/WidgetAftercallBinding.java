/*
 * Binds the aftercall widget layout. inflate builds widget_aftercall and delegates to bind. bind
 * resolves twelve children by ID, plus parentLayout, which is the root ConstraintLayout itself
 * rather than a looked-up child. The resulting object therefore holds two references to the root:
 * rootView behind getRoot, and the public parentLayout field. Any change made through one is
 * visible through the other. Lookups stop at the first missing ID and throw with its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.PollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetAftercallBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance as parentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionAftercallBan;

  @NonNull
  public final AppCompatTextView actionAftercallMore;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final AppCompatImageView actionOptions;

  /**
   * Never looked up by ID. bind assigns it by casting the root, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * A ConstraintLayout Barrier is a View, so it is found and null-checked like the other children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView ivAftercallLogo;

  @NonNull
  public final AppCompatImageView ivDoneComment;

  /**
   * Must be a PollView, or a subclass of it, in the layout, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PollView pollContainer;

  @NonNull
  public final AppCompatTextView textInput;

  @NonNull
  public final AppCompatTextView tvDontKnow;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvTitle;

  private WidgetAftercallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionAftercallBan,
      @NonNull AppCompatTextView actionAftercallMore, @NonNull AppCompatImageView actionClose,
      @NonNull AppCompatImageView actionOptions, @NonNull ConstraintLayout parentLayout,
      @NonNull Barrier barrier, @NonNull AppCompatImageView ivAftercallLogo,
      @NonNull AppCompatImageView ivDoneComment, @NonNull PollView pollContainer,
      @NonNull AppCompatTextView textInput, @NonNull AppCompatTextView tvDontKnow,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.actionAftercallBan = actionAftercallBan;
    this.actionAftercallMore = actionAftercallMore;
    this.actionClose = actionClose;
    this.actionOptions = actionOptions;
    this.parentLayout = parentLayout;
    this.barrier = barrier;
    this.ivAftercallLogo = ivAftercallLogo;
    this.ivDoneComment = ivDoneComment;
    this.pollContainer = pollContainer;
    this.textInput = textInput;
    this.tvDontKnow = tvDontKnow;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAftercallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only through the addView below. attachToParent true with a
    // null parent throws at that call.
    View root = inflater.inflate(R.layout.widget_aftercall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAftercallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.actionAftercallBan;
      // The four action views are looked up first. A missing one stops bind before the root is
      // cast or any later view is checked.
      AppCompatTextView actionAftercallBan = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionAftercallBan == null) {
        break missingId;
      }

      id = R.id.actionAftercallMore;
      AppCompatTextView actionAftercallMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionAftercallMore == null) {
        break missingId;
      }

      id = R.id.actionClose;
      AppCompatImageView actionClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.actionOptions;
      AppCompatImageView actionOptions = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionOptions == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only the root's children and
      // would not match the root's own ID. This cast throws ClassCastException if the root is not
      // a ConstraintLayout, before barrier is ever looked up.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.barrier;
      // id is reassigned only for views that are actually searched. A failure here reports
      // barrier, never parentLayout.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivAftercallLogo;
      AppCompatImageView ivAftercallLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAftercallLogo == null) {
        break missingId;
      }

      id = R.id.ivDoneComment;
      AppCompatImageView ivDoneComment = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDoneComment == null) {
        break missingId;
      }

      id = R.id.pollContainer;
      PollView pollContainer = (PollView) ViewBindings.findChildViewById(rootView, id);
      if (pollContainer == null) {
        break missingId;
      }

      id = R.id.textInput;
      AppCompatTextView textInput = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.tvDontKnow;
      AppCompatTextView tvDontKnow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDontKnow == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as parentLayout, so the first and sixth
      // constructor arguments refer to one view.
      return new WidgetAftercallBinding((ConstraintLayout) rootView, actionAftercallBan,
          actionAftercallMore, actionClose, actionOptions, parentLayout, barrier, ivAftercallLogo,
          ivDoneComment, pollContainer, textInput, tvDontKnow, tvInfo, tvTitle);
    }
    // Reports the first ID that returned null. For example, if every view through pollContainer
    // resolves but textInput does not, the message names textInput's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
