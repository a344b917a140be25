/*
 * Wraps the add-category button layout, a CardView holding a text view and a small icon, in typed
 * fields. inflate builds the view tree and passes it to bind. bind looks up each required child by
 * id. It returns a binding only when every child is found; otherwise it throws, naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddCategoryButtonBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatTextView btnText;

  @NonNull
  public final AppCompatImageView ivSmallIcon;

  private AddCategoryButtonBinding(@NonNull final CardView root,
      @NonNull final AppCompatTextView btnText, @NonNull final AppCompatImageView ivSmallIcon) {
    this.root = root;
    this.btnText = btnText;
    this.ivSmallIcon = ivSmallIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AddCategoryButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always called with false, so parent supplies layout params but the view is
    // not added yet; it is added below only on request, which means parent must be non-null when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.list_item_numworks_button_add_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCategoryButtonBinding bind(@NonNull final View rootView) {
    // id of the view being looked up, reported if that view is missing
    int id;
    missingId: {
      id = R.id.btnText;
      // If btnText is found but ivSmallIcon is not, id holds R.id.ivSmallIcon at the break, so the
      // message names ivSmallIcon.
      final AppCompatTextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.ivSmallIcon;
      final AppCompatImageView ivSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallIcon == null) {
        break missingId;
      }

      return new AddCategoryButtonBinding((CardView) rootView, btnText, ivSmallIcon);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
