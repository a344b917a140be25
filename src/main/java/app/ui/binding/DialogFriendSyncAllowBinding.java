/*
 * Binds a dialog layout whose tracked content is one nested layout, exposed as its own binding
 * object. inflate loads the layout and passes the root to bind. bind finds the nested view by id
 * and binds it in turn, so callers reach the inner views through syncAllow.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFriendSyncAllowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoaderDialogBinding syncAllow;

  private DialogFriendSyncAllowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoaderDialogBinding syncAllow) {
    this.rootView = rootView;
    this.syncAllow = syncAllow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendSyncAllowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent supplies the root's
    // layout params. addView attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_friend_sync_allow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendSyncAllowBinding bind(@NonNull View rootView) {
    // On a missing child, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.layout_friend_sync_allow;
      View syncAllow = ViewBindings.findChildViewById(rootView, id);
      if (syncAllow == null) {
        break missingId;
      }
      // Only the found child is passed on, so LoaderDialogBinding.bind works on that subtree. Any
      // exception it raises leaves this method directly, not through the missing-id path below.
      LoaderDialogBinding binding_syncAllow = LoaderDialogBinding.bind(syncAllow);

      return new DialogFriendSyncAllowBinding((ConstraintLayout) rootView, binding_syncAllow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
