/*
 * Gives typed access to the views of the transit option dialog layout: a title, a description, a
 * separator, an action row and two action texts. inflate builds the layout and bind resolves these
 * children by id in a fixed order. bind builds the instance only after all of them are found;
 * otherwise it throws a NullPointerException naming the first missing id. The container field is
 * the root itself, so getRoot and container return one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialogTransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dialogActionClose;

  @NonNull
  public final AppCompatTextView dialogActionContinue;

  @NonNull
  public final LinearLayoutCompat dialogActionsLayout;

  @NonNull
  public final AppCompatTextView dialogDescription;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed only as View, so any view class under this id passes bind.
   */
  @NonNull
  public final View dialogSeparator;

  @NonNull
  public final AppCompatTextView dialogTitle;

  private DialogTransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dialogActionClose,
      @NonNull AppCompatTextView dialogActionContinue,
      @NonNull LinearLayoutCompat dialogActionsLayout,
      @NonNull AppCompatTextView dialogDescription, @NonNull ConstraintLayout container,
      @NonNull View dialogSeparator, @NonNull AppCompatTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogActionClose = dialogActionClose;
    this.dialogActionContinue = dialogActionContinue;
    this.dialogActionsLayout = dialogActionsLayout;
    this.dialogDescription = dialogDescription;
    this.container = container;
    this.dialogSeparator = dialogSeparator;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout parameters can be resolved against it, while attaching
    // is done by addView below. That call needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_option_transit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransitBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      // The ids carry a dialogTransit prefix that the field names lack, so a missing view is
      // reported under the prefixed id name, not the field name.
      id = R.id.dialogTransitActionClose;
      AppCompatTextView dialogActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogActionClose == null) {
        break missingId;
      }

      id = R.id.dialogTransitActionContinue;
      AppCompatTextView dialogActionContinue = ViewBindings.findChildViewById(rootView, id);
      if (dialogActionContinue == null) {
        break missingId;
      }

      id = R.id.dialogTransitActionsLayout;
      LinearLayoutCompat dialogActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogActionsLayout == null) {
        break missingId;
      }

      id = R.id.dialogTransitDescription;
      AppCompatTextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      // The root is used as container directly because findChildViewById only searches descendants
      // and would not match the root. A root of another type fails this cast with
      // ClassCastException after the first four lookups have passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dialogTransitSeparator;
      View dialogSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeparator == null) {
        break missingId;
      }

      id = R.id.dialogTransitTitle;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogTransitBinding((ConstraintLayout) rootView, dialogActionClose,
          dialogActionContinue, dialogActionsLayout, dialogDescription, container, dialogSeparator,
          dialogTitle);
    }
    // id still holds the lookup that returned null; the thrown message carries its
    // package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
