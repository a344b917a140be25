/*
 * Wraps the quick-response layout, whose root is itself a SmsQuickResponseView, so one view serves
 * as both the root and quickResponseView. Both inflate overloads end in bind, and callers can also
 * pass an already inflated view to bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.SmsQuickResponseView;

public final class ActivitySmsQuickResponseBinding implements ViewBinding {
  @NonNull
  private final SmsQuickResponseView rootView;

  @NonNull
  public final SmsQuickResponseView quickResponseView;

  private ActivitySmsQuickResponseBinding(@NonNull SmsQuickResponseView rootView,
      @NonNull SmsQuickResponseView quickResponseView) {
    this.rootView = rootView;
    this.quickResponseView = quickResponseView;
  }

  @Override
  @NonNull
  public SmsQuickResponseView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsQuickResponseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsQuickResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sms_quick_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsQuickResponseBinding bind(@NonNull View rootView) {
    // This check is needed because casting null would succeed and give a binding whose fields are
    // both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is another view type; the same object
    // then fills both fields.
    SmsQuickResponseView quickResponseView = (SmsQuickResponseView) rootView;

    return new ActivitySmsQuickResponseBinding((SmsQuickResponseView) rootView, quickResponseView);
  }
}
