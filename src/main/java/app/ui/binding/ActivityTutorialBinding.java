/*
 * Holds typed references to the tutorial screen's views. inflate creates the activity_tutorial
 * layout and hands its root to bind. bind finds each of the four required children by ID, casts it
 * to its class, and passes it with the root to the private constructor. The result is either a
 * binding with every field filled, or an exception naming the first view that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.LogoAnimView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final LogoAnimView logoAnimView;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvPercentage;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenterHorizontal, @NonNull LogoAnimView logoAnimView,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvPercentage) {
    this.rootView = rootView;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.logoAnimView = logoAnimView;
    this.tvDescription = tvDescription;
    this.tvPercentage = tvPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached. This matches calling the three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build layout params for that parent but
    // leaves the view detached. The explicit addView below is then the only attach, and it runs
    // once. attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.guidelineCenterHorizontal;
      // findChildViewById searches below rootView's children and never matches rootView itself. A
      // view found with this ID but of another class fails the cast with ClassCastException, not
      // the missing-view error.
      Guideline guidelineCenterHorizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.logoAnimView;
      LogoAnimView logoAnimView = (LogoAnimView) ViewBindings.findChildViewById(rootView, id);
      if (logoAnimView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      AppCompatTextView tvPercentage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((ConstraintLayout) rootView, guidelineCenterHorizontal,
          logoAnimView, tvDescription, tvPercentage);
    }
    // id still holds the last ID tried, so the message names the first absent view. For example,
    // if the guideline is found but logoAnimView is not, the message carries logoAnimView's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
