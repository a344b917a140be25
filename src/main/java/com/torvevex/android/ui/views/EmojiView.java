/*
 * A tappable poll option showing a label and an optional image. bind copies the option's id,
 * label, checked state and drawable and colour resource ids into fields and styles the view from
 * them. Each tap reports to the EmojiSelectionListener according to the state before the tap, then
 * toggleSelected flips the state and restyles the view from the stored resource ids. setPollStep
 * supplies the extra value passed with unselected taps.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.binding.EmojiProfileBinding;

import app.ui.lists.PollAdapter;

public class EmojiView extends LinearLayout {
    public EmojiProfileBinding binding;
    private boolean selected;
    private String pollStep;
    private EmojiSelectionListener listener;
    private String itemValue;
    /**
     * Stays 0 until bind runs, so matchesId(0) is true for an unbound view.
     */
    private int itemId = 0;
    private int unselectedTextColor;
    private int selectedTextColor;
    /**
     * Resource ids, not colours: the two background fields hold drawable ids, and the two text
     * fields hold colour ids resolved when used.
     */
    private int unselectedBackground;
    private int selectedBackground;
    private OnClickListener clickListener = this::onItemClick;

    public EmojiView(Context context, EmojiSelectionListener emojiSelectionListener) {
        super(context);
        this.listener = emojiSelectionListener;
        initViews(context);
    }

    private void onItemClick(View v) {
        // The listener sees the state before the tap; selected is flipped only after the callback
        // returns.
        if (selected) {
            if (listener != null) {
                listener.onSelectedTapped(itemId, itemValue);
            }
        } else {
            if (listener != null) {
                listener.onUnselectedTapped(itemId, itemValue, pollStep);
            }
        }

        // Toggles even when there is no listener, as with views built by the XML constructor.
        toggleSelected();
    }

    public void bind(Context context, PollAdapter.PollItem.PollOption pollData) {
        this.itemId = pollData.getId();
        this.selected = pollData.isChecked();
        this.unselectedBackground = pollData.getCount();
        this.selectedBackground = pollData.getTotal();
        this.unselectedTextColor = pollData.getWeight();
        this.selectedTextColor = pollData.getMaxWidth();
        this.itemValue = pollData.getLabel();

        binding.emojiText.setText(itemValue);

        // The first styling reads the option directly; later toggles use the copied fields.
        binding.emojiLayout.setBackground(ContextCompat.getDrawable(context, selected ? pollData.getTotal() : pollData.getCount()));
        binding.emojiText.setTextColor(selected ? ContextCompat.getColor(context, pollData.getMaxWidth()) : ContextCompat.getColor(context, pollData.getWeight()));

        // getPadding is used as an image resource id; a value of 0 or less hides the image and
        // zeroes its end margin and width.
        if (pollData.getPadding() > 0) {
            binding.emojiImage.setVisibility(View.VISIBLE);
            binding.emojiImage.setImageResource(pollData.getPadding());
        } else {
            binding.emojiImage.setVisibility(View.INVISIBLE);
            resetRightMargin(binding.emojiImage);
        }

        // getMarginStart pads both horizontal sides and getMarginTop pads both vertical sides, all
        // in dp.
        setPaddingDp(binding.emojiLayout,
                pollData.getMarginStart(),
                pollData.getMarginTop(),
                pollData.getMarginStart(),
                pollData.getMarginTop());
    }

    private void resetRightMargin(View view) {
        // Assumes the image already has MarginLayoutParams; the cast fails if its parent supplies
        // another type.
        ViewGroup.MarginLayoutParams newLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        newLayoutParams.rightMargin = 0;
        newLayoutParams.setMarginEnd(0);
        newLayoutParams.width = 0;
    }

    public void initViews(Context context) {
        binding = EmojiProfileBinding.inflate(LayoutInflater.from(context), this, true);

        binding.emojiLayout.setOnClickListener(clickListener);
    }

    public boolean isEmojiSelected() {
       return selected;
    }

    /**
     * Compares a long id with the int itemId by widening.
     */
    public boolean matchesId(long id) {
        return id == itemId;
    }

    public void toggleSelected() {
        selected = !selected;
        binding.emojiLayout.setBackgroundResource(selected ? selectedBackground : unselectedBackground);
        binding.emojiText.setTextColor(selected ? ContextCompat.getColor(getContext(), selectedTextColor)
                : ContextCompat.getColor(getContext(), unselectedTextColor));
    }

    public void setPollStep(String pollStep) {
        this.pollStep = pollStep;
    }

    public interface EmojiSelectionListener {
        void onSelectedTapped(int selectedId, String selectedText);
        void onUnselectedTapped(int unselectedId, String unselectedText, String pollStep);
    }

    /**
     * Inflation from XML leaves listener null, so taps only toggle the styling.
     */
    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void setPaddingDp(View view, int start, int top, int end, int bottom) {
        float dp = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5dp at density
        // 1.5 gives 7.5 + 0.5 = 8 px.
        int paddingStartPx = (int)(start * dp + 0.5f);
        int paddingTopPx = (int)(top * dp + 0.5f);
        int paddingEndPx = (int)(end * dp + 0.5f);
        int paddingBottomPx = (int)(bottom * dp + 0.5f);
        view.setPaddingRelative(paddingStartPx, paddingTopPx, paddingEndPx, paddingBottomPx);
    }
}
