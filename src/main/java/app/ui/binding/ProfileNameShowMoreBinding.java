/*
 * Binds a list item with a ConstraintLayout root and a single text view to typed fields. inflate
 * creates the item, optionally adds it to parent, and passes the root to bind. bind finds the text
 * view by id and throws a NullPointerException naming that id if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ProfileNameShowMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView actionOpenMoreNames;

  private ProfileNameShowMoreBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView actionOpenMoreNames) {
    this.rootLayout = rootLayout;
    this.actionOpenMoreNames = actionOpenMoreNames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Parent supplies the item's layout params even when attachToParent is false and the item is not
   * added.
   */
  @NonNull
  public static ProfileNameShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_profile_name_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNameShowMoreBinding bind(@NonNull View rootView) {
    // The id is stored first, so a missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.actionOpenMoreNames;
      AppCompatTextView actionOpenMoreNames = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenMoreNames == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a ConstraintLayout
      // gives a ClassCastException, not the missing-view exception.
      return new ProfileNameShowMoreBinding((ConstraintLayout) rootView, actionOpenMoreNames);
    }
    // Reached only when the single lookup failed, so the message always names actionOpenMoreNames.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
