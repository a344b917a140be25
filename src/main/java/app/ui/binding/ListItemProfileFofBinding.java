/*
 * Inflates or binds a list item with a RelativeLayout root holding avatar images, blur, counter,
 * text, icon and button views. bind looks up nineteen children by id in field order, and content
 * is the root itself, taken by cast between the fofViewAvatarsLayout and fofViewImage lookups. The
 * first missing child ends the search, and its id goes into the exception. Once all are found, the
 * same root object is passed as both rootView and content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ListItemProfileFofBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView avatar1;

  @NonNull
  public final AppCompatImageView avatar2;

  @NonNull
  public final AppCompatImageView avatar3;

  @NonNull
  public final AppCompatImageView avatar4;

  /**
   * Looked up under R.id.avatarsLayoutFOFView, so the field name and the layout id differ.
   */
  @NonNull
  public final RelativeLayout avatarsLayout;

  /**
   * Looked up under R.id.blurViewFOFView rather than an id matching the field name.
   */
  @NonNull
  public final RelativeLayout blurView;

  @NonNull
  public final TextView countOpenFriends;

  @NonNull
  public final RelativeLayout fofNewFriendsCountLayout;

  @NonNull
  public final TextView fofNewFriendsCountText;

  @NonNull
  public final CardView fofViewAvatarsLayout;

  /**
   * The root RelativeLayout itself; bind passes this same object as rootView too.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RelativeLayout fofViewImage;

  @NonNull
  public final LinearLayout fofViewLayout;

  @NonNull
  public final RelativeLayout fofViewMoreBtn;

  @NonNull
  public final TextView fofViewText;

  @NonNull
  public final AppCompatImageView grayImage;

  @NonNull
  public final AppCompatImageView iconAllRequests;

  @NonNull
  public final AppCompatImageView mainIcon;

  @NonNull
  public final RelativeLayout mainIconLayout;

  @NonNull
  public final ImageView smallIcon;

  /**
   * Takes 21 views in the order bind passes them, with rootView and content receiving the same
   * object; swapping two arguments of the same type, such as two avatars, would still compile but
   * mix up the fields.
   */
  private ListItemProfileFofBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView avatar1, @NonNull AppCompatImageView avatar2,
      @NonNull AppCompatImageView avatar3, @NonNull AppCompatImageView avatar4,
      @NonNull RelativeLayout avatarsLayout, @NonNull RelativeLayout blurView,
      @NonNull TextView countOpenFriends, @NonNull RelativeLayout fofNewFriendsCountLayout,
      @NonNull TextView fofNewFriendsCountText, @NonNull CardView fofViewAvatarsLayout,
      @NonNull RelativeLayout content,
      @NonNull RelativeLayout fofViewImage, @NonNull LinearLayout fofViewLayout,
      @NonNull RelativeLayout fofViewMoreBtn, @NonNull TextView fofViewText,
      @NonNull AppCompatImageView grayImage, @NonNull AppCompatImageView iconAllRequests,
      @NonNull AppCompatImageView mainIcon, @NonNull RelativeLayout mainIconLayout,
      @NonNull ImageView smallIcon) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatarsLayout = avatarsLayout;
    this.blurView = blurView;
    this.countOpenFriends = countOpenFriends;
    this.fofNewFriendsCountLayout = fofNewFriendsCountLayout;
    this.fofNewFriendsCountText = fofNewFriendsCountText;
    this.fofViewAvatarsLayout = fofViewAvatarsLayout;
    this.content = content;
    this.fofViewImage = fofViewImage;
    this.fofViewLayout = fofViewLayout;
    this.fofViewMoreBtn = fofViewMoreBtn;
    this.fofViewText = fofViewText;
    this.grayImage = grayImage;
    this.iconAllRequests = iconAllRequests;
    this.mainIcon = mainIcon;
    this.mainIconLayout = mainIconLayout;
    this.smallIcon = smallIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileFofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params yet returns the item's own root for
    // bind.
    View root = inflater.inflate(R.layout.list_item_profile_fof, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileFofBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in id.
    int id;
    // If avatar3 is the only absent child, avatar1 and avatar2 are found, id becomes R.id.avatar3,
    // and no later view is searched.
    missingId: {
      id = R.id.avatar1;
      // findChildViewById searches the views below rootView by id and returns null when none
      // matches.
      AppCompatImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AppCompatImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AppCompatImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      AppCompatImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      // The id differs from the field name, so an exception from this step names the resource
      // entry avatarsLayoutFOFView.
      id = R.id.avatarsLayoutFOFView;
      RelativeLayout avatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarsLayout == null) {
        break missingId;
      }

      // Also looked up by an id ending in FOFView, which is what a missing-view message for this
      // step will show.
      id = R.id.blurViewFOFView;
      RelativeLayout blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.countOpenFriends;
      TextView countOpenFriends = ViewBindings.findChildViewById(rootView, id);
      if (countOpenFriends == null) {
        break missingId;
      }

      id = R.id.fofNewFriendsCountLayout;
      RelativeLayout fofNewFriendsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (fofNewFriendsCountLayout == null) {
        break missingId;
      }

      id = R.id.fofNewFriendsCountText;
      TextView fofNewFriendsCountText = ViewBindings.findChildViewById(rootView, id);
      if (fofNewFriendsCountText == null) {
        break missingId;
      }

      id = R.id.fofViewAvatarsLayout;
      CardView fofViewAvatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fofViewAvatarsLayout == null) {
        break missingId;
      }

      // The cast sits after ten lookups; a root of another type fails here with ClassCastException
      // only once those ten children were found.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.fofViewImage;
      RelativeLayout fofViewImage = ViewBindings.findChildViewById(rootView, id);
      if (fofViewImage == null) {
        break missingId;
      }

      id = R.id.fofViewLayout;
      LinearLayout fofViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (fofViewLayout == null) {
        break missingId;
      }

      id = R.id.fofViewMoreBtn;
      RelativeLayout fofViewMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (fofViewMoreBtn == null) {
        break missingId;
      }

      id = R.id.fofViewText;
      TextView fofViewText = ViewBindings.findChildViewById(rootView, id);
      if (fofViewText == null) {
        break missingId;
      }

      id = R.id.grayImage;
      AppCompatImageView grayImage = ViewBindings.findChildViewById(rootView, id);
      if (grayImage == null) {
        break missingId;
      }

      id = R.id.iconAllRequests;
      AppCompatImageView iconAllRequests = ViewBindings.findChildViewById(rootView, id);
      if (iconAllRequests == null) {
        break missingId;
      }

      id = R.id.mainIcon;
      AppCompatImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.mainIconLayout;
      RelativeLayout mainIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainIconLayout == null) {
        break missingId;
      }

      // Last lookup; smallIcon is typed as a plain ImageView, unlike the AppCompatImageView icons
      // above.
      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      // The cast root is passed for both rootView and content, so getRoot() and content return the
      // same view.
      return new ListItemProfileFofBinding(content, avatar1, avatar2, avatar3,
          avatar4, avatarsLayout, blurView, countOpenFriends, fofNewFriendsCountLayout,
          fofNewFriendsCountText, fofViewAvatarsLayout, content, fofViewImage, fofViewLayout,
          fofViewMoreBtn, fofViewText, grayImage, iconAllRequests, mainIcon, mainIconLayout,
          smallIcon);
    }
    // Reached only through a break, with id holding the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
