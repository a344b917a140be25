/*
 * Binds the views of the list_item_event layout to typed final fields, so callers reach them
 * without repeated lookups. inflate builds the tree from that layout and hands it to bind. bind
 * can also be called directly on a tree inflated elsewhere; it looks up each required child by ID,
 * casts it, and passes them all to the private constructor. After construction the instance does
 * no further work, and getRoot and the fields keep returning the same view objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.EmojiView;
import com.torvevex.android.ui.widgets.AvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventItemBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind passes the same object as container, so getRoot() and container
   * are one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EmojiView emoji;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final AvatarView smallAvatar;

  @NonNull
  public final RelativeLayout status;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textDate;

  private EventItemBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull RelativeLayout container, @NonNull EmojiView emoji,
      @NonNull RelativeLayout loadingContainer, @NonNull RelativeLayout mainContainer,
      @NonNull AvatarView smallAvatar, @NonNull RelativeLayout status,
      @NonNull ImageView statusImage, @NonNull TextView text, @NonNull TextView textComment,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.emoji = emoji;
    this.loadingContainer = loadingContainer;
    this.mainContainer = mainContainer;
    this.smallAvatar = smallAvatar;
    this.status = status;
    this.statusImage = statusImage;
    this.text = text;
    this.textComment = textComment;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the view
   * manually when asked. parent must be non-null whenever attachToParent is true, because addView
   * is called on it.
   */
  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the code after the labeled block can
    // name exactly the view that was missing.
    int id;
    // The first null lookup breaks out, so later views are never searched. The block can only be
    // left by a break, since its last statement returns.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root itself becomes container rather than a found child. The cast throws
      // ClassCastException if the root is not a RelativeLayout, after avatar was found but before
      // emoji is looked up.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.emoji;
      EmojiView emoji = (EmojiView) ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      RelativeLayout mainContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.smallAvatar;
      AvatarView smallAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (smallAvatar == null) {
        break missingId;
      }

      id = R.id.status;
      RelativeLayout status = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textComment;
      TextView textComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      return new EventItemBinding((RelativeLayout) rootView, avatar, container, emoji,
          loadingContainer, mainContainer, smallAvatar, status, statusImage, text, textComment,
          textDate);
    }
    // Say avatar and emoji are found but loadingContainer is not: id still equals
    // R.id.loadingContainer, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
