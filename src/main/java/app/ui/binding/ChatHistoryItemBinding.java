/*
 * Wraps one chat-history row view and exposes its child views as typed, non-null fields. Callers
 * either call inflate, which builds the row from its layout resource, or call bind on a row that
 * already exists; both paths end in bind. bind looks up each required child by id and passes them
 * all to the private constructor. If any child is absent, it throws a NullPointerException naming
 * the first missing id, so a returned binding has every field set.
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

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * The constructor is private, so instances come only from bind, and the public fields are final,
 * so a binding stays tied to the one row view it was made from.
 */
public final class ChatHistoryItemBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The row's root, returned by getRoot; bind casts the view it is given to RelativeLayout, so a
   * root of another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RelativeLayout bottomBody;

  @NonNull
  public final LinearLayout bottomView;

  /**
   * Typed as plain View, so any kind of view with this id is accepted without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftSwipeImage;

  @NonNull
  public final LinearLayout leftView;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final RelativeLayout nameContainer;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RelativeLayout ratingBody;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView sendError;

  @NonNull
  public final LinearLayout surfaceView;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView unreadCountView;

  /**
   * Parameters arrive in the same order bind passes them. Many share a type (several
   * RelativeLayouts and TextViews), so swapping two would still compile but wire the wrong view to
   * a field.
   */
  private ChatHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatarView, @NonNull RelativeLayout body,
      @NonNull RelativeLayout bottomBody, @NonNull LinearLayout bottomView, @NonNull View divider,
      @NonNull ImageView leftSwipeImage, @NonNull LinearLayout leftView,
      @NonNull RelativeLayout loadingContainer, @NonNull RelativeLayout nameContainer,
      @NonNull TextView nameView, @NonNull RelativeLayout ratingBody,
      @NonNull TextView ratingText, @NonNull TextView sendError, @NonNull LinearLayout surfaceView,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView text,
      @NonNull RelativeLayout textLayout, @NonNull TextView timeView,
      @NonNull TextView unreadCountView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.body = body;
    this.bottomBody = bottomBody;
    this.bottomView = bottomView;
    this.divider = divider;
    this.leftSwipeImage = leftSwipeImage;
    this.leftView = leftView;
    this.loadingContainer = loadingContainer;
    this.nameContainer = nameContainer;
    this.nameView = nameView;
    this.ratingBody = ratingBody;
    this.ratingText = ratingText;
    this.sendError = sendError;
    this.surfaceView = surfaceView;
    this.swipeLayout = swipeLayout;
    this.text = text;
    this.textLayout = textLayout;
    this.timeView = timeView;
    this.unreadCountView = unreadCountView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the inflater returns the row itself rather than the
   * parent, while a non-null parent still supplies the root's layout parameters; the row is then
   * added by hand on request. When attachToParent is true, parent must not be null, or
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ChatHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child still throws even though the row has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id in a fixed order and stops at the first that is
   * absent. Example: if every id up to nameContainer is found but nameView is not, that lookup
   * returns null, the block is left with id still holding R.id.nameView, and the thrown message
   * ends with that id's resource name.
   */
  @NonNull
  public static ChatHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is only a jump target: any break skips the constructor call and lands on
    // the exception code below.
    missingId: {
      // id is assigned before each lookup so that after a break it names the view that was not
      // found.
      id = R.id.avatarView;
      // A view with this id but of another class makes the cast throw ClassCastException, which is
      // not caught here.
      AvatarView avatarView = (AvatarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bottomBody;
      RelativeLayout bottomBody = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomBody == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.leftSwipeImage;
      ImageView leftSwipeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftSwipeImage == null) {
        break missingId;
      }

      id = R.id.leftView;
      LinearLayout leftView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      RelativeLayout nameContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.ratingBody;
      RelativeLayout ratingBody = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ratingBody == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.sendError;
      TextView sendError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sendError == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      LinearLayout surfaceView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = (SwipeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textLayout;
      RelativeLayout textLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.unreadCountView;
      TextView unreadCountView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (unreadCountView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the argument order must match the
      // constructor's parameter order.
      return new ChatHistoryItemBinding((RelativeLayout) rootView, avatarView, body, bottomBody,
          bottomView, divider, leftSwipeImage, leftView, loadingContainer, nameContainer, nameView,
          ratingBody, ratingText, sendError, surfaceView, swipeLayout, text, textLayout, timeView,
          unreadCountView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
