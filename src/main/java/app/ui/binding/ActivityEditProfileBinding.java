/*
 * Binds the activity_edit_profile layout so callers can reach its EditProfileView and MyToolbar
 * children as typed fields on a FrameLayout root. Both inflate overloads build the view tree and
 * hand its root to bind. bind can also wrap a tree inflated elsewhere, and it looks up each
 * required child by id. Every field is final and set once, so an instance never changes after bind
 * returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.EditProfileView;
import com.torvevex.android.ui.views.MyToolbar;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditProfileView editProfileView;

  @NonNull
  public final MyToolbar toolBar;

  private ActivityEditProfileBinding(@NonNull FrameLayout rootView,
      @NonNull EditProfileView editProfileView, @NonNull MyToolbar toolBar) {
    this.rootView = rootView;
    this.editProfileView = editProfileView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back unattached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag given to the inflater is always false, so it returns this layout's root rather than
    // the parent. Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.editProfileView;
      EditProfileView editProfileView = ViewBindings.findChildViewById(rootView, id);
      if (editProfileView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MyToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
      return new ActivityEditProfileBinding((FrameLayout) rootView, editProfileView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
