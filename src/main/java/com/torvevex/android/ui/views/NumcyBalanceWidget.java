/*
 * Shows the balance read from the app component each time refresh is called; it does not update on
 * its own.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.ui.binding.NumcyBalanceWidgetBinding2;

public class NumcyBalanceWidget extends ConstraintLayout {

    NumcyBalanceWidgetBinding2 binding;

    public NumcyBalanceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = NumcyBalanceWidgetBinding2.inflate(LayoutInflater.from(context), this, true);
    }

    public void refresh(){
        int balance = App.getAppComponent().getNumcyBalance();
        binding.widgetText.setText(String.valueOf(balance));
        // A balance of exactly zero turns the text red_wild_watermeloon, and any other value,
        // negatives included, uses the primary text color. For example, 0 shows "0" in red and 15
        // shows "15" in the normal color.
        int color = balance == 0 ? R.color.red_wild_watermeloon : R.color.dn_primary_text;
        binding.widgetText.setTextColor(ContextCompat.getColor(getContext(), color));
    }
}
