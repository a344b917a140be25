/*
 * Gives typed access to four required child views of the activity_default layout under its
 * FrameLayout root. inflate builds the view tree and passes it to bind. bind looks up each id in a
 * fixed order and wraps the splash child in its own LogoAnimBinding. It then either hands every
 * result to the private constructor or throws, naming the first id it did not find, so a returned
 * binding always has all its fields set.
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
import com.torvevex.android.ui.views.RateThanksView;
import com.rey.material.widget.ProgressView;

public final class ActivityDefaultBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout fragment;

  public final LogoAnimBinding splashView;

  public final ProgressView progressView;

  public final RateThanksView rateThanksView;

  /**
   * Private, so bind is the only way to create an instance, and bind has already null-checked
   * every argument.
   */
  private ActivityDefaultBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragment,
      @NonNull LogoAnimBinding splashView, @NonNull ProgressView progressView,
      @NonNull RateThanksView rateThanksView) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.splashView = splashView;
    this.progressView = progressView;
    this.rateThanksView = rateThanksView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout's own root rather than parent, which bind
    // then casts to FrameLayout. A non-null parent still supplies layout params. Calling with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first absent view. For
    // example, if only fragment is found, the message names torvevexSplashView.
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.torvevexSplashView;
      View viewTorvevexSplashView = ViewBindings.findChildViewById(rootView, id);
      if (viewTorvevexSplashView == null) {
        break missingId;
      }
      // LogoAnimBinding.bind runs here, before progressView is looked up, so anything it throws
      // ends this bind early.
      LogoAnimBinding splashView = LogoAnimBinding.bind(viewTorvevexSplashView);

      id = R.id.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rateThx;
      RateThanksView rateThanksView = ViewBindings.findChildViewById(rootView, id);
      if (rateThanksView == null) {
        break missingId;
      }

      return new ActivityDefaultBinding((FrameLayout) rootView, fragment, splashView, progressView,
          rateThanksView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
