/*
 * Gives typed access to the six named children of the dialog_perm_notification layout. inflate
 * always inflates without attaching, so that it receives the layout root, attaches it to the
 * parent only on request, and then delegates to bind. bind resolves each child id in a fixed order
 * and builds the binding only when all six exist. Otherwise it throws a NullPointerException
 * carrying the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class PermNotificationDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it rather than looking it up, so a root of another
   * type raises ClassCastException instead of the missing-view error.
   */
  private final ConstraintLayout root;

  public final AppCompatTextView actionAllow;

  public final AppCompatTextView actionRefuse;

  public final LinearLayoutCompat btnLayout;

  public final AppCompatTextView permissionDesc4;

  public final AppCompatTextView permissionTitle;

  public final NestedScrollView scrollView;

  private PermNotificationDialogBinding(ConstraintLayout root, AppCompatTextView actionAllow,
      AppCompatTextView actionRefuse, LinearLayoutCompat btnLayout,
      AppCompatTextView permissionDesc4, AppCompatTextView permissionTitle,
      NestedScrollView scrollView) {
    this.root = root;
    this.actionAllow = actionAllow;
    this.actionRefuse = actionRefuse;
    this.btnLayout = btnLayout;
    this.permissionDesc4 = permissionDesc4;
    this.permissionTitle = permissionTitle;
    this.scrollView = scrollView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static PermNotificationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, parent only supplies layout parameters here. When attachToParent
    // is true it must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_perm_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PermNotificationDialogBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If findChildViewById returns null for any id, control jumps past the return with id still
    // set to that id. For example, a layout lacking btnLayout yields a message naming btnLayout,
    // even if later ids are missing too.
    missingId: {
      id = R.id.actionAllow;
      AppCompatTextView actionAllow = ViewBindings.findChildViewById(rootView, id);
      if (actionAllow == null) {
        break missingId;
      }

      id = R.id.actionRefuse;
      AppCompatTextView actionRefuse = ViewBindings.findChildViewById(rootView, id);
      if (actionRefuse == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayoutCompat btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.permissionDesc4;
      AppCompatTextView permissionDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc4 == null) {
        break missingId;
      }

      id = R.id.permissionTitle;
      AppCompatTextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new PermNotificationDialogBinding((ConstraintLayout) rootView, actionAllow,
          actionRefuse, btnLayout, permissionDesc4, permissionTitle, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
