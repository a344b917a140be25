/*
 * Gives typed access to the views of the list_item_profile_load layout: a ConstraintLayout root
 * holding avatar images, an AvatarView, four ShimmerFrameLayout containers, separators and four
 * tab views. inflate builds the layout and passes its root to bind. bind looks up all seventeen
 * children by ID in a fixed order and then either builds the binding with all of them or throws,
 * naming the first one it could not find. The fields are final and set once in the private
 * constructor, so a binding never changes; a different view needs a new bind call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public final class ListItemProfileLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not match the layout IDs. This field comes from av1, and the other avatar
   * images come from av1end, av2, av3, av4 and avatarRatingView, as bind shows.
   */
  @NonNull
  public final AppCompatImageView avatar1Image;

  @NonNull
  public final AppCompatImageView avatar1EndImage;

  @NonNull
  public final AppCompatImageView avatar2Image;

  @NonNull
  public final AppCompatImageView avatar3Image;

  @NonNull
  public final AppCompatImageView avatar4Image;

  @NonNull
  public final AppCompatImageView avatarRatingImage;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ShimmerFrameLayout branding;

  @NonNull
  public final View brandingSeparator;

  @NonNull
  public final ShimmerFrameLayout comments;

  @NonNull
  public final ShimmerFrameLayout names;

  /**
   * Looked up by R.id.sep, so renaming the field alone does not change which view it receives.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View tab1;

  @NonNull
  public final View tab2;

  @NonNull
  public final View tab3;

  @NonNull
  public final View tab4;

  @NonNull
  public final ShimmerFrameLayout tags;

  /**
   * Arguments are positional, and several share a type: six AppCompatImageView, four
   * ShimmerFrameLayout and six plain View. Swapping two of the same type in the call in bind still
   * compiles but silently binds a field to the wrong view.
   */
  private ListItemProfileLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar1Image, @NonNull AppCompatImageView avatar1EndImage,
      @NonNull AppCompatImageView avatar2Image, @NonNull AppCompatImageView avatar3Image,
      @NonNull AppCompatImageView avatar4Image, @NonNull AppCompatImageView avatarRatingImage,
      @NonNull AvatarView avatarView, @NonNull ShimmerFrameLayout branding,
      @NonNull View brandingSeparator, @NonNull ShimmerFrameLayout comments,
      @NonNull ShimmerFrameLayout names, @NonNull View separator, @NonNull View tab1,
      @NonNull View tab2, @NonNull View tab3, @NonNull View tab4,
      @NonNull ShimmerFrameLayout tags) {
    this.rootView = rootView;
    this.avatar1Image = avatar1Image;
    this.avatar1EndImage = avatar1EndImage;
    this.avatar2Image = avatar2Image;
    this.avatar3Image = avatar3Image;
    this.avatar4Image = avatar4Image;
    this.avatarRatingImage = avatarRatingImage;
    this.avatarView = avatarView;
    this.branding = branding;
    this.brandingSeparator = brandingSeparator;
    this.comments = comments;
    this.names = names;
    this.separator = separator;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of the parent, which is what bind needs,
    // while parent still provides layout params. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.list_item_profile_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileLoadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first failure. id holds the ID just tried, so
    // the message names the first absent view even when later ones are missing too.
    missingId: {
      id = R.id.av1;
      // findChildViewById is generic and its result is cast to the declared type. A view with this
      // ID of an unrelated class therefore throws ClassCastException here instead of producing
      // null.
      AppCompatImageView avatar1Image = ViewBindings.findChildViewById(rootView, id);
      if (avatar1Image == null) {
        break missingId;
      }

      id = R.id.av1end;
      AppCompatImageView avatar1EndImage = ViewBindings.findChildViewById(rootView, id);
      if (avatar1EndImage == null) {
        break missingId;
      }

      id = R.id.av2;
      AppCompatImageView avatar2Image = ViewBindings.findChildViewById(rootView, id);
      if (avatar2Image == null) {
        break missingId;
      }

      id = R.id.av3;
      AppCompatImageView avatar3Image = ViewBindings.findChildViewById(rootView, id);
      if (avatar3Image == null) {
        break missingId;
      }

      id = R.id.av4;
      AppCompatImageView avatar4Image = ViewBindings.findChildViewById(rootView, id);
      if (avatar4Image == null) {
        break missingId;
      }

      id = R.id.avatarRatingView;
      AppCompatImageView avatarRatingImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarRatingImage == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.branding;
      ShimmerFrameLayout branding = ViewBindings.findChildViewById(rootView, id);
      if (branding == null) {
        break missingId;
      }

      id = R.id.brandingSeparator;
      View brandingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (brandingSeparator == null) {
        break missingId;
      }

      id = R.id.comments;
      ShimmerFrameLayout comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.names;
      ShimmerFrameLayout names = ViewBindings.findChildViewById(rootView, id);
      if (names == null) {
        break missingId;
      }

      id = R.id.sep;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tab1;
      View tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      View tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      View tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      View tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tags;
      ShimmerFrameLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ListItemProfileLoadBinding((ConstraintLayout) rootView, avatar1Image,
          avatar1EndImage, avatar2Image, avatar3Image, avatar4Image, avatarRatingImage, avatarView,
          branding, brandingSeparator, comments, names, separator, tab1, tab2, tab3, tab4, tags);
    }
    // getResourceName returns the full name in package:id/entry form. For example, if tags is the
    // only missing view, the message ends with id/tags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
