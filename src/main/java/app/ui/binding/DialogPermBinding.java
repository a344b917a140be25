/*
 * Binds the permission dialog layout. inflate builds dialog_perm and passes it to bind. bind
 * resolves eleven required children below a ConstraintLayout root and passes them, with the root,
 * to the private constructor. Every field is final and set once, so a DialogPermBinding either
 * holds all its views or is never created. The label and the later local variable are both named
 * missingId; they live in separate Java namespaces and do not clash.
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
import androidx.core.widget.NestedScrollView;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPermBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. It is the same object that bind received,
   * after a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionAllow;

  @NonNull
  public final LinearLayoutCompat btnLayout;

  @NonNull
  public final AppCompatTextView permissionDesc1;

  @NonNull
  public final AppCompatTextView permissionDesc2;

  @NonNull
  public final AppCompatTextView permissionDesc3;

  @NonNull
  public final AppCompatTextView permissionDesc4;

  /**
   * A separate view from permissionDesc4, with its own ID. Both are required, and bind throws if
   * either one is absent.
   */
  @NonNull
  public final LinearLayoutCompat permissionDesc4Layout;

  @NonNull
  public final AppCompatTextView permissionDescNote;

  @NonNull
  public final AppCompatImageView permissionImage;

  @NonNull
  public final AppCompatTextView permissionTitle;

  /**
   * A NestedScrollView found as a descendant, not the root. getRoot still returns the
   * ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private DialogPermBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionAllow, @NonNull LinearLayoutCompat btnLayout,
      @NonNull AppCompatTextView permissionDesc1, @NonNull AppCompatTextView permissionDesc2,
      @NonNull AppCompatTextView permissionDesc3, @NonNull AppCompatTextView permissionDesc4,
      @NonNull LinearLayoutCompat permissionDesc4Layout,
      @NonNull AppCompatTextView permissionDescNote, @NonNull AppCompatImageView permissionImage,
      @NonNull AppCompatTextView permissionTitle, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionAllow = actionAllow;
    this.btnLayout = btnLayout;
    this.permissionDesc1 = permissionDesc1;
    this.permissionDesc2 = permissionDesc2;
    this.permissionDesc3 = permissionDesc3;
    this.permissionDesc4 = permissionDesc4;
    this.permissionDesc4Layout = permissionDesc4Layout;
    this.permissionDescNote = permissionDescNote;
    this.permissionImage = permissionImage;
    this.permissionTitle = permissionTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can derive layout params; attaching happens solely
    // through addView below. If attachToParent is true, parent must be non-null, because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.dialog_perm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.actionAllow;
      // Each lookup casts straight to the expected class. A view with this ID but a different
      // class throws ClassCastException instead of falling through to the missing-view error.
      AppCompatTextView actionAllow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionAllow == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayoutCompat btnLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.permissionDesc1;
      AppCompatTextView permissionDesc1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc1 == null) {
        break missingId;
      }

      id = R.id.permissionDesc2;
      AppCompatTextView permissionDesc2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc2 == null) {
        break missingId;
      }

      id = R.id.permissionDesc3;
      AppCompatTextView permissionDesc3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc3 == null) {
        break missingId;
      }

      id = R.id.permissionDesc4;
      AppCompatTextView permissionDesc4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc4 == null) {
        break missingId;
      }

      id = R.id.permissionDesc4Layout;
      // Expected to be a LinearLayoutCompat. If the layout declares any other container type for
      // this ID, the cast fails even though the view exists.
      LinearLayoutCompat permissionDesc4Layout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc4Layout == null) {
        break missingId;
      }

      id = R.id.permissionDescNote;
      AppCompatTextView permissionDescNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionDescNote == null) {
        break missingId;
      }

      id = R.id.permissionImage;
      AppCompatImageView permissionImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = R.id.permissionTitle;
      AppCompatTextView permissionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eleven lookups have succeeded. A
      // root of another type therefore throws ClassCastException at this point, even when every
      // child was found.
      return new DialogPermBinding((ConstraintLayout) rootView, actionAllow, btnLayout,
          permissionDesc1, permissionDesc2, permissionDesc3, permissionDesc4, permissionDesc4Layout,
          permissionDescNote, permissionImage, permissionTitle, scrollView);
    }
    // id holds the ID that failed. If actionAllow through permissionDesc3 all resolve but
    // permissionDesc4 does not, the message carries permissionDesc4's resource name.
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
