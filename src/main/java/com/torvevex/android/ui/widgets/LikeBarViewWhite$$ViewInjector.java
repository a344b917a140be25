package com.torvevex.android.ui.widgets;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class LikeBarViewWhite$$ViewInjector {
  /**
   * Binds the avatar and both buttons, then routes each button's click to like or dislike. A
   * missing id fails with the quoted field and method names.
   */
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.widgets.LikeBarViewWhite target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatarView, "field 'mAvatarView'");
    target.mAvatarView = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.dislikeView, "field 'dislikesView' and method 'dislike'");
    target.dislikesView = (RadioButton) view;
    // Replaces any click listener already set on the dislike button.
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.dislike(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.likeView, "field 'likesView' and method 'like'");
    target.likesView = (RadioButton) view;
    // Replaces any click listener already set on the like button.
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.like(p0);
        }
      }
    );
  }

  /**
   * Drops the bound views. The click listeners set in inject stay on the buttons.
   */
  public static void reset(com.torvevex.android.ui.widgets.LikeBarViewWhite target) {
    target.mAvatarView = null;
    target.dislikesView = null;
    target.likesView = null;
  }
}
