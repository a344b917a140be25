/*
 * Binds the fifteen child views of the dialog_rate_app layout to typed fields under a FrameLayout
 * root. inflate builds the tree and calls bind, which looks the ids up one by one and constructs
 * the binding only when every one is present. The first missing id stops the lookups and is
 * reported through a NullPointerException carrying its resource name. Callers therefore get either
 * a full set of non-null fields or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class RateAppDialogBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as FrameLayout so callers
   * need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionBad;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final LinearLayout actionGood;

  @NonNull
  public final TextView actionSendReview;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * This is the platform android.widget.RelativeLayout, unlike ProgressAfterLoginErrorBinding in
   * this package, which imports the com.rey.material class of the same simple name.
   */
  @NonNull
  public final RelativeLayout commentContainer;

  @NonNull
  public final EditText commentText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final LinearLayout rateBadLayout;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView rateTextDescription;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView symbolsCount;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null; the
   * fields are final and set once here.
   */
  private RateAppDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionBad,
      @NonNull AppCompatImageView actionClose, @NonNull LinearLayout actionGood,
      @NonNull TextView actionSendReview, @NonNull LinearLayout actionsContainer,
      @NonNull RelativeLayout commentContainer, @NonNull EditText commentText,
      @NonNull AppCompatImageView image, @NonNull RelativeLayout mainContainer,
      @NonNull LinearLayout rateBadLayout, @NonNull LinearLayout rateLayout,
      @NonNull TextView rateText, @NonNull TextView rateTextDescription,
      @NonNull NestedScrollView scrollView, @NonNull TextView symbolsCount) {
    this.rootView = rootView;
    this.actionBad = actionBad;
    this.actionClose = actionClose;
    this.actionGood = actionGood;
    this.actionSendReview = actionSendReview;
    this.actionsContainer = actionsContainer;
    this.commentContainer = commentContainer;
    this.commentText = commentText;
    this.image = image;
    this.mainContainer = mainContainer;
    this.rateBadLayout = rateBadLayout;
    this.rateLayout = rateLayout;
    this.rateText = rateText;
    this.rateTextDescription = rateTextDescription;
    this.scrollView = scrollView;
    this.symbolsCount = symbolsCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout parameters without attaching; addView then
    // attaches only when asked, and a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateAppDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order that decides which id is reported: for example, if both
    // commentText and scrollView are missing, the error names commentText because its check runs
    // first.
    missingId: {
      id = R.id.actionBad;
      LinearLayout actionBad = ViewBindings.findChildViewById(rootView, id);
      if (actionBad == null) {
        break missingId;
      }

      id = R.id.actionClose;
      AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.actionGood;
      LinearLayout actionGood = ViewBindings.findChildViewById(rootView, id);
      if (actionGood == null) {
        break missingId;
      }

      id = R.id.actionSendReview;
      TextView actionSendReview = ViewBindings.findChildViewById(rootView, id);
      if (actionSendReview == null) {
        break missingId;
      }

      id = R.id.actionsContainer;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      RelativeLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.commentText;
      EditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.rateBadLayout;
      LinearLayout rateBadLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateBadLayout == null) {
        break missingId;
      }

      id = R.id.rateLayout;
      LinearLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.rateTextDescription;
      TextView rateTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (rateTextDescription == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.symbolsCount;
      TextView symbolsCount = ViewBindings.findChildViewById(rootView, id);
      if (symbolsCount == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; a different root type throws
      // ClassCastException here after all fifteen lookups have passed.
      return new RateAppDialogBinding((FrameLayout) rootView, actionBad, actionClose, actionGood,
          actionSendReview, actionsContainer, commentContainer, commentText, image, mainContainer,
          rateBadLayout, rateLayout, rateText, rateTextDescription, scrollView, symbolsCount);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
