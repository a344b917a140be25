/*
 * Wraps the views of the activity_registration layout in typed final fields so callers reach them
 * without repeated lookups. Either inflate method inflates the layout and hands the root to bind.
 * bind finds each required child by id and builds the object, or throws before any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.InfoToastViewLayout;
import com.torvevex.android.ui.views.LogoAnimViewProgress;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  /**
   * Same object as the root returned by getRoot; bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LogoAnimViewProgress progressLayout;

  @NonNull
  public final InfoToastViewLayout toastViewLayout;

  @NonNull
  public final ViewStub viewStubRegProfileError;

  private ActivityRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragment, @NonNull RelativeLayout container,
      @NonNull LogoAnimViewProgress progressLayout, @NonNull InfoToastViewLayout toastViewLayout,
      @NonNull ViewStub viewStubRegProfileError) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.container = container;
    this.progressLayout = progressLayout;
    this.toastViewLayout = toastViewLayout;
    this.viewStubRegProfileError = viewStubRegProfileError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root from the
    // layout's attributes, and attaching is left to the next step. A true attachToParent with a
    // null parent therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.fragment;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches.
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // The root itself is the container, so a root that is not a RelativeLayout throws
      // ClassCastException here, but only after the fragment lookup has succeeded.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.progressLayout;
      LogoAnimViewProgress progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toastViewLayout;
      InfoToastViewLayout toastViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastViewLayout == null) {
        break missingId;
      }

      id = R.id.viewStubRegProfileError;
      ViewStub viewStubRegProfileError = ViewBindings.findChildViewById(rootView, id);
      if (viewStubRegProfileError == null) {
        break missingId;
      }

      return new ActivityRegistrationBinding((RelativeLayout) rootView, fragment, container,
          progressLayout, toastViewLayout, viewStubRegProfileError);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // progressLayout is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
