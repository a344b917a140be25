package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

/**
 * Binding for view_profile_to_browser (ProfileToBrowserView): the button that opens the profile in the
 * browser.
 */
public final class ViewProfileToBrowserBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View openButton;

  private ViewProfileToBrowserBinding(ConstraintLayout rootView, View openButton) {
    this.rootView = rootView;
    this.openButton = openButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewProfileToBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_to_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewProfileToBrowserBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.openButton;
      View openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      return new ViewProfileToBrowserBinding((ConstraintLayout) rootView, openButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
