/*
 * Binds the list_item_profile_comment_add layout. It looks up an AppCompatImageView, an
 * AppCompatTextView and an AvatarView by id, and exposes the root ConstraintLayout a second time
 * as rootLayout. inflate creates the tree detached and hands the root to bind. bind returns a
 * binding only when all three children exist; otherwise it throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public final class ListItemProfileCommentAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionSendLite;

  @NonNull
  public final AppCompatTextView addCommentText;

  @NonNull
  public final AvatarView avatarViewAddComment;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ListItemProfileCommentAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionSendLite, @NonNull AppCompatTextView addCommentText,
      @NonNull AvatarView avatarViewAddComment, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.actionSendLite = actionSendLite;
    this.addCommentText = addCommentText;
    this.avatarViewAddComment = avatarViewAddComment;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileCommentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater returns this item's root. When the
    // caller asks to attach, addView does it and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_profile_comment_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileCommentAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run actionSendLite, addCommentText, avatarViewAddComment. The first null one ends
      // the block and becomes the reported id.
      id = R.id.actionSendLite;
      AppCompatImageView actionSendLite = ViewBindings.findChildViewById(rootView, id);
      if (actionSendLite == null) {
        break missingId;
      }

      id = R.id.addCommentText;
      AppCompatTextView addCommentText = ViewBindings.findChildViewById(rootView, id);
      if (addCommentText == null) {
        break missingId;
      }

      id = R.id.avatarViewAddComment;
      AvatarView avatarViewAddComment = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewAddComment == null) {
        break missingId;
      }

      // rootLayout is not looked up: it is the root itself, so rootLayout and getRoot() are the
      // same object, and any change made through one shows through the other.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ListItemProfileCommentAddBinding((ConstraintLayout) rootView, actionSendLite,
          addCommentText, avatarViewAddComment, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
