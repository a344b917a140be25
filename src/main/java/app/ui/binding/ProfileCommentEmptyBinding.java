/*
 * Binds the list_item_profile_comment_empty layout, whose ConstraintLayout root must contain a
 * RelativeLayout with the ID emptyImageComments. inflate creates the tree and calls bind, which
 * looks up that child and either wraps it with the root or throws, naming the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ProfileCommentEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This field is filled from R.id.emptyImageComments, so the field name and the layout ID differ.
   */
  @NonNull
  public final RelativeLayout emptyImage;

  private ProfileCommentEmptyBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout emptyImage) {
    this.root = root;
    this.emptyImage = emptyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done by hand afterwards so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_profile_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCommentEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyImageComments;
      RelativeLayout emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the child is found, so a missing child is
      // reported before a wrong root type.
      return new ProfileCommentEmptyBinding((ConstraintLayout) rootView, emptyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
