package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

/**
 * A LinearLayout whose action views and labels are bound by NumcyChecksView_ViewBinding.
 * balanceButtonText is looked up under the id balanceText.
 */
public class NumcyChecksView extends LinearLayout {
    @BindView
    public View actionAllowCheckByNumcy;

    @BindView
    public View actionBalance;

    @BindView
    public View actionBuyNumcy;

    @BindView
    public View actionClose;

    @BindView
    public TextView balanceButtonText;

    @BindView
    public View checkByNumcyLayout;
    @BindView
    public View checkByNumcyNotEnought;

    @BindView
    public TextView notEnoughBalanceNumber;

    @BindView
    public TextView numcyButtonText;

    protected NumcyChecksView() {
        super(null);
    }
}
