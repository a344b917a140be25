/*
 * Holds typed references to the views of the comment thread list item layout, so callers reach
 * them without repeated id searches. inflate creates the layout and hands its root to bind;
 * callers can also call bind directly on a view they inflated themselves. bind resolves each child
 * by id in a fixed order and only then builds the instance through the private constructor. Every
 * public field is final and set once, so an instance reflects only the view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public final class CommentThreadItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ConstraintLayout return type is narrower than
   * the View that ViewBinding declares; it is the same object as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionDislike;

  @NonNull
  public final AppCompatImageView actionEdit;

  @NonNull
  public final AppCompatTextView actionLike;

  @NonNull
  public final AppCompatTextView actionPickUp;

  @NonNull
  public final AppCompatImageView actionRemove;

  @NonNull
  public final AppCompatImageView actionShowInfo;

  @NonNull
  public final AppCompatImageView actionTranslate;

  @NonNull
  public final LinearLayoutCompat actionsLayout;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Always the same object as getRoot, because bind casts the root for it instead of searching
   * among its children; container, by contrast, is a descendant found by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView ivVerticalLineBottom;

  @NonNull
  public final AppCompatImageView ivVerticalLineTop;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references.
   */
  private CommentThreadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionDislike, @NonNull AppCompatImageView actionEdit,
      @NonNull AppCompatTextView actionLike, @NonNull AppCompatTextView actionPickUp,
      @NonNull AppCompatImageView actionRemove, @NonNull AppCompatImageView actionShowInfo,
      @NonNull AppCompatImageView actionTranslate, @NonNull LinearLayoutCompat actionsLayout,
      @NonNull AvatarView avatarView, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView ivVerticalLineBottom,
      @NonNull AppCompatImageView ivVerticalLineTop,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.actionDislike = actionDislike;
    this.actionEdit = actionEdit;
    this.actionLike = actionLike;
    this.actionPickUp = actionPickUp;
    this.actionRemove = actionRemove;
    this.actionShowInfo = actionShowInfo;
    this.actionTranslate = actionTranslate;
    this.actionsLayout = actionsLayout;
    this.avatarView = avatarView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.ivVerticalLineBottom = ivVerticalLineBottom;
    this.ivVerticalLineTop = ivVerticalLineTop;
    this.shimmerViewContainer = shimmerViewContainer;
    this.textView = textView;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. The layout is checked as well: a layout missing any required id fails in bind and
   * throws from here.
   */
  @NonNull
  public static CommentThreadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, yet still receives parent so the root's layout
    // parameters can be resolved against it; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.list_item_profile_comment_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentThreadItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, which is the only way to reach the
    // throw, and id then still names the view that was not found. Lookups run in this fixed order,
    // so if both actionEdit and tvName are absent, the message names actionEdit.
    missingId: {
      id = R.id.actionDislike;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. A view with this id but another class fails at this assignment with
      // ClassCastException, not at the null check.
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

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // contentLayout is the root itself, so it is cast here instead of looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // If the root is not a ConstraintLayout, the cast just above throws ClassCastException
      // before this point, even though the first ten lookups succeeded.
      id = R.id.ivVerticalLineBottom;
      AppCompatImageView ivVerticalLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalLineBottom == null) {
        break missingId;
      }

      id = R.id.ivVerticalLineTop;
      AppCompatImageView ivVerticalLineTop = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalLineTop == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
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

      // Reached only when all sixteen lookups return views.
      return new CommentThreadItemBinding((ConstraintLayout) rootView, actionDislike, actionEdit,
          actionLike, actionPickUp, actionRemove, actionShowInfo, actionTranslate, actionsLayout,
          avatarView, container, contentLayout, ivVerticalLineBottom, ivVerticalLineTop, shimmerViewContainer,
          textView, tvDate, tvName);
    }
    // id holds the lookup that broke out of the block, and getResourceName turns it into the
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
