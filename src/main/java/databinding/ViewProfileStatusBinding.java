package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;

/**
 * Binding for view_profile_status (ProfileStatusView), which looks up no child views.
 */
public final class ViewProfileStatusBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ViewProfileStatusBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewProfileStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewProfileStatusBinding bind(View rootView) {
    return new ViewProfileStatusBinding((ConstraintLayout) rootView);
  }
}
