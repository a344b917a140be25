/*
 * Callback for a click on a view inside a list item, passing the item and an int view type.
 */
package com.torvevex.android.ui.adapters.interfaces;

import android.view.View;

import com.torvevex.android.ui.adapters.recycler.utils.AdapterItem;

public interface OnChildClickListener<I extends AdapterItem> {
    void onClick(View view, I adapterItem, int viewType);
}
