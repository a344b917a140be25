/*
 * A tappable poll option that shows a label over a background, swapping between two drawables as
 * it is selected and deselected. bind copies the option's id, label, checked state and two
 * drawable resource ids, and sizes the tile to the column. A click reports the state before the
 * change to the listener, then flips it. An animated image is prepared but not started; callers
 * reach it through getAnim.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.binding.EmojiImageBinding;

import app.ui.lists.PollAdapter;

/**
 * One selectable poll option with an optional animated image.
 */
public class PollOptionView extends LinearLayout {

    public EmojiImageBinding binding;
    private long itemId;
    private String text;
    private PollOptionListener listener;
    private String pollStep;
    private boolean selected = false;
    /**
     * Drawable resource ids taken from the option's getCount and getTotal; toggleSelected chooses
     * between them.
     */
    private int unselectedColor;
    private int selectedColor;
    /**
     * Set only in bind, and toggleSelected needs it to load drawables.
     */
    private Context context;
    private AnimationDrawable animation = null;

    public PollOptionView(Context context, PollOptionListener listener) {
        super(context);
        this.listener = listener;
        inflate(context);
    }

    private void inflate(Context context) {
        binding = EmojiImageBinding.inflate(LayoutInflater.from(context), this, true);
        binding.container.setOnClickListener(clickListener);
    }

    private void onItemClick(View v) {
        // The listener hears the state from before the toggle, so a selected option reports
        // onDeselected. pollStep is null unless setPollStep was called.
        if (selected) {
            if (listener != null) listener.onDeselected(itemId, text);
        } else {
            if (listener != null) listener.onSelected(itemId, text, pollStep);
        }
        toggleSelected();
    }

    private final OnClickListener clickListener = v -> onItemClick(v);

    public void bind(Context context, PollAdapter.PollItem.PollOption item, int columnWidth, float density) {
        this.context = context;
        this.itemId = item.getId();
        this.text = item.getLabel();

        // Width 0 leaves the layout sizes untouched. Below 48dp the image background becomes a
        // square of the column width, e.g. 80px at density 2.0, where 48dp is 96px.
        if (columnWidth != 0) {
            binding.container.getLayoutParams().width = columnWidth;
            if (columnWidth < 48f * density) {
                LinearLayout.LayoutParams backgroundParams =
                        (LinearLayout.LayoutParams) binding.emojiBackground.getLayoutParams();
                backgroundParams.width = columnWidth;
                backgroundParams.height = columnWidth;
                binding.emojiBackground.setLayoutParams(backgroundParams);
            }
        }

        this.selected = item.isChecked();
        this.unselectedColor = item.getCount();
        this.selectedColor = item.getTotal();

        binding.emojiBackground.setBackground(ContextCompat.getDrawable(context,
                item.isChecked() ? item.getTotal() : item.getCount()));
        binding.emojiText.setText(item.getLabel());

        if (item.getLevel() != 0) {
            // The image is cleared so the animation-list background shows through. The level must
            // name an animation drawable, or the cast throws.
            binding.emojiImage.setImageDrawable(null);
            binding.emojiImage.setBackgroundResource(item.getLevel());
            animation = (AnimationDrawable) binding.emojiImage.getBackground();
        } else {
            binding.emojiImage.setImageResource(item.getPadding());
        }
    }

    public boolean isOptionSelected() {
        return selected;
    }

    public boolean matchesId(long otherId) {
        return otherId == this.itemId;
    }

    public void toggleSelected() {
        selected = !selected;

        // selected flips first, so if loading the drawable fails, the flag still changes while the
        // old background stays.
        try {
            binding.emojiBackground.setBackground(ContextCompat.getDrawable(context, selected ? selectedColor : unselectedColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AnimationDrawable getAnim() {
        return animation;
    }

    public void setPollStep(String step) {
        this.pollStep = step;
    }

    public interface PollOptionListener {
        void onSelected(long id, String text, String pollStep);
        void onDeselected(long id, String text);
    }
}
