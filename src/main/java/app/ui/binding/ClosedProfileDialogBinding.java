/*
 * Gives typed access to the views of the dialog_closed_profile layout. inflate builds the view
 * tree, attaches it to a parent if asked, and hands the root to bind. bind finds every required
 * child by id in a fixed order. It either returns an instance holding all of them or throws,
 * naming the first one it could not find. Every field is final and set once by the private
 * constructor, so no instance can exist with a view left unset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClosedProfileDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionActivate;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ConstraintLayout innerLayout;

  /**
   * Holds the same object as rootView. bind takes it from the cast root instead of a child lookup,
   * so it can never cause the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView mainImage;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatTextView title;

  private ClosedProfileDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionActivate, @NonNull AppCompatImageView actionClose,
      @NonNull AppCompatTextView description, @NonNull ConstraintLayout innerLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView mainImage,
      @NonNull NestedScrollView nestedScrollView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionActivate = actionActivate;
    this.actionClose = actionClose;
    this.description = description;
    this.innerLayout = innerLayout;
    this.rootLayout = rootLayout;
    this.mainImage = mainImage;
    this.nestedScrollView = nestedScrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false, so it gets layout params from parent without
    // being added; the explicit addView below does the attaching. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_closed_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedProfileDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id on the first view that
    // was absent. For example, if description is missing, actionActivate and actionClose resolve,
    // the break comes at R.id.description, and the message names that resource.
    missingId: {
      id = R.id.actionActivate;
      AppCompatTextView actionActivate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionActivate == null) {
        break missingId;
      }

      id = R.id.actionClose;
      AppCompatImageView actionClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.innerLayout;
      ConstraintLayout innerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // There is no lookup and no id change here. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.mainImage;
      AppCompatImageView mainImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ClosedProfileDialogBinding((ConstraintLayout) rootView, actionActivate,
          actionClose, description, innerLayout, rootLayout, mainImage, nestedScrollView, title);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
