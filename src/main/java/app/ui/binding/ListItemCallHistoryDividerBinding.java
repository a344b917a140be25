/*
 * Wraps the list_item_call_history_divider layout, which has no looked-up children, so the binding
 * holds only its root. bind does no id lookups and fails only on a null or wrongly typed root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;
import com.rey.material.widget.FrameLayout;

public final class ListItemCallHistoryDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListItemCallHistoryDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCallHistoryDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_call_history_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCallHistoryDividerBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, and casting null succeeds in Java. Without this
    // check, a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a com.rey.material.widget.FrameLayout rather than the platform FrameLayout,
    // or the cast throws ClassCastException.
    return new ListItemCallHistoryDividerBinding((FrameLayout) rootView);
  }
}
