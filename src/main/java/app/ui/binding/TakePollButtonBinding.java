/*
 * Binds the widget_button_take_poll layout, whose only exposed view is its LinearLayoutCompat
 * root, available as both getRoot and container. inflate inflates unattached, adds the view to the
 * parent on request, and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;

public final class TakePollButtonBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final LinearLayoutCompat container;

  private TakePollButtonBinding(LinearLayoutCompat root, LinearLayoutCompat container) {
    this.root = root;
    this.container = container;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static TakePollButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_button_take_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TakePollButtonBinding bind(View rootView) {
    // With no child lookups to fail, the only checks are this null test and the cast below, which
    // throws ClassCastException for a root of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayoutCompat container = (LinearLayoutCompat) rootView;

    return new TakePollButtonBinding((LinearLayoutCompat) rootView, container);
  }
}
