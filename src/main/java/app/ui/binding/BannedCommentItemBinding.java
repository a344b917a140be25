/*
 * Holds typed references to the views of the banned-comment list item layout: a text view, an
 * AvatarView, a warning image and the ConstraintLayout root. inflate creates the layout and
 * delegates to bind. bind looks up each child by id in a fixed order and either builds the holder
 * or throws with the name of the first id it could not find.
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

public final class BannedCommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addCommentText;

  @NonNull
  public final AvatarView avatarViewComment;

  @NonNull
  public final AppCompatImageView banWarning;

  /**
   * Same object as rootView: bind fills it with the cast root, not with a looked-up child, so it
   * can never trigger the missing-id path.
   */
  @NonNull
  public final ConstraintLayout layout;

  private BannedCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addCommentText, @NonNull AvatarView avatarViewComment,
      @NonNull AppCompatImageView banWarning, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.addCommentText = addCommentText;
    this.avatarViewComment = avatarViewComment;
    this.banWarning = banWarning;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannedCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item root itself while still using parent for
    // layout params. When attachToParent is true, parent must be non-null because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.list_item_comment_banned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannedCommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addCommentText;
      // findChildViewById searches below rootView but never matches rootView itself, and it yields
      // null when rootView is not a ViewGroup.
      AppCompatTextView addCommentText = ViewBindings.findChildViewById(rootView, id);
      if (addCommentText == null) {
        break missingId;
      }

      id = R.id.avatarViewComment;
      AvatarView avatarViewComment = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewComment == null) {
        break missingId;
      }

      id = R.id.banWarning;
      AppCompatImageView banWarning = ViewBindings.findChildViewById(rootView, id);
      if (banWarning == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new BannedCommentItemBinding((ConstraintLayout) rootView, addCommentText,
          avatarViewComment, banWarning, layout);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if
    // avatarViewComment is absent, id still holds R.id.avatarViewComment and the message ends in
    // id/avatarViewComment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
