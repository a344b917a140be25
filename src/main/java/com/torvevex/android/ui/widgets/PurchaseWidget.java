/*
 * Switches a purchase area between a wallet icon, shown when there is no subscription, and a tag
 * chip. The chip shows text and an icon with tinted backgrounds in one of two styles. setHasSubs
 * keeps the icon and the chip mutually exclusive, and each show method fills in the chip's text,
 * icon and tints after making it visible.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torvevex.android.R;

import app.ui.binding.PurchaseButtonBinding;

public class PurchaseWidget extends ConstraintLayout {

    private PurchaseButtonBinding binding;

    public PurchaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = PurchaseButtonBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Exactly one of the two views is visible; the other is GONE, so it takes no space in the
     * layout.
     */
    private void setHasSubs(boolean hasSubs) {
        binding.ivWallet.setVisibility(hasSubs ? View.GONE : View.VISIBLE);
        binding.imageWithTextContainer.setVisibility(hasSubs ? View.VISIBLE : View.GONE);
    }

    public void showPurchaseButton() {
        // Only hides the chip; its last text, icon and tints remain for the next time it is shown.
        setHasSubs(false);
    }

    public void showProTag() {
        setHasSubs(true);
        // The pro style sets its own text, icon and both background tints, fully replacing the
        // word style.
        binding.tvPurchaseStatus.setText(getContext().getString(R.string.emoji_tag_pro_text));
        binding.ivPurchaseStatus.setImageResource(R.drawable.ic_tag_pro);
        binding.imageWithTextContainer.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.bg_tag_company)));
        binding.ivPurchaseStatus.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.bg_tag_pro)));
    }

    public void showWordTag() {
        setHasSubs(true);
        // The word style uses the eye icon and the kashmir colors; calling either show method
        // overrides the other.
        binding.tvPurchaseStatus.setText(getContext().getString(R.string.show_word));
        binding.ivPurchaseStatus.setImageResource(R.drawable.ic_eye);
        binding.imageWithTextContainer.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.kashmir_blue)));
        binding.ivPurchaseStatus.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.kashmir_dark)));
    }
}
