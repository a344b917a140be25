package com.torvevex.android.ui.widgets;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class LikeBarViewWhite_ViewBinding implements Unbinder {
  private LikeBarViewWhite target;

  /**
   * Binds the avatar and both buttons, then routes each button's click to like or dislike. A
   * missing id fails with the quoted field and method names.
   */
  public LikeBarViewWhite_ViewBinding(final LikeBarViewWhite target, View source) {
    this.target = target;

    View view;
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'mAvatarView'", AvatarView.class);
    view = Utils.findRequiredView(source, R.id.dislikeView, "field 'dislikesView' and method 'dislike'");
    target.dislikesView = Utils.castView(view, R.id.dislikeView, "field 'dislikesView'", RadioButton.class);
    // Replaces any click listener already set on the dislike button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dislike(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.likeView, "field 'likesView' and method 'like'");
    target.likesView = Utils.castView(view, R.id.likeView, "field 'likesView'", RadioButton.class);
    // Replaces any click listener already set on the like button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like(p0);
      }
    });
  }

  /**
   * Drops the bound views. The click listeners set in the constructor stay on the buttons.
   */
  @Override
  public void unbind() {
    LikeBarViewWhite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.dislikesView = null;
    target.likesView = null;
  }
}
