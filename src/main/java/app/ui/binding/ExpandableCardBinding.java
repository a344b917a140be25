/*
 * Gives typed access to the views of an expandable card whose ConstraintLayout root also serves as
 * its container. Only bind is offered, so the caller must supply an already inflated view. bind
 * finds the show button, the arrow, the stub image and two text views by id, wrapping the arrow
 * view in an ArrowBinding. It throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpandableCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView button;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds the ArrowBinding built from the view with id ivArrow, not that view itself.
   */
  @NonNull
  public final ArrowBinding arrow;

  @NonNull
  public final AppCompatImageView stubImage;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView titleText;

  private ExpandableCardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialCardView button, @NonNull final ConstraintLayout container,
      @NonNull final ArrowBinding arrow, @NonNull final AppCompatImageView stubImage,
      @NonNull final AppCompatTextView descriptionText,
      @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.arrow = arrow;
    this.stubImage = stubImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids used here: button comes from btnShow, arrow from ivArrow,
      // descriptionText from tvDescription and titleText from tvTitle.
      id = R.id.btnShow;
      MaterialCardView showButton = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      // The root view itself doubles as the content layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ivArrow;
      // No cast at this step; the arrow is fetched as a plain View and passed unchanged to
      // ArrowBinding.bind.
      View arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }
      // The nested bind runs as soon as the arrow view is found, so anything it throws surfaces
      // before the stub image and text lookups.
      ArrowBinding binding_arrow = ArrowBinding.bind(arrow);

      id = R.id.stubImage;
      AppCompatImageView stubImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (stubImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout is passed as both root and container, so getRoot() and container return the
      // same object.
      return new ExpandableCardBinding(contentLayout, showButton, contentLayout,
          binding_arrow, stubImage, descriptionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
