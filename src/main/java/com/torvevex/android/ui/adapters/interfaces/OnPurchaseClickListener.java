/*
 * Callback for a click on a purchase, passing the model and a request code.
 */
package com.torvevex.android.ui.adapters.interfaces;

import com.torvevex.android.ui.models.PurchaseModel;

public interface OnPurchaseClickListener<I extends PurchaseModel> {
    void onClick(PurchaseModel model, int requestCode);
}
