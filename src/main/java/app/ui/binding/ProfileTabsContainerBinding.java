/*
 * Binds the widget_profile_tabs_container layout, whose ConstraintLayout root must contain a
 * LinearLayoutCompat with the ID container. inflate creates the tree and passes its root to bind,
 * which either wraps the two views or throws a NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ProfileTabsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat container;

  private ProfileTabsContainerBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileTabsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with false means bind always receives the inflated root,
    // whatever attachToParent is. The parent is still passed so the root gets layout params from
    // it.
    View root = inflater.inflate(R.layout.widget_profile_tabs_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTabsContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // The lookup only searches below rootView. If rootView itself had this ID, that would not
      // satisfy the check.
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after the lookup succeeds, so a missing
      // container is reported before a wrong root type.
      return new ProfileTabsContainerBinding((ConstraintLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
