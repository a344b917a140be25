/*
 * Gives typed access to the nineteen child views of a call-history list row, among them a
 * SwipeLayout, an AvatarView, text and image views and several nested layouts. inflate loads the
 * row, attaching it only if asked, and passes the root to bind. bind looks up each child by id, in
 * alphabetical order of the field names, and throws on the first one absent. The private
 * constructor is reached only after every lookup succeeds, so each field of a returned instance is
 * non-null.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemCallHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionCall;

  @NonNull
  public final RelativeLayout actionSms;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RelativeLayout bottomBody;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final LinearLayout callsLayout;

  /**
   * Typed as a plain View, so bind does no cast and accepts any view class carrying this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final ImageView leftSwipeImage;

  @NonNull
  public final LinearLayout leftView;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RelativeLayout ratingBody;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final ImageView simNumber;

  @NonNull
  public final LinearLayout surfaceView;

  /**
   * Found by id like every other child. bind does not check where it sits relative to the other
   * views.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView timeView;

  /**
   * Arguments follow the lookup order in bind. Many share a type, such as the seven RelativeLayout
   * children, so two same-typed arguments passed in swapped positions would still compile but bind
   * the wrong views.
   */
  private ListItemCallHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionCall, @NonNull RelativeLayout actionSms,
      @NonNull AvatarView avatarView, @NonNull RelativeLayout body,
      @NonNull RelativeLayout bottomBody, @NonNull LinearLayout bottomView,
      @NonNull LinearLayout callsLayout, @NonNull View divider,
      @NonNull RelativeLayout infoContainer, @NonNull ImageView leftSwipeImage,
      @NonNull LinearLayout leftView, @NonNull RelativeLayout loadingContainer,
      @NonNull TextView nameView, @NonNull RelativeLayout ratingBody, @NonNull TextView ratingText,
      @NonNull ImageView simNumber, @NonNull LinearLayout surfaceView,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView timeView) {
    // The fields are final, so a binding always refers to the views it was built with. A different
    // root needs a new bind call.
    this.rootView = rootView;
    this.actionCall = actionCall;
    this.actionSms = actionSms;
    this.avatarView = avatarView;
    this.body = body;
    this.bottomBody = bottomBody;
    this.bottomView = bottomView;
    this.callsLayout = callsLayout;
    this.divider = divider;
    this.infoContainer = infoContainer;
    this.leftSwipeImage = leftSwipeImage;
    this.leftView = leftView;
    this.loadingContainer = loadingContainer;
    this.nameView = nameView;
    this.ratingBody = ratingBody;
    this.ratingText = ratingText;
    this.simNumber = simNumber;
    this.surfaceView = surfaceView;
    this.swipeLayout = swipeLayout;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply the row's layout params. addView
    // runs only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCallHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report its id.
    int id;
    missingId: {
      // The order decides which error is reported. For a row missing both nameView and timeView,
      // nameView is reported, because its check comes earlier and the break skips the rest.
      id = R.id.actionCall;
      RelativeLayout actionCall = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionCall == null) {
        break missingId;
      }

      id = R.id.actionSms;
      RelativeLayout actionSms = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionSms == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bottomBody;
      RelativeLayout bottomBody = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBody == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.callsLayout;
      LinearLayout callsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (callsLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // Unlike every other lookup, this one has no cast. The others would throw ClassCastException
      // if their id named a view of another class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      RelativeLayout infoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.leftSwipeImage;
      ImageView leftSwipeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftSwipeImage == null) {
        break missingId;
      }

      id = R.id.leftView;
      LinearLayout leftView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.ratingBody;
      RelativeLayout ratingBody = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingBody == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.simNumber;
      ImageView simNumber = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (simNumber == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      LinearLayout surfaceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // Each findChildViewById call searches below rootView again, so one bind makes up to
      // nineteen separate searches.
      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = (SwipeLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The root is cast only here, after all nineteen lookups. A root of the wrong class throws
      // ClassCastException even when every child exists.
      return new ListItemCallHistoryBinding((RelativeLayout) rootView, actionCall, actionSms,
          avatarView, body, bottomBody, bottomView, callsLayout, divider, infoContainer,
          leftSwipeImage, leftView, loadingContainer, nameView, ratingBody, ratingText, simNumber,
          surfaceView, swipeLayout, timeView);
    }
    // id holds the last id assigned, which is the one whose lookup returned null. For a missing
    // timeView, the message ends in a resource name like <package>:id/timeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
