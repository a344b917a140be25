/*
 * Assigns NumcyChecksView's nine fields from views under a source view and sets them back to null
 * in unbind. Six are kept as plain Views and three are cast to TextView. The first missing id or
 * wrong type throws, leaving the fields assigned before it in place. unbind can run once per
 * binding.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NumcyChecksView_ViewBinding implements Unbinder {
    private NumcyChecksView target;

    public NumcyChecksView_ViewBinding(NumcyChecksView target, View source) {
        this.target = target;

        // Plain-View lookups only check that the id exists, so any view type in the layout is
        // accepted.
        target.checkByNumcyLayout = Utils.findRequiredView(source, R.id.checkByNumcyLayout, "field 'checkByNumcyLayout'");
        target.checkByNumcyNotEnought = Utils.findRequiredView(source, R.id.checkByNumcyNotEnought, "field 'checkByNumcyNotEnought'");
        target.actionAllowCheckByNumcy = Utils.findRequiredView(source, R.id.actionAllowCheckByNumcy, "field 'actionAllowCheckByNumcy'");
        target.actionClose = Utils.findRequiredView(source, R.id.actionClose, "field 'actionClose'");
        target.actionBalance = Utils.findRequiredView(source, R.id.actionBalance, "field 'actionBalance'");
        target.actionBuyNumcy = Utils.findRequiredView(source, R.id.actionBuyNumcy, "field 'actionBuyNumcy'");
        target.numcyButtonText = Utils.findRequiredViewAsType(source, R.id.numcyButtonText, "field 'numcyButtonText'", TextView.class);
        // Id balanceText feeds the field balanceButtonText; renaming either side must keep this
        // pairing.
        target.balanceButtonText = Utils.findRequiredViewAsType(source, R.id.balanceText, "field 'balanceButtonText'", TextView.class);
        target.notEnoughBalanceNumber = Utils.findRequiredViewAsType(source, R.id.notEnoughBalanceNumber, "field 'notEnoughBalanceNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        NumcyChecksView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated call stops at the check above.
        this.target = null;

        target.checkByNumcyLayout = null;
        target.checkByNumcyNotEnought = null;
        target.actionAllowCheckByNumcy = null;
        target.actionClose = null;
        target.actionBalance = null;
        target.actionBuyNumcy = null;
        target.numcyButtonText = null;
        target.balanceButtonText = null;
        target.notEnoughBalanceNumber = null;
    }
}
