/*
 * Base for list items that fill themselves from one cursor row and supply the data for their
 * context menu.
 */
package com.torvevex.android.ui.adapters.recycler.utils;

import android.database.Cursor;

import com.torvevex.android.utils.ContextMenuUtils;

public abstract class AdapterItem {
    public int position;

    public abstract void bind(Cursor cursor);

    public abstract ContextMenuUtils.ExtraData getData();
}
