/*
 * Binds the layout_navigation_bar_badge layout: a ConstraintLayout root with one text view found
 * by the ID tvBadge. inflate creates the tree and passes its root to bind, which checks that the
 * text view exists and either wraps both views or throws, naming the missing ID.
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

public final class NavigationBarBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * bind passes the same view as root and rootLayout, so both fields always point to one object.
   */
  private NavigationBarBadgeBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView badge, @NonNull ConstraintLayout rootLayout) {
    this.root = root;
    this.badge = badge;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NavigationBarBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so the inflated badge root, not the
    // parent, is what reaches bind. The parent is still passed so the badge gets layout params
    // from it.
    View root = inflater.inflate(R.layout.layout_navigation_bar_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarBadgeBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of the wrong type throws a ClassCastException
    // before the missing-ID check can run.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvBadge;
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new NavigationBarBadgeBinding((ConstraintLayout) rootView, badge, rootLayout);
    }
    // Because tvBadge is the only ID tried, this message can only ever name that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
