/*
 * Wraps the widget_thanks_rate_view layout and exposes only its LinearLayout root. bind performs
 * no ID lookups; it checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;

public final class WidgetThanksRateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetThanksRateViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetThanksRateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_thanks_rate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetThanksRateViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, a null root would yield a binding whose
    // getRoot returns null; here it fails immediately with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetThanksRateViewBinding((LinearLayout) rootView);
  }
}
