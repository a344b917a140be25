/*
 * Gives typed access to the child views of an avatar item whose root is a CardView; the caller
 * creates that view and passes it to bind. bind looks up five children by id in a fixed order. At
 * the first child it cannot find, it throws a NullPointerException that names that id. If all five
 * are found, it casts the root and passes everything to the private constructor, whose final
 * fields are never reassigned.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torvevex.android.R;
import com.rey.material.widget.RelativeLayout;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final AppCompatImageView avatarRatingView;

  @NonNull
  public final ShapeableImageView avatarView;

  @NonNull
  public final AppCompatImageView ivSmallIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AvatarItemBinding(@NonNull CardView rootCard, @NonNull RelativeLayout avatarLayout,
      @NonNull AppCompatImageView avatarRatingView, @NonNull ShapeableImageView avatarView,
      @NonNull AppCompatImageView ivSmallIcon, @NonNull AppCompatTextView tvTitle) {
    this.rootCard = rootCard;
    this.avatarLayout = avatarLayout;
    this.avatarRatingView = avatarRatingView;
    this.avatarView = avatarView;
    this.ivSmallIcon = ivSmallIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so control only
    // reaches the code after the block when id holds the first id that was not found.
    missingId: {
      id = R.id.avatarLayout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatarRatingView;
      AppCompatImageView avatarRatingView = ViewBindings.findChildViewById(rootView, id);
      if (avatarRatingView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ShapeableImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.ivSmallIcon;
      AppCompatImageView ivSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root's own type is checked only here, after all five lookups succeed: a root that is
      // not a CardView throws ClassCastException instead of the missing-view exception.
      return new AvatarItemBinding((CardView) rootView, avatarLayout, avatarRatingView, avatarView,
          ivSmallIcon, tvTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message shows which
    // view is missing rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
