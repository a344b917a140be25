/*
 * Holds one emoji entry as an image, a label and a numeric count, plus an integer tag for the
 * caller. The setters update the child views and call invalidate to request a redraw.
 * getEmojiCount reads the count back from the label's text.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvevex.android.R;

public class EmojiViewRounded extends LinearLayout {
    @BindView(R.id.emojiImage)
    public ImageView emojiImage;

    @BindView(R.id.emojiText)
    public TextView emojiText;

    @BindView(R.id.emojiCount)
    public TextView emojiCount;

    @BindView(R.id.emojiLayout)
    LinearLayout emojiLayout;

    /**
     * Stored only for callers; nothing in this class reads it.
     */
    private int emojiTag;

    public int getEmojiCount() {
        // Parses the label that setEmojiCount writes, so setting 5 and then getting returns 5.
        // Text that is not a decimal integer throws NumberFormatException.
        return Integer.valueOf((String) emojiCount.getText());
    }

    public int getEmojiTag() {
        return emojiTag;
    }

    public void setEmojiCount(int emojiCount) {
        this.emojiCount.setText(String.valueOf(emojiCount));
        invalidate();
    }

    public void setEmojiImage(Drawable drawable) {
        this.emojiImage.setImageDrawable(drawable);
        invalidate();
    }

    public void setEmojiTag(int emojiTag) {
        this.emojiTag = emojiTag;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText.setText(emojiText);
        invalidate();
    }

    protected EmojiViewRounded() {
        super(null);
    }

    public EmojiViewRounded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
