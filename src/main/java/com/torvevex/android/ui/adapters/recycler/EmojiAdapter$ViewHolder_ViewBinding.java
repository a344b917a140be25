/*
 * Connects the text, image, clickable container and check mark of an emoji row to
 * EmojiAdapter.ViewHolder, and unbind nulls all four.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class EmojiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmojiAdapter.ViewHolder target;

  public EmojiAdapter$ViewHolder_ViewBinding(EmojiAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view must exist under its id with the named type; otherwise the lookup throws, with the
    // quoted field name in the message.
    target.emojiText = Utils.findRequiredViewAsType(source, R.id.emoji_item_text, "field 'emojiText'", TextView.class);
    target.emojiImage = Utils.findRequiredViewAsType(source, R.id.emoji_item_image, "field 'emojiImage'", ImageView.class);
    target.emojiItem = Utils.findRequiredViewAsType(source, R.id.emojiItem, "field 'emojiItem'", LinearLayout.class);
    target.itemCheckImage = Utils.findRequiredViewAsType(source, R.id.emoji_item_check, "field 'itemCheckImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmojiAdapter.ViewHolder target = this.target;
    // A second unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiText = null;
    target.emojiImage = null;
    target.emojiItem = null;
    target.itemCheckImage = null;
  }
}
