/*
 * Binds R.layout.list_item_profile_comment, whose top view is a ConstraintLayout, to public fields
 * for its action views, avatar, texts and a bottom line image. inflate builds the tree. bind
 * collects fourteen children by id, plus the root itself, and passes them to the private
 * constructor. Lookups run in a fixed order, and the first absent child ends the process with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public final class ListItemProfileCommentBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatTextView actionAnswer;

  public final AppCompatTextView actionDislike;

  public final AppCompatImageView actionEdit;

  public final AppCompatTextView actionLike;

  public final AppCompatTextView actionPickUp;

  public final AppCompatImageView actionRemove;

  public final AppCompatImageView actionShowInfo;

  public final AppCompatImageView actionTranslate;

  public final LinearLayoutCompat actionsLayout;

  public final AvatarView avatarView;

  /**
   * Holds the root view itself, the same object as root, which bind casts rather than looks up.
   */
  public final ConstraintLayout rootLayoutAlias;

  public final AppCompatImageView ivVerticalLineBottom;

  public final AppCompatTextView textView;

  public final AppCompatTextView tvDate;

  public final AppCompatTextView tvName;

  /**
   * Called only from bind, once all fourteen lookups have succeeded.
   */
  private ListItemProfileCommentBinding(ConstraintLayout root, AppCompatTextView actionAnswer,
      AppCompatTextView actionDislike, AppCompatImageView actionEdit,
      AppCompatTextView actionLike, AppCompatTextView actionPickUp,
      AppCompatImageView actionRemove, AppCompatImageView actionShowInfo,
      AppCompatImageView actionTranslate, LinearLayoutCompat actionsLayout, AvatarView avatarView,
      ConstraintLayout rootLayoutAlias, AppCompatImageView ivVerticalLineBottom,
      AppCompatTextView textView, AppCompatTextView tvDate, AppCompatTextView tvName) {
    this.root = root;
    this.actionAnswer = actionAnswer;
    this.actionDislike = actionDislike;
    this.actionEdit = actionEdit;
    this.actionLike = actionLike;
    this.actionPickUp = actionPickUp;
    this.actionRemove = actionRemove;
    this.actionShowInfo = actionShowInfo;
    this.actionTranslate = actionTranslate;
    this.actionsLayout = actionsLayout;
    this.avatarView = avatarView;
    this.rootLayoutAlias = rootLayoutAlias;
    this.ivVerticalLineBottom = ivVerticalLineBottom;
    this.textView = textView;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Works through the ids in the order written. View types matter: actionEdit, actionRemove,
   * actionShowInfo and actionTranslate must be image views, while actionAnswer, actionDislike,
   * actionLike and actionPickUp must be text views. A type mismatch throws ClassCastException
   * rather than the missing-view error.
   */
  public static ListItemProfileCommentBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out skips the return, leaving id set to the failed lookup for the message below.
    missingId: {
      id = R.id.actionAnswer;
      AppCompatTextView actionAnswer = ViewBindings.findChildViewById(rootView, id);
      if (actionAnswer == null) {
        break missingId;
      }

      id = R.id.actionDislike;
      AppCompatTextView actionDislike = ViewBindings.findChildViewById(rootView, id);
      if (actionDislike == null) {
        break missingId;
      }

      id = R.id.actionEdit;
      AppCompatImageView actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.actionLike;
      AppCompatTextView actionLike = ViewBindings.findChildViewById(rootView, id);
      if (actionLike == null) {
        break missingId;
      }

      id = R.id.actionPickUp;
      AppCompatTextView actionPickUp = ViewBindings.findChildViewById(rootView, id);
      if (actionPickUp == null) {
        break missingId;
      }

      id = R.id.actionRemove;
      AppCompatImageView actionRemove = ViewBindings.findChildViewById(rootView, id);
      if (actionRemove == null) {
        break missingId;
      }

      id = R.id.actionShowInfo;
      AppCompatImageView actionShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionShowInfo == null) {
        break missingId;
      }

      id = R.id.actionTranslate;
      AppCompatImageView actionTranslate = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslate == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayoutCompat actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      // The lookup yields the AvatarView type, so the layout must declare that class or a subclass
      // under this id.
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException before ivVerticalLineBottom, textView, tvDate or
      // tvName are searched. For example, a layout with a LinearLayout root and no tvName fails on
      // the cast, not on tvName.
      ConstraintLayout rootLayoutAlias = (ConstraintLayout) rootView;

      id = R.id.ivVerticalLineBottom;
      AppCompatImageView ivVerticalLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalLineBottom == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as root and once through rootLayoutAlias.
      return new ListItemProfileCommentBinding((ConstraintLayout) rootView, actionAnswer,
          actionDislike, actionEdit, actionLike, actionPickUp, actionRemove, actionShowInfo,
          actionTranslate, actionsLayout, avatarView, rootLayoutAlias, ivVerticalLineBottom,
          textView, tvDate, tvName);
    }
    // id names the first child not found. With avatarView and tvDate both absent, the message
    // names avatarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching so that bind receives the new root rather than parent. Adding to
   * parent afterwards needs a non-null parent.
   */
  public static ListItemProfileCommentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_profile_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
