/*
 * Binds the views of a dialog layout that shows a title, a description, a balance row, a buy
 * action and close, attention and owl images. inflate creates the layout tree and passes its root
 * to bind. bind finds each required child by id and returns a binding only if all of them exist.
 * Otherwise it throws an exception that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

/**
 * All references are final and set once, so a binding belongs to exactly one inflated dialog view.
 */
public final class NeuroOwlDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionBuy;

  @NonNull
  public final LinearLayoutCompat balanceLayout;

  @NonNull
  public final AppCompatTextView balanceText;

  @NonNull
  public final AppCompatTextView balanceTitle;

  @NonNull
  public final AppCompatImageView ivAttention;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivOwl;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private NeuroOwlDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionBuy, @NonNull LinearLayoutCompat balanceLayout,
      @NonNull AppCompatTextView balanceText, @NonNull AppCompatTextView balanceTitle,
      @NonNull AppCompatImageView ivAttention, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivOwl, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.actionBuy = actionBuy;
    this.balanceLayout = balanceLayout;
    this.balanceText = balanceText;
    this.balanceTitle = balanceTitle;
    this.ivAttention = ivAttention;
    this.ivClose = ivClose;
    this.ivOwl = ivOwl;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeuroOwlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater returns the dialog's own
    // root. The parent, if given, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_neuro_owl_numcy, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeuroOwlDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id still set to the failing view's id. For
    // example, a layout without ivClose exits after the ivAttention check, and the message names
    // ivClose.
    missingId: {
      id = R.id.actionBuy;
      AppCompatTextView actionBuy = ViewBindings.findChildViewById(rootView, id);
      if (actionBuy == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      LinearLayoutCompat balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceText;
      AppCompatTextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.balanceTitle;
      AppCompatTextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.ivAttention;
      AppCompatImageView ivAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivOwl;
      AppCompatImageView ivOwl = ViewBindings.findChildViewById(rootView, id);
      if (ivOwl == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. It runs only after all nine
      // lookups have succeeded.
      return new NeuroOwlDialogBinding((ConstraintLayout) rootView, actionBuy, balanceLayout, balanceText, balanceTitle, ivAttention, ivClose, ivOwl, tvDesc, tvTitle);
    }
    // The resource name of the failed id is placed in the message, and the binding is never built
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
