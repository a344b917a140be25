/*
 * Binds an EmojiViewRounded's image, text, count label and layout by resource id, throwing if an
 * id is missing or a view has another type. unbind nulls the four fields and throws on a second
 * call.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class EmojiViewRounded_ViewBinding implements Unbinder {
  private EmojiViewRounded target;

  public EmojiViewRounded_ViewBinding(EmojiViewRounded target, View source) {
    this.target = target;

    target.emojiImage = Utils.findRequiredViewAsType(source, R.id.emojiImage, "field 'emojiImage'", ImageView.class);
    target.emojiText = Utils.findRequiredViewAsType(source, R.id.emojiText, "field 'emojiText'", TextView.class);
    // getEmojiCount parses this label's text as a number, so the id must point at the view that
    // setEmojiCount writes.
    target.emojiCount = Utils.findRequiredViewAsType(source, R.id.emojiCount, "field 'emojiCount'", TextView.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmojiViewRounded target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiImage = null;
    target.emojiText = null;
    target.emojiCount = null;
    target.emojiLayout = null;
  }
}
