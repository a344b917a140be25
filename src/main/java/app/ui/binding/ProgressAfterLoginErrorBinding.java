/*
 * Binds the layout_progress_after_login_error layout to typed fields for its description text,
 * guideline, progress container, logo animation view and progress bar. inflate creates the tree
 * and calls bind, which resolves the five ids in order. The binding is built only when every id
 * resolves; otherwise bind throws a NullPointerException with the first missing id's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.LogoAnimView;
import com.rey.material.widget.RelativeLayout;

public final class ProgressAfterLoginErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  /**
   * The field is named guideline but is bound from the id guidelineCenterHorizontal.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Typed as the RelativeLayout from the com.rey.material widget library imported above, not
   * android.widget.RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutProgressBar;

  @NonNull
  public final LogoAnimView logoAnimView;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressAfterLoginErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull Guideline guideline,
      @NonNull RelativeLayout layoutProgressBar, @NonNull LogoAnimView logoAnimView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.description = description;
    this.guideline = guideline;
    this.layoutProgressBar = layoutProgressBar;
    this.logoAnimView = logoAnimView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null since addView is called on it directly;
   * passing false to the inflater lets the parent shape layout parameters without attaching.
   */
  @NonNull
  public static ProgressAfterLoginErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress_after_login_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressAfterLoginErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The guideline is checked first, so if it and later views are all absent the error names
      // guidelineCenterHorizontal.
      id = R.id.guidelineCenterHorizontal;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.layoutProgressBar;
      RelativeLayout layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.logoAnimView;
      LogoAnimView logoAnimView = ViewBindings.findChildViewById(rootView, id);
      if (logoAnimView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // description comes from tvDescription and is checked last, though it is the first
      // constructor argument after the root.
      id = R.id.tvDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException after all five
      // lookups pass if the root is another type.
      return new ProgressAfterLoginErrorBinding((ConstraintLayout) rootView, description, guideline,
          layoutProgressBar, logoAnimView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
