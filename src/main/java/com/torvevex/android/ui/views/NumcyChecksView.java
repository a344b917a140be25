/*
 * Layout holding the check-by-numcy options, a not-enough state and the balance and buy actions.
 * Its nine fields are set by NumcyChecksView_ViewBinding, not by this class.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvevex.android.R;

public class NumcyChecksView extends LinearLayout {
    @BindView(R.id.actionAllowCheckByNumcy)
    public View actionAllowCheckByNumcy;

    @BindView(R.id.actionBalance)
    public View actionBalance;

    @BindView(R.id.actionBuyNumcy)
    public View actionBuyNumcy;

    @BindView(R.id.actionClose)
    public View actionClose;

    /**
     * Field and id differ: balanceButtonText is bound from balanceText.
     */
    @BindView(R.id.balanceText)
    public TextView balanceButtonText;

    @BindView(R.id.checkByNumcyLayout)
    public View checkByNumcyLayout;
    @BindView(R.id.checkByNumcyNotEnought)
    public View checkByNumcyNotEnought;

    @BindView(R.id.notEnoughBalanceNumber)
    public TextView notEnoughBalanceNumber;

    @BindView(R.id.numcyButtonText)
    public TextView numcyButtonText;

    protected NumcyChecksView() {
        super(null);
    }

    public NumcyChecksView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater uses this two-argument constructor when the view is declared in XML.
     */
    public NumcyChecksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
