/*
 * Wraps a profile list item that holds one text view under a ConstraintLayout root. inflate loads
 * the layout without attaching it unless asked. bind then finds the text child by id and returns
 * the binding, or throws naming the id when the child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemProfileBasicTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  private ListItemProfileBasicTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileBasicTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the root's layout params, while attaching stays under
    // attachToParent. When that flag is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_profile_basic_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileBasicTypeBinding bind(@NonNull View rootView) {
    // On a missing child, leave the block and report its id.
    int id;
    missingId: {
      // The lookup uses tvDescription but the field is description, so a failure message names
      // tvDescription.
      id = R.id.tvDescription;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast without a check. A root of another layout class throws
      // ClassCastException.
      return new ListItemProfileBasicTypeBinding((ConstraintLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
