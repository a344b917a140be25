/*
 * Binds an EmojiView's image, text, layout and cancel-selection view by resource id; a lookup
 * throws if an id is missing or a typed view has another type. No listener is attached, so unbind
 * only nulls the four fields and throws if called twice.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class EmojiView_ViewBinding implements Unbinder {
  private EmojiView target;

  public EmojiView_ViewBinding(EmojiView target, View source) {
    this.target = target;

    target.emojiImage = Utils.findRequiredViewAsType(source, R.id.emojiImage, "field 'emojiImage'", ImageView.class);
    target.emojiText = Utils.findRequiredViewAsType(source, R.id.emojiText, "field 'emojiText'", TextView.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", LinearLayout.class);
    // Bound as a plain View, with no click listener attached here.
    target.actionCancelSelection = Utils.findRequiredView(source, R.id.actionCancelSelection, "field 'actionCancelSelection'");
  }

  @Override
  public void unbind() {
    EmojiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiImage = null;
    target.emojiText = null;
    target.emojiLayout = null;
    target.actionCancelSelection = null;
  }
}
