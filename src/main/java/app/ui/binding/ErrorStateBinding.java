/*
 * Binds an already inflated error-state view tree, with no inflate method of its own, and exposes
 * the card found under btnRetry plus the title and description views through typed fields. bind
 * checks three child ids in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.R;

public final class ErrorStateBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialCardView button;

  /**
   * The same object as the root: bind fills it by casting rootView rather than by an id lookup.
   */
  public final ConstraintLayout container;

  public final AppCompatTextView description;

  public final AppCompatTextView title;

  private ErrorStateBinding(ConstraintLayout root, MaterialCardView button,
      ConstraintLayout container, AppCompatTextView description, AppCompatTextView title) {
    this.root = root;
    this.button = button;
    this.container = container;
    this.description = description;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ErrorStateBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The card is looked up under btnRetry but stored as button. Likewise description and title
      // come from tvDescription and tvTitle, so search the layout by those ids.
      id = R.id.btnRetry;
      MaterialCardView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ErrorStateBinding((ConstraintLayout) rootView, btnRetry, container, description,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
