/*
 * Binds the views of a permission dialog layout, rooted at a ConstraintLayout, to typed final
 * fields. inflate builds the layout and passes the root to bind, which looks up seven required
 * children by ID in a fixed order. The first missing child stops the search and raises an
 * exception naming its ID, so a returned binding has all fields set.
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
import com.torvevex.android.ui.views.VersionTextView;

public final class PermissionDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView actionAllow;

  public final AppCompatTextView actionRefuse;

  public final LinearLayoutCompat btnLayout;

  public final AppCompatTextView permissionSubtitle;

  public final AppCompatTextView permissionTitle;

  public final NestedScrollView scrollView;

  public final VersionTextView versionView;

  private PermissionDialogBinding(ConstraintLayout rootView, AppCompatTextView actionAllow,
      AppCompatTextView actionRefuse, LinearLayoutCompat btnLayout,
      AppCompatTextView permissionSubtitle, AppCompatTextView permissionTitle,
      NestedScrollView scrollView, VersionTextView versionView) {
    this.rootView = rootView;
    this.actionAllow = actionAllow;
    this.actionRefuse = actionRefuse;
    this.btnLayout = btnLayout;
    this.permissionSubtitle = permissionSubtitle;
    this.permissionTitle = permissionTitle;
    this.scrollView = scrollView;
    this.versionView = versionView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that the returned view is the layout root and not the parent,
   * then adds it only if attachToParent is true, in which case parent must not be null.
   */
  public static PermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_perm_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PermissionDialogBinding bind(View rootView) {
    // Outlives the labeled block, so after a break it holds the ID whose lookup returned null; for
    // example, if btnLayout is missing, id is R.id.btnLayout.
    int id;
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

      id = R.id.permissionSubtitle;
      AppCompatTextView permissionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionSubtitle == null) {
        break missingId;
      }

      id = R.id.permissionTitle;
      AppCompatTextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // A view with this ID that is not a NestedScrollView, such as a plain ScrollView, fails at
      // this assignment with ClassCastException rather than as a missing ID.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.versionView;
      VersionTextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      // Reached only if every lookup returned a view; the root is cast here, so a root of another
      // class fails with ClassCastException.
      return new PermissionDialogBinding((ConstraintLayout) rootView, actionAllow, actionRefuse,
          btnLayout, permissionSubtitle, permissionTitle, scrollView, versionView);
    }
    // Builds the message from the resource name of the first missing ID; any IDs after it were
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
