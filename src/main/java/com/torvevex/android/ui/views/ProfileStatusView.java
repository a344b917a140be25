/*
 * A constraint layout that inflates its profile-status layout into itself on construction and
 * keeps the binding. It also holds three color strings and two dimension lookups as private
 * members.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;

import databinding.ViewProfileStatusBinding;

public class ProfileStatusView extends ConstraintLayout {

    private ViewProfileStatusBinding binding;
    private final String colorRed = "#FF5669";
    private final String colorYellow = "#FFD600";
    private final String colorGreen = "#3DD16A";

    public ProfileStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = ViewProfileStatusBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private int getLineHeight14() {
        // Converts the dimension resource to whole pixels for the current screen density.
        return getResources().getDimensionPixelSize(R.dimen.dp14);
    }

    private int getLineHeight20() {
        // Like getLineHeight14, but for the dp20 dimension.
        return getResources().getDimensionPixelSize(R.dimen.dp20);
    }
}
