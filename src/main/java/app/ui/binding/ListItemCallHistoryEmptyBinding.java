/*
 * Binds R.layout.list_item_call_history_empty, which has no child views looked up by id, so bind
 * only checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;

public final class ListItemCallHistoryEmptyBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  /**
   * The same object as root, exposed a second time.
   */
  public final LinearLayoutCompat rootAlias;

  private ListItemCallHistoryEmptyBinding(LinearLayoutCompat root, LinearLayoutCompat rootAlias) {
    this.root = root;
    this.rootAlias = rootAlias;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static ListItemCallHistoryEmptyBinding bind(View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected explicitly, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayoutCompat throws ClassCastException here.
    LinearLayoutCompat rootAlias = (LinearLayoutCompat) rootView;

    return new ListItemCallHistoryEmptyBinding((LinearLayoutCompat) rootView, rootAlias);
  }

  public static ListItemCallHistoryEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_call_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
