package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * A RelativeLayout with a confirmed and an unconfirmed list, each with its own section view, bound
 * by NumbersView_ViewBinding.
 */
public class NumbersView extends RelativeLayout {
    @BindView
    public View confirmedSection;
    @BindView
    public RecyclerView listConfirmed;
    @BindView
    public RecyclerView listUnconfirmed;
    @BindView
    public View unconfirmedSection;

    protected NumbersView() {
        super(null);
    }
}
