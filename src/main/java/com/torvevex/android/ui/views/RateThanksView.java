/*
 * Inflates the rating thanks layout into itself and holds an integer that callers set and read
 * back, starting at 0.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.ui.binding.WidgetThanksRateViewBinding;

public class RateThanksView extends LinearLayout {

    WidgetThanksRateViewBinding binding;

    /**
     * Stored only; nothing in this class reads it except the getter.
     */
    private int translationAmount = 0;

    public RateThanksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = WidgetThanksRateViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public int getTranslationAmount() {
        return translationAmount;
    }

    public void setTranslationAmount(int amount) {
        this.translationAmount = amount;
    }
}
