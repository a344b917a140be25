/*
 * Wraps a ConstraintLayout that holds an arrow image. It has only bind, so the caller must supply
 * a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView arrow;

  private ArrowBinding(@NonNull final ConstraintLayout root,
      @NonNull final ConstraintLayout container, @NonNull final AppCompatImageView arrow) {
    this.root = root;
    this.container = container;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArrowBinding bind(@NonNull final View rootView) {
    // container is the same object as the root that getRoot returns, cast once here and again
    // below; a root that is not a ConstraintLayout throws ClassCastException before any lookup.
    final ConstraintLayout container = (ConstraintLayout) rootView;

    // id of the view being looked up, reported if that view is missing
    int id;
    missingId: {
      id = R.id.ivArrow;
      final AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      return new ArrowBinding((ConstraintLayout) rootView, container, arrow);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
